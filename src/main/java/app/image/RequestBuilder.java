package app.image;

import android.content.Context;
import android.net.Uri;

import i.c.a.g_2;
import i.c.a.i_2;
import i.c.a.j_2;
import i.c.a.n.f_2;
import i.c.a.n.n.k_2;
import i.c.a.n.p.c.l_2;
import i.c.a.r.d;

/**
 * Request builder whose chained option calls return this type.
 *
 * @param <TranscodeType> The type of resource the request delivers.
 */
public class RequestBuilder<TranscodeType> extends i_2<TranscodeType> implements Cloneable {

  public RequestBuilder(i.c.a.c glide, j_2 requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public i.c.a.r.a b(boolean flag) {
    return (RequestBuilder<TranscodeType>) super.b(flag);
  }

  @Override
  public i.c.a.r.a d() {
    return (RequestBuilder<TranscodeType>) super.d();
  }

  @Override
  public i.c.a.r.a j() {
    return (RequestBuilder<TranscodeType>) super.j();
  }

  @Override
  public i.c.a.r.a k() {
    return (RequestBuilder<TranscodeType>) super.k();
  }

  @Override
  public i.c.a.r.a l() {
    return (RequestBuilder<TranscodeType>) super.l();
  }

  @Override
  public i.c.a.r.a a(float sizeMultiplier) {
    return (RequestBuilder<TranscodeType>) super.a(sizeMultiplier);
  }

  /**
   * Clears the listeners set so far and sets the given one.
   */
  @Override
  public i_2 b(d requestListener) {
    // K is reset before the listener is handed to a(requestListener). Keep this order for the
    // behaviour described above.
    K = null;
    a(requestListener);
    return this;
  }

  @Override
  public RequestBuilder<TranscodeType> c(int value) {
    return (RequestBuilder<TranscodeType>) super.c(value);
  }

  @Override
  public RequestBuilder<TranscodeType> e() {
    return (RequestBuilder<TranscodeType>) super.e();
  }

  @Override
  public i.c.a.r.a a(k_2 diskCacheStrategy) {
    return (RequestBuilder<TranscodeType>) super.a(diskCacheStrategy);
  }

  @Override
  public i.c.a.r.a c() {
    return (RequestBuilder<TranscodeType>) super.c();
  }

  /**
   * This is a named alias of the a(k_2) override that returns the concrete builder type, so
   * callers need no cast.
   */
  public RequestBuilder<TranscodeType> applyDiskCacheStrategy(
          k_2 diskCacheStrategy) {
    return (RequestBuilder<TranscodeType>) super.a(diskCacheStrategy);
  }

  @Override
  public i.c.a.r.a b(int size) {
    // One size is used for both sides: b(300) becomes a(300, 300).
    return (RequestBuilder<TranscodeType>) a(size, size);
  }

  @Override
  public RequestBuilder<TranscodeType> clone() {
    return (RequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public i.c.a.r.a a(g_2 priority) {
    return (RequestBuilder<TranscodeType>) super.a(priority);
  }

  /**
   * This is a named alias for a(g_2) that returns the concrete type.
   */
  public RequestBuilder<TranscodeType> applyPriority(g_2 imageLoadPriority) {
    return (RequestBuilder<TranscodeType>) super.a(imageLoadPriority);
  }

  @Override
  public i_2 b(float sizeMultiplier) {
    // The result of super.b is discarded and this builder is returned, so chaining stays on this
    // instance.
    super.b(sizeMultiplier);
    return this;
  }

  @Override
  public RequestBuilder<TranscodeType> a(int resourceId) {
    return (RequestBuilder<TranscodeType>) super.a(resourceId);
  }

  @Override
  public i.c.a.r.a a(boolean skip) {
    return (RequestBuilder<TranscodeType>) super.a(skip);
  }

  @Override
  public i.c.a.r.a a(int width, int height) {
    return (RequestBuilder<TranscodeType>) super.a(width, height);
  }

  /**
   * This is a named alias for a(int, int); both arguments reach super unchanged.
   */
  public RequestBuilder<TranscodeType> applyOverrideSize(int outWidth, int targetHeight) {
    return (RequestBuilder<TranscodeType>) super.a(outWidth, targetHeight);
  }

  @Override
  public i.c.a.r.a a(f_2 signature) {
    return (RequestBuilder<TranscodeType>) super.a(signature);
  }

  @Override
  public i.c.a.r.a a(i.c.a.n.g_2 option, Object value) {
    return (RequestBuilder<TranscodeType>) super.a(option, value);
  }

  @Override
  public i.c.a.r.a a(Class<?> resourceClass) {
    return (RequestBuilder<TranscodeType>) super.a(resourceClass);
  }

  @Override
  public i.c.a.r.a a(i.c.a.n.b format) {
    return (RequestBuilder<TranscodeType>) super.a(format);
  }

  @Override
  public i.c.a.r.a a(l_2 strategy) {
    return (RequestBuilder<TranscodeType>) super.a(strategy);
  }

  @Override
  public i_2 a(Uri uri) {
    // The Uri, Object and String overloads share this body: J takes the argument, N is set true,
    // and super is not called.
    J = uri;
    N = true;
    return this;
  }

  @Override
  public i_2 a(Object object) {
    J = object;
    N = true;
    return this;
  }

  @Override
  public i_2 a(String string) {
    J = string;
    N = true;
    return this;
  }

  @Override
  public i_2 a_6(i.c.a.r.a requestOptions) {
    return (RequestBuilder<TranscodeType>) super.a_6(requestOptions);
  }

  @Override
  public i.c.a.r.a a(i.c.a.r.a requestOptions) {
    // This routes to super.a_6, not super.a, so this overload and a_6 reach the same code.
    return (RequestBuilder<TranscodeType>) super.a_6(requestOptions);
  }

  public RequestBuilder<TranscodeType> applyTransitionOptions(
          i.c.a.r.a<?> options) {
    // It takes any i.c.a.r.a and ends in super.a_6, like the two overloads above.
    return (RequestBuilder<TranscodeType>) super.a_6(options);
  }

  @Override
  public i_2 a(d requestListener) {
    super.a(requestListener);
    return this;
  }

  @Override
  public i_2 a(Integer resourceId) {
    return (RequestBuilder<TranscodeType>) super.a(resourceId);
  }

  @Override
  public i.c.a.r.a a(i.c.a.n.l_2 transformation) {
    // This matches RequestOptions: the one-argument form always marks the transformation as
    // required.
    return (RequestBuilder<TranscodeType>) a(transformation, true);
  }
}
