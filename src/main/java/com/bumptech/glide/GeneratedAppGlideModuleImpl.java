/*
 * Each Glide callback is forwarded to the one CustomAppGlideModule built in the constructor, so
 * options, component registrations and the manifest-parsing choice all come from that module.
 * Request managers come from GeneratedRequestManagerFactory.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Set;

import nz.co.alvorio.android.glide.CustomAppGlideModule;

/**
 * What Glide's annotation processor would generate for the app's CustomAppGlideModule: Glide
 * loads this class by name, applies the app module and makes GlideRequests its request managers.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final CustomAppGlideModule appGlideModule;

  /**
   * The context argument is not used; the module is built without it.
   */
  public GeneratedAppGlideModuleImpl(Context context) {
    appGlideModule = new CustomAppGlideModule();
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
    // Empty, so no module class is excluded.
    return Collections.emptySet();
  }

  @NonNull
  @Override
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    // A new factory on every call; it holds no state.
    return new GeneratedRequestManagerFactory();
  }
}
