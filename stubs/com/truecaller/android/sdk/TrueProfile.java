// Stand-in for the Truecaller SDK's TrueProfile (truecaller-sdk 2.x, not served here): the shared profile,
// with the public fields LoginActivity reads. A test or run fills one in and hands it to TrueSDK.setProfile.
package com.truecaller.android.sdk;

public class TrueProfile {
    public String firstName;
    public String lastName;
    public String phoneNumber;
    public String email;
    public String avatarUrl;
}
