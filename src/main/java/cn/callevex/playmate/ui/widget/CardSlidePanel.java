/*
 * Stacks CardItemView children and lets the front card be dragged or flung away with a
 * ViewDragHelper; the dismissed card is then moved to the back of the stack with a later item.
 * onFinishInflate collects the children, onLayout fans them downward and shrinks them by depth,
 * and the drag callback moves the two cards behind while the front card is dragged. On release,
 * settleCard either returns the card or slides it off and queues it in dismissingViews.
 * computeScroll drives the slide, and once the helper is idle, recycleTopCard rebinds that card,
 * rotates cardViews and advances currentIndex, the data index of the front card.
 */
package cn.callevex.playmate.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.callevex.playmate.R;
import cn.callevex.playmate.model.PagedLikes;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"HandlerLeak", "NewApi", "ClickableViewAccessibility"})
public class CardSlidePanel extends ViewGroup {

    private List<CardItemView> cardViews = new ArrayList<>();
    private List<PagedLikes.LikedUser> items;
    private View excludeView;

    private CardSwitchListener switchListener;
    private List<View> dismissingViews = new ArrayList<>();

    private int originX = 0;
    private int originY = 0;
    private int panelWidth = 0;
    private int panelHeight = 0;
    private int cardWidth = 0;

    // Default 40 px each, replaced from the card styleable when set; offsetY is the downward step
    // between stacked cards.
    private int offsetX = 40;
    private int offsetY = 40;

