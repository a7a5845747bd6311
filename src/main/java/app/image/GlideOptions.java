/*
 * Narrows the return type of Glide's RequestOptions builder methods, so a chain of option calls
 * keeps the GlideOptions type from start to end. Each override calls the superclass method and
 * casts the result back. override(int) is the exception and routes through this class's own
 * override(int, int). GlideRequests wraps options of any other type in this class, so options it
 * stores are always GlideOptions.
 */
package app.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

/**
 * Request options whose chained calls return this type.
 */
public final class GlideOptions extends com.bumptech.glide.request.RequestOptions
    implements Cloneable {

  @Override
  public GlideOptions sizeMultiplier(float sizeMultiplier) {
    // The cast holds only while super.sizeMultiplier returns an object of this class; any other
    // type makes it throw ClassCastException. Every override below relies on the same rule.
    return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public GlideOptions useUnlimitedSourceGeneratorsPool(
       boolean useUnlimitedSourceGeneratorsPool) {
    return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
  }

  @Override
  public GlideOptions placeholder(int value) {
    // value is a drawable resource id that is shown while the load is still running.
    return (GlideOptions) super.placeholder(value);
  }

  @Override
  public GlideOptions circleCrop() {
    // Every override returns this type, so a crop can be followed by any other option call without
    // a cast.
    return (GlideOptions) super.circleCrop();
  }

  @Override
  public GlideOptions diskCacheStrategy(
       DiskCacheStrategy diskCacheStrategy) {
    // The strategy decides what the disk cache keeps for requests that use these options.
    return (GlideOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public GlideOptions priority(
       Priority priority) {
    return (GlideOptions) super.priority(priority);
  }

  @Override
  public GlideOptions centerCrop() {
    return (GlideOptions) super.centerCrop();
  }

  @Override
  public GlideOptions override(int size) {
    // A single size is applied to both sides, so override(200) becomes override(200, 200). It goes
    // through this class's own override.
    return override(size, size);
  }

  @Override
  public GlideOptions error(int resourceId) {
    // resourceId is the drawable shown when the load fails.
    return (GlideOptions) super.error(resourceId);
  }

  @Override
  public GlideOptions centerInside() {
    return (GlideOptions) super.centerInside();
  }

  @Override
  public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
    // Passing true makes requests with these options bypass the in-memory cache.
    return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public GlideOptions override(int width, int height) {
    // Target size in pixels. The one-argument form arrives here with both values equal.
    return (GlideOptions) super.override(width, height);
  }

  @Override
  public GlideOptions signature(
       Key key) {
    // The key is mixed into the cache key, so a new key stops earlier cached copies from being
    // used.
    return (GlideOptions) super.signature(key);
  }

  @Override
  public GlideOptions transform(Transformation<Bitmap> transformation) {
    // This one-argument form always marks the transformation as required.
    return (GlideOptions) super.transform(transformation);
  }

  @Override
  public <Y> GlideOptions set(
       Option<Y> option, Y value) {
    // Y ties value to the option's own type, so a value of the wrong type does not compile.
    return (GlideOptions) super.set(option, value);
  }

  @Override
  public GlideOptions decode(
       Class<?> resourceClass) {
    return (GlideOptions) super.decode(resourceClass);
  }

  @Override
  public GlideOptions downsample(
       DownsampleStrategy strategy) {
    return (GlideOptions) super.downsample(strategy);
  }

  @Override
  public GlideOptions format(
       DecodeFormat format) {
    return (GlideOptions) super.format(format);
  }

  @Override
  public GlideOptions lock() {
    return (GlideOptions) super.lock();
  }

  @Override
  public GlideOptions optionalCenterCrop() {
    // Unlike centerCrop, the optional forms below are not marked as required for the load.
    return (GlideOptions) super.optionalCenterCrop();
  }

  @Override
  public GlideOptions clone() {
    // The copy is cast back as well, so a clone can be changed and chained without touching this
    // instance.
    return (GlideOptions) super.clone();
  }

  @Override
  public GlideOptions optionalCenterInside() {
    return (GlideOptions) super.optionalCenterInside();
  }

  @Override
  public GlideOptions optionalFitCenter() {
    return (GlideOptions) super.optionalFitCenter();
  }

  @Override
  public GlideOptions disallowHardwareConfig() {
    // This keeps hardware bitmaps out of results loaded with these options.
    return (GlideOptions) super.disallowHardwareConfig();
  }

  @Override
  public GlideOptions apply(BaseRequestOptions<?> options) {
    // It is declared to return GlideOptions, so callers chaining from this call need no cast.
    return (GlideOptions) super.apply(options);
  }

}
