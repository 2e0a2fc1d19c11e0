/*
 * Builds a paged emoji keyboard inside a given root view and reports picks to a listener. The
 * constructor loads emojis from EmojiData and splits them into pages of pageSize emojis plus a
 * delete key. It then creates one GridView per page between two blank pages, one indicator dot per
 * page view, and the pager binding. PageChangeListener shares currentPage, indexViews and
 * viewPager and keeps currentPage equal to the pager index minus one, and onItemClick relies on
 * that value.
 */
package cn.callevex.playmate.widget.emoji;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.callevex.playmate.R;
import cn.callevex.playmate.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiPanel implements AdapterView.OnItemClickListener {

	private List<EmojiGridAdapter> adapters;
	private int pageSize = 23;							//每一页的表情个数，另加一个删除键
	private List<Emoji> emojis = new ArrayList<Emoji>();
	public List<List<Emoji>> pages = new ArrayList<List<Emoji>>();//翻页对象
	private ArrayList<View> pageViews;					//每一页的视图，首尾为空白页
	ArrayList<ImageView> indexViews;//界面指示器
	ViewPager viewPager;							//表情界面的ViewPager
	int currentPage = 0;							//当前界面的索引
	
	private Context context;
	private LayoutInflater inflater;
	private View rootView;
	private LinearLayout indexLayout;
	
	private OnEmojiSelectedListener listener;

	public interface OnEmojiSelectedListener{
		public void onEmojiSelected(SpannableString spannable);
		public void onDelete();
	}
	
	public EmojiPanel(Context context, View rootView) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.rootView = rootView;
		viewPager = (ViewPager) this.rootView.findViewById(R.id.emoji_viewpager);
		indexLayout = (LinearLayout) this.rootView.findViewById(R.id.emoji_viewpager_index);
		
		
		// loadEmojis must run first because createPages builds one grid for each entry in pages.
		this.loadEmojis();
		this.init();
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		this.createPages();
		this.createIndicators();
		this.bindPager();
	}
	
	/**
	 * 创建界面指示器
	 */

	private void createIndicators() {
		indexViews = new ArrayList<ImageView>();
		// pageViews includes the two blank pages, so there are pages.size() + 2 dots. The dots of
		// the blank pages are hidden, and dot 1 starts selected to match the first emoji page.
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView indexView = new ImageView(context);
			indexView.setBackgroundResource(R.drawable.icon_emoji_index_nor);
			//添加布局和留白
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			indexLayout.addView(indexView, layoutParams);
			if(i == 0 || i == pageViews.size() - 1)
				indexView.setVisibility(View.GONE);
			if(i == 1){
				indexView.setBackgroundResource(R.drawable.icon_emoji_index_prs);
			}
			indexViews.add(indexView);
		}
		
	}

	/**
	 * 绑定表情布局适配器和圆点布局对象
	 */
	private void bindPager() {
		viewPager.setAdapter(new EmojiPagerAdapter(pageViews));
		// Index 1 is the first emoji page because index 0 is the leading blank page. currentPage
		// is set by hand because the change listener is attached only after this call.
		viewPager.setCurrentItem(1);
		currentPage = 0;
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@SuppressWarnings("deprecation")
	private void createPages(){
		this.pageViews = new ArrayList<View>();
		View nullView1 = new View(context);
		// 设置透明背景 
		nullView1.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView1);

		adapters = new ArrayList<EmojiGridAdapter>();

		// adapters keeps the same order as pages, so adapters.get(n) belongs to pager index n + 1.
		for(int i = 0; i < pages.size(); i++){
			GridView view = (GridView)inflater.inflate(R.layout.item_gridview_emoji, null);
			
			EmojiGridAdapter adapter = new EmojiGridAdapter(context, pages.get(i));
			view.setSelector(R.color.playmate_emoji_background);
			view.setAdapter(adapter);
			adapters.add(adapter);
			view.setOnItemClickListener(this);
			
			pageViews.add(view);
		}

		View nullView2 = new View(context);
		// 设置透明背景
		nullView2.setBackgroundColor(Color.TRANSPARENT);
		pageViews.add(nullView2);
	}


	private void loadEmojis() {	
		try {
			int length = EmojiData.resIds.length;
			for(int i = 0; i < length; i++) {
				int id = EmojiData.resIds[i];
				// Entries with ID 0 are skipped. texts is read at the same index, so the two
				// arrays must stay aligned.
				if (id == 0) {
					continue;
				}
				Emoji emoji = new Emoji();
				emoji.setResId(id);
				emoji.setText(EmojiData.texts[i]);
				emojis.add(emoji);
			}
			// This is size / pageSize rounded up. For example, 50 emojis give 3 pages and 46
			// emojis give 2 pages.
			int page = (int) Math.ceil(emojis.size() / (double) pageSize);			//总共应该有的页数
			for (int i = 0; i < page; i++){
				pages.add(buildPage(i));
			}
		} catch (Exception e) {
			LogUtils.logErrorWithTag("EMOJIHELPER", e.toString(), new Object[0]);
		}
	}
	
	
	/**
	 * Returns page number page as exactly pageSize + 1 cells: the slice of emojis starting at
	 * pageSize * page, blank Emoji cells that pad a short last page, and then the delete key. For
	 * example, with 30 emojis page 1 takes items 23 to 29, adds 16 blanks and then the delete key,
	 * 24 cells in all.
	 */
	private List<Emoji> buildPage(int page){
		int end = pageSize * page + pageSize;
		end = end > emojis.size() ? emojis.size() : end;
		List<Emoji> temp = new ArrayList<Emoji>();
		temp.addAll(emojis.subList(pageSize * page, end));
		if(temp.size() < pageSize){
			for(int i = temp.size(); i < pageSize; i++){
				temp.add(new Emoji());
			}
		}
		if(temp.size() == pageSize){
			Emoji delete = new Emoji();
			delete.setResId(R.drawable.emoji_delete_selector);
			temp.add(delete);
		}
		return temp;
	}
	
	
	/**
	 * Selects the dot at index and resets the rest. Dot 0 is never touched, while the hidden last
	 * dot is included in the loop.
	 */
	public void updateIndicator(int index){
		//更新圆点指示器，i从1开始，首尾为空
		for(int i = 1; i < indexViews.size(); i++){
			if(index == i)
				indexViews.get(i).setBackgroundResource(R.drawable.icon_emoji_index_prs);
			else
				indexViews.get(i).setBackgroundResource(R.drawable.icon_emoji_index_nor);
		}
	}
	
	public void setListener(OnEmojiSelectedListener listener){
    	this.listener = listener;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is picked by currentPage rather than by parent, so currentPage must match
		// the page on screen.
		EmojiGridAdapter adapter = adapters.get(currentPage);
		
		Emoji emoji = adapter.getItem(position);
		// The delete key and blank cells have null text, so they never reach the emoji branch
		// below.
		if(emoji.getResId() == R.drawable.emoji_delete_selector){
			if(listener != null){
				listener.onDelete();
			}
		}
		if(emoji.getText() != null){
			String unicode = EmojiConverter.getInstance(context).toEmojiString(emoji.getText());
			LogUtils.logErrorWithTag("EMOJIHELPER", "the emojiStr is" + unicode, new Object[0]);
			SpannableString spannableString = EmojiConverter.getInstance(context).buildSpannable(context, emoji.getResId(), unicode);
			LogUtils.logErrorWithTag("EMOJIHELPER", "the spannableString is" + spannableString.toString(), new Object[0]);
			if(listener != null){
				listener.onEmojiSelected(spannableString);
			}
		}
	}
}