    private Object lock = new Object();
    private int currentIndex = 0;
    private boolean animating = false;
    private int topPadding = 0;
    private final ViewDragHelper dragHelper;
    private GestureDetectorCompat gestureDetector;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlidePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.card);
        offsetX = (int) array.getDimension(0,
                offsetX);
        offsetY = (int) array.getDimension(1,
                offsetY);
        // Index 3 of the card styleable, default 30, lifts the whole stack up in onLayout.
        topPadding = (int) array.getDimension(3,
                30);
        dragHelper = ViewDragHelper.create(this, 10.f, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(1);
        array.recycle();
        gestureDetector = new GestureDetectorCompat(context, new GestureListener());
    }

    private class DragCallback extends ViewDragHelper.Callback {

        /**
         * Captures only the front card: cards behind are scaled to 0.92 or less, so the scale test
         * fails for them, and the cardViews index must be 0 (or absent). Missing or empty data
         * blocks any drag.
         */
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child != excludeView
                    && items != null
                    && items.size() != 0
                    && child.getVisibility() == View.VISIBLE
                    && child.getScaleX() > 0.92F
                    && !animating
                    && cardViews.indexOf(child) <= 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return left;
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            settleCard(releasedChild, xvel, yvel);
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // The vertical range stays 0, so a drag starts only once horizontal movement passes
            // the helper's touch slop.
            return 256;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (cardViews.indexOf(changedView) + 2 <= cardViews.size()) {
                updateDragProgress(changedView);
            }
        }

    }

    // Follows the View.resolveSizeAndState rule: UNSPECIFIED keeps size, EXACTLY takes the spec
    // size, and AT_MOST takes size unless the spec is smaller. For example, size 500 with AT_MOST
    // 400 gives 400 flagged MEASURED_STATE_TOO_SMALL, and the child's state bits are merged in.
    public static int resolveSize(int size, int measureSpec, int childMeasuredState) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;
            case MeasureSpec.AT_MOST:
                if (specSize < size) {
                    result = specSize | MEASURED_STATE_TOO_SMALL;
                } else {
                    result = size;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
        }
        return result | (childMeasuredState & MEASURED_STATE_MASK);
    }

    private void updateDragProgress(View changedView) {
        int deltaX = changedView.getLeft();
        int deltaY = changedView.getTop();
        int ox = deltaX - originX;
        int oy = deltaY - originY;
        int progress = Math.abs(ox) + Math.abs(oy);
        float backProgress = progress / 400f;
        // Progress is the Manhattan distance from the rest position over 400, and the second card
        // behind lags by 0.2, clamped to 0..1. For example, 200 px right and 40 px down gives 0.6
        // for the first card and 0.4 for the second.
        float fp = backProgress - 0.2f;
        if (fp < 0) {
            fp = 0;
        } else if (fp > 1) {
            fp = 1;
        }
        transformCard(changedView, backProgress > 1 ? 1 : backProgress, 1);
        transformCard(changedView, fp, 2);
    }

    private void settleCard(View releasedChild, float xvel, float yvel) {
        int finalX = originX;
        int finalY = originY;
        int calX = releasedChild.getLeft() - originX;
        int calY = releasedChild.getTop() - originY;
        int direction = -1;
        if (calX == 0) {
            calX = 1;
        }
        // A fling faster than 900 px/s, or a drag beyond 300 px to the right, sends the card to
        // the panel's right edge along its drag slope. For example, calX 400, calY 100, cardWidth
        // 600 and originX 60 give finalY = 100*660/400 + originY = 165 + originY. The left case
        // ends one card width past the left edge.
        if (xvel > 900 || calX > 300) {
            finalX = panelWidth;
            finalY = (calY * (cardWidth + originX) / calX + originY);
            direction = 1;
        } else if (xvel < -900 || calX < -300) {
            finalX = -cardWidth;
            finalY = calY + ((calY * (cardWidth + originX)) / -calX);
            finalY += originY;
            direction = 0;
        }

        if (finalY > panelHeight) {
            finalY = panelHeight;
        } else if (finalY < -panelHeight / 2) {
            finalY = -panelHeight / 2;
        }

        if (finalX != originX) {
            dismissingViews.add(releasedChild);
        }

        if (dragHelper.smoothSlideViewTo(releasedChild, finalX, finalY)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }

        // onCardSwiped fires at release, before the slide ends: direction is 1 for right and 0 for
        // left, and a snap-back (-1) makes no call.
        if (direction >= 0 && switchListener != null) {
            switchListener.onCardSwiped(currentIndex, direction);
        }
    }

    // Moves the card nextIndex places behind the dragged one from its resting depth toward the
    // next shallower one. With offsetY 40, nextIndex 1 and progress 0.5, its offset goes from 40
    // to 20 and its scale from 0.92 to 0.96. offsetTopAndBottom is relative, so the shift is the
    // target minus the current top.
    private void transformCard(View changedView, float progress, int nextIndex) {
        int index = cardViews.indexOf(changedView);
        int or = offsetY * nextIndex;
        float origin_scale = 1 - 0.08f * nextIndex;
        int dr = offsetY * (nextIndex - 1);
        float dest_scale = 1 - 0.08f * (nextIndex - 1);

        View child = cardViews.get(index + nextIndex);
        int next_ty = (int) ((dr - or) * progress + or);
        int c_ty = next_ty - child.getTop() + originY;
        child.offsetTopAndBottom(c_ty);

        float scale = origin_scale + (dest_scale - origin_scale) * progress;
        child.setScaleX(scale);
        child.setScaleY(scale);

    }

    private static final float BEHIND_CARD_SCALE = 1 - 0.08f * 2;

    private void recycleTopCard() {
        synchronized (lock) {
            if (dismissingViews.size() == 0) {
                return;
            }
            CardItemView releasedChild = (CardItemView) dismissingViews.get(0);
            if (releasedChild.getLeft() == originX) {
                dismissingViews.remove(0);
                return;
            }

            // Puts the card back at the rest position, two offsetY steps down and at scale 0.84,
            // which is the place of the third card in the stack.
            releasedChild.offsetLeftAndRight(originX - releasedChild.getLeft());
            releasedChild.offsetTopAndBottom(originY - releasedChild.getTop() + offsetY * 2);
            releasedChild.setScaleX(BEHIND_CARD_SCALE);
            releasedChild.setScaleY(BEHIND_CARD_SCALE);

            // bringToFront moves a card to the end of the draw order. Going from the last index
            // down to 1 leaves card 1, the new front, drawn on top and the recycled card at the
            // bottom.
            for (int i = cardViews.size() - 1; i > 0; i--) {
                View view = cardViews.get(i);
                view.bringToFront();
            }

            int nextIndex = currentIndex + 1 + 3; //下一个数据索引
            // currentIndex + 1 is the new front item; the recycled card shows the item three
            // places after it, or is hidden when the data runs out.
            if (nextIndex < items.size()) {
                //底下的卡片
                releasedChild.bind(items.get(nextIndex), switchListener);
            } else {
                releasedChild.setVisibility(INVISIBLE);
            }
            cardViews.remove(releasedChild);
            cardViews.add(releasedChild);
            dismissingViews.remove(0);

            // Moves one past the last item once it is swiped. The reported index stays within items.
            if (currentIndex < items.size()) {
                currentIndex++;
            }

            if (switchListener != null) {
                // Clamped for the listener: with 10 items currentIndex may reach 10, but 9 is
                // reported, and an empty list reports 0.
                switchListener.onCardSwitch(Math.max(0, Math.min(currentIndex, items.size() - 1)));
            }
        }

    }

    // Must follow setData: items is the caller's list, so clearing it here also empties that list.
    // Cards are not rebound or repositioned.
    public void reset() {
        currentIndex = 0;
        items.clear();
        dismissingViews.clear();
    }

    // Slides the front card off in direction 0 (left) or 1 (right), ending a panel height below
    // the rest position; a card that is hidden or already queued is ignored. Other non-negative
    // directions start no slide but still notify onCardSwiped.
    public void swipeTop(int direction) {
        synchronized (lock) {
            CardItemView releasedChild = cardViews.get(0);
            if (releasedChild.getVisibility() == View.VISIBLE && !dismissingViews.contains(releasedChild)) {
                int finalX = 0;
                if (direction == 0) {
                    finalX = -cardWidth;
                } else if (direction == 1) {
                    finalX = panelWidth;
                }
                if (finalX != 0) {
                    dismissingViews.add(releasedChild);
                    if (dragHelper.smoothSlideViewTo(releasedChild, finalX, originY + panelHeight)) {
                        ViewCompat.postInvalidateOnAnimation(this);
                    }
                }
                if (direction >= 0 && switchListener != null) {
                    switchListener.onCardSwiped(currentIndex, direction);
                }
            }
        }

    }

    // Keeps a reference to the list, not a copy. Card i shows item i and cards past the data are
    // hidden; for example, 2 items and 4 cards hide cards 2 and 3. currentIndex and the dismissing
    // queue are left unchanged.
    public void setData(List<PagedLikes.LikedUser> items) {
        this.items = items;
        int dataSize = items.size();
        int len = cardViews.size();
        for (int i = 0; i < len; i++) {
            CardItemView cardItemView = cardViews.get(i);
            if (i >= dataSize) {
                cardItemView.setVisibility(View.INVISIBLE);
            } else {
                cardItemView.bind(items.get(i), switchListener);
                cardItemView.setVisibility(View.VISIBLE);
            }
        }

        if (switchListener != null) {
            switchListener.onCardSwitch(0);
        }
    }

    // Rebinds every card from currentIndex onward. Cards beyond the data are hidden.
    public void appendData(List<PagedLikes.LikedUser> items) {
        // Adds to the list given to setData, which must have run. With currentIndex 5, 4 cards and
        // 7 items, the cards show items 5 and 6 and the other two are hidden.
        this.items.addAll(items);
        int position = currentIndex;
        int length = cardViews.size();
        for (int i = 0; i < length; i++) {
            CardItemView item = cardViews.get(i);
            if (position >= this.items.size()) {
                item.setVisibility(INVISIBLE);
                position++;
                continue;
            }
            item.setVisibility(VISIBLE);
            item.bind(this.items.get(position), switchListener);
            position++;
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            synchronized (this) {
                if (dragHelper.getViewDragState() == 0) {
                    recycleTopCard();
                    animating = false;
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cardViews.clear();
        // Walks the children backwards so that the last inflated child, drawn on top, becomes
        // cardViews index 0; every child must be a CardItemView.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            CardItemView view = (CardItemView) getChildAt(i);
            view.setTag(i + 1);
            cardViews.add(view);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both values are computed before they are combined, so each sees every event.
        // Interception needs the drag helper to claim the gesture and the gesture listener to
        // report more than 5 px of movement; a down event first recycles any queued card.
        boolean interceptByDrag = dragHelper.shouldInterceptTouchEvent(ev);
        boolean interceptByGesture = gestureDetector.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            recycleTopCard();
            dragHelper.processTouchEvent(ev);
        }
        return interceptByDrag && interceptByGesture;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = cardViews.size();
        for (int i = 0; i < childCount; i++) {
            View child = cardViews.get(i);
            int cHeight = child.getMeasuredHeight();
            int cWidth = child.getMeasuredWidth();
            // Each card is centred, raised by offsetY plus topPadding, then pushed down by offsetY
            // per depth (up to 2) and shrunk by 0.08 per depth. With offsetY 40, cards 0, 1 and 2+
            // end 0, 40 and 80 px lower, at scales 1, 0.92 and 0.84.
            int cl = (getMeasuredWidth() - cWidth) / 2;
            int ct = (getMeasuredHeight() - cHeight) / 2 - offsetY - topPadding;
            int cr = cl + cWidth;
            int cb = ct + cHeight;
            child.layout(cl, ct, cr, cb);

            int transY = offsetY * (i > 2 ? 2 : i);
            float scale = 1 - 0.08f * (i > 2 ? 2 : i);
            child.offsetTopAndBottom(transY);
            child.setScaleX(scale);
            child.setScaleY(scale);

            if (i == 0) {
                originY = child.getTop();
            }

        }

        // originX, originY and cardWidth come from card 0 and form the rest position used by every
        // drag and swipe; cardViews must hold at least one card.
        originX = cardViews.get(0).getLeft();
        cardWidth = cardViews.get(0).getMeasuredWidth();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Passing each spec size as the desired size makes the panel take the spec size in every
        // mode; the results are cached as swipe targets.
        int width = resolveSize(widthSize, widthMeasureSpec, 0);
        int height = resolveSize(heightSize, heightMeasureSpec, 0);
        setMeasuredDimension(width, height);

        panelWidth = getMeasuredWidth();
        panelHeight = getMeasuredHeight();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            dragHelper.processTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return Math.abs(distanceY) + Math.abs(distanceX) > 5;
        }
    }

    public void setCardSwitchListener(CardSwitchListener switchListener) {
        this.switchListener = switchListener;
    }

    public interface CardSwitchListener {
        void onCardBound(View card, final PagedLikes.LikedUser user);
        void onCardSwiped(int index, int swipeDirection);

        void onCardSwitch(int index);
    }

}
