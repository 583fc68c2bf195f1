// Stand-in for the image cropper library (com.theartofdev.edmodo.cropper), which no registry here
// serves.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * Shows the image to crop, with a frame around the centred square that is kept and, with the
 * guidelines on, lines that divide it in thirds.
 */
public class CropImageView extends ImageView {

    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    private final Paint paint = new Paint();
    private Guidelines guidelines = Guidelines.ON_TOUCH;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getDrawable() == null) {
            return;
        }
        RectF image = new RectF(getDrawable().getBounds());
        getImageMatrix().mapRect(image);
        float side = Math.min(image.width(), image.height());
        float left = image.centerX() - side / 2;
        float top = image.centerY() - side / 2;
        canvas.drawRect(left, top, left + side, top + side, paint);
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(left + side * i / 3, top, left + side * i / 3, top + side, paint);
                canvas.drawLine(left, top + side * i / 3, left + side, top + side * i / 3, paint);
            }
        }
    }
}
