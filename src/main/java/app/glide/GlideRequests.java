package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import e1.h;
import e1.n_2;

import h1.e_2;

/**
 * Request manager that hands out GlideRequestBuilder instances and keeps stored options as
 * GlideRequestOptions.
 */
public final class GlideRequests extends RequestManager {
  public GlideRequests(@NonNull Glide glide, @NonNull h lifecycle, @NonNull n_2 treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestBuilder as(@NonNull Class type) {
     // Every typed builder this manager creates comes from here, so the casts in j, k and load
     // rely on it returning GlideRequestBuilder.
     return new GlideRequestBuilder<>(e, this, type, f);
  }

  @Override
  @CheckResult
  public final RequestBuilder j() {
    return (GlideRequestBuilder) super.j();
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestBuilder k() {
    // Drawable builder, cast from the subclass that as returns.
    return (GlideRequestBuilder<Drawable>) as(Drawable.class);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestBuilder load(Bitmap bitmap) {
    return (GlideRequestBuilder) super.load(bitmap);
  }

  @Override
  @NonNull
  @CheckResult
  public final RequestBuilder load(Uri uri) {
    return (GlideRequestBuilder) super.load(uri);
  }

  @Override
  public final void r(@NonNull e_2 options) {
    // Stored options must be GlideRequestOptions; any other e_2 is copied into a fresh one first
    // so later casts hold.
    if (options instanceof GlideRequestOptions) {
      super.r(options);
    } else  {
      super.r(new GlideRequestOptions().applyOptions(options));
    }
  }
}
