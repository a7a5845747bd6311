// Stand-in for the AWS SDK's ObjectMetadata (aws-android-sdk-s3): the Cache-Control the upload sends.
package com.amazonaws.services.s3.model;

public class ObjectMetadata {
    private String cacheControl;

    public void setCacheControl(String cacheControl) {
        this.cacheControl = cacheControl;
    }

    public String getCacheControl() {
        return cacheControl;
    }
}
