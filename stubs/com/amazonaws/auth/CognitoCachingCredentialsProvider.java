// Stand-in for the AWS SDK's CognitoCachingCredentialsProvider (aws-android-sdk-core). The app's
// uploads go through the stand-in TransferUtility to the local backend, which asks for no AWS
// credentials, so this provider only has to exist for AWSService to build its S3 client.
package com.amazonaws.auth;

import android.content.Context;

import com.amazonaws.mobile.config.AWSConfiguration;

public class CognitoCachingCredentialsProvider {

    /**
     * Ignores both; the SDK's provider reads the configuration.
     */
    public CognitoCachingCredentialsProvider(Context context, AWSConfiguration awsConfiguration) {
    }
}
