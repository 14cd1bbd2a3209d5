package com.eb.worker.view.mine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.eb.server.Backend;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The phone's side of the profile tests: photos in the gallery, the picker's answer, a new account. */
final class Phone {

    private static int accounts;

    /** A small PNG saved in the app's files dir, as a photo the gallery would list. */
    static File photo(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Taps a view that opens PictureSelector, and answers as PictureSelector does when the user
     * has chosen these files (the picker's own screens are not run).
     */
    static void pick(Activity on, View tapped, File... chosen) throws ReflectiveOperationException {
        // PictureSelector ignores a second call within 800 ms of the last one (a fresh phone's clock)
        java.lang.reflect.Field last = Class.forName("com.luck.picture.lib.tools.DoubleUtils").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        tapped.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked = shadowOf(on).getNextStartedActivityForResult();
        assertTrue(String.valueOf(asked), asked != null && asked.intent.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (File f : chosen) {
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setMimeType("image/png");
            media.add(m);
        }
        shadowOf(on).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", media));
    }

    /** What an image view was last asked to show (Glide's request model: a URL or a file path). */
    static String shown(ImageView view) throws ReflectiveOperationException {
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return String.valueOf(model.get(request));
    }

    /** Registers a new account with the backend (as J4 does) and returns its phone. */
    static String newAccount(Backend backend) throws IOException {
        String phone = String.format("139%08d", (System.nanoTime() / 1000 + accounts++) % 100000000);
        OkHttpClient http = new OkHttpClient();
        http.newCall(new Request.Builder().url(backend.baseUrl() + "/client/security/getCode?type=0&phone=" + phone).build()).execute().close();
        FormBody form = new FormBody.Builder().add("phone", phone).add("code", backend.lastCode(phone))
                .add("password", "abc12345").add("inviteId", "").add("source", "0").build();
        http.newCall(new Request.Builder().url(backend.baseUrl() + "/client/register").post(form).build()).execute().close();
        return phone;
    }
}
