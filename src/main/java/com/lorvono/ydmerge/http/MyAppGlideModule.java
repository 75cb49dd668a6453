/*
 * Registers an empty app-level Glide module so Glide's annotation processor generates its API.
 */
package com.lorvono.ydmerge.http;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {
}
