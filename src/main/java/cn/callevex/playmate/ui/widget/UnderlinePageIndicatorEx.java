/*
 * Page indicator view that follows a ViewPager and draws a fixed-length bar under the current
 * page's slot, sliding it as the pager scrolls. setViewPager registers it as a page change
 * listener; the onPage callbacks store the page and scroll offset, redraw, manage the fade
 * runnable when fading is on, and then forward each event to an optional outer listener. Touches
 * on the indicator either switch pages when tapped in the left or right third, or drive the pager
 * through a fake drag once movement passes the paging touch slop. The current page survives save
 * and restore through SavedState.
 */
package cn.callevex.playmate.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import cn.callevex.playmate.R;

public class UnderlinePageIndicatorEx extends View implements com.viewpagerindicator.f {
	/**
	 * Its colour is the selected colour and its alpha is set back to full while the pager scrolls
	 * with fading on; getSelectedColor reads the colour from here.
	 */
	final Paint paint = new Paint(1);
    /**
     * Width of the bar in pixels, taken from the layout attribute or setMLineLength, and zero
     * otherwise.
     */
    public float lineLength;
	/**
	 * Fraction of the way from currentPage towards the next page, as reported by onPageScrolled.
	 */
	private float positionOffset;
	private int currentPage;
	private ViewPager viewPager;
	/**
	 * Last state from onPageScrollStateChanged; onPageSelected moves the bar itself only when this
	 * is idle, and no fade is scheduled while it is dragging.
	 */
	private int scrollState;
	private ViewPager.OnPageChangeListener pageChangeListener;
	/**
	 * -1 means no pointer is being tracked.
	 */
	private int activePointerId = -1;
	private int touchSlop;
	private float lastMotionX = -1.0F;
	/**
	 * Set once a move passes touchSlop; while false, lifting the finger is treated as a tap.
	 */
	private boolean dragging;

	private int fadeLength;

	int fadeStep;
	boolean fades;

	private int fadeDelay;
	/**
	 * Posted when fading is turned on or when a scroll comes back to a page boundary, run directly
	 * on an idle page selection, and removed when scrolling moves off a boundary or fading is
	 * turned off.
	 */
	final Runnable fadeRunnable = new UnderlineFadeRunnable(this);


	public UnderlinePageIndicatorEx(Context paramContext) {
		this(paramContext, null);
	}

	public UnderlinePageIndicatorEx(Context paramContext,
									AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public UnderlinePageIndicatorEx(Context paramContext,
									AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);

		// In the layout editor the resource and attribute reads are skipped, leaving fields at
		// their declared values.
		if (isInEditMode())
			return;

		// Resource values serve as defaults; any value given in the view's styled attributes
		// replaces them.
		Resources resources = getResources();
		boolean bFade = resources
				.getBoolean(R.bool.default_underline_indicator_fades);

		int fadeDelay = resources
				.getInteger(R.integer.default_underline_indicator_fade_delay);

		int fadeLength = resources
				.getInteger(R.integer.default_underline_indicator_fade_length);
		int selectedColor = resources
				.getColor(R.color.default_underline_indicator_selected_color);

		TypedArray localTypedArray = paramContext.obtainStyledAttributes(
				paramAttributeSet, R.styleable.UnderlinePageIndicator,
				paramInt, 0);

		// fades starts false, so enabling it here posts the fade runnable right away.
		setFades(localTypedArray.getBoolean(2, bFade));
		setSelectedColor(localTypedArray.getColor(1, selectedColor));
		setFadeDelay(localTypedArray.getInteger(3, fadeDelay));
		setFadeLength(localTypedArray.getInteger(4, fadeLength));

		setMLineLength(localTypedArray.getDimension(5, 0f));

		// A background drawable from the attributes is applied only when one is given.
		Drawable localDrawable = localTypedArray.getDrawable(0);

		if (localDrawable != null) {
			setBackgroundDrawable(localDrawable);
		}
		localTypedArray.recycle();
		// A move must travel more than this scaled paging slop before a fake drag starts.
		touchSlop = ViewConfigurationCompat
				.getScaledPagingTouchSlop(ViewConfiguration.get(paramContext));

	}

	public int getFadeDelay() {
		return fadeDelay;
	}

	public int getFadeLength() {
		return fadeLength;
	}

	public boolean getFades() {
		return fades;
	}

	public int getSelectedColor() {
		return paint.getColor();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a pager is bound, or while its adapter has no pages.
		if(viewPager == null)
			return;

        int pageCount = viewPager.getAdapter().getCount();

        if(pageCount == 0)
            return;

        // If the page count has shrunk below the stored page, it jumps to the last page and skips
        // this frame; setCurrentItem invalidates, so the next draw uses the corrected page.
        if (this.currentPage >= pageCount) {
            setCurrentItem(pageCount - 1);
            return;
        }

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();

		float top = paddingTop;
		// Each page gets an equal slot of the padded width; the bar is centred in its slot and
		// shifted by the scroll offset. E.g. width 300, no padding, 3 pages, lineLength 40, page 1
		// at offset 0.5: itemWidth 100, start (100 - 40) / 2 + 1.5 * 100 = 180, bar 180 to 220.
		float itemWidth = (getWidth() - paddingLeft - paddingRight) / (pageCount * 1.0F);
		float lineStartX = (itemWidth - lineLength)/2 + (currentPage + positionOffset) * itemWidth;
		float lineEndX = lineStartX + itemWidth;
		float bottom = getHeight() - getPaddingBottom();
		// Vertically the bar fills the view between the top and bottom padding.
		canvas.drawRect(lineStartX, top, lineStartX + lineLength, bottom, this.paint);
	}

