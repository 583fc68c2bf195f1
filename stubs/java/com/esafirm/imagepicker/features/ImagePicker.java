// Stand-in for the image picker library (com.esafirm.imagepicker), which no registry here serves.
// It keeps only what the app calls: a builder that opens ImagePickerActivity on the image files of
// one folder, and the helpers that read the picked image from the result.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.esafirm.imagepicker.features.imageloader.ImageLoader;
import com.esafirm.imagepicker.features.imageloader.ImageType;
import com.esafirm.imagepicker.model.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * Builder of a single-image pick from the folder given to imageFullDirectory. The other options
 * are accepted for the callers' sake and change nothing here: there is one mode, a list of the
 * folder's images, without camera, folders or video.
 */
public class ImagePicker {

    /** The request code of start(); shouldHandle answers only for it. */
    public static final int RC_IMAGE_PICKER = 2001;
    static final String EXTRA_FOLDER = "folder";
    static final String EXTRA_SELECTED = "selectedImages";

    private final Activity activity;
    private String folder;
    private ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void loadImage(String path, ImageView imageView, ImageType imageType) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
        }
    };

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker single() {
        return this;
    }

    public ImagePicker folderMode(boolean folderMode) {
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker imageDirectory(String directory) {
        return this;
    }

    public ImagePicker enableLog(boolean enableLog) {
        return this;
    }

    public ImagePicker toolbarArrowColor(int color) {
        return this;
    }

    public ImagePicker includeVideo(boolean includeVideo) {
        return this;
    }

    public ImagePicker imageFullDirectory(String fullDirectory) {
        this.folder = fullDirectory;
        return this;
    }

    public ImagePicker imageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start() {
        start(RC_IMAGE_PICKER);
    }

    public void start(int requestCode) {
        // The loader is an object, not an extra: the picker screen takes it from here.
        ImagePickerActivity.imageLoader = imageLoader;
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(EXTRA_FOLDER, folder);
        activity.startActivityForResult(intent, requestCode);
    }

    public static List<Image> getImages(Intent data) {
        List<Image> images = new ArrayList<>();
        ArrayList<String> paths = data == null ? null : data.getStringArrayListExtra(EXTRA_SELECTED);
        if (paths != null) {
            for (String path : paths) {
                images.add(new Image(path));
            }
        }
        return images;
    }

    public static Image getFirstImageOrNull(Intent data) {
        List<Image> images = getImages(data);
        return images.isEmpty() ? null : images.get(0);
    }

    public static boolean shouldHandle(int requestCode, int resultCode, Intent data) {
        return requestCode == RC_IMAGE_PICKER && resultCode == Activity.RESULT_OK && data != null;
    }
}
