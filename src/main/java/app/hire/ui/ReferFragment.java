/*
 * Shows a share area that sends the user's referral link. A click uses the link cached in
 * preferences. When the link is missing, empty or the text "null", the click fetches the user's
 * profile, and ReferralLinkCallback saves and shares the link. That callback reads this fragment's
 * prefs and tag.
 */
package app.hire.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import app.image.compress.PrefsManager;
import app.network.ApiClient;

import common.util.AppUtils;

import roz.post.task.earnmoney.R;

public class ReferFragment extends Fragment {
    public PrefsManager prefs;
    public String tag = ReferFragment.class.getSimpleName();
    public LinearLayout shareLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer, container, false);
        shareLayout = view.findViewById(R.id.ll_ReferFragment_share);
        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String referralLink = prefs.prefs.getString("referralLink", "");
                // The cached link counts as missing both when empty and when it holds the literal
                // string "null", compared ignoring case.
                if (TextUtils.isEmpty(referralLink) || referralLink.equalsIgnoreCase("null")) {
                    String userId = prefs.prefs.getString("userid", "");
                    // Nothing is shared on this click itself; the callback shares the link once
                    // the profile arrives.
                    ApiClient.createForServer(3).getApiService().getUserProfile(userId).enqueue(new ReferralLinkCallback(ReferFragment.this));
                    return;
                }
                AppUtils.shareLink(ReferFragment.this.getActivity(), referralLink);
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, before the share area can be clicked, because both the click handler and
        // ReferralLinkCallback read prefs.
        prefs = PrefsManager.getInstance(getContext());
    }
}
