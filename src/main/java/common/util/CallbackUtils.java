/*
 * Small helpers the network callbacks share: showing or hiding a progress bar while getting a
 * server's service, building and logging messages, and storing one preference.
 */
package common.util;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import java.io.PrintStream;

import app.network.ApiClient;
import app.network.ApiService;

/** Small helpers the callbacks share: the service behind a progress bar, log lines and a stored string. */
public class CallbackUtils {

    /** Sets the bar's visibility, then gives the service of that server. */
    public static ApiService createService(View progressBar, int visibility, int serverType) {
        // The bar changes before the service is built, on the caller's thread.
        progressBar.setVisibility(visibility);
        return ApiClient.createForServer(serverType).getApiService();
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends to the caller's builder in place, so a reused builder keeps its earlier text.
     */
    public static void logAppended(StringBuilder message, int value, String tag) {
        message.append(value);
        Log.d(tag, message.toString());
    }

    public static void logFailure(Throwable t, StringBuilder message, String tag) {
        message.append(t);
        Log.d(tag, message.toString());
    }

    public static void printValue(StringBuilder message, Object value, PrintStream out) {
        message.append(value);
        out.println(message);
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        // apply writes in the background and returns at once.
        prefs.edit().putString(key, value).apply();
    }
}
