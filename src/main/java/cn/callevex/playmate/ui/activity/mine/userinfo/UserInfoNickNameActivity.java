/*
 * Edits the nickname. The screen is opened with the current name in its extras, shows it in an
 * input whose clear button empties it, and saves through NickNameClickListener on the title bar
 * action.
 */
package cn.callevex.playmate.ui.activity.mine.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.InputTextWatcher;

public class UserInfoNickNameActivity extends AbsPlaymateActivity implements View.OnClickListener{

	EditText nickInput;
	private Button clearButton;
	
	UserProfile userInfo;
	MatchCache profileManager;
	
	CommonDialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo_nick_name);
		initViews();
		bindListeners();
	}
	
	private void initViews() {
		profileManager = MatchCache.getInstance(this);
		nickInput = (EditText)findViewById(R.id.pm_input_nick_et);
		clearButton = (Button)findViewById(R.id.pm_nick_clear_btn);
		setupTitleBarWithAction(1, "昵称", "保存", new NickNameClickListener(this));
	}
	
	/**
	 * Builds the extras this screen reads in bindListeners, under the key "nick_name".
	 */
	public static Bundle createArguments(String nickName){
		Bundle bundle = new Bundle();
		bundle.putString("nick_name", nickName);
		return bundle;
	}
	
	private void bindListeners() {

		// Added before setText below, so the watcher is also notified when the initial name is
		// filled in.
		nickInput.addTextChangedListener(new InputTextWatcher(clearButton));

		clearButton.setOnClickListener(this);

		// The launching intent must carry extras, for example from createArguments, because
		// getExtras() returning null would throw here.
		String nickName = getIntent().getExtras().getString("nick_name");
		nickInput.setText(nickName);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pm_nick_clear_btn:
			nickInput.setText("");
			break;
		default:
			break;
		}
	}
	

}
