/*
 * Background drawable for a wheel view that draws two horizontal lines with the wheel's divider
 * paint, at the two y positions the wheel reports, bounding the row that sits offset rows from the
 * top.
 */
package cn.callevex.playmate.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

class DividerDrawable extends Drawable {
    final WheelView wheelView;

    DividerDrawable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void draw(final Canvas canvas) {

        // The lines cover the middle four fifths of the width, using integer division; e.g.
        // viewWidth 1080 gives lines from x 108 to x 972.
        canvas.drawLine(wheelView.viewWidth * 1 / 10,
                wheelView.getDividerPositions()[0],
                wheelView.viewWidth * 9 / 10,
                wheelView.getDividerPositions()[0],
                wheelView.dividerPaint);
        canvas.drawLine(wheelView.viewWidth * 1 / 10,
                wheelView.getDividerPositions()[1],
                wheelView.viewWidth * 9 / 10,
                wheelView.getDividerPositions()[1],
                wheelView.dividerPaint);
    }

    @Override
    public int getOpacity() {
        return 0;
    }

    /**
     * Alpha and colour filter calls are accepted but change nothing in the drawn lines.
     */
    @Override
    public void setAlpha(final int alpha) {

    }

    @Override
    public void setColorFilter(final ColorFilter cf) {

    }

}
