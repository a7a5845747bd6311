/*
 * Passes Glide's option and registration calls straight through to one MyAppGlideModule, and
 * supplies the factory that makes app.image.GlideRequests.
 */
package com.bumptech.glide;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

import roz.post.task.earnmoney.app.MyAppGlideModule;

/**
 * What Glide's annotation processor makes for MyAppGlideModule, written by hand in its smallest
 * form. Glide looks this class up by name (Glide.getAnnotationGeneratedGlideModules) and builds
 * every RequestManager through getRequestManagerFactory, so Glide.with(..) hands out the app's own
 * app.image.GlideRequests. The rest goes to MyAppGlideModule.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    /**
     * The context argument is not used.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so no other module is excluded.
        return Collections.emptySet();
    }

    @Override
    com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A constructor reference that Glide calls with the arguments of each new RequestManager,
        // so every one it creates is a GlideRequests; AppUtils.getImageLoader relies on this when
        // it casts.
        return app.image.GlideRequests::new;
    }
}
