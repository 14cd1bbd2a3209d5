/*
 * Adapts Glide to PictureSelector's ImageEngine. Each method takes a context, a URL and a target
 * view and starts a Glide request into that view. createGlideEngine creates one shared instance
 * lazily and keeps it in a static field. The preview method loads a Bitmap so it can read its
 * size, pick either the plain view or the scaling long-image view, and report the start and end of
 * loading through the callback.
 */
package com.eb.worker.widge;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.ImageViewState;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Image loader that PictureSelector uses for its grids, album covers and previews, backed by
 * Glide.
 */
public class GlideEngine implements ImageEngine {
    /**
     * Set by the first createGlideEngine call and returned from then on.
     */
    private static GlideEngine instance;

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            synchronized (GlideEngine.class) {
                if (instance == null) {
                    instance = new GlideEngine();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // A plain load with Glide's defaults and no resize.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Preview of a network image. A long image (much taller than wide) goes to longImageView,
     * which can pan and zoom it; any other image goes to imageView.
     */
    @Override
    public void loadImage(Context context, String url, final ImageView imageView,
                          final SubsamplingScaleImageView longImageView, final OnImageCompleteCallback callback) {
        Glide.with(context).asBitmap().load(url).into(new ImageViewTarget<Bitmap>(imageView) {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // callback must be non-null. Loading is shown when the load starts and hidden on
                // failure or success.
                callback.onShowLoading();
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                callback.onHideLoading();
            }

            @Override
            public void onResourceReady(Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // Loading is hidden first; super then passes the bitmap on to setResource below.
                callback.onHideLoading();
                super.onResourceReady(resource, transition);
            }

            @Override
            protected void setResource(@Nullable Bitmap resource) {
                // ImageViewTarget also calls this with null, for example when a load starts, and
                // that empties the plain view.
                if (resource == null) {
                    imageView.setImageBitmap(null);
                    return;
                }
                // MediaUtils.isLongImg decides from width and height alone, and exactly one of the
                // two views is left visible.
                boolean isLongImg = MediaUtils.isLongImg(resource.getWidth(), resource.getHeight());
                longImageView.setVisibility(isLongImg ? View.VISIBLE : View.GONE);
                imageView.setVisibility(isLongImg ? View.GONE : View.VISIBLE);
                if (isLongImg) {
                    // Fills the width and starts at the top of the image.
                    longImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    longImageView.setImage(ImageSource.cachedBitmap(resource), new ImageViewState(0, new PointF(0, 0), 0));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // Album covers are decoded at 180 by 180 pixels and cropped to fill.
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid thumbnails are decoded at 200 by 200 pixels and cropped to fill.
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView);
    }
}
