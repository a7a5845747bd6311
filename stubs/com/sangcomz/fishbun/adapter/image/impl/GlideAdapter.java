// Stand-in for FishBun's GlideAdapter (not served here), the thumbnail loader the app hands to the
// picker. The stand-in picker shows no thumbnails of its own, so the adapter has nothing to load.
package com.sangcomz.fishbun.adapter.image.impl;

public class GlideAdapter {
}
