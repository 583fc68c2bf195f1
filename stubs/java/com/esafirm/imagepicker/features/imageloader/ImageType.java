// Stand-in for the image picker library (com.esafirm.imagepicker), which no registry here serves.
package com.esafirm.imagepicker.features.imageloader;

/** What a thumbnail shows: a folder or an image. */
public enum ImageType {
    FOLDER,
    GALLERY
}
