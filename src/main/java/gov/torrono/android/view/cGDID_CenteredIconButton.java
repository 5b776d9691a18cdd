/*
 * A Button that moves its left and right compound drawables in from the padding edges so they sit
 * next to the centered text. On each layout pass where the size or position changed, onLayout
 * measures the current text and shifts the drawables' bounds toward the middle. textBounds and
 * drawableBounds are reused scratch rects, so layout allocates nothing.
 */
package gov.torrono.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class cGDID_CenteredIconButton extends AppCompatButton {

    /**
     * Indexes into getCompoundDrawables(), which returns left, top, right and bottom in that
     * order; only left and right are moved.
     */
    private static final int LEFT = 0;
    private static final int TOP = 1;
    private static final int RIGHT = 2;
    private static final int BOTTOM = 3;
    private Rect textBounds = new Rect();
    private Rect drawableBounds = new Rect();

    public cGDID_CenteredIconButton(Context context) {
        this(context, null);
    }

    public cGDID_CenteredIconButton(Context context, AttributeSet attrs) {
        // Defaults to the platform button style attribute when built from code or XML without an
        // explicit style.
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public cGDID_CenteredIconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (changed) {
            CharSequence text = getText();
            if (!TextUtils.isEmpty(text)) {
                // Measures the text's pixel width with the button's own paint; empty or null text
                // counts as width 0.
                getPaint().getTextBounds(text.toString(), 0, text.length(), textBounds);
            } else {
                textBounds.setEmpty();
            }

            int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            Drawable[] drawables = getCompoundDrawables();
            int offset;

            if (drawables[LEFT] != null) {
                Drawable drawableLeft = drawables[LEFT];
                drawableLeft.copyBounds(drawableBounds);
                // Pulls the left drawable in to just before the text. With contentWidth 200, text
                // 80, drawable 20, a padding offset of 0 and a drawable padding of 8: offset =
                // (200-100)/2-8 = 42.
                offset = (contentWidth - (textBounds.width() + drawableBounds.width()) + getRightPaddingOffset()) / 2
                        - getCompoundDrawablePadding();
                drawableBounds.offset(offset, 0);
                drawableLeft.setBounds(drawableBounds);
            }

            if (drawables[RIGHT] != null) {
                Drawable drawableRight = drawables[RIGHT];
                drawableRight.copyBounds(drawableBounds);
                // Mirror of the left case; the result is negative, moving the drawable left. The
                // same numbers give (100-200)/2+8 = -42.
                offset = (textBounds.width() + drawableBounds.width() - contentWidth + getLeftPaddingOffset()) / 2
                        + getCompoundDrawablePadding();
                drawableBounds.offset(offset, 0);
                drawableRight.setBounds(drawableBounds);
            }
        }
    }
}
