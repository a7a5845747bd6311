/*
 * Gives access to the app's private preferences file through one shared instance, created lazily,
 * and saves string lists as string sets.
 */
package app.image.compress;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;

public class PrefsManager {

    public static PrefsManager instance;
    public String prefsName = "Roz_Shared_Pref";
    public SharedPreferences prefs;

    public PrefsManager(Context context){
        prefs = context.getSharedPreferences("Roz_Shared_Pref",  Context.MODE_PRIVATE);
    }

    /**
     * Only the first call's context opens the preferences; later calls return the same instance
     * whatever context they pass.
     */
    public static PrefsManager getInstance(Context context) {
        if (instance == null){
            instance = new PrefsManager(context);
        }

        return instance;
    }

    public void saveStringList(String keyToSave, List<String> stringList){
        if(stringList!= null){
            SharedPreferences.Editor editor = prefs.edit();
            // Saved as a set, so duplicates are dropped and order is lost: ["a","b","a"] is read
            // back as {"a","b"}. A null list writes nothing.
            editor.putStringSet(keyToSave, new HashSet<>(stringList));
            editor.apply();
        }
    }
}
