/*
 * A ViewGroup that creates one TempBubbleView per SimpleText and positions them in order.
 * setmBubbles builds and adds the views, onMeasure measures each child with the container's own
 * specs, and onLayout walks the children using those measured sizes. In that walk, a child whose
 * right edge would pass the container's width is moved back to the left edge.
 */
package cn.callevex.playmate.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;

import cn.callevex.playmate.model.SimpleText;

import java.util.ArrayList;

public class BubbleContainer extends ViewGroup {

    private ArrayList<SimpleText> bubbles = new ArrayList<>();
    private Context context;

    /**
     * Gap in pixels that onLayout adds after each child, both horizontally and vertically.
     */
    private int spacing = 20;//间隙 px

    public BubbleContainer(Context context) {
        this(context, null);
    }

    public BubbleContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int mRowCount = 0;
        int mLocationLeft = 0;
        int mLocationTop = 0;
        for (int i = 0; i < getChildCount(); i++) {
            TempBubbleView child = (TempBubbleView) getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // Wraps when the child's right edge would exceed the measured width, resetting left to
            // 0.
            if (getMeasuredWidth() < (mLocationLeft + childWidth)) {//另起一行
                mRowCount++;
                mLocationLeft = 0;
            } else {
                mLocationLeft = mLocationLeft + childWidth + spacing;
            }

            mLocationTop += childHeight + spacing;
            child.layout(mLocationLeft, mLocationTop, mLocationLeft + childWidth, mLocationTop + childHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            //度量所有的子view
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
        setMeasuredDimension(widthMeasureSpec,heightMeasureSpec);
    }

    public void setmBubbles(ArrayList<SimpleText> mBubbles) {
        this.bubbles = mBubbles;
        // Adds views after any already present; a second call does not remove the earlier bubbles.
        for (int i = 0; i < mBubbles.size(); i++) {
            TempBubbleView view = new TempBubbleView(context);
            view.setBubbleData(mBubbles.get(i));
            view.setBackgroundColor(Color.GREEN);
            addView(view);
        }
    }
}
