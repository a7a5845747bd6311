package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import i.c.a.i_2;
import i.c.a.j_2;
import i.c.a.o.h_2;
import i.c.a.o.m_2;
import i.c.a.r.e;

public class RequestManager extends j_2 {

    public RequestManager(
            i.c.a.c glide,
            h_2 lifecycle,
            m_2 requestManagerTreeNode,
            Context context) {
        super(glide, lifecycle, requestManagerTreeNode,context);
    }

    @Override
    public i_2 a(Class resourceClass) {
        // Every builder this manager creates here is a RequestBuilder. The casts below hold only
        // if super.f() also comes through this method.
        return new RequestBuilder<>(e, this, resourceClass, f);
    }

    @Override
    public i_2 f(){
        return  (RequestBuilder) super.f();
    }
    /**
     * Returns a {@link i_2} that decodes a {@link Bitmap}.
     */
    @Override
    public i_2 e() {

        // The Bitmap builder gets p applied before it is returned, so callers start from those
        // options.
        return (RequestBuilder) a(Bitmap.class).a_6(p);
    }

    /**
     * Applies the given options, wrapping them in {@link RequestOptions} first when they are of
     * another type.
     *
     * @param requestOptions The options to apply.
     */
    @Override
    public void a(e requestOptions) {
        // An instance already of this class is passed on as is, so it is never wrapped twice.
        if (requestOptions instanceof RequestOptions) {
            super.a(requestOptions);
        } else {
            super.a(new RequestOptions().a(requestOptions));
        }
    }
    @Override
    public i_2 a(String url) {
        return (RequestBuilder)f().a(url);
    }

    public RequestBuilder<Drawable> loadUrl(String url) {
        return (RequestBuilder<Drawable>) f().a(url);
    }

    @Override
    public i_2 a(Uri uri) {
        return (RequestBuilder)f().a(uri);
    }

    public RequestBuilder<Drawable> loadUri(Uri uri) {
        return (RequestBuilder<Drawable>) f().a(uri);
    }

    public RequestBuilder<Drawable> a(Integer ResourceId) {
        return (RequestBuilder<Drawable>) f().a(ResourceId);
    }
}
