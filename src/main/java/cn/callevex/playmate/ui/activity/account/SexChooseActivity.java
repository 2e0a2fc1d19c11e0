/*
 * Asks for the user's sex on first entry. The two check views act as exclusive options. The
 * confirm button, disabled until any view is tapped, stores 2 for girl or 1 for boy, clears the
 * first-enter flag, opens MainActivity and finishes. Back presses are ignored.
 */
package cn.callevex.playmate.ui.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.a.a.telephony.ActivityNavigator;
import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.activity.MainActivity;
import cn.callevex.playmate.ui.widget.ImageTextCheckView;

public class SexChooseActivity extends AbsPlaymateActivity implements View.OnClickListener {
	private ImageTextCheckView boyView;
	private ImageTextCheckView girlView;
	private TextView confirmButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_pick_sex);
		initViews();
		bindListeners();
	}

	@Override
	public void onBackPressed() { }

	private void initViews() {
		boyView = (ImageTextCheckView) findViewById(R.id.itc_boy);
		girlView = (ImageTextCheckView) findViewById(R.id.itc_girl);
		confirmButton = (TextView) findViewById(R.id.bt_choose);
		boyView.setSelected(false);
		girlView.setSelected(false);
		confirmButton.setEnabled(false);
	}

	private void bindListeners() {
		boyView.setOnClickListener(this);
		girlView.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click enables confirm. Confirm can only be clicked once one option has been tapped,
		// and submitSex still guards against neither being selected.
		confirmButton.setEnabled(true);
		if (v == boyView) {
			boyView.setSelected(true);
			girlView.setSelected(false);
		} else if (v == girlView) {
			boyView.setSelected(false);
			girlView.setSelected(true);
		} else if (v == confirmButton) {
			submitSex();
		}
	}

	private void submitSex() {
		if (boyView.isSelected() || girlView.isSelected()) {
			// Girl gives 2 whenever it is selected; otherwise boy gives 1.
			int userSex = girlView.isSelected() ? 2 : 1;
			SharedPrefs.setUserStatus(this, userSex);
			ActivityNavigator.launch(this, MainActivity.class, null);
			SharedPrefs.setFirstEnter(this, false);
			finish();
			return;
		}
		ToastUtils.showToastOnce(this, "请至少选择一种性别");
	}
}
