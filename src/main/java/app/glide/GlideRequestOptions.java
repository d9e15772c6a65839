/*
 * A RequestOptions whose overrides each call the parent method and cast the result back, so option
 * chains keep this type. The casts hold because the parent methods return this object or, when
 * auto-cloning, a clone of the same class. GlideRequests.setRequestOptions stores options of this
 * class, wrapping any plain RequestOptions in a new instance through applyOptions.
 */
package app.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class GlideRequestOptions extends RequestOptions {
  @Override
  @CheckResult
  public final GlideRequestOptions transform(@NonNull Transformation<Bitmap> value) {
    return (GlideRequestOptions) super.transform(value);
  }

  @Override
  @CheckResult
  public final GlideRequestOptions fitCenter() {
    return (GlideRequestOptions) super.fitCenter();
  }

  /**
   * Takes a plain RequestOptions, unlike apply, so GlideRequests can copy another options object
   * into a fresh instance; values set in the argument overwrite the ones here, and this instance
   * is returned.
   */
  public final GlideRequestOptions applyOptions(RequestOptions options) {
    return (GlideRequestOptions) super.apply(options);
  }

  @Override
  @CheckResult
  public final GlideRequestOptions apply(@NonNull BaseRequestOptions<?> options) {
    return (GlideRequestOptions) super.apply(options);
  }

  @Override
  @CheckResult
  public final GlideRequestOptions centerCrop() {
    return (GlideRequestOptions) super.centerCrop();
  }

  @Override
  @CheckResult
  public final GlideRequestOptions clone() {
    // The copy comes back as this subclass.
    return (GlideRequestOptions) super.clone();
  }

  @Override
  @CheckResult
  public final GlideRequestOptions decode(@NonNull Class<?> type) {
    return (GlideRequestOptions) super.decode(type);
  }

  @Override
  @CheckResult
  public final GlideRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy value) {
    // Chooses what goes to the disk cache; DiskCacheStrategy.NONE, for example, writes nothing.
    return (GlideRequestOptions) super.diskCacheStrategy(value);
  }

  @Override
  @CheckResult
  public final GlideRequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.downsample(strategy);
  }

  @Override
  public final GlideRequestOptions lock() {
    // Once locked, any further change throws unless autoClone is on.
    return (GlideRequestOptions) super.lock();
  }

  @Override
  @CheckResult
  public final GlideRequestOptions circleCrop() {
    return (GlideRequestOptions) super.circleCrop();
  }

  @Override
  @CheckResult
  public final GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @Override
  @CheckResult
  public final GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

  @Override
  @CheckResult
  public final GlideRequestOptions override(int first, int second) {
    // Width in pixels first and height second, used instead of the target's own size.
    return (GlideRequestOptions) super.override(first, second);
  }

  @Override
  @CheckResult
  public final GlideRequestOptions priority(@NonNull Priority value) {
    return (GlideRequestOptions) super.priority(value);
  }

  @Override
  @CheckResult
  public final GlideRequestOptions dontTransform() {
    return (GlideRequestOptions) super.dontTransform();
  }

  @Override
  @CheckResult
  public final <Y> GlideRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
    // Stores a value for a decoder option; setting the same option again replaces the earlier
    // value.
    return (GlideRequestOptions) super.set(option, value);
  }

  @Override
  @CheckResult
  public final GlideRequestOptions signature(@NonNull Key value) {
    return (GlideRequestOptions) super.signature(value);
  }

  @Override
  public final GlideRequestOptions autoClone() {
    // After lock, changes return a changed clone instead of throwing.
    return (GlideRequestOptions) super.autoClone();
  }

  @Override
  @CheckResult
  public final GlideRequestOptions theme(Resources.Theme theme) {
    return (GlideRequestOptions) super.theme(theme);
  }
}
