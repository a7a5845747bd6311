// Stand-in for LightCompressor's VideoCompressor (com.abedelazizshe.lightcompressorlibrary, a Kotlin
// object, not served by any registry here). No served package transcodes video on this host, so
// start(..) copies the source to the destination on a background thread, whatever the quality
// settings, and reports onStart, onProgress, then onSuccess (onFailure on an error, onCancelled after
// cancel()) on the main thread. One compression runs at a time, as in the library.
package com.abedelazizshe.lightcompressorlibrary

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicBoolean

object VideoCompressor {
    @Volatile
    private var running: AtomicBoolean? = null

    /**
     * isMinBitRateEnabled and keepOriginalResolution are ignored. When the flag is set, the
     * library fails a source whose bitrate is already at or below its minimum. This stub copies
     * any source.
     */
    @JvmStatic
    fun start(
        srcPath: String,
        destPath: String,
        listener: CompressionListener,
        quality: VideoQuality,
        isMinBitRateEnabled: Boolean,
        keepOriginalResolution: Boolean
    ) {
        val active = AtomicBoolean(true)
        running = active
        main.post { listener.onStart() }
        Thread({
            try {
                if (copy(File(srcPath), File(destPath), active, listener)) {
                    main.post { listener.onSuccess() }
                } else {
                    main.post { listener.onCancelled() }
                }
            } catch (e: Exception) {
                main.post { listener.onFailure(e.message ?: e.toString()) }
            } finally {
                active.set(false)
            }
        }, "VideoCompressor").start()
    }

    @JvmStatic
    fun cancel() {
        running?.set(false)
    }

    private val main: Handler
        get() = Handler(Looper.getMainLooper())

    /** Copies src to dst while active; false when cancel() stopped it. */
    private fun copy(src: File, dst: File, active: AtomicBoolean, listener: CompressionListener): Boolean {
        val total = src.length()
        FileInputStream(src).use { input ->
            FileOutputStream(dst).use { output ->
                val buffer = ByteArray(64 * 1024)
                var done = 0L
                var lastPercent = -1
                while (true) {
                    if (!active.get()) return false
                    val n = input.read(buffer)
                    if (n < 0) break
                    output.write(buffer, 0, n)
                    done += n
                    val percent = (done * 100 / total).toInt()
                    if (percent != lastPercent) {
                        lastPercent = percent
                        main.post { listener.onProgress(percent.toFloat()) }
                    }
                }
            }
        }
        return true
    }
}
