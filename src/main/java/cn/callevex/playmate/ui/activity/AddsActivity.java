/*
 * Full-screen ad shown before the main screen: it reads an AddsItem from the intent extras, loads
 * its image with Glide and keeps its link URL. Tapping either image opens MainActivity with that
 * URL under jump.to.webview. The bottom layout is handled by SkipAdClickListener, and a timer task
 * runs once a second. The back key is ignored.
 */
package cn.callevex.playmate.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.a.a.telephony.ActivityNavigator;
import cn.callevex.playmate.R;
import cn.callevex.playmate.model.AddsItem;
import cn.callevex.playmate.util.LogUtils;

import com.bumptech.glide.Glide;

import java.util.Timer;
import java.util.TimerTask;

public class AddsActivity extends AbsPlaymateActivity {

	private ImageView adsImage;
	private ImageView adsImageBottom;
	private LinearLayout adsLayout;
	private TextView skipView;
	TextView timeView;

	private String url;
	boolean clicked = false;
	/**
	 * Shared with CountdownTask, which receives this activity; bindListeners schedules the task
	 * once.
	 */
	Timer timer = new Timer();
	int countdown = 3;
	TimerTask countdownTask = new CountdownTask(this);

	public static Bundle createArgs(AddsItem item) {
		Bundle args = new Bundle();
		args.putParcelable("adds_item", item);
		return args;
	}

	private void initViews() {
		adsImage = (ImageView) findViewById(R.id.adds_image);
		adsImageBottom = (ImageView) findViewById(R.id.adds_image_bottom);
		skipView = (TextView) findViewById(R.id.adds_skip);
		timeView = (TextView) findViewById(R.id.adds_time);
		adsLayout = (LinearLayout) findViewById(R.id.adds_ll);
	}

	/**
	 * Starts MainActivity with no transition animation and finishes, so the ad is not left on the
	 * back stack.
	 */
	void jumpToMain(Bundle params) {
		ActivityNavigator.start(this, MainActivity.class, params);
		overridePendingTransition(0, 0);
		finish();
	}

	private void bindListeners() {
		adsImage.setOnClickListener(new JumpClickListener());
		adsImageBottom.setOnClickListener(new JumpClickListener());
		adsLayout.setOnClickListener(new SkipAdClickListener(this));

		// First run one second after onCreate, then every second.
		timer.schedule(countdownTask, 1000, 1000);
	}

	private void loadAd() {
		// Throws if the intent has no extras; createArgs builds the expected bundle. A null item
		// leaves url null.
		AddsItem item = (AddsItem) getIntent().getExtras().getParcelable("adds_item");
		if (item != null) {
			LogUtils.logErrorWithTag("jh", "url= " + url + "imageUrl= " + item.androidImgUrl
					+ "page_name= " + item.pageName);
			url = item.androidUrl;
			Glide.with(this).load(item.androidImgUrl).asBitmap().into(adsImage);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adds);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		initViews();
		bindListeners();
		loadAd();
	}

	@Override
	public void onBackPressed() {
	}

	class JumpClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			clicked = true;
			Bundle args = new Bundle();
			// args was just created, so this lookup always falls back to the url field.
			args.putString("jump.to.webview", args.getString("url", url));
			jumpToMain(args);
		}
	}

}
