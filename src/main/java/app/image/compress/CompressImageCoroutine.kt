/*
 * Shrinks an image to a JPEG at a destination file in a fire-and-forget coroutine.
 */
package app.image.compress

import android.content.Context
import android.graphics.Bitmap
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File

fun compressImage(context: Context, file: File, destination: File) {
        // The call returns at once, before compression finishes; callers are not told when
        // destination is written.
        GlobalScope.launch {
            Compressor.compress(context, file) {
                default(612, 816, Bitmap.CompressFormat.JPEG, 80)
                destination(destination)
            }
        }
}
