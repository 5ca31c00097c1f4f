// Stand-in for the theartofdev Android-Image-Cropper's CropImageView (not served by any registry):
// an ImageView showing the whole picture with the crop window (largest centred rectangle of the
// asked aspect ratio) outlined, optionally with rule-of-thirds guidelines; getCroppedImage() cuts it out.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

/**
 * Draws the fixed crop window from getCropRect scaled as FIT_CENTER scales the picture, and cuts
 * that same rectangle out of the bitmap.
 */
public class CropImageView extends ImageView {

    public enum Guidelines { OFF, ON_TOUCH, ON }

    private final Paint paint = new Paint();
    private Bitmap bitmap;
    private int aspectX, aspectY;
    private Guidelines guidelines = Guidelines.ON_TOUCH;

    public CropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        invalidate();
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    /** The crop window in bitmap pixels. */
    Rect getCropRect() {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        if (aspectX <= 0 || aspectY <= 0) return new Rect(0, 0, w, h);
        int cw = w, ch = (int) ((long) w * aspectY / aspectX);
        if (ch > h) {
            ch = h;
            cw = (int) ((long) h * aspectX / aspectY);
        }
        int left = (w - cw) / 2, top = (h - ch) / 2;
        return new Rect(left, top, left + cw, top + ch);
    }

    public Bitmap getCroppedImage() {
        Rect r = getCropRect();
        return Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.getWidth() == 0) return;
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        float dx = (getWidth() - bitmap.getWidth() * scale) / 2, dy = (getHeight() - bitmap.getHeight() * scale) / 2;
        Rect r = getCropRect();
        float l = dx + r.left * scale, t = dy + r.top * scale, rr = dx + r.right * scale, b = dy + r.bottom * scale;
        canvas.drawRect(l, t, rr, b, paint);
        // Only ON draws the thirds; the library's ON_TOUCH shows them while the window is dragged,
        // but here the window cannot move and ON_TOUCH draws nothing.
        if (guidelines == Guidelines.ON) {
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(l + (rr - l) * i / 3, t, l + (rr - l) * i / 3, b, paint);
                canvas.drawLine(l, t + (b - t) * i / 3, rr, t + (b - t) * i / 3, paint);
            }
        }
    }
}
