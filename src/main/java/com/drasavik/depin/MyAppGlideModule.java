/*
 * Empty AppGlideModule subclass, so Glide's default configuration applies unchanged.
 */
package com.drasavik.depin;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
}
