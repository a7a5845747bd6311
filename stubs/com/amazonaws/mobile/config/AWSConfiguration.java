// Stand-in for the AWS SDK's AWSConfiguration (aws-android-sdk-core). The real one reads the Cognito
// pool and bucket from res/raw/awsconfiguration.json; the stand-in uploads need neither, so it holds
// nothing.
package com.amazonaws.mobile.config;

import android.content.Context;

public class AWSConfiguration {

    public AWSConfiguration(Context context) {
    }
}
