/*
 * Picks, crops and uploads a profile photo. The gallery and camera rows open external pickers.
 * onActivityResult sends either picture to ClipImageActivity with request code 1, then decodes the
 * cropped file and shows it as a circle. Commit compresses the cropped file and uploads it through
 * PortraitUploader with SetupPhotoUploadCallback, showing the loading dialog meanwhile. The back
 * key is swallowed.
 */
package cn.callevex.playmate.ui.activity.account;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.a.a.telephony.ToastUtils;
import cn.callevex.playmate.R;
import cn.callevex.playmate.logic.PortraitUploader;
import cn.callevex.playmate.ui.activity.AbsPlaymateActivity;
import cn.callevex.playmate.ui.activity.photo.ClipImageActivity;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.BitmapUtils;
import cn.callevex.playmate.util.CameraUtils;
import cn.callevex.playmate.util.DialogHelper;
import cn.callevex.playmate.util.PathUtils;

public class SetupPhotoActivity extends AbsPlaymateActivity implements View.OnClickListener {
	private RelativeLayout uploadPhotoLayout;
	private RelativeLayout takePhotoLayout;
	private ImageView avatarView;
	private TextView commitButton;
	/**
	 * Path of the original picked or captured image, handed to the crop screen.
	 */
	private String selectedImagePath;
	/**
	 * Path returned under crop_image by the crop screen; commit compresses this file.
	 */
	private String cropImagePath;
	/**
	 * Set when a crop result is decoded; commit refuses to upload while it is null.
	 */
	private Bitmap avatarBitmap;
	private PortraitUploader uploadService;
	CommonDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setup_photo);
		uploadService = PortraitUploader.getInstance(this);
		avatarView = (ImageView) this.findViewById(R.id.iv_camare);
		uploadPhotoLayout = (RelativeLayout)this.findViewById(R.id.rl_upload_photo);
		takePhotoLayout = (RelativeLayout)this.findViewById(R.id.rl_take_photo);
		commitButton = (TextView) this.findViewById(R.id.commit);
		bindListeners();
		loadingDialog = DialogHelper.createLoadingDialog(this);
	}

	private void bindListeners() {
		uploadPhotoLayout.setOnClickListener(this);
		takePhotoLayout.setOnClickListener(this);
		commitButton.setOnClickListener(this);
	}

	/**
	 * Empty body, so back presses do nothing on this screen.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity rather than by id.
		if(v == uploadPhotoLayout){
			CameraUtils.openGallery(this);
		}else if(v == takePhotoLayout){
			CameraUtils.openCamera(this);
		}else if(v == commitButton){
			// Without a decoded crop only a toast is shown and nothing is uploaded.
			if (avatarBitmap == null) {
				Toast.makeText(this, "请先选择头像", Toast.LENGTH_SHORT).show();
			} else {
				DialogHelper.showDialogWithMessage(loadingDialog, "头像上传中...");
				// 12 and the crop path go to CameraUtils.compressImage, and the upload sends the
				// path it returns.
				String compressedPath = CameraUtils.compressImage(12, cropImagePath);
				uploadService.uploadImage(compressedPath, new SetupPhotoUploadCallback(this));
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1000 is the gallery, 1001 the camera, 1 the crop result from clipImage.
		// A cancelled pick, photo or crop brings no result and changes nothing.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode ) {
			case 1000:
				try {
					// The gallery URI is turned into a file path. A null intent or a failure to
					// resolve lands in the catch and shows a toast.
					selectedImagePath = PathUtils.getPath(this, data.getData());
					clipImage(selectedImagePath);
				} catch (Exception e) {
					ToastUtils.showToastOnce(this, "上传头像失败，请重试");
				}
				break;
			case 1001:
				try {
					// The camera image path is read from CameraUtils.cameraImagePath rather than
					// from the returned intent.
					selectedImagePath = CameraUtils.cameraImagePath;
					clipImage(selectedImagePath);
				} catch (Exception e) {
					ToastUtils.showToastOnce(this, "上传头像失败，请重试");
				}
				break;
			case 1:
				cropImagePath = data.getStringExtra("crop_image");
				try {
					// 800 is handed to decodeSampledBitmap as the size. Decode errors are only
					// logged, leaving the previous avatar and bitmap in place.
					int size = 800;
					avatarBitmap = BitmapUtils.decodeSampledBitmap(cropImagePath, size);
					showAvatar(avatarBitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	private void clipImage(String originImagePath) {
		// Request code 1 brings the crop back through case 1 of onActivityResult.
		ClipImageActivity.startForResult(SetupPhotoActivity.this, originImagePath, 1);
	}

	private void showAvatar(Bitmap bitmap) {
		if (bitmap != null) {
			// Resources.getSystem() supplies the resources for the drawable, and setCircular clips
			// the bitmap to a circle.
			RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(Resources.getSystem(), bitmap);
			drawable.setCircular(true);
			avatarView.setImageDrawable(drawable);
		} else {
			// A null bitmap from decoding reaches here and shows the failure toast.
			ToastUtils.showToastOnce(this, "上传头像失败，请重试");
		}
	}
}
