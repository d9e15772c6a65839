package app.glide;

import Y0.h;

import android.content.res.Resources;

import androidx.annotation.CheckResult;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

import h1.e_2;

/**
 * Subclass that narrows every inherited builder method to this type, so chained calls keep
 * returning GlideRequestOptions instead of the base options type.
 */
public final class GlideRequestOptions extends e_2 {
  @Override
  @CheckResult
  public final h1.a_2 B(h value) {
    // Calls A with true rather than super.B, so this must stay in step with whatever B does in the
    // base class.
    return (GlideRequestOptions) A(value, true);
  }

  @Override
  @CheckResult
  public final h1.a_2 E() {
    return (GlideRequestOptions) super.E();
  }

  /**
   * Typed entry point for merging another options object into this one; GlideRequests uses it to
   * wrap options that are not of this class.
   */
  public final GlideRequestOptions applyOptions(e_2 options) {
    return (GlideRequestOptions) super.b(options);
  }

  @Override
  @CheckResult
  public final h1.a_2 b(h1.a_2 options) {
    return (GlideRequestOptions) super.b(options);
  }

  @Override
  @CheckResult
  public final h1.a_2 c() {
    return (GlideRequestOptions) super.c();
  }

  @Override
  @CheckResult
  public final Object clone() throws CloneNotSupportedException {
    // Routes clone through f_5 so the copy comes back as this subclass.
    return (GlideRequestOptions) super.f_5();
  }

  @Override
  @CheckResult
  public final h1.a_2 f_5() {
    return (GlideRequestOptions) super.f_5();
  }

  @Override
  @CheckResult
  public final h1.a_2 g(Class type) {
    return (GlideRequestOptions) super.g(type);
  }

  @Override
  @CheckResult
  public final h1.a_2 h(R0.h value) {
    return (GlideRequestOptions) super.h(value);
  }

  @Override
  @CheckResult
  public final h1.a_2 i(DownsampleStrategy strategy) {
    return (GlideRequestOptions) super.i(strategy);
  }

  @Override
  public final h1.a_2 l() {
    // Sets the flag directly and returns this, with no cast through the superclass call like the
    // other overrides.
    r = true;
    return this;
  }

  @Override
  @CheckResult
  public final h1.a_2 m() {
    return (GlideRequestOptions) super.m();
  }

  @Override
  @CheckResult
  public final h1.a_2 n() {
    return (GlideRequestOptions) super.n();
  }

  @Override
  @CheckResult
  public final h1.a_2 o() {
    return (GlideRequestOptions) super.o();
  }

  @Override
  @CheckResult
  public final h1.a_2 q(int first, int second) {
    return (GlideRequestOptions) super.q(first, second);
  }

  @Override
  @CheckResult
  public final h1.a_2 r(y0.c_2 value) {
    return (GlideRequestOptions) super.r(value);
  }

  @Override
  @CheckResult
  public final h1.a_2 s() {
    return (GlideRequestOptions) super.s();
  }

  @Override
  @CheckResult
  public final h1.a_2 w(P0.c_2 option, Object value) {
    return (GlideRequestOptions) super.w(option, value);
  }

  @Override
  @CheckResult
  public final h1.a_2 x(P0.b_2 value) {
    return (GlideRequestOptions) super.x(value);
  }

  @Override
  public final h1.a_2 y() {
    return (GlideRequestOptions) super.y();
  }

  @Override
  @CheckResult
  public final h1.a_2 z(Resources.Theme theme) {
    return (GlideRequestOptions) super.z(theme);
  }
}
