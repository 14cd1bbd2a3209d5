package com.eb.worker.view.mine.order;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.eb.server.Backend;
import com.eb.server.Device;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the order tests share: opening a detail screen as the order list does, and reading the stand-in's state. */
final class OrderScreens {

    private static final OkHttpClient HTTP = new OkHttpClient();

    /** A detail screen as OrderListFragment's row tap starts it (side "sent" or "received"). */
    static Activity open(Class<? extends Activity> screen, String side, String state, String orderId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("type", side).putExtra("orderState", state).putExtra("orderNum", orderId);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        Device.until(() -> Device.screen(activity).contains("EB20260610" + orderId));
        return activity;
    }

    /** The row of a list (RecyclerView) that shows this text, or null. */
    static View row(View list, String text) {
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (Device.texts(group.getChildAt(i)).contains(text)) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    /** A finger put down on the n-th star (1-5) of a star bar. */
    static void touchStar(View stars, int n) {
        shadowOf(Looper.getMainLooper()).idle();
        View star = ((ViewGroup) stars).getChildAt(n - 1);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN,
                (star.getLeft() + star.getRight()) / 2f, (star.getTop() + star.getBottom()) / 2f, 0);
        stars.dispatchTouchEvent(down);
        down.recycle();
    }

    /** The stand-in's answer ("result") to a request of a user (a fresh login of that phone). */
    static JsonElement ask(Backend backend, String phone, String path, String... form) throws IOException {
        JsonObject login = post(backend, null, "/client/login", "phone", phone, "password", "abc12345", "code", "");
        String token = login.getAsJsonObject("result").get("token").getAsString();
        return post(backend, token, path, form).get("result");
    }

    private static JsonObject post(Backend backend, String token, String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request.Builder request = new Request.Builder().url(backend.baseUrl() + path).post(body.build());
        if (token != null) {
            request.header(Backend.TOKEN_HEADER, token);
        }
        try (okhttp3.Response response = HTTP.newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
