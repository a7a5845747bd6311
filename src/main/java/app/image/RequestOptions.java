package app.image;

import i.c.a.g_2;
import i.c.a.n.f_2;
import i.c.a.n.n.k_2;
import i.c.a.n.p.c.l_2;
import i.c.a.r.e;

/**
 * Request options whose chained calls return this type.
 */
public final class RequestOptions extends e
    implements Cloneable {

  @Override
  public i.c.a.r.a a(float sizeMultiplier) {
    // The cast holds only while super.a returns an object of this class; any other type makes it
    // throw ClassCastException. Every override below relies on the same rule.
    return (RequestOptions) super.a(sizeMultiplier);
  }

  @Override
  public i.c.a.r.a b(
       boolean useUnlimitedSourceGeneratorsPool) {
    return (RequestOptions) super.b(useUnlimitedSourceGeneratorsPool);
  }

  @Override
  public i.c.a.r.a c(int value) {
    return (RequestOptions) super.c(value);
  }

  @Override
  public i.c.a.r.a d() {
    return (RequestOptions) super.d();
  }

  @Override
  public i.c.a.r.a a(
       k_2 diskCacheStrategy) {
    return (RequestOptions) super.a(diskCacheStrategy);
  }

  @Override
  public i.c.a.r.a a(
       g_2 priority) {
    return (RequestOptions) super.a(priority);
  }

  @Override
  public i.c.a.r.a b() {
    return (RequestOptions) super.b();
  }

  @Override
  public i.c.a.r.a b(int size) {
    // A single size is applied to both sides, so b(200) becomes a(200, 200). It goes through this
    // class's own override.
    return (RequestOptions) a(size, size);
  }

  @Override
  public i.c.a.r.a a(int resourceId) {
    return (RequestOptions) super.a(resourceId);
  }

  @Override
  public i.c.a.r.a c() {
    return (RequestOptions) super.c();
  }

  @Override
  public i.c.a.r.a a(boolean skipMemoryCache) {
    return (RequestOptions) super.a(skipMemoryCache);
  }

  @Override
  public i.c.a.r.a a(int width, int height) {
    return (RequestOptions) super.a(width, height);
  }

  @Override
  public i.c.a.r.a a(
       f_2 key) {
    return (RequestOptions) super.a(key);
  }

  @Override
  public i.c.a.r.a a(i.c.a.n.l_2 transformation) {
    // This one-argument form always marks the transformation as required.
    return (RequestOptions) a(transformation, true /*isRequired*/);
  }

  @Override
  public i.c.a.r.a a(
       i.c.a.n.g_2 option, Object value) {
    return (RequestOptions) super.a(option, value);
  }

  @Override
  public i.c.a.r.a a(
       Class<?> resourceClass) {
    return (RequestOptions) super.a(resourceClass);
  }

  @Override
  public i.c.a.r.a a(
       l_2 strategy) {
    return (RequestOptions) super.a(strategy);
  }

  @Override
  public i.c.a.r.a a(
       i.c.a.n.b format) {
    return (RequestOptions) super.a(format);
  }

  @Override
  public i.c.a.r.a i() {
    // This sets x and returns this without calling super, unlike the other overrides here.
    x = true;
    return this;
  }

  @Override
  public i.c.a.r.a j() {
    return (RequestOptions) super.j();
  }

  @Override
  public i.c.a.r.a clone() {
    return (RequestOptions) super.clone();
  }

  @Override
  public i.c.a.r.a k() {
    return (RequestOptions) super.k();
  }

  @Override
  public i.c.a.r.a l() {
    return (RequestOptions) super.l();
  }

  @Override
  public i.c.a.r.a e() {
    return (RequestOptions) super.e();
  }

  @Override
  public RequestOptions a(i.c.a.r.a<?> options) {
    // It is declared to return RequestOptions, so callers chaining from this call need no cast.
    return (RequestOptions) super.a(options);
  }

}
