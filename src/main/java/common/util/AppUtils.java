/*
 * Static helpers with no shared state: toasts and a dialog, session loss, network state, Glide
 * access, copying and naming files, formatting numbers, names and dates, and intents for sharing,
 * chat, messages and calls. The session and flag helpers read or clear PrefsManager's preferences,
 * and the two file helpers share one private copy loop.
 */
package common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.image.GlideRequests;
import app.image.compress.PrefsManager;
import okhttp3.ResponseBody;
import roz.post.task.earnmoney.view.LoginActivity;

/** The app's shared helpers: messages, session loss, network state, images, files and contact intents. */
public class AppUtils {

    private static final String TAG = "AppUtils";

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int messageRes) {
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }

    /** Shows the message in a dialog with one OK button. */
    public static void AlertBox(Context context, int messageRes) {
        new AlertDialog.Builder(context).setMessage(messageRes).setPositiveButton(android.R.string.ok, null).show();
    }

    /** The server no longer accepts the session: forget it and start the login screen as a new task. */
    public static void handleUnauthorized(Activity activity) {
        // The application context outlives the finished activity, and starting an activity from it
        // needs FLAG_ACTIVITY_NEW_TASK.
        Context context = activity.getApplicationContext();
        // Clears every stored preference, not only the session, so the user id, "verified" and
        // "user_skills" are gone too.
        PrefsManager.getInstance(context).prefs.edit().clear().apply();
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK empties the old back stack, so Back from the login screen can't return to a
        // signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        activity.finish();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service counts as offline, as does having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static GlideRequests getImageLoader(Context context) {
        // The cast relies on GeneratedAppGlideModuleImpl's factory, which makes every request
        // manager a GlideRequests.
        return (GlideRequests) Glide.with(context);
    }

    public static int dpToPx(int dp) {
        // Uses the system density, not the context's: 8 dp at density 2.75 is 22 px after
        // rounding.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The "message" of a JSON error body, else the body's text; "" when there is none. */
    public static String parseErrorBody(ResponseBody body) {
        if (body == null) {
            return "";
        }
        try {
            // string() consumes the body, so the text is read once and reused for the fallback.
            String text = body.string();
            try {
                // A body that isn't a JSON object throws here and is returned as text.
                // {"message":"Bad id"} gives "Bad id", while {"error":"x"} has no message and is
                // returned whole.
                JsonElement message = JsonParser.parseString(text).getAsJsonObject().get("message");
                if (message != null && !message.isJsonNull()) {
                    return message.getAsString();
                }
            } catch (RuntimeException notJson) {
                // plain text body
            }
            return text;
        } catch (IOException e) {
            Log.e(TAG, "parseErrorBody", e);
            return "";
        }
    }

    /** Copies src to dst; dst is complete when this returns. */
    public static void copyFile(Context context, File src, File dst) {
        // Both streams are closed on every path; a failure is only logged, so the caller can't
        // tell it apart from success.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            copy(in, out);
        } catch (IOException e) {
            Log.e(TAG, "copyFile " + src, e);
        }
    }

    /** Keeps the first two and last two digits of a mobile number and hides the rest. */
    public static String formatMobileNumber(String mobile) {
        // Null, or a string of four characters or fewer, comes back unchanged; "9876543210"
        // becomes "98XXXXXX10".
        if (mobile == null || mobile.length() <= 4) {
            return mobile;
        }
        StringBuilder masked = new StringBuilder(mobile.substring(0, 2));
        for (int i = 2; i < mobile.length() - 2; i++) {
            masked.append('X');
        }
        return masked.append(mobile.substring(mobile.length() - 2)).toString();
    }

    /** A file path for the uri: its own path for file uris, else a copy of its content in the cache. */
    public static String getPathFromUri(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        // A uri with no scheme is also taken as a plain path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        // A failing query is only logged, and the name then comes from the uri.
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "no display name for " + uri, e);
        }
        if (name == null) {
            // getName keeps only the last part of the segment, so no directory part reaches the
            // cache path.
            name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
        }
        // The millisecond prefix keeps two copies of the same name apart; each call makes a new
        // file in the cache directory, and nothing here deletes it.
        File copy = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
            return copy.getAbsolutePath();
        } catch (IOException e) {
            Log.e(TAG, "getPathFromUri " + uri, e);
            return null;
        }
    }

    /** The price as plain number text (no currency sign, no ".0"), as the price field takes it. */
    public static String formatPrice(String price) {
        if (price == null) {
            return "";
        }
        // Keeps only digits and dots, then drops a trailing ".0": "₹1,250.0" gives "1250", while
        // "12.50" stays as it is.
        String number = price.replaceAll("[^0-9.]", "");
        if (number.endsWith(".0")) {
            number = number.substring(0, number.length() - 2);
        }
        return number;
    }

    public static void shareLink(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    public static boolean isKycCompleted(Context context) {
        // False until a "verified" flag has been stored as true.
        return PrefsManager.getInstance(context).prefs.getBoolean("verified", false);
    }

    /** The first word and the rest of a name; both "" when missing. */
    public static String[] splitName(String name) {
        String trimmed = name == null ? "" : name.trim();
        // Only the first space splits, and the rest is trimmed: "First  Middle Last" gives "First"
        // and "Middle Last".
        int space = trimmed.indexOf(' ');
        if (space < 0) {
            return new String[]{trimmed, ""};
        }
        return new String[]{trimmed.substring(0, space), trimmed.substring(space + 1).trim()};
    }

    public static <T> List<T> toList(List<T> list) {
        // A non-null list is returned itself, not a copy.
        return list == null ? new ArrayList<>() : list;
    }

    public static void openWhatsAppChat(Activity activity, String mobile) {
        // The +91 prefix is always added, so mobile must be given without a country code.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+91" + mobile));
        // Limited to the WhatsApp package; if that app is absent, startActivity throws
        // ActivityNotFoundException, which this method does not catch.
        intent.setPackage("com.whatsapp");
        activity.startActivity(intent);
    }

    /** Plain messaging, where WhatsApp is missing. */
    public static void openMessaging(Activity activity, String mobile) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile)));
        } catch (ActivityNotFoundException e) {
            showToast(activity, "No messaging app found");
        }
    }

    public static void callNumber(Activity activity, String mobile) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)));
    }

    public static String getFullName(String firstName, String lastName) {
        // Missing parts become empty and the joining space is trimmed: null and "Rao" give "Rao",
        // and two nulls give "".
        return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
    }

    /** Whether the user has told the app a skill (the stored "user_skills"). */
    public static boolean isApplicant(Context context) {
        String skills = PrefsManager.getInstance(context).prefs.getString("user_skills", "");
        // Null or empty skills mean the user is not an applicant.
        return skills != null && !skills.isEmpty();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String formatDate(long millis) {
        // A new formatter is made on each call, since SimpleDateFormat isn't safe to share between
        // threads; month names follow the default locale and the time zone is the device default.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date(millis));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KB chunks until read returns -1; it closes neither stream, and the callers
        // do that.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
