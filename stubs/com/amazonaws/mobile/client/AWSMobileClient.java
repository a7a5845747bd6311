// Stand-in for the AWS SDK's AWSMobileClient (aws-android-sdk-mobile-client), of which AWSService
// reads only the configuration. As in the real client, that configuration is set by initialize(..),
// which the app never calls, so it stays null; the stand-in TransferUtility does not need it.
package com.amazonaws.mobile.client;

import com.amazonaws.mobile.config.AWSConfiguration;

public class AWSMobileClient {
    private static final AWSMobileClient INSTANCE = new AWSMobileClient();

    private AWSConfiguration awsConfiguration;

    public static AWSMobileClient getInstance() {
        return INSTANCE;
    }

    public AWSConfiguration getConfiguration() {
        return awsConfiguration;
    }
}
