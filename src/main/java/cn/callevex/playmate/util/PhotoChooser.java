/*
 * Opens the image URL screen and shows a dialog for choosing the camera or the album as a photo
 * source. Cancelling the dialog, for example by outside touch, and tapping its close icon both
 * finish the host activity. The camera and album options only dismiss it, which does not fire the
 * cancel listener, so the activity stays open for CameraUtils.
 */
package cn.callevex.playmate.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.activity.photo.ImageUrlActivity;
import cn.callevex.playmate.ui.widget.CommonDialog;

public class PhotoChooser {

	public static void openImageUrlActivity(Activity context) {
		Intent intent = new Intent(context, ImageUrlActivity.class);
		context.startActivity(intent);
	}

	public static void openImageUrlActivityWithCallback(Activity context, ImageUrlActivity.PathCallback callback) {
		// Stores the callback through a static setter on ImageUrlActivity before the activity is
		// started.
		ImageUrlActivity.setCallback(callback);
		PhotoChooser.openImageUrlActivity(context);
	}

	public static void showPhotoChooseDialog(Activity activity) {
		RelativeLayout contentView = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dialog_photo_res_choose, null);
		contentView.setLayoutParams(new RelativeLayout.LayoutParams((int) activity.getResources().getDimension(R.dimen.dp_320), RelativeLayout.LayoutParams.WRAP_CONTENT));
		CommonDialog dialog = new CommonDialog.Builder(activity).setContentView(contentView).create();
		dialog.setOnCancelListener(new ActivityFinishListener(activity));

		RelativeLayout cameraSource = (RelativeLayout) contentView.findViewById(R.id.resource_camera);
		RelativeLayout ablumSource = (RelativeLayout) contentView.findViewById(R.id.resource_ablum);
		ImageView cancelButton = (ImageView) contentView.findViewById(R.id.dialog_cancel);

		// Listeners are bound after create because each needs the dialog instance to dismiss it.
		cancelButton.setOnClickListener(new CloseDialogListener(dialog, activity));
		cameraSource.setOnClickListener(new CameraClickListener(dialog, activity));
		ablumSource.setOnClickListener(new AlbumClickListener(dialog, activity));

		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}
}
