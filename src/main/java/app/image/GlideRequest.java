/*
 * Wraps Glide's RequestBuilder so that option, listener and load calls return GlideRequest and
 * keep a chain in this type. Most overrides call the superclass and cast its result. thumbnail and
 * addListener call super and return this instance instead. override(int) forwards to this class's
 * own override(int, int). A few apply-prefixed methods reach the same superclass calls under other
 * names. GlideRequests creates every instance through its as method, which is what makes the casts
 * here hold.
 */
package app.image;

import android.graphics.Bitmap;
import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;

/**
 * Request builder whose chained option calls return this type.
 *
 * @param <TranscodeType> The type of resource the request delivers.
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

  public GlideRequest(Glide glide, RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
    // All four arguments go to RequestBuilder unchanged. transcodeClass fixes the resource type
    // the finished request delivers.
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
    // When the flag is true, source fetching uses a thread pool without a fixed limit.
    return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  public GlideRequest<TranscodeType> circleCrop() {
    return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    // The optional crops are applied without being marked as required, unlike centerCrop and
    // circleCrop.
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public GlideRequest<TranscodeType> optionalFitCenter() {
    return (GlideRequest<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    // The multiplier scales the target size: 0.5 on a 200 by 200 target loads a 100 by 100 image.
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * Clears the listeners set so far and sets the given one.
   */
  @Override
  public GlideRequest<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
    return (GlideRequest<TranscodeType>) super.listener(requestListener);
  }

  @Override
  public GlideRequest<TranscodeType> placeholder(int value) {
    // value is the drawable resource shown until the load finishes.
    return (GlideRequest<TranscodeType>) super.placeholder(value);
  }

  @Override
  public GlideRequest<TranscodeType> disallowHardwareConfig() {
    return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
  }

  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    // Same call as applyDiskCacheStrategy below. Both end in super.diskCacheStrategy.
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public GlideRequest<TranscodeType> centerInside() {
    // This scales the image to fit inside the target without cropping.
    return (GlideRequest<TranscodeType>) super.centerInside();
  }

  /**
   * This is a named alias of the diskCacheStrategy override that returns the concrete builder
   * type, so callers need no cast.
   */
  public GlideRequest<TranscodeType> applyDiskCacheStrategy(
          DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public GlideRequest<TranscodeType> override(int size) {
    // One size is used for both sides: override(300) becomes override(300, 300).
    return override(size, size);
  }

  @Override
  public GlideRequest<TranscodeType> clone() {
    // The copy is returned in the concrete type, so it can be changed without affecting this
    // builder.
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequest<TranscodeType> priority(Priority priority) {
    // Priority orders this load against other pending loads. applyPriority makes the same call.
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  /**
   * This is a named alias for priority(Priority) that returns the concrete type.
   */
  public GlideRequest<TranscodeType> applyPriority(Priority imageLoadPriority) {
    return (GlideRequest<TranscodeType>) super.priority(imageLoadPriority);
  }

  @Override
  public GlideRequest<TranscodeType> thumbnail(float sizeMultiplier) {
    // The result of super.thumbnail is discarded and this builder is returned, so chaining stays
    // on this instance.
    super.thumbnail(sizeMultiplier);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> error(int resourceId) {
    // resourceId is shown if the load fails.
    return (GlideRequest<TranscodeType>) super.error(resourceId);
  }

  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
    // Passing true makes this request bypass the in-memory cache.
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
  }

  @Override
  public GlideRequest<TranscodeType> override(int width, int height) {
    // applyOverrideSize and override(int) both end in this same superclass call.
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  /**
   * This is a named alias for override(int, int); both arguments reach super unchanged.
   */
  public GlideRequest<TranscodeType> applyOverrideSize(int outWidth, int targetHeight) {
    return (GlideRequest<TranscodeType>) super.override(outWidth, targetHeight);
  }

  @Override
  public GlideRequest<TranscodeType> signature(Key signature) {
    // The signature becomes part of the cache key, so changing it forces a fresh load.
    return (GlideRequest<TranscodeType>) super.signature(signature);
  }

  @Override
  public <Y> GlideRequest<TranscodeType> set(Option<Y> option, Y value) {
    // Y ties value to the option's type, so a mismatched value fails to compile.
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  @Override
  public GlideRequest<TranscodeType> decode(Class<?> resourceClass) {
    return (GlideRequest<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  public GlideRequest<TranscodeType> format(DecodeFormat format) {
    return (GlideRequest<TranscodeType>) super.format(format);
  }

  @Override
  public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
    // The strategy controls how a large source is scaled down while decoding.
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> load(Uri uri) {
    // Each load call sets the model this request fetches and replaces any model set before it.
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @Override
  public GlideRequest<TranscodeType> load(Object object) {
    // This form takes a model of any type, while the typed load forms narrow it.
    return (GlideRequest<TranscodeType>) super.load(object);
  }

  @Override
  public GlideRequest<TranscodeType> load(String string) {
    return (GlideRequest<TranscodeType>) super.load(string);
  }

  @Override
  public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
    // The given options are merged into this builder's own options.
    return (GlideRequest<TranscodeType>) super.apply(requestOptions);
  }

  public GlideRequest<TranscodeType> applyOptions(
          BaseRequestOptions<?> options) {
    // It takes any BaseRequestOptions and ends in super.apply, like apply above.
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @Override
  public GlideRequest<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
    // Unlike listener, this keeps the listeners already added. super's return value is dropped and
    // this builder is returned.
    super.addListener(requestListener);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> load(Integer resourceId) {
    // resourceId names an app resource to load instead of a remote address.
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  @Override
  public GlideRequest<TranscodeType> transform(Transformation<Bitmap> transformation) {
    // This matches GlideOptions: the one-argument form always marks the transformation as
    // required.
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }
}
