/*
 * Receives the profile that ReferFragment requests when no referral link is cached. It saves the
 * link into the fragment's preferences and shares it when it is usable. Toasts are shown only
 * while the fragment still has a context, and the share only while it has an activity.
 */
package app.hire.ui;

import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import common.util.CallbackUtils;

import common.util.AppUtils;

import roz.post.task.earnmoney.model.ProfileDetail;

public class ReferralLinkCallback implements retrofit2.Callback<ProfileDetail> {

    public final ReferFragment fragment;

    public ReferralLinkCallback(ReferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(retrofit2.Call<ProfileDetail> call, Throwable t) {
        // The failed call is cancelled and a toast is the only report; no link is stored.
        call.cancel();
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), "Server Error", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResponse(retrofit2.Call<ProfileDetail> call, retrofit2.Response<ProfileDetail> response) {
        final ProfileDetail responseObj = response.body();
        // A 401 ends the session; any other answer without a body says something went wrong.
        if (response.code() == 401) {
            CallbackUtils.logAppended(CallbackUtils.newBuilder("Response code : "), response.code(), fragment.tag);
            AppUtils.handleUnauthorized(fragment.getActivity());
        } else if (responseObj != null) {
            String referralLink = responseObj.getReferralLink();
            // The link is saved even when empty or "null". The fragment's click handler treats
            // such a value as missing, so the next click fetches the profile again.
            SharedPreferences.Editor editor = fragment.prefs.prefs.edit();
            editor.putString("referralLink", referralLink);
            editor.apply();
            // Usable means non-empty and not the text "null" ignoring case, the same test
            // ReferFragment applies to the cached value.
            if (!TextUtils.isEmpty(responseObj.getReferralLink())
                && !responseObj.getReferralLink().equalsIgnoreCase("null")) {

                if (fragment.getActivity() != null) {
                    AppUtils.shareLink(fragment.getActivity(), responseObj.getReferralLink());
                }

            } else {
                Log.d(ReferFragment.class.getSimpleName(), "Referreal Link not available");
                if (fragment.getContext() != null) {
                    Toast.makeText(fragment.getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), "Something went wrong!", Toast.LENGTH_SHORT).show();
        }
    }
}
