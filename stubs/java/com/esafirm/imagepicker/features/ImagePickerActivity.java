// Stand-in for the image picker library (com.esafirm.imagepicker), which no registry here serves.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.esafirm.imagepicker.features.imageloader.ImageLoader;
import com.esafirm.imagepicker.features.imageloader.ImageType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the image files of the folder in the "folder" extra, newest first, each with a thumbnail
 * drawn by the builder's ImageLoader. A tap returns that image with RESULT_OK.
 */
public class ImagePickerActivity extends Activity {

    static ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String folder = getIntent().getStringExtra(ImagePicker.EXTRA_FOLDER);
        final List<File> images = listImages(folder);
        if (images.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setPadding(32, 32, 32, 32);
            empty.setText("No images in " + folder);
            setContentView(empty);
            return;
        }

        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<File>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                LinearLayout row = new LinearLayout(getContext());
                row.setPadding(16, 16, 16, 16);
                ImageView thumbnail = new ImageView(getContext());
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                row.addView(thumbnail, new LinearLayout.LayoutParams(160, 160));
                TextView name = new TextView(getContext());
                name.setPadding(24, 0, 0, 0);
                name.setText(getItem(position).getName());
                row.addView(name);
                imageLoader.loadImage(getItem(position).getPath(), thumbnail, ImageType.GALLERY);
                return row;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<String> picked = new ArrayList<>();
                picked.add(images.get(position).getPath());
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECTED, picked));
                finish();
            }
        });
        setContentView(list);
    }

    /**
     * This stub reads the folder straight from the file system and keeps only the files directly
     * inside it whose names end in one of four extensions, newest first. The library itself finds
     * images through the device's media store.
     */
    private static List<File> listImages(String folder) {
        File[] files = folder == null ? null : new File(folder).listFiles();
        List<File> images = new ArrayList<>();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp"))) {
                images.add(file);
            }
        }
        Collections.sort(images, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return images;
    }
}
