/*
 * Maps a network exception to a localized message taken from the application's string resources.
 * An unknown host is split in two by checking device connectivity. Socket timeouts and connection
 * failures each get their own string. Any other input yields null, which ErrorInfo treats as "no
 * network message" and replaces or falls back from.
 */
package com.eb.worker.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eb.worker.R;
import com.eb.worker.base.MyApplication;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ExceptionHelper {
    /**
     * Generic only so that any object can be passed; the result depends solely on its runtime
     * class.
     */
    public static <T> String handleNetworkException(T eException) {

        // -1 marks "no match"; generated resource ids are positive, so it cannot clash with one.
        int errorId = -1;
        if (eException instanceof UnknownHostException) {
            boolean flag = isNetworkConnected(MyApplication.getInstance());
            // No active or available network gives network_error; a connected device that still
            // fails DNS gives notify_no_network.
            if (!flag) {
                errorId = R.string.network_error;
            } else {
                errorId = R.string.notify_no_network;
            }

        } else if (eException instanceof SocketTimeoutException) {
            errorId = R.string.time_out_please_try_again_later;
        } else if (eException instanceof ConnectException) {
            errorId = R.string.esky_service_exception;
        }

        if (errorId != -1) {
             return MyApplication.getInstance().getString(errorId);
        }
        return null;
    }

    /**
     * Returns false for a null context or when there is no active network; otherwise returns
     * whether the active network is available.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 获取网络连接管理的对象
            NetworkInfo info = manager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        }
        return false;
    }
}
