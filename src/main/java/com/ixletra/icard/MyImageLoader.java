/*
 * Image loader the picker calls to draw its thumbnails; it loads each path with Glide into the
 * given view. Folder entries get the folder placeholder and images get the image placeholder, both
 * while loading and on error. Both Glide caches are off, so every bind decodes the file again,
 * with a cross-fade.
 */
package com.ixletra.icard;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.esafirm.imagepicker.features.imageloader.ImageLoader;
import com.esafirm.imagepicker.features.imageloader.ImageType;

public class MyImageLoader implements ImageLoader {

    @Override
    public void loadImage(String path, ImageView imageView, ImageType imageType) {
        RequestOptions options = RequestOptions.placeholderOf(imageType == ImageType.FOLDER ? R.drawable.ef_folder_placeholder : R.drawable.ef_image_placeholder)
                .error(imageType != ImageType.FOLDER ? R.drawable.ef_image_placeholder : R.drawable.ef_folder_placeholder);

        Glide.with(imageView.getContext())
                .load(path)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imageView);
    }
}
