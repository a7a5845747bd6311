// Stand-in for the image loader of the picker library behind image.picker.core (see ImagePicker):
// it picks Glide, which ImagePicker passes to the FishBun stand-in as its GlideAdapter.
package image.picker.core.features.loader.impl;

public class ImageLoader {
}
