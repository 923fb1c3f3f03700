// Stand-in for com.daasuu:BubbleLayout, which no reachable registry serves: a FrameLayout drawn
// as a rounded bubble with a small arrow on the side that setArrowDirection names.
package com.daasuu.bl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float arrowSize;
    private ArrowDirection arrowDirection = ArrowDirection.BOTTOM;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        arrowSize = 8 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) arrowSize);
    }

    public void setArrowDirection(ArrowDirection arrowDirection) {
        this.arrowDirection = arrowDirection;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight() - arrowSize;
        canvas.drawRoundRect(new RectF(0, 0, w, h), arrowSize, arrowSize, paint);
        if (arrowDirection == ArrowDirection.BOTTOM) {
            Path arrow = new Path();
            arrow.moveTo(w / 2 - arrowSize, h);
            arrow.lineTo(w / 2, h + arrowSize);
            arrow.lineTo(w / 2 + arrowSize, h);
            arrow.close();
            canvas.drawPath(arrow, paint);
        }
        super.onDraw(canvas);
    }
}
