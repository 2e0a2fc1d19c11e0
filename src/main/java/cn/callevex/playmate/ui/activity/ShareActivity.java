/*
 * Lets the user send a share or an invitation to one of four targets, then closes the screen. The
 * fields start as invitation defaults, and readShareExtras replaces them from the intent only when
 * type is 0. Every button passes the same four values to ShareUtils.
 */
package cn.callevex.playmate.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.util.ShareUtils;

public class ShareActivity extends AbsPlaymateActivity implements View.OnClickListener {

	private String shareTitle = "玩伴";
	private String shareUrl = "http://share.mateapp.example";

	private String shareIconUrl = "http://cdn.mateapp.example/img/share_pic.png";

	private String shareText = "Hello，我正和6千万帅哥美女一起在用“玩伴”，你也赶快来吧！在这里，你可以快速的找个伴，一起疯一起玩。http://share.mateapp.example";

	private int shareType;
	private TextView titleView2;

	/**
	 * These keys must match the ones readShareExtras reads. Only type 0 makes the passed values
	 * take effect; any other type keeps the defaults.
	 */
	public static Bundle buildShareBundle(int shareType, String shareTitle, String shareText, String shareUrl, String shareIconUrl) {
		Bundle bundle = new Bundle();
		bundle.putString("share_url", shareUrl);
		bundle.putString("share_title", shareTitle);
		bundle.putString("share_text", shareText);
		bundle.putString("share_icon_url", shareIconUrl);
		bundle.putInt("type", shareType);
		return bundle;
	}

	private void bindShareButtons() {
		findViewById(R.id.wechat_share).setOnClickListener(this);
		findViewById(R.id.wechat_moments_share).setOnClickListener(this);
		findViewById(R.id.qq_share).setOnClickListener(this);
		findViewById(R.id.weibo_share).setOnClickListener(this);
	}

	private void readShareExtras() {
		// A missing "type" extra defaults to 1, the invitation mode. In share mode each field
		// takes its extra as given, so an absent key leaves that field null.
		shareType = getIntent().getIntExtra("type", 1);
		if (shareType == 0) {// 分享
			shareUrl = getIntent().getStringExtra("share_url");
			shareTitle = getIntent().getStringExtra("share_title");
			titleView2.setText("分享");
			shareText = getIntent().getStringExtra("share_text");
			shareIconUrl = getIntent().getStringExtra("share_icon_url");
		} else {
			titleView2.setText("邀请");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wechat_share:
			ShareUtils.shareToWechat(this, shareText, shareIconUrl, shareTitle, shareUrl);
			break;
		case R.id.wechat_moments_share:
			ShareUtils.shareToWechatMoments(this, shareText, shareIconUrl, shareTitle, shareUrl);
			break;
		case R.id.qq_share:
			ShareUtils.shareToQQ(this, shareText, shareIconUrl, shareTitle, shareUrl);
			break;
		case R.id.weibo_share:
			ShareUtils.shareToWeibo(this, shareText, shareIconUrl, shareTitle, shareUrl);
			break;
		}
		// Runs after every click, so the screen closes whether or not a share target was hit.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_invite);
		titleView2 = (TextView) findViewById(R.id.share_title);
		bindShareButtons();
		// Must come after titleView2 is looked up, because readShareExtras sets its text.
		readShareExtras();
	}
}
