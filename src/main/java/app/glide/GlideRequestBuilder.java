/*
 * A Glide request builder whose overrides each call the RequestBuilder method of the same name and
 * cast the result back, so a chained call keeps this type instead of falling back to
 * RequestBuilder. The casts hold because the parent methods return either this builder or, when
 * auto-cloning, a clone of the same runtime class. GlideRequests.as creates these builders for a
 * requested resource class, and asBitmap, asDrawable and the load overloads there rely on that.
 */
package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {
  // Not usable; always throws.
  public GlideRequestBuilder() {
    // A constructor must call super before anything else, so nulls are passed here ahead of the
    // throw.
    super((Glide)null, (RequestManager)null, (Class)null, (Context)null);
    throw null;
  }

  /**
   * The constructor GlideRequests.as uses, passing its own Glide, manager and context with the
   * requested class.
   */
  public GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> value) {
    return (GlideRequestBuilder<TranscodeType>) super.transform(value);
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> fitCenter() {
    return (GlideRequestBuilder<TranscodeType>) super.fitCenter();
  }

  /**
   * Not an override and not marked CheckResult, but the result is the same as listener.
   */
  @NonNull
  public final GlideRequestBuilder<TranscodeType> intoTarget(@NonNull RequestListener<TranscodeType> target) {
    // Named alias for listener, so callers get the typed builder back without a cast.
    return (GlideRequestBuilder<TranscodeType>) super.listener(target);
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> target) {
    // In Glide this replaces listeners set earlier instead of adding to them.
    return (GlideRequestBuilder<TranscodeType>) super.listener(target);
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
    // Merges the given options in; anything the argument does not set keeps its current value
    // here.
    return (GlideRequestBuilder<TranscodeType>) super.apply(options);
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> clone() {
    // The copy keeps the subclass type.
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public final GlideRequestBuilder<TranscodeType> transition(@NonNull TransitionOptions<?, ? super TranscodeType> value) {
    // Not marked CheckResult: it sets the transition on the builder it returns.
    return (GlideRequestBuilder<TranscodeType>) super.transition(value);
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> load(Bitmap bitmap) {
    // The model changes but the transcode type stays the one chosen through as, so the result type
    // does not follow the model.
    return (GlideRequestBuilder<TranscodeType>) super.load(bitmap);
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> load(Uri uri) {
    return (GlideRequestBuilder<TranscodeType>) super.load(uri);
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> dontAnimate() {
    return (GlideRequestBuilder<TranscodeType>) super.dontAnimate();
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> centerInside() {
    return (GlideRequestBuilder<TranscodeType>) super.centerInside();
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> decode(@NonNull Class<?> type) {
    return (GlideRequestBuilder<TranscodeType>) super.decode(type);
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy value) {
    return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(value);
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
  }

  @Override
  public final GlideRequestBuilder<TranscodeType> lock() {
    // After lock, further option changes throw unless autoClone is on, in which case they act on a
    // clone; like autoClone, it returns the builder and is not marked CheckResult.
    return (GlideRequestBuilder<TranscodeType>) super.lock();
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> circleCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.circleCrop();
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
    // An optional crop is skipped instead of failing when no transformation exists for the
    // resource type.
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> optionalFitCenter() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> override(int first, int second) {
    // Target size in pixels, width first and height second, used instead of the target's own size.
    return (GlideRequestBuilder<TranscodeType>) super.override(first, second);
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> priority(@NonNull Priority value) {
    return (GlideRequestBuilder<TranscodeType>) super.priority(value);
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> dontTransform() {
    return (GlideRequestBuilder<TranscodeType>) super.dontTransform();
  }

  @Override
  @CheckResult
  public final <Y> GlideRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
    return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> signature(@NonNull Key value) {
    // Becomes part of the cache key, so a different key loads again instead of reusing a cached
    // result.
    return (GlideRequestBuilder<TranscodeType>) super.signature(value);
  }

  @Override
  public final GlideRequestBuilder<TranscodeType> autoClone() {
    return (GlideRequestBuilder<TranscodeType>) super.autoClone();
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<TranscodeType> theme(Resources.Theme theme) {
    return (GlideRequestBuilder<TranscodeType>) super.theme(theme);
  }
}
