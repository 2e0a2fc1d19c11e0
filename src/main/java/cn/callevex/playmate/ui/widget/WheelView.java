/*
 * Vertical scrolling picker that lays out one text row per item and keeps the selected row between
 * two divider lines. setItems pads the list with offset empty entries at each end, rebuilds the
 * rows, and sizes the container and the wheel from the first row's measured height, so the window
 * shows 2 * offset + 1 rows. When a touch lifts, ScrollSettleTask polls until scrolling stops and
 * snaps to a row, setting selectedIndex and calling notifySelectedItem, while row colours follow
 * every scroll change. selectedIndex counts padded positions; getSeletedIndex and setSeletion work
 * with unpadded ones.
 */
package cn.callevex.playmate.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.callevex.playmate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件.
 *
 */
public class WheelView extends ScrollView {

    public static final String TAG = WheelView.class.getSimpleName();
    private Context context;
    private LinearLayout itemContainer;
    int offset = 1; // 偏移量（需要在最前面和最后面补全）
    int visibleCount; // 可见选项数目.
    /**
     * Index into the padded list; the start value 1 matches the default offset, so it points at
     * the first real item.
     */
    int selectedIndex = 1; // 被选中的索引值
    int scrollDelay = 50; // 滚动settle延时
    List<String> items;
    /**
     * Zero until createItemView measures the first row; the row maths in updateItemColors and the
     * settle task divide by it, so rows must exist before scrolling.
     */
    int itemHeight = 0;
    private int scrollDirection = -1;
    private static final int SCROLL_DIRECTION_UP = 0;
    private static final int SCROLL_DIRECTION_DOWN = 1;

    Paint dividerPaint;
    /**
     * Filled on first use by getDividerPositions and not recomputed, so it keeps the offset and
     * itemHeight of that moment.
     */
    int[] dividerPositions;
    /**
     * Width for the divider lines, set by onSizeChanged or, before sizing, from the display width.
     */
    int viewWidth;
    /**
     * Scroll position at the previous settle poll, shared with the settle and snap tasks.
     */
    int lastScrollY;
    Runnable scrollerTask;
    private OnWheelViewListener onWheelViewListener;

    public WheelView(final Context context) {
        super(context);
        init(context);
    }

    public WheelView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WheelView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor ends here, giving each wheel its single row container as the ScrollView's
     * one child and its one settle task.
     */
    private void init(final Context context) {
        this.context = context;
        setVerticalScrollBarEnabled(false);
        itemContainer = new LinearLayout(context);
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        this.addView(itemContainer);
        scrollerTask = new ScrollSettleTask(this);
    }

    private void buildView() {
        // visibleCount is recomputed from the current offset each time the rows are rebuilt;
        // colours then start from scroll 0 and the listener hears the starting selection.
        visibleCount = offset * 2 + 1;
        for (final String item : items) {
            itemContainer.addView(createItemView(item));
        }
        updateItemColors(0);
        notifySelectedItem();
    }

