// Stand-in for the AWS SDK's RegionUtils (aws-android-sdk-core): looks a region up by its name among
// the stand-in Regions, and gives null for an unknown name, as the real one does.
package com.amazonaws.regions;

public class RegionUtils {

    /**
     * Only ap-south-1 resolves here, unlike the SDK.
     */
    public static Region getRegion(String regionName) {
        for (Regions region : Regions.values()) {
            if (region.getName().equals(regionName)) {
                return new Region(regionName);
            }
        }
        return null;
    }
}
