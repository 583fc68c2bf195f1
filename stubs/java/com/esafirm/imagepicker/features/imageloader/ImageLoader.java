// Stand-in for the image picker library (com.esafirm.imagepicker), which no registry here serves.
package com.esafirm.imagepicker.features.imageloader;

import android.widget.ImageView;

/** Draws the picker's thumbnails; an app may hand in its own through ImagePicker.imageLoader. */
public interface ImageLoader {
    void loadImage(String path, ImageView imageView, ImageType imageType);
}
