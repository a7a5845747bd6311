/*
 * Rebuilds a rating bar's progress drawable so each star, including vector drawables, is
 * rasterised to a bitmap and painted through a repeating shader. This makes one tile repeat across
 * the whole bar. Progress layers are wrapped in horizontal clips so they fill from the left, and
 * onMeasure widens the bar to numStars tiles.
 */
package roz.post.task.earnmoney.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.graphics.drawable.shapes.Shape
import android.util.AttributeSet
import android.view.Gravity
import com.roz.custom.R
import androidx.appcompat.graphics.drawable.DrawableWrapper
import androidx.appcompat.widget.AppCompatRatingBar

class CustomSVGRatingbar(context: Context, attrs: AttributeSet?) : AppCompatRatingBar(
    context, attrs,
    R.attr.ratingBarStyle
) {

    /**
     * Holds the first tile bitmap met while wrapping; onMeasure uses its width as the per-star
     * size.
     */
    var sourceBitmap: Bitmap? = null

    init {
        // The cast holds when the style's progress drawable is a LayerDrawable, since only that
        // branch returns a new LayerDrawable.
        setProgressDrawable(wrapDrawable(progressDrawable, false) as LayerDrawable)
    }

    private fun getDrawableShape(): Shape {
        // Eight radii give x and y for each of four corners, rounding every tile by 5 px.
        val roundedCorners = floatArrayOf(5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f)
        return RoundRectShape(roundedCorners, null, null)
    }

    @SuppressLint("RestrictedApi")
    fun wrapDrawable(drawable: Drawable, wrapBitmap: Boolean): Drawable {

        if (drawable is DrawableWrapper) {
            val drawableWrapper = drawable
            val wrappedDrawable = drawableWrapper.wrappedDrawable

            if (wrappedDrawable != null) {
                val newDrawable = wrapDrawable(wrappedDrawable, wrapBitmap)
                // replace the wrapped drawable and move the callback over to the new one
                drawableWrapper.wrappedDrawable = newDrawable
                return drawable
            }
        } else if (drawable is LayerDrawable) {
            val layerDrawable = drawable
            val numberOfLayers = layerDrawable.getNumberOfLayers()
            val drawables = arrayOfNulls<Drawable>(numberOfLayers)

            for (i in 0 until numberOfLayers) {
                val id = layerDrawable.getId(i)
                val layerDrawableElement = layerDrawable.getDrawable(i)
                // Only the progress and secondaryProgress layers are clipped; the background layer
                // is drawn in full.
                drawables[i] = wrapDrawable(
                        layerDrawableElement,
                        id == android.R.id.progress || id == android.R.id.secondaryProgress
                )
            }

            val newLayerDrawable = LayerDrawable(drawables)
            // The ids are copied so that the rating bar can still find its progress layers by id
            // in the rebuilt drawable.
            for (i in 0 until numberOfLayers) {
                newLayerDrawable.setId(i, layerDrawable.getId(i))
            }
            return newLayerDrawable
        } else if (drawable is BitmapDrawable) {
            val bitmapDrawable = drawable
            val tileBitmap = bitmapDrawable.getBitmap()

            if (sourceBitmap == null) {
                sourceBitmap = tileBitmap
            }
            val drawableResult = ShapeDrawable(getDrawableShape())
            // REPEAT tiles the star horizontally across the bar, while CLAMP keeps it from
            // repeating vertically.
            val bitmapShader = BitmapShader(tileBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP)
            drawableResult.getPaint().setShader(bitmapShader)
            // Copying the color filter keeps any tint the original layer carried.
            drawableResult.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter())

            // ClipDrawable with LEFT gravity reveals the tiled stars from the left in proportion
            // to its level.
            return if (wrapBitmap) {
                ClipDrawable(drawableResult, Gravity.LEFT, ClipDrawable.HORIZONTAL)
            } else drawableResult
        } else {
            // The bitmap is 2 px wider than the drawn bounds, leaving a transparent column that
            // the repeating shader turns into a gap between stars.
            val bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth() + 2, drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888)
            val bmpCanvas = Canvas(bitmap)
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight())
            drawable.draw(bmpCanvas)
            val bd = BitmapDrawable(getResources(), bitmap)
            return wrapDrawable(bd, wrapBitmap)
        }
        // Reached only when a DrawableWrapper wraps nothing, in which case the drawable is
        // returned unchanged.
        return drawable
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val bitmap = sourceBitmap ?: return
        // With 5 stars and a 26 px tile, the bar asks for 130 px, which resolveSizeAndState limits
        // to the parent's spec; the height from super is kept.
        val newWidth = numStars * bitmap.width
        setMeasuredDimension(
            resolveSizeAndState(newWidth, widthMeasureSpec, 0),
            measuredHeight
        )
    }
}
