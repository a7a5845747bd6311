/*
 * Request manager whose builders are all GlideRequest instances. as creates them, asDrawable and
 * asBitmap cast the superclass results, and every load shortcut starts from asDrawable.
 * setRequestOptions makes sure the stored options are GlideOptions, so chains built from them keep
 * that type.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

public class GlideRequests extends com.bumptech.glide.RequestManager {

    public GlideRequests(
            Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode requestManagerTreeNode,
            Context context) {
        // All four values go to RequestManager unchanged. The lifecycle lets the superclass start,
        // pause and clear its requests.
        super(glide, lifecycle, requestManagerTreeNode,context);
    }

    @Override
    public GlideRequest as(Class resourceClass) {
        // Every builder this manager creates here is a GlideRequest. The casts below hold only
        // if super.asDrawable() and super.asBitmap() also come through this method.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public GlideRequest<Drawable> asDrawable(){
        // The cast holds because the superclass builds this builder through the as override above.
        return  (GlideRequest) super.asDrawable();
    }
    /**
     * Returns a {@link GlideRequest} that decodes a {@link Bitmap}.
     */
    @Override
    public GlideRequest<Bitmap> asBitmap() {

        // The Bitmap builder gets the bitmap decode options applied before it is returned, so
        // callers start from those options.
        return (GlideRequest) super.asBitmap();
    }

    /**
     * Applies the given options, wrapping them in {@link GlideOptions} first when they are of
     * another type.
     *
     * @param requestOptions The options to apply.
     */
    @Override
    public void setRequestOptions(com.bumptech.glide.request.RequestOptions requestOptions) {
        // An instance already of this class is passed on as is, so it is never wrapped twice.
        if (requestOptions instanceof GlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // apply copies the settings from requestOptions onto a new GlideOptions, and that
            // object is what gets stored.
            super.setRequestOptions(new GlideOptions().apply(requestOptions));
        }
    }
    @Override
    public GlideRequest<Drawable> load(String url) {
        // Each load builds a fresh Drawable request, so separate loads never share a builder.
        return asDrawable().load(url);
    }

    public GlideRequest<Drawable> loadUrl(String url) {
        // Takes the same path as load(String), under another name.
        return asDrawable().load(url);
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return asDrawable().load(uri);
    }

    public GlideRequest<Drawable> loadUri(Uri uri) {
        // Takes the same path as load(Uri), under another name.
        return asDrawable().load(uri);
    }

    public GlideRequest<Drawable> load(Integer resourceId) {
        // resourceId goes to a Drawable builder, so the resource loads as a Drawable.
        return asDrawable().load(resourceId);
    }
}
