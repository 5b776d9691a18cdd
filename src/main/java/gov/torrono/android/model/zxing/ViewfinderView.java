/*
 * Draws a translucent dark mask over the view with a clear square hole in the centre, outlined in
 * white and sized from the shorter side.
 */
package gov.torrono.android.model.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Scanner overlay: dims the preview around a centred square frame.
 */
public class ViewfinderView extends View
{
    private static final float FRAME_RATIO = 0.6f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        int kWidth = getWidth();
        int kHeight = getHeight();
        // The frame side is 60% of the shorter side; e.g. 1080x1920 gives 648, with left 216 and
        // top 636.
        int kSize = (int) (Math.min(kWidth, kHeight) * FRAME_RATIO);
        int kLeft = (kWidth - kSize) / 2;
        int kTop = (kHeight - kSize) / 2;

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x60000000);
        // Four rectangles cover the strips above, below, left and right of the frame, so the frame
        // itself stays undimmed.
        canvas.drawRect(0, 0, kWidth, kTop, mPaint);
        canvas.drawRect(0, kTop + kSize, kWidth, kHeight, mPaint);
        canvas.drawRect(0, kTop, kLeft, kTop + kSize, mPaint);
        canvas.drawRect(kLeft + kSize, kTop, kWidth, kTop + kSize, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(kLeft, kTop, kLeft + kSize, kTop + kSize, mPaint);
    }
}
