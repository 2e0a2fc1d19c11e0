/*
 * Collects avatar, nickname and sex on one screen and sends them in two stages. A tap on the
 * avatar opens the photo chooser. A crop returned under request code 1 is decoded, shown as a
 * circle, and its path is kept in cropImagePath. The submit tap validates, stores nickname and sex
 * in fields and shows the loading dialog, then either uploads the compressed crop or calls
 * submitInfo straight away. saveAndFinish writes the returned profile locally.
 */
package cn.callevex.playmate.ui.activity.account;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.MatchCache;
import cn.callevex.playmate.logic.PortraitUploader;
import cn.callevex.playmate.logic.prefs.SharedPrefs;
import cn.callevex.playmate.model.UserProfile;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.activity.photo.ClipImageActivity;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.BitmapUtils;
import cn.callevex.playmate.util.CameraUtils;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.PhotoChooser;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A new third-party user sets avatar, nickname and sex. The avatar is uploaded first (when one was
 * chosen), then nickname and sex are submitted; RegisterCallback moves on to the game choice.
 */
public class CompleteUserInfoActivity extends AbsPlaymateActivity implements View.OnClickListener {
	private ImageView avatarView;
	private EditText nicknameEdit;
	private RadioGroup sexGroup;
	/**
	 * Null until a crop decodes; while null, submit skips the upload.
	 */
	private String cropImagePath;
	/**
	 * Set by onClick before any upload starts, so submitInfo, whenever it runs, sends the values
	 * that passed validation.
	 */
	String nickname;
	int sex;
	CommonDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complete_userinfo);
		setupTitleBar(1, "完善资料");
		avatarView = (ImageView) findViewById(R.id.iv_camare);
		nicknameEdit = (EditText) findViewById(R.id.pm_nickname_ed);
		sexGroup = (RadioGroup) findViewById(R.id.rg_sex);
		avatarView.setOnClickListener(this);
		findViewById(R.id.pm_upload_userinfo_btn).setOnClickListener(this);
		loadingDialog = DialogHelper.createLoadingDialog(this);
	}

	@Override
	public void onClick(View v) {
		// Returns before validation, so choosing a photo never needs a nickname or sex.
		if (v == avatarView) {
			PhotoChooser.openImageUrlActivityWithCallback(this, new ImageUrlSelectListener(this));
			return;
		}
		// Trimmed, so a nickname of only spaces counts as empty.
		nickname = nicknameEdit.getText().toString().trim();
		if (TextUtils.isEmpty(nickname)) {
			ToastUtils.showToastOnce(this, "昵称不可为空");
			return;
		}
		int checked = sexGroup.getCheckedRadioButtonId();
		// RadioGroup reports -1 when no button is checked.
		if (checked == -1) {
			ToastUtils.showToastOnce(this, "必须选择一个性别");
			return;
		}
		// Any checked button other than rb_male maps to 2.
		sex = checked == R.id.rb_male ? 1 : 2;
		DialogHelper.showDialogWithMessage(loadingDialog, "资料提交中...");
		if (cropImagePath == null) {
			submitInfo();
		} else {
			PortraitUploader.getInstance(this).uploadImage(CameraUtils.compressImage(12, cropImagePath), new AvatarUploadCallback(this));
		}
	}

	/**
	 * Request code 1 must match the check in onActivityResult, or the crop is ignored.
	 */
	final void startClipImage(String path) {
		ClipImageActivity.startForResult(this, path, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Decoding first means a crop that fails to decode is never stored, and any earlier
			// cropImagePath stays.
			Bitmap bitmap = BitmapUtils.decodeSampledBitmap(data.getStringExtra("crop_image"), 800);
			if (bitmap == null) {
				ToastUtils.showToastOnce(this, "您选择的图片有问题，请重新选择");
				return;
			}
			cropImagePath = data.getStringExtra("crop_image");
			RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(Resources.getSystem(), bitmap);
			drawable.setCircular(true);
			avatarView.setImageDrawable(drawable);
		}
	}

	final void submitInfo() {
		ArrayList<NameValuePair> pairs = new ArrayList<NameValuePair>();
		pairs.add(new BasicNameValuePair("nickname", nickname));
		// Sex goes as its decimal string, for example "2" for a non-male choice.
		pairs.add(new BasicNameValuePair("sex", sex + ""));
		MatchCache.getInstance(this).submitPairs(pairs, new RegisterCallback(this));
	}

	/**
	 * userInfo must be a UserProfile or the cast throws; the sex argument is stored as the user
	 * status.
	 */
	final void saveAndFinish(int sex, Object userInfo) {
		MatchCache.getInstance(this).setUserInfo((UserProfile) userInfo);
		SharedPrefs.setUserStatus(this, sex);
	}
}
