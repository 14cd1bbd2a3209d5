package com.eb.worker.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jpush.android.api.JPushInterface;

import com.eb.worker.view.main.MainActivity;
import com.eb.worker.view.main.bean.OrderBean;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Receives JPush's custom messages (declared in the manifest) and hands the order a message
 * carries, as JSON, to MainActivity's MessageReceiver: a local MESSAGE_RECEIVED_ACTION broadcast
 * whose "message" bundle holds the OrderBean under "orderBan".
 */
public class JPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        OrderBean orderBean;
        try {
            orderBean = new Gson().fromJson(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE), OrderBean.class);
        } catch (JsonParseException e) {
            return;
        }
        if (orderBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderBan", orderBean);
        Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
        msgIntent.putExtra(MainActivity.KEY_MESSAGE, bundle);
        LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
    }
}
