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
public final class RequestOptions extends com.bumptech.glide.request.RequestOptions
    implements Cloneable {

  @Override
  public RequestOptions sizeMultiplier(float sizeMultiplier) {
    // The cast holds only while super.a returns an object of this class; any other type makes it
    // throw ClassCastException. Every override below relies on the same rule.
    return (RequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public RequestOptions useUnlimitedSourceGeneratorsPool(
       boolean useUnlimitedSourceGeneratorsPool) {
    return (RequestOptions) super.useUnlimitedSourceGeneratorsPool(useUnlimitedSourceGeneratorsPool);
  }

  @Override
  public RequestOptions placeholder(int value) {
    return (RequestOptions) super.placeholder(value);
  }

  @Override
  public RequestOptions circleCrop() {
    return (RequestOptions) super.circleCrop();
  }

  @Override
  public RequestOptions diskCacheStrategy(
       DiskCacheStrategy diskCacheStrategy) {
    return (RequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public RequestOptions priority(
       Priority priority) {
    return (RequestOptions) super.priority(priority);
  }

  @Override
  public RequestOptions centerCrop() {
    return (RequestOptions) super.centerCrop();
  }

  @Override
  public RequestOptions override(int size) {
    // A single size is applied to both sides, so b(200) becomes a(200, 200). It goes through this
    // class's own override.
    return (RequestOptions) override(size, size);
  }

  @Override
  public RequestOptions error(int resourceId) {
    return (RequestOptions) super.error(resourceId);
  }

  @Override
  public RequestOptions centerInside() {
    return (RequestOptions) super.centerInside();
  }

  @Override
  public RequestOptions skipMemoryCache(boolean skipMemoryCache) {
    return (RequestOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  public RequestOptions override(int width, int height) {
    return (RequestOptions) super.override(width, height);
  }

  @Override
  public RequestOptions signature(
       Key key) {
    return (RequestOptions) super.signature(key);
  }

  @Override
  public RequestOptions transform(Transformation<Bitmap> transformation) {
    // This one-argument form always marks the transformation as required.
    return (RequestOptions) super.transform(transformation);
  }

  @Override
  public <Y> RequestOptions set(
       Option<Y> option, Y value) {
    return (RequestOptions) super.set(option, value);
  }

  @Override
  public RequestOptions decode(
       Class<?> resourceClass) {
    return (RequestOptions) super.decode(resourceClass);
  }

  @Override
  public RequestOptions downsample(
       DownsampleStrategy strategy) {
    return (RequestOptions) super.downsample(strategy);
  }

  @Override
  public RequestOptions format(
       DecodeFormat format) {
    return (RequestOptions) super.format(format);
  }

  @Override
  public RequestOptions lock() {
    return (RequestOptions) super.lock();
  }

  @Override
  public RequestOptions optionalCenterCrop() {
    return (RequestOptions) super.optionalCenterCrop();
  }

  @Override
  public RequestOptions clone() {
    return (RequestOptions) super.clone();
  }

  @Override
  public RequestOptions optionalCenterInside() {
    return (RequestOptions) super.optionalCenterInside();
  }

  @Override
  public RequestOptions optionalFitCenter() {
    return (RequestOptions) super.optionalFitCenter();
  }

  @Override
  public RequestOptions disallowHardwareConfig() {
    return (RequestOptions) super.disallowHardwareConfig();
  }

  @Override
  public RequestOptions apply(BaseRequestOptions<?> options) {
    // It is declared to return RequestOptions, so callers chaining from this call need no cast.
    return (RequestOptions) super.apply(options);
  }

}
