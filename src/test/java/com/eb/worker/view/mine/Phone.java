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

/** The phone's side of the mine tests: photos in the gallery, the picker's answer, a new account. */
public final class Phone {

    private static int accounts;

    /** A small PNG saved in the app's files dir, as a photo the gallery would list. */
    public static File photo(String name) throws IOException {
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
    public static void pick(Activity on, View tapped, File... chosen) throws ReflectiveOperationException {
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
            m.setMimeType(f.getName().endsWith(".mp4") ? "video/mp4" : "image/png");
            media.add(m);
        }
        shadowOf(on).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", media));
    }

    /** What an image view was last asked to show (Glide's request model: a URL or a file path). */
    static String shown(ImageView view) {
        Object request = view.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        try {
            java.lang.reflect.Field model = request == null ? null : request.getClass().getDeclaredField("model");
            if (model == null) {
                return null;
            }
            model.setAccessible(true);
            return String.valueOf(model.get(request));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the screen the app opens once its request has come back, and starts it. */
    static Activity opened(Activity on) {
        com.eb.server.Device.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return com.eb.server.Device.follow(on);
    }

    /** The view of a list's row, once the list has laid it out. */
    static View row(androidx.recyclerview.widget.RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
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

    /** A new account, logged in here, whose resident address is set and real name certified (J34, J36). */
    static String certified(Backend backend) throws IOException {
        String phone = newAccount(backend);
        com.eb.server.Device.loggedInAs(backend, phone);
        post(backend, "/client/address/setPermanent", "address", "王府井大街1号", "area", "东城区",
                "city", "北京市 北京市", "building", "王府井大街1号", "latitude", "39.91", "longitude", "116.40");
        get(backend, "/client/security/getCode?type=4&phone=" + phone);
        for (String side : new String[]{"1", "2"}) {
            post(backend, "/client/upload/uploadFile", "fileName", "id.png", "mimeType", "", "type", side, "file", "png");
        }
        post(backend, "/client/approve/approveIdCard", "code", backend.lastCode(phone), "emName", "周母",
                "emPhone", "13900000000", "idNum", "110101198501010017", "phone", phone, "realName", "周强");
        return phone;
    }

    /** A certified skill of the logged-in account (J38 through the backend), for a leaf of type "2". */
    static void skill(Backend backend, String classifyId) throws IOException {
        post(backend, "/client/upload/uploadSkillsPic", "classifyId", classifyId, "type", "1", "file", "png");
        post(backend, "/client/approve/approveSkills", "classifyId", classifyId, "message", "");
    }

    private static void get(Backend backend, String path) throws IOException {
        new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl() + path).build()).execute().close();
    }

    /** Posts fields with the stored login's token; a field named "file" becomes a file part. */
    public static void post(Backend backend, String path, String... fields) throws IOException {
        okhttp3.MultipartBody.Builder form = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM);
        for (int i = 0; i < fields.length; i += 2) {
            if (fields[i].equals("file")) {
                form.addFormDataPart("file", "x.png", okhttp3.RequestBody.create(null, fields[i + 1].getBytes()));
            } else {
                form.addFormDataPart(fields[i], fields[i + 1]);
            }
        }
        try (okhttp3.Response r = new OkHttpClient().newCall(new Request.Builder().url(backend.baseUrl() + path)
                .header(Backend.TOKEN_HEADER, com.eb.baselibrary.util.UserUtil.getInstanse().getToken()).post(form.build()).build()).execute()) {
            String body = r.body().string();
            assertTrue(path + ": " + body, body.contains("\"success\""));
        }
    }
}
