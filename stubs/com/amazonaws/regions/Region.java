// Stand-in for the AWS SDK's Region (aws-android-sdk-core): a region by its name.
package com.amazonaws.regions;

public class Region {
    private final String name;

    Region(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
