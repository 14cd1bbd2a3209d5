/*
 * Loads images into ImageViews through Glide, and each method builds one request from a source,
 * optional placeholder and error drawables, and a target view. Requests started with an Activity
 * context follow that screen's lifecycle, while loadImg always binds to the application context.
 * The animated overload also runs an ObjectAnimator, and its Glide listener stops the animator
 * when the load ends.
 */
package com.eb.baselibrary.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.eb.baselibrary.R;

public class ImageUtil {

    /**
     * 加载图片(并使用占位图)
     *
     * @param mContext
     * @param imgUrl    图片地址
     * @param iv        图片加载的位置
     * @param resourceId 占位图
     */
    public static void setImage(final Context mContext, String imgUrl, final ImageView iv, int resourceId) {
        // The same drawable serves as the placeholder while loading and as the image shown when
        // the load fails.
        RequestOptions options = new RequestOptions()
                .placeholder(resourceId)
                .error(resourceId);
        Glide.with(mContext).load(imgUrl).apply(options).into(iv);
    }

    /**
     * 加载图片(并使用占位图)
     *
     * @param mContext
     * @param imgUrl       图片地址
     * @param iv           图片加载的位置
     * @param loadingImgId 占位图
     * @param errorImgId   错误显示图
     */
    public static void setImage(final Context mContext, String imgUrl, final ImageView iv,
                                int loadingImgId, int errorImgId) {
        // Two separate RequestOptions are applied in turn. Glide merges them, so both the
        // placeholder and the error drawable take effect.
        Glide.with(mContext).load(imgUrl).apply(new RequestOptions().placeholder(loadingImgId))
                .apply(new RequestOptions().error(errorImgId)).into(iv);
    }

    /**加载图片资源(无地址)*/
    public static void setImageResource(final Context mContext, int res, ImageView iv) {

        // Loads a drawable resource id rather than a URL, with the default image as the
        // placeholder and as the failure image.
        Glide.with(mContext).load(res)
                .apply(new RequestOptions().placeholder(R.drawable.img_defaultimg))
                .apply(new RequestOptions().error(R.drawable.img_defaultimg)).into(iv);
    }

    public static void setBanner(final Context mContext, String imgUrl, final ImageView iv){
    }

    /**
     * 加载图片
     * @param mContext
     * @param imgUrl
     * @param iv
     */
    public static void loadImg(final Context mContext, String imgUrl, final ImageView iv) {
        // Using the application context ties the request to the whole app rather than the calling
        // screen, so it is not cleared when that screen stops. No placeholder or error drawable is
        // set.
        Glide.with(mContext.getApplicationContext()).load(imgUrl).into(iv);
    }

    /**
     * 动画加载图片
     * @param mContext
     * @param url
     * @param iv
     */
    public static void setImage(final Context mContext, String url, final ImageView iv) {
        // Sweeps the ImageView's level from 0 to 65535 every 800 ms, for drawables that react to
        // image level, until the load succeeds or fails.
        final ObjectAnimator animator = ObjectAnimator.ofInt(iv, "ImageLevel", 0, 65535);
        animator.setDuration(800);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
        Glide.with(mContext)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.rotate_pro))
                .apply(new RequestOptions().error(R.drawable.rotate_pro))
                .listener(new RequestListener<Drawable>() {

                    // Both callbacks stop the infinite animator so it does not keep running after
                    // the request ends. Returning false lets Glide still put the error drawable
                    // into the view.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean
                            isFirstResource) {
                        animator.cancel();
                        Log.d("ContentValues", "onException: ");
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                   DataSource dataSource, boolean isFirstResource) {
                        // Returning false leaves Glide to set the loaded drawable on the view as
                        // usual.
                        animator.cancel();
                        Log.d("ContentValues", "onResourceReady: ");
                        return false;
                    }
                }).into(iv);
    }

    public static void displayImage(Context context, String url, ImageView iv) {
        // Every call logs the URL at error level before loading.
        Log.e("ImageUtil", "displayImage url = " + url);
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.img_defaultimg))
                .apply(new RequestOptions().error(R.drawable.img_defaultimg))
                .into(iv);
    }
}
