/*
 * A View that draws its text, if any, centred, and sizes itself as a square from the text width.
 * setText stores the string and requests layout and a redraw. onMeasure derives the side from the
 * text width plus horizontal padding, and onDraw places the text using font metrics captured once
 * in initPaint.
 */
package cn.callevex.playmate.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.callevex.playmate.util.LogUtils;

public class BubbleView extends View {

    private Paint paint;
    private Rect textBounds;
    private String text;
    private Paint.FontMetricsInt fontMetrics;

    public BubbleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setTextSize(20);
        paint.setColor(Color.CYAN);
        textBounds = new Rect();
        // Captured once, so these metrics match only the text size set here.
        fontMetrics = paint.getFontMetricsInt();
    }

    private boolean hasText() {
        return text == null || text.isEmpty() ? false : true;
    }

    public String getText() {
        return text;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (hasText()) {
            // The text bounds give the horizontal centring. The baseline centres the font's
            // top-to-bottom box: with height 40, top -19 and bottom 5, (40-5-19)/2+19 gives 27.
            paint.getTextBounds(text, 0, text.length(), textBounds);
            //处理垂直居中
            int baseLine = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            float x = getMeasuredWidth() / 2 - textBounds.width() / 2;
            canvas.drawText(text, x, baseLine, paint);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!hasText()) {
            LogUtils.logVerboseWithTag("BubbleView", "onMeasure -> super");
            // With null or empty text, the size falls back to the suggested minimum, which comes
            // from minWidth, minHeight or the background.
            setMeasuredDimension(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
        } else {
            float textWidth = paint.measureText(text);
            LogUtils.logVerboseWithTag("BubbleView", "textWidth -> " + textWidth);

            int contentRequired = (int) (textWidth + getPaddingLeft() + getPaddingRight());
            // Height reuses this size, so the view is square. For example, text 60 px wide with 10
            // px padding on each side needs 80, and an AT_MOST spec of 50 gives 50 by 50.
            int size = resolveSize(contentRequired, widthMeasureSpec);
            LogUtils.logVerboseWithTag("BubbleView", "size -> " + size);
            setMeasuredDimension(size, size);
        }

    }

    public void setText(String text) {
        this.text = text;
        requestLayout();
        invalidate();
    }
}
