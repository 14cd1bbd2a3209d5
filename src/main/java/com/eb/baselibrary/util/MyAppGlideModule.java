/*
 * Marks the app's module for Glide's annotation processor. It changes no settings.
 */
package com.eb.baselibrary.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