    private TextView createItemView(String item) {
        TextView view = (TextView) inflate(context, R.layout.item_wheelview, null);
        view.setText(item);

        // Only the first row is measured; its height sizes the container and the wheel to
        // visibleCount rows, e.g. 40 px rows with offset 1 give 120 px. The wheel's layout params
        // must already be LinearLayout params for the cast.
        if (itemHeight == 0) {
            itemHeight = measureViewHeight(view);
            itemContainer.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, itemHeight * visibleCount));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            this.setLayoutParams(new LinearLayout.LayoutParams(layoutParams.width,
                    itemHeight * visibleCount));
        }
        return view;
    }

    private int measureViewHeight(final View view) {
        // Unspecified width and a very large at-most height let the detached row report its
        // natural height.
        final int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int h = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }

    private void updateItemColors(final int scrollY) {
        // The highlighted row is the one nearest the window's centre: whole rows scrolled plus
        // offset, plus one when more than half a row past. E.g. itemHeight 40, offset 1: scrollY
        // 130 gives index 4, scrollY 150 gives 5. Rows one away turn gray, two away lighter, and
        // rows farther keep their previous colour.
        int topIndex = scrollY / this.itemHeight + this.offset;
        int remainder = scrollY % this.itemHeight;
        int divided = scrollY / this.itemHeight;
        if (remainder == 0) {
            topIndex = divided + this.offset;
        } else if (remainder > this.itemHeight / 2) {
            topIndex = divided + this.offset + 1;
        }

        final int size = itemContainer.getChildCount();
        for (int i = 0; i < size; i++) {
            final TextView itemView = (TextView) itemContainer.getChildAt(i);
            if (itemView == null) {
                return;
            }
            if (topIndex == i) {
                itemView.setTextColor(context.getResources().getColor(R.color.pm_main_text_color));
            } else if (Math.abs(topIndex - i) == 1) {
                itemView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
            } else if (Math.abs(topIndex - i) == 2) {
                itemView.setTextColor(context.getResources().getColor(R.color.egame_cccccc));
            }
        }
    }

    /**
     * E.g. offset 1 and itemHeight 40 give lines at y 40 and y 80, bounding the middle row.
     */
    final int[] getDividerPositions() {
        if (dividerPositions == null) {
            dividerPositions = new int[2];
            dividerPositions[0] = offset * itemHeight;
            dividerPositions[1] = (offset + 1) * itemHeight;
        }
        return dividerPositions;
    }

    /**
     * The index passed is the padded one, so with offset 1 the first real item arrives as 1.
     */
    final void notifySelectedItem() {
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(selectedIndex, items.get(selectedIndex));
        }
    }

    /**
     * Rounds to the nearest pixel; e.g. 1 dp at density 2.0 gives 2 px.
     */
    private int dpToPx(final float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public OnWheelViewListener getOnWheelViewListener() {
        return onWheelViewListener;
    }

    public void setOnWheelViewListener(final OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private List<String> getItems() {
        return items;
    }

    /**
     * Copies the given entries rather than keeping the list, drops the old rows, then pads offset
     * empty entries at both ends; e.g. two items with offset 1 become four entries with the items
     * in the middle. selectedIndex is left unchanged.
     */
    public void setItems(final List<String> list) {
        if (null == items) {
            items = new ArrayList<String>();
        }
        items.clear();
        itemContainer.removeAllViews();
        items.addAll(list);

        // 前面和后面补全
        for (int i = 0; i < offset; i++) {
            items.add(0, "");
            items.add("");
        }

        buildView();
    }

    /**
     * Records the position, then checks again after scrollDelay ms; the settle task compares the
     * two readings.
     */
    public void startScrollerTask() {
        lastScrollY = this.getScrollY();
        this.postDelayed(scrollerTask, scrollDelay);
    }

    @Override
    public void fling(int velocityY) {
        // Velocity is cut to a third, so a fling travels less far than in a plain ScrollView.
        super.fling(velocityY / 3);
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Shifts selectedIndex by the change in offset so it keeps pointing at the same real item,
     * e.g. 1 to 2 moves index 1 to 2; padding and row count only use the new offset at the next
     * setItems.
     */
    public void setOffset(int offset) {
        this.selectedIndex += offset - this.offset;
        this.offset = offset;
    }

    /**
     * Converts the padded index back to a position in the list given to setItems.
     */
    public int getSeletedIndex() {
        return selectedIndex - offset;
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    /**
     * Stores the padded index at once and posts the scroll to run later on the UI thread; the
     * listener is not called here.
     */
    public void setSeletion(int position) {
        final int p = position + offset;
        this.selectedIndex = p;
        this.post(new ScrollToItemTask(this, position));
    }

    /**
     * The default onSelected does nothing; subclass it and override that method to receive
     * selections.
     */
    public static class OnWheelViewListener {
        public void onSelected(final int selectedIndex, final String item) {
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Recolours rows on every scroll step, including the smooth scrolls started by the snap
        // tasks.
        updateItemColors(t);
        if (t > oldt) {
            scrollDirection = SCROLL_DIRECTION_DOWN;
        } else {
            scrollDirection = SCROLL_DIRECTION_UP;
        }
    }

    @Override
    protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Records the new width and reinstalls the divider background so its lines use it.
        viewWidth = w;
        setBackgroundDrawable(null);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        switch (ev.getAction()) {
            // On finger lift, starts polling for the end of the scroll; the event still reaches
            // ScrollView for normal scrolling.
            case MotionEvent.ACTION_UP:
                startScrollerTask();
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void setBackgroundDrawable(final Drawable drawable) {
        if (viewWidth == 0) {
            // Falls back to the display width when no size is known yet, which needs the context
            // to be an Activity.
            viewWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        }
        if (dividerPaint == null) {
            // The paint is created once, with a 1 dp stroke.
            dividerPaint = new Paint();
            dividerPaint.setColor(context.getResources().getColor(R.color.pm_main_color));
            dividerPaint.setStrokeWidth(dpToPx(1));
        }
        final DividerDrawable newDrawable = new DividerDrawable(this);
        super.setBackgroundDrawable(newDrawable);
    }

}
