/*
 * Crops a bitmap to its centred square and paints that square through a circle, giving a round
 * image with transparent corners.
 */
package gov.torrono.android.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops the image to a centred circle.
 */
public class cGDID_CircleViewTransform implements Transformation
{
    @Override
    public Bitmap transform(Bitmap source)
    {
        int kSize = Math.min(source.getWidth(), source.getHeight());
        // E.g. 400x300 gives kSize 300, kX 50 and kY 0.
        int kX = (source.getWidth() - kSize) / 2;
        int kY = (source.getHeight() - kSize) / 2;

        Bitmap kSquared = Bitmap.createBitmap(source, kX, kY, kSize, kSize);
        // createBitmap can return the source itself when the crop covers all of it; recycling it
        // then would destroy pixels still needed.
        if (kSquared != source)
        {
            source.recycle();
        }

        Bitmap kResult = Bitmap.createBitmap(kSize, kSize, Bitmap.Config.ARGB_8888);
        Canvas kCanvas = new Canvas(kResult);
        Paint kPaint = new Paint();
        kPaint.setShader(new BitmapShader(kSquared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        kPaint.setAntiAlias(true);
        float kRadius = kSize / 2f;
        kCanvas.drawCircle(kRadius, kRadius, kRadius, kPaint);

        kSquared.recycle();
        return kResult;
    }

    @Override
    public String key()
    {
        // Picasso adds this key to its cache key, so circled images are cached apart from plain
        // ones.
        return "circle";
    }
}
