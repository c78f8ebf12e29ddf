/*
 * Lets Glide load the app's module by reflection. Every setup call is passed straight to one
 * MyAppGlideModule instance created with this object, so that module's applyOptions,
 * registerComponents and manifest-parsing answer decide how Glide is configured. No module classes
 * are excluded, and request managers come from GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

import summ362.com.wcrus2018.MyAppGlideModule;

// Glide 4.8.0 does Class.forName("com.bumptech.glide.GeneratedAppGlideModuleImpl")
// .getDeclaredConstructor().newInstance(), so: this exact name, this package (to extend the
// package-private GeneratedAppGlideModule), and a no-argument constructor.
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    GeneratedAppGlideModuleImpl() {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set, so no module found by manifest parsing is skipped.
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A new factory on each call; the cast in GlideApp.with relies on the managers it builds
        // being GlideRequests.
        return new GeneratedRequestManagerFactory();
    }
}
