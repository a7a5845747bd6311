/*
 * Handles a geocoding reply on the Retrofit callback path. For the address request type, it walks
 * the first result's address components, joins sublocality and locality into one label, and saves
 * that label to preferences under formatted_address. An empty body or a failed call shows a toast
 * to the given activity, while a non-success status or any other request type does nothing.
 */
package app.network;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import common.util.AppUtils;

import app.image.compress.PrefsManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class GeocodeCallback implements Callback {
    public final Activity activity;
    public final String requestType;
    public GeocodeCallback(Activity activity, String requestType) {
        this.activity = activity;
        this.requestType = requestType;
    }
    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            Object body = response.body();
            if (body == null) {
                AppUtils.showToast(activity, String.format("Failure to  get the %s. Please try again.", requestType));
            } else {
                // Only "address" has a case, so any other requestType passes through without
                // effect.
                switch (requestType) {
                    case "address": {
                        // Only the first entry of results is read. An empty results array makes
                        // the address empty, as when no component matches.
                        JsonArray results = ((JsonObject) body).getAsJsonArray("results");
                        JsonArray jsonArray = results.size() > 0 ? results.get(0).getAsJsonObject().getAsJsonArray("address_components") : new JsonArray();

                        String sublocality = "";
                        String locality = "";

                        for (int index = 0; index < jsonArray.size(); ++index) {
                            JsonObject component = jsonArray.get(index).getAsJsonObject();
                            if (component.has("types")) {
                                JsonArray types = component.getAsJsonArray("types");
                                for (int i = 0; i < types.size(); i++) {
                                    String type = types.get(i).getAsString();

                                    if (type.contains("sublocality_level_2")) {
                                        component.get("long_name").getAsString();
                                    }
                                    if (type.contains("sublocality_level_1")) {
                                        sublocality = component.get("long_name").getAsString();
                                    }
                                    // This is a substring test, so sublocality_level_1 and
                                    // sublocality types also contain locality and write here too.
                                    // Whichever matching component comes last in array order sets
                                    // the final value.
                                    if (type.contains("locality")) {
                                        locality = component.get("long_name").getAsString();
                                    }

                                }
                            }

                        }

                        // Example: a sublocality of Northside and a locality of Rivertown give
                        // "Northside, Rivertown". If the two match ignoring case, or either is
                        // empty, locality stands alone and may be empty.
                        if (!TextUtils.isEmpty(sublocality) && !TextUtils.isEmpty(locality) && !sublocality.equalsIgnoreCase(locality)) {
                            locality = sublocality + ", " + locality;
                        }

                        Log.d("TAG",locality);
                        PrefsManager prefsManager = PrefsManager.getInstance(activity);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background. An empty label overwrites any earlier address.
                        prefsManager.prefs.edit().putString("formatted_address", locality).apply();
                    }
                    break;
                }
            }
        }
    }
    @Override
    public void onFailure(Call call, Throwable throwable) {
        // Retrofit calls this on a network error or a body that fails to convert; the message does
        // not name the request type.
        AppUtils.showToast(activity, "Server Error");
    }
}
