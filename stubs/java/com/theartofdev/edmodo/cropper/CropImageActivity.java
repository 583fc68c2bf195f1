// Stand-in for the image cropper library (com.theartofdev.edmodo.cropper), which no registry here
// serves.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the source image; "Crop" writes its centred square to the output URI (which may be the
 * source itself) and returns RESULT_OK with that URI as data.
 */
public class CropImageActivity extends Activity {

    private Uri output;
    private Bitmap image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        output = getIntent().getParcelableExtra(CropImage.EXTRA_OUTPUT);
        try (InputStream in = getContentResolver().openInputStream(source)) {
            image = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        CropImageView imageView = new CropImageView(this);
        imageView.setGuidelines(CropImageView.Guidelines.valueOf(getIntent().getStringExtra(CropImage.EXTRA_GUIDELINES)));
        imageView.setImageBitmap(image);
        layout.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop();
            }
        });
        layout.addView(crop);
        setContentView(layout);
    }

    /** Writes the centred square and returns RESULT_OK; with no readable image it returns RESULT_CANCELED. */
    private void crop() {
        setResult(RESULT_CANCELED);
        if (image != null) {
            int side = Math.min(image.getWidth(), image.getHeight());
            Bitmap square = Bitmap.createBitmap(image, (image.getWidth() - side) / 2, (image.getHeight() - side) / 2, side, side);
            Bitmap.CompressFormat format = output.getPath().toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            try (OutputStream out = getContentResolver().openOutputStream(output)) {
                square.compress(format, 95, out);
                setResult(RESULT_OK, new Intent().setData(output));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
