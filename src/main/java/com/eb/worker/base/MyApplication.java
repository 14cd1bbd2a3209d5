/*
 * Sets up app-wide services when the process starts: JShare, JPush with a custom notification
 * style, logging, a global RxJava error handler, and RxHttp defaults that return responses as they
 * are and add JSON headers to every request. getInstance returns null until onCreate has run.
 */
package com.eb.worker.base;

import android.app.Notification;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatformConfig;
import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.eb.baselibrary.BaseApplication;
import com.eb.worker.R;
import com.eb.worker.common.Constant;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

import io.reactivex.functions.Function;
import io.reactivex.plugins.RxJavaPlugins;

import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.param.RxHttp;

public class MyApplication extends BaseApplication {

    private static MyApplication instance;
    public static MyApplication getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        JShareInterface.init(this);
        JShareInterface.setDebugMode(true);
        new PlatformConfig()
                .setWechat(Constant.WXAPPID, "YOUR_WECHAT_APP_SECRET");
        JPushInterface.init(this);
        // 保留最近的 3 条通知
        JPushInterface.setLatestNotificationNumber(this, 3);
        // 设置调试模式
        JPushInterface.setDebugMode(true);
        // Pushes that ask for style 1 use this builder: the app logo in the status bar, dismissal
        // on tap, lights, and default sound, vibration and lights.
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.logo;
        builder.notificationFlags =
                Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
        // 设置为铃声、震动与呼吸灯都要
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE |
                Notification.DEFAULT_LIGHTS;
        // 注册编号为 1 的通知样式
        JPushInterface.setPushNotificationBuilder(1, builder);


        try {
            // Class.forName initializes AsyncTask's static state here, on the main thread during
            // startup, rather than on whichever thread first touches it.
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        //打印日志
        Logger.addLogAdapter(new AndroidLogAdapter());
        //取出全局异常
        RxJavaPlugins.setErrorHandler(e -> {
            // Catches errors that RxJava cannot deliver to a subscriber; without a handler, RxJava
            // passes these to the thread's uncaught-exception handler. Only the message is logged.
            Logger.e("全局code="+e.getMessage());
        });
        //关闭请求调试日志
        RxHttp.setDebug(false);

        //原样返回响应内容
        RxHttp.setOnConverter(result -> {
            return result;
        });
        // Applied to each request's parameters before it is sent, so every call carries these two
        // headers.
        RxHttp.setOnParamAssembly(new Function<Param, Param>() {
            @Override
            public Param apply(Param p) {
                return p.addHeader("accept", "*/*")
                        .addHeader("Content-Type", "application/json");
            }
        });

    }
}
