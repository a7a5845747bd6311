// Stand-in for the AWS SDK's AmazonS3Client (aws-android-sdk-s3). AWSService only builds it and hands
// it to TransferUtility; the stand-in TransferUtility sends the files to the local backend itself, so
// the client keeps neither credentials nor region.
package com.amazonaws.services.s3;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Region;

public class AmazonS3Client {

    public AmazonS3Client(CognitoCachingCredentialsProvider credentialsProvider) {
    }

    public void setRegion(Region region) {
    }
}
