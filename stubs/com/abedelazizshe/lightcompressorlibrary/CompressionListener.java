// Stand-in for LightCompressor's CompressionListener (com.abedelazizshe.lightcompressorlibrary, which
// no registry serves here). The stand-in VideoCompressor calls all five on the main thread.
package com.abedelazizshe.lightcompressorlibrary;

public interface CompressionListener {
    void onStart();

    void onSuccess();

    void onFailure(String failureMessage);

    void onProgress(float percent);

    void onCancelled();
}
