package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class RequestManager extends com.bumptech.glide.RequestManager {

    public RequestManager(
            Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode requestManagerTreeNode,
            Context context) {
        super(glide, lifecycle, requestManagerTreeNode,context);
    }

    @Override
    public RequestBuilder as(Class resourceClass) {
        // Every builder this manager creates here is a RequestBuilder. The casts below hold only
        // if super.f() also comes through this method.
        return new RequestBuilder<>(glide, this, resourceClass, context);
    }

    @Override
    public RequestBuilder<Drawable> asDrawable(){
        return  (RequestBuilder) super.asDrawable();
    }
    /**
     * Returns a {@link i_2} that decodes a {@link Bitmap}.
     */
    @Override
    public RequestBuilder<Bitmap> asBitmap() {

        // The Bitmap builder gets p applied before it is returned, so callers start from those
        // options.
        return (RequestBuilder) super.asBitmap();
    }

    /**
     * Applies the given options, wrapping them in {@link RequestOptions} first when they are of
     * another type.
     *
     * @param requestOptions The options to apply.
     */
    @Override
    public void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // An instance already of this class is passed on as is, so it is never wrapped twice.
        if (requestOptions instanceof RequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new RequestOptions().apply(requestOptions));
        }
    }
    @Override
    public RequestBuilder<Drawable> load(String url) {
        return (RequestBuilder)asDrawable().load(url);
    }

    public RequestBuilder<Drawable> loadUrl(String url) {
        return (RequestBuilder<Drawable>) asDrawable().load(url);
    }

    @Override
    public RequestBuilder<Drawable> load(Uri uri) {
        return (RequestBuilder)asDrawable().load(uri);
    }

    public RequestBuilder<Drawable> loadUri(Uri uri) {
        return (RequestBuilder<Drawable>) asDrawable().load(uri);
    }

    public RequestBuilder<Drawable> load(Integer ResourceId) {
        return (RequestBuilder<Drawable>) asDrawable().load(ResourceId);
    }
}
