/*
 * Empty Glide module subclass that keeps the default configuration.
 */
package roz.post.task.earnmoney.app;

import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule { }
