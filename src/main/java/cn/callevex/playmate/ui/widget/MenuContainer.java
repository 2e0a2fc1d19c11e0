/*
 * Menu list built from arrays of resource ids. buildMenu inflates one item layout per title, and
 * bindItem fills in its icon, title, right text and divider. bindItem then attaches a
 * MenuItemClickListener that carries this container, the title, the index and the right text view.
 * setMenuListener stores the MenuListener in the listener field.
 */
package cn.callevex.playmate.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.util.LogUtils;

public class MenuContainer extends LinearLayout {

	private Context context;

	public MenuContainer(Context context) {
		super(context);
		this.context = context;
	}

	public MenuContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * The last item hides its divider; a null bitmap or right text leaves whatever the item layout
	 * already shows.
	 */
	private void bindItem(View v, Bitmap bitmap, String title, String rightText, boolean isLast, int position){
		if(isLast){
			v.findViewById(R.id.divder).setVisibility(View.GONE);
		}else{
			v.findViewById(R.id.divder).setVisibility(View.VISIBLE);
		}
		if(bitmap != null){
			((ImageView)v.findViewById(R.id.menu_icon)).setImageBitmap(bitmap);
		}
		TextView textView = ((TextView)v.findViewById(R.id.menu_right)); 
		if(rightText != null){
			textView.setText(rightText);
		}
		((TextView)v.findViewById(R.id.menu_name)).setText(title);
		v.findViewById(R.id.menu_rl).setOnClickListener(
				new MenuItemClickListener(this, title, position,textView));
	}
	
	MenuListener listener;
	
	public void setMenuListener(MenuListener listener) {
    this.listener = listener;
  }

	/**
	 * Titles are required: with none it logs an error and adds nothing. Items are added without
	 * removing earlier ones. Any non-empty bitmap or right-text array must be at least as long as
	 * titleIds, because it is indexed with each title's position.
	 */
	public void buildMenu(int[] bitmapIds, int[] titleIds, int[] rightTextArray, int layoutId) {
		if(titleIds == null || titleIds.length == 0){
			LogUtils.logErrorWithTag("MenuContainer", "标题不可为空");
			return;
		}
		// The three branches cover every case: icons with right texts, right texts without icons,
		// and no right texts with optional icons.
		if(bitmapIds != null && bitmapIds.length != 0 && 
				rightTextArray != null && rightTextArray.length != 0){
			for (int i = 0; i < titleIds.length; i++) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						bitmapIds[i]);
				String title = getResources().getString(titleIds[i]);
				String rightText = getResources().getString(rightTextArray[i]);
				View v = View.inflate(this.context, layoutId, null);
				// The length-1 test is already covered by the index test; for three titles, items
				// 0 and 1 keep the divider and item 2 hides it.
				if (titleIds.length == 1 || i == titleIds.length - 1) {
					bindItem(v, bitmap, title, rightText, true, i);
				} else {
					bindItem(v, bitmap, title, rightText, false, i);
				}
				this.addView(v);
			}
		}else if((bitmapIds == null || bitmapIds.length == 0) 
				&& rightTextArray != null && rightTextArray.length != 0){
			for (int i = 0; i < titleIds.length; i++) {
				String title = getResources().getString(titleIds[i]);
				String rightText = getResources().getString(rightTextArray[i]);
				View v = View.inflate(this.context, layoutId, null);
				if (titleIds.length == 1 || i == titleIds.length - 1) {
					bindItem(v, null, title, rightText, true, i);
				} else {
					bindItem(v, null, title, rightText, false, i);
				}
				this.addView(v);
			}
		}else if(rightTextArray == null || rightTextArray.length == 0){
			for (int i = 0; i < titleIds.length; i++) {
				Bitmap bitmap = (bitmapIds == null || bitmapIds.length == 0) ? null
						: BitmapFactory.decodeResource(getResources(), bitmapIds[i]);
				String title = getResources().getString(titleIds[i]);
				View v = View.inflate(this.context, layoutId, null);
				if (titleIds.length == 1 || i == titleIds.length - 1) {
					bindItem(v, bitmap, title, null, true, i);
				} else {
					bindItem(v, bitmap, title, null, false, i);
				}
				this.addView(v);
			}
		}
	}
	
	/**
	 * 菜单项点击监听
	 *
	 */
	public interface MenuListener{
		public void onMenuItemClick(String itemName, int position, TextView rightTextView);
	}
}
