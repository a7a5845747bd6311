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
public class RequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {

  public RequestBuilder(Glide glide, RequestManager requestManager,
                        Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  @Override
  public RequestBuilder<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
    return (RequestBuilder<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  public RequestBuilder<TranscodeType> circleCrop() {
    return (RequestBuilder<TranscodeType>) super.circleCrop();
  }

  @Override
  public RequestBuilder<TranscodeType> optionalCenterCrop() {
    return (RequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public RequestBuilder<TranscodeType> optionalCenterInside() {
    return (RequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public RequestBuilder<TranscodeType> optionalFitCenter() {
    return (RequestBuilder<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  public RequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    return (RequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  /**
   * Clears the listeners set so far and sets the given one.
   */
  @Override
  public RequestBuilder<TranscodeType> listener(RequestListener<TranscodeType> requestListener) {
    return (RequestBuilder<TranscodeType>) super.listener(requestListener);
  }

  @Override
  public RequestBuilder<TranscodeType> placeholder(int value) {
    return (RequestBuilder<TranscodeType>) super.placeholder(value);
  }

  @Override
  public RequestBuilder<TranscodeType> disallowHardwareConfig() {
    return (RequestBuilder<TranscodeType>) super.disallowHardwareConfig();
  }

  @Override
  public RequestBuilder<TranscodeType> diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (RequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public RequestBuilder<TranscodeType> centerInside() {
    return (RequestBuilder<TranscodeType>) super.centerInside();
  }

  /**
   * This is a named alias of the a(k_2) override that returns the concrete builder type, so
   * callers need no cast.
   */
  public RequestBuilder<TranscodeType> applyDiskCacheStrategy(
          DiskCacheStrategy diskCacheStrategy) {
    return (RequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public RequestBuilder<TranscodeType> override(int size) {
    // One size is used for both sides: b(300) becomes a(300, 300).
    return (RequestBuilder<TranscodeType>) override(size, size);
  }

  @Override
  public RequestBuilder<TranscodeType> clone() {
    return (RequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  public RequestBuilder<TranscodeType> priority(Priority priority) {
    return (RequestBuilder<TranscodeType>) super.priority(priority);
  }

  /**
   * This is a named alias for a(g_2) that returns the concrete type.
   */
  public RequestBuilder<TranscodeType> applyPriority(Priority imageLoadPriority) {
    return (RequestBuilder<TranscodeType>) super.priority(imageLoadPriority);
  }

  @Override
  public RequestBuilder<TranscodeType> thumbnail(float sizeMultiplier) {
    // The result of super.b is discarded and this builder is returned, so chaining stays on this
    // instance.
    super.thumbnail(sizeMultiplier);
    return this;
  }

  @Override
  public RequestBuilder<TranscodeType> error(int resourceId) {
    return (RequestBuilder<TranscodeType>) super.error(resourceId);
  }

  @Override
  public RequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
    return (RequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
  }

  @Override
  public RequestBuilder<TranscodeType> override(int width, int height) {
    return (RequestBuilder<TranscodeType>) super.override(width, height);
  }

  /**
   * This is a named alias for a(int, int); both arguments reach super unchanged.
   */
  public RequestBuilder<TranscodeType> applyOverrideSize(int outWidth, int targetHeight) {
    return (RequestBuilder<TranscodeType>) super.override(outWidth, targetHeight);
  }

  @Override
  public RequestBuilder<TranscodeType> signature(Key signature) {
    return (RequestBuilder<TranscodeType>) super.signature(signature);
  }

  @Override
  public <Y> RequestBuilder<TranscodeType> set(Option<Y> option, Y value) {
    return (RequestBuilder<TranscodeType>) super.set(option, value);
  }

  @Override
  public RequestBuilder<TranscodeType> decode(Class<?> resourceClass) {
    return (RequestBuilder<TranscodeType>) super.decode(resourceClass);
  }

  @Override
  public RequestBuilder<TranscodeType> format(DecodeFormat format) {
    return (RequestBuilder<TranscodeType>) super.format(format);
  }

  @Override
  public RequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
    return (RequestBuilder<TranscodeType>) super.downsample(strategy);
  }

  @Override
  public RequestBuilder<TranscodeType> load(Uri uri) {
    return (RequestBuilder<TranscodeType>) super.load(uri);
  }

  @Override
  public RequestBuilder<TranscodeType> load(Object object) {
    return (RequestBuilder<TranscodeType>) super.load(object);
  }

  @Override
  public RequestBuilder<TranscodeType> load(String string) {
    return (RequestBuilder<TranscodeType>) super.load(string);
  }

  @Override
  public RequestBuilder<TranscodeType> apply(BaseRequestOptions<?> requestOptions) {
    return (RequestBuilder<TranscodeType>) super.apply(requestOptions);
  }

  public RequestBuilder<TranscodeType> applyTransitionOptions(
          BaseRequestOptions<?> options) {
    // It takes any i.c.a.r.a and ends in super.a_6, like the two overloads above.
    return (RequestBuilder<TranscodeType>) super.apply(options);
  }

  @Override
  public RequestBuilder<TranscodeType> addListener(RequestListener<TranscodeType> requestListener) {
    super.addListener(requestListener);
    return this;
  }

  @Override
  public RequestBuilder<TranscodeType> load(Integer resourceId) {
    return (RequestBuilder<TranscodeType>) super.load(resourceId);
  }

  @Override
  public RequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
    // This matches RequestOptions: the one-argument form always marks the transformation as
    // required.
    return (RequestBuilder<TranscodeType>) super.transform(transformation);
  }
}
