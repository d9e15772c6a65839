package app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out GlideRequestBuilder instances and keeps stored options as
 * GlideRequestOptions.
 */
public final class GlideRequests extends RequestManager {
  public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  @Override
  @NonNull
  @CheckResult
  public final <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> type) {
     // Every typed builder this manager creates comes from here, so the casts in asBitmap,
     // asDrawable and load rely on it returning GlideRequestBuilder.
     return new GlideRequestBuilder<>(glide, this, type, context);
  }

  @Override
  @CheckResult
  public final GlideRequestBuilder<Bitmap> asBitmap() {
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideRequestBuilder<Drawable> asDrawable() {
    // Drawable builder, cast from the subclass that as returns.
    return (GlideRequestBuilder<Drawable>) as(Drawable.class);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideRequestBuilder<Drawable> load(Bitmap bitmap) {
    return (GlideRequestBuilder<Drawable>) super.load(bitmap);
  }

  @Override
  @NonNull
  @CheckResult
  public final GlideRequestBuilder<Drawable> load(Uri uri) {
    return (GlideRequestBuilder<Drawable>) super.load(uri);
  }

  @Override
  protected final void setRequestOptions(@NonNull RequestOptions options) {
    // Stored options must be GlideRequestOptions; any other RequestOptions is copied into a fresh
    // one first so later casts hold.
    if (options instanceof GlideRequestOptions) {
      super.setRequestOptions(options);
    } else  {
      super.setRequestOptions(new GlideRequestOptions().applyOptions(options));
    }
  }
}
