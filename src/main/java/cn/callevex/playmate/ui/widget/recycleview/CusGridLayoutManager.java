/*
 * Replaces the measured height of a grid with its rows times the adapter's item height plus
 * spacing, whenever the adapter reports an item height above zero.
 */
package cn.callevex.playmate.ui.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.callevex.playmate.ui.adapter2.LikeTypeAdapter;

/**
 * A grid whose height is its rows of the adapter's measured item height plus the spacing.
 */
public class CusGridLayoutManager extends GridLayoutManager {
    private final LikeTypeAdapter adapter;
    private final int space;

    public CusGridLayoutManager(Context context, int spanCount, LikeTypeAdapter adapter, int space) {
        super(context, spanCount);
        this.adapter = adapter;
        this.space = space;
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        // Ceiling division: 7 items in 3 spans give (7 + 2) / 3 = 3 rows, so the height is 3 ×
        // (itemHeight + space).
        int rows = (adapter.getItemCount() + getSpanCount() - 1) / getSpanCount();
        super.setMeasuredDimension(widthSize, adapter.getItemHeight() > 0 ? rows * (adapter.getItemHeight() + space) : heightSize);
    }
}
