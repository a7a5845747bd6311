// Stand-in for the AWS SDK's Regions enum (aws-android-sdk-core), with the one region the app names.
package com.amazonaws.regions;

public enum Regions {
    AP_SOUTH_1("ap-south-1");

    private final String name;

    Regions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
