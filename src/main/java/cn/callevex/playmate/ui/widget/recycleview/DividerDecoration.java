/*
 * Reserves space after each item and paints a rectangle of that thickness into it, with both sizes
 * turned from dp into pixels by the screen density. getItemOffsets and onDraw use the same size
 * and orientation, so each line fills the gap reserved for it.
 */
package cn.callevex.playmate.ui.widget.recycleview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider line of heightDp after each item, starting leftMarginDp in from the left edge.
 * Orientation 0 puts lines under the rows of a vertical list, any other value right of the items.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int size;
    private final int margin;
    private final Paint paint = new Paint();

    public DividerDecoration(Context context, int orientation, float heightDp, int leftMarginDp, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        this.orientation = orientation;
        // At least one pixel: 0.5 dp at density 1.5 rounds 0.75 up to 1, and a zero thickness
        // still gives 1.
        this.size = Math.max(1, Math.round(heightDp * density));
        this.margin = Math.round(leftMarginDp * density);
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 0) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == 0) {
                // The line starts margin pixels in from the child's left edge; the other
                // orientation insets the top instead.
                c.drawRect(child.getLeft() + margin, child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop() + margin, child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
