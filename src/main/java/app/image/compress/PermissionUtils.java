/*
 * Helpers for runtime permissions. One method tests the current grants for a list of permissions,
 * and another tests the results array returned after a request. Two arrays name the permission
 * sets to request for storage access and for camera capture.
 */
package app.image.compress;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * Returns true when context or permissions is null, or when every check returns
     * PERMISSION_GRANTED.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * An empty array returns true. The loop stops at the first PERMISSION_DENIED, so {0, -1}
     * returns false and {0, 0} returns true.
     */
    public static boolean allGranted(int[] grantResults){
        for (int result : grantResults){
            if(result == PackageManager.PERMISSION_DENIED){
                return false;
            }
        }
        return true;
    }

    public static String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The camera set also holds both storage permissions, so one request covers the camera and the
     * storage pair.
     */
    public static String[] cameraPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

}