	/**
	 * Records the state so onPageScrolled and onPageSelected can tell dragging and idle apart,
	 * then forwards it.
	 */
	public void onPageScrollStateChanged(int paramInt) {
		scrollState = paramInt;

		if (pageChangeListener != null) {
			pageChangeListener.onPageScrollStateChanged(paramInt);
		}
	}

	public void onPageScrolled(int position, float offset,
			int offsetPixels) {
		currentPage = position;
		positionOffset = offset;

		if (fades) {
			// While the pager sits off a page boundary, any pending fade is cancelled and the bar
			// shown at full alpha; back on a boundary and not dragged, the fade is scheduled after
			// fadeDelay.
			if (offsetPixels > 0){
				removeCallbacks(fadeRunnable);
				paint.setAlpha(0xFF);
			} else if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
				postDelayed(fadeRunnable, fadeDelay);
			}

		}

		invalidate();

		if (pageChangeListener != null) {
			pageChangeListener.onPageScrolled(position, offset, offsetPixels);
		}
	}

	public void onPageSelected(int position) {

		// Only when the pager is idle does this move the bar itself, resetting the offset and
		// running the fade runnable at once; during a scroll the position comes from
		// onPageScrolled.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			this.currentPage = position;
			this.positionOffset = 0f;
			invalidate();
			fadeRunnable.run();
		}

		if (pageChangeListener != null) {
			pageChangeListener.onPageSelected(position);
		}
	}

	/**
	 * Expects the SavedState from onSaveInstanceState, since the cast throws for any other
	 * Parcelable; only the page is restored.
	 */
	public void onRestoreInstanceState(Parcelable paramParcelable) {
		SavedState localSavedState = (SavedState) paramParcelable;
		super.onRestoreInstanceState(localSavedState.getSuperState());
		currentPage = localSavedState.currentPage;
		requestLayout();
	}

	/**
	 * Wraps the superclass state and adds the current page.
	 */
	public Parcelable onSaveInstanceState() {
		Parcelable localParcelable = super.onSaveInstanceState();
		SavedState localSavedState = new SavedState(localParcelable);

		localSavedState.currentPage = currentPage;
		return localSavedState;
	}

	public boolean onTouchEvent(MotionEvent ev) {
		// When the base View consumes the event, for example because the view is clickable, the
		// indicator's own paging is skipped.
		if(super.onTouchEvent(ev)){
			return true;
		}

		// Without a bound pager that has pages, touches are not consumed.
		if((viewPager == null) || (this.viewPager.getAdapter().getCount() == 0)){
			return false;
		}

		// Masking with 0xff drops the pointer index bits, so multi-touch events match the cases
		// below.
		int action = ev.getAction() & 0xff;

		switch (action) {
		case MotionEvent.ACTION_DOWN:{
			// The first finger becomes the tracked pointer, and its x is the start of a possible
			// drag.
			activePointerId = MotionEventCompat.getPointerId(ev, 0);
			lastMotionX = ev.getX();
		}
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:{
			// A gesture that never passed the slop counts as a tap: in the left third it goes back
			// a page, in the right third forward; e.g. width 600 goes back below x 200 and forward
			// above 400, and the middle is ignored. A cancel (action 3) hits the same regions but
			// switches nothing.
			if(!dragging){
				// 点击左右两侧区域切换到上一页/下一页
				int pageCount = viewPager.getAdapter().getCount();
				int width = getWidth();
				float halfWidth = width / 2.0F;
				float sixthWidth = width / 6.0F;
				if((currentPage > 0) && (ev.getX() < halfWidth - sixthWidth)){
					if (action != 3) {
						viewPager.setCurrentItem(currentPage-1);
					}
					break;
				}
				int lastPage = pageCount - 1;
				if((currentPage < lastPage) && (ev.getX() > halfWidth + sixthWidth)){
					if(action != 3){
						viewPager.setCurrentItem(currentPage + 1);
					}
					break;
				}
			}
			// Ends any drag by clearing the tracking state and finishing the pager's fake drag.
			dragging = false;
			activePointerId = -1;
			if(viewPager.isFakeDragging()){
				viewPager.endFakeDrag();
			}
		}


            break;

		// A new finger takes over as the tracked pointer, and its x becomes the reference for drag
		// deltas.
		case MotionEventCompat.ACTION_POINTER_DOWN:{
			int index = MotionEventCompat.getActionIndex(ev);
			float x = MotionEventCompat.getX(ev, index);
			lastMotionX = x;
			activePointerId = MotionEventCompat.getPointerId(ev, index);
		}
			break;

		case MotionEvent.ACTION_MOVE: {
			// lastMotionX only advances once dragging, so the slop test measures from the down
			// position; after that each move shifts the pager by the distance since the last move.
			int pointerIndex = MotionEventCompat.findPointerIndex(ev, activePointerId);
			float x = MotionEventCompat.getX(ev, pointerIndex);
			float deltaX = x - lastMotionX;
			if (!dragging && Math.abs(deltaX) > touchSlop)
				dragging = true;
			if (dragging) {
				lastMotionX = x;
				// If no fake drag is active and one cannot begin, this move is skipped and its
				// distance is lost, since lastMotionX has already advanced.
				if (!viewPager.isFakeDragging()
						&& !viewPager.beginFakeDrag()){
					break;
				}
				viewPager.fakeDragBy(deltaX);
			}
		}
			break;

		case MotionEventCompat.ACTION_POINTER_UP:{

			int pointerIndex = MotionEventCompat.getActionIndex(ev);
			// When the tracked finger lifts, tracking passes to index 1 or 0, whichever is the
			// other; lastMotionX then resyncs to the tracked pointer so the next move has no jump.
			if (MotionEventCompat.getPointerId(ev, pointerIndex) == activePointerId) {
				int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				activePointerId = MotionEventCompat.getPointerId(ev,
						newPointerIndex);
			}
			lastMotionX = MotionEventCompat.getX(ev,
					MotionEventCompat.findPointerIndex(ev, activePointerId));
		}
			break;
		}
		// Consumes every event once a pager with pages is bound, so the indicator keeps receiving
		// the gesture.
		return true;

	}


	/**
	 * Needs a bound pager; moves the pager and the bar together, and onDraw also uses it to clamp
	 * a stale page.
	 */
	public void setCurrentItem(int paramInt) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}

		this.viewPager.setCurrentItem(paramInt);
		this.currentPage = paramInt;
		invalidate();
	}

	public void setFadeDelay(int paramInt) {
		this.fadeDelay = paramInt;
	}

	public void setFadeLength(int paramInt) {
		this.fadeLength = paramInt;
		// Both divisions are integer ones; e.g. fadeLength 400 gives 400 / 30 = 13 and a step of
		// 19. A fadeLength under 30 makes the divisor zero, which throws ArithmeticException.
		this.fadeStep = (255 / (this.fadeLength / 30));
	}

	public void setFades(boolean paramBoolean) {
		// Acts only on a change: turning fading on posts the fade runnable, turning it off cancels
		// it and restores full alpha.
		if (paramBoolean != this.fades) {
			this.fades = paramBoolean;
			if (paramBoolean) {
				post(this.fadeRunnable);
			} else {
				removeCallbacks(this.fadeRunnable);
				paint.setAlpha(0xFF);
				invalidate();
			}
		}
	}

	public void setMLineLength(float length){
		lineLength = length;
	}

	/**
	 * Only one outer listener is kept; it gets each pager callback after the indicator has updated
	 * itself.
	 */
	public void setOnPageChangeListener(
			ViewPager.OnPageChangeListener paramOnPageChangeListener) {
		this.pageChangeListener = paramOnPageChangeListener;
	}

	public void setSelectedColor(int paramInt) {
		// Paint.setColor also takes the alpha from the colour, so this replaces any fade alpha in
		// progress.
		paint.setColor(paramInt);
		invalidate();
	}


	public void setViewPager(ViewPager paramViewPager) {
		// Rebinding the same pager does nothing; otherwise the indicator leaves the old pager
		// before joining the new one, which must already have an adapter.
		if (this.viewPager == paramViewPager) {
			return;
		}
		if (this.viewPager != null) {
			this.viewPager.removeOnPageChangeListener(this);
		}

		PagerAdapter localPagerAdapter = paramViewPager.getAdapter();

		if (localPagerAdapter == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}

		this.viewPager = paramViewPager;
		// Added beside the pager's other listeners (such as a TabPageIndicator on the same pager).
		this.viewPager.addOnPageChangeListener(this);
		invalidate();
		// Schedules an UnderlineDrawRunnable on the view's message queue after binding.
		post(new UnderlineDrawRunnable(this));
	}

	/**
	 * Carries the current page after the superclass state; the read in the Parcel constructor must
	 * keep the same order as writeToParcel.
	 */
	static class SavedState extends View.BaseSavedState {
		public static final Parcelable.Creator<SavedState> CREATOR = new SavedStateCreator();
		int currentPage;

		SavedState(Parcel paramParcel) {
			super(paramParcel);
			this.currentPage = paramParcel.readInt();
		}

		public SavedState(Parcelable paramParcelable) {
			super(paramParcelable);
		}

		public void writeToParcel(Parcel paramParcel, int paramInt) {
			super.writeToParcel(paramParcel, paramInt);
			paramParcel.writeInt(this.currentPage);
		}
	}

}
