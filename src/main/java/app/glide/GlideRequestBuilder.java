package app.glide;

import N0.e_2;

import Y0.h;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import h1.d_2;

/**
 * Request builder whose overrides all return GlideRequestBuilder, so fluent calls stay typed
 * against the transcode type.
 */
public final class GlideRequestBuilder<TranscodeType> extends RequestBuilder {
  // Not usable; always throws.
  public GlideRequestBuilder() {
    // The base constructor needs its arguments, so nulls are passed before the throw; this path
    // never yields an instance.
    super((Glide)null, (RequestManager)null, (Class)null, (Context)null);
    throw null;
  }

  /**
   * The only usable constructor; GlideRequests.as calls it with its own Glide and Context.
   */
  public GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @CheckResult
  public final h1.a_2 B(h value) {
    // Calls A with true, like GlideRequestOptions.B, rather than delegating to super.B.
    return (GlideRequestBuilder) A(value, true);
  }

  @Override
  @CheckResult
  public final h1.a_2 E() {
    return (GlideRequestBuilder) super.E();
  }

  @NonNull
  public final GlideRequestBuilder<TranscodeType> intoTarget(@NonNull d_2<TranscodeType> target) {
    // Named alias for F, so callers get the typed builder back without a cast.
    return (GlideRequestBuilder) super.F(target);
  }

  @Override
  @CheckResult
  public final RequestBuilder F(d_2 target) {
    return (GlideRequestBuilder) super.F(target);
  }

  @Override
  @CheckResult
  public final RequestBuilder G_3(h1.a_2 options) {
    return (GlideRequestBuilder) super.G_3(options);
  }

  @Override
  @CheckResult
  public final RequestBuilder I_4() {
    return (GlideRequestBuilder) super.I_4();
  }

  @Override
  public final RequestBuilder L(e_2 value) {
    // Forwards to O instead of super.L, so changes to L in the base class do not reach this
    // override.
    return (GlideRequestBuilder) O(value);
  }

  @Override
  @CheckResult
  public final RequestBuilder load(Bitmap bitmap) {
    return (GlideRequestBuilder) super.load(bitmap);
  }

  @Override
  @CheckResult
  public final RequestBuilder load(Uri uri) {
    return (GlideRequestBuilder) super.load(uri);
  }

  @Override
  @CheckResult
  public final h1.a_2 b(h1.a_2 options) {
    // Merging options maps to G_3 on a request builder, not to the options-level b.
    return (GlideRequestBuilder) super.G_3(options);
  }

  @Override
  @CheckResult
  public final Object clone() throws CloneNotSupportedException {
    // Both clone and f_5 go through I_4, so every copy keeps the subclass type.
    return (GlideRequestBuilder) super.I_4();
  }

  @Override
  @CheckResult
  public final h1.a_2 d() {
    return (GlideRequestBuilder) super.d();
  }

  @Override
  @CheckResult
  public final h1.a_2 e() {
    return (GlideRequestBuilder) super.e();
  }

  @Override
  @CheckResult
  public final h1.a_2 f_5() {
    return (GlideRequestBuilder) super.I_4();
  }

  @Override
  @CheckResult
  public final h1.a_2 g(Class type) {
    return (GlideRequestBuilder) super.g(type);
  }

  @Override
  @CheckResult
  public final h1.a_2 h(R0.h value) {
    return (GlideRequestBuilder) super.h(value);
  }

  @Override
  @CheckResult
  public final h1.a_2 i(DownsampleStrategy strategy) {
    return (GlideRequestBuilder) super.i(strategy);
  }

  @Override
  public final h1.a_2 l() {
    // Sets the flag and returns this directly instead of going through super.l.
    r = true;
    return this;
  }

  @Override
  @CheckResult
  public final h1.a_2 m() {
    return (GlideRequestBuilder) super.m();
  }

  @Override
  @CheckResult
  public final h1.a_2 n() {
    return (GlideRequestBuilder) super.n();
  }

  @Override
  @CheckResult
  public final h1.a_2 o() {
    return (GlideRequestBuilder) super.o();
  }

  @Override
  @CheckResult
  public final h1.a_2 q(int first, int second) {
    return (GlideRequestBuilder) super.q(first, second);
  }

  @Override
  @CheckResult
  public final h1.a_2 r(y0.c_2 value) {
    return (GlideRequestBuilder) super.r(value);
  }

  @Override
  @CheckResult
  public final h1.a_2 s() {
    return (GlideRequestBuilder) super.s();
  }

  @Override
  @CheckResult
  public final h1.a_2 w(P0.c_2 option, Object value) {
    return (GlideRequestBuilder) super.w(option, value);
  }

  @Override
  @CheckResult
  public final h1.a_2 x(P0.b_2 value) {
    return (GlideRequestBuilder) super.x(value);
  }

  @Override
  public final h1.a_2 y() {
    return (GlideRequestBuilder) super.y();
  }

  @Override
  @CheckResult
  public final h1.a_2 z(Resources.Theme theme) {
    return (GlideRequestBuilder) super.z(theme);
  }
}
