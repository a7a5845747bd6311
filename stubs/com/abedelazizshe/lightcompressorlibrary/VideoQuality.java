// Stand-in for LightCompressor's VideoQuality (not served here), with the one quality the app asks for.
package com.abedelazizshe.lightcompressorlibrary;

/**
 * The library also has VERY_HIGH, MEDIUM, LOW and VERY_LOW.
 */
public enum VideoQuality {
    HIGH
}
