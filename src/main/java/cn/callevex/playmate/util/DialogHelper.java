/*
 * Builds and shows the app's CommonDialog variants: two loading dialogs that are returned unshown,
 * and confirm and update dialogs that are shown at once. The loading dialogs register their tv_msg
 * view through setTitleView, and showDialogWithMessage sets text with setTitleText and shows a
 * dialog. Dialogs that must not be escaped turn off outside-touch cancel and attach a key listener
 * that consumes every key, back included.
 */
package cn.callevex.playmate.util;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callevex.playmate.R;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.ui.widget.CommonDialog.DialogButtonListener;

public class DialogHelper {

	/**
	 * Inflates dialog_loading with a spinning icon in a 240x150 dp centered frame. Outside touch
	 * is off and LoadingKeyListener swallows back, so the caller must dismiss the dialog in code.
	 */
	public static CommonDialog createLoadingDialog(Activity activity) {
		CommonDialog.Builder builder = new CommonDialog.Builder(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.dialog_loading, null);
		ImageView loaddingImg = (ImageView) view.findViewById(R.id.iv_pic);
		TextView msg = (TextView) view.findViewById(R.id.tv_msg);
		
		/* 读取动画资源文件 */
		loaddingImg.setImageResource(R.drawable.ico_list_loading);
		Animation a = AnimationUtils.loadAnimation(activity, R.anim.list_loading_anim);
		if (a != null) {
			loaddingImg.startAnimation(a);
		}
		
		/* 设置居中 */
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(AppUtils.dpToPx(activity, 240), AppUtils.dpToPx(activity, 150));
		frameLayoutParams.gravity = Gravity.CENTER;
		builder.setContentView(view, frameLayoutParams);
		
		CommonDialog dialog = builder.create();
		dialog.setTitleView(msg);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new LoadingKeyListener());
		return dialog;
	}

	/**
	 * The confirm text comes from the confir_cover_pic resource. Outside-touch and back behaviour
	 * stay at the CommonDialog defaults.
	 */
	public static void showConfirmDialog(Activity activity, DialogButtonListener cancleListener, DialogButtonListener confirmListener) {
		CommonDialog.Builder builder = new CommonDialog.Builder(activity);
		builder.setMessage(R.string.confir_cover_pic);
		builder.setNegativeButton(R.string.playmate_cancle, cancleListener);
		builder.setPositiveButton(R.string.playmate_confirm, confirmListener);
		builder.create().show();
	}

	/**
	 * 更新dialog
	 * 
	 */
	public static void showUpdateDialog(Context context, String message) {
		// Shows a title reading "update" and the message, with no buttons added here.
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setTitle("更新");
		builder.setMessage(message);
		builder.create().show();
	}

	/**
	 * The buttons read "later" and "update now". Outside touch is off, but unlike showTitledDialog
	 * no key listener is set here.
	 */
	public static void showUpdateDialogWithActions(Context context, String message, DialogButtonListener cancleListener, DialogButtonListener confirmListener) {
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setTitle("更新");
		builder.setMessage(message);
		builder.setNegativeButton("下次再说", cancleListener);
		builder.setPositiveButton("立即更新", confirmListener);
		CommonDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * 带标题的dialog
	 * 
	 */
	public static void showTitledConfirmDialog(Context context, String title, String message, String cancleText, String confirmText, DialogButtonListener cancleListener, DialogButtonListener confirmListener) {
		// Like showConfirmDialog, but the caller supplies the title, message and button texts.
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton(cancleText, cancleListener);
		builder.setPositiveButton(confirmText, confirmListener);
		builder.create().show();
	}

	/**
	 * Shows only a message and two buttons, with no title. Outside touch is off and
	 * UpdateKeyListener consumes every key, so neither an outside touch nor a back press closes
	 * the dialog.
	 */
	public static void showTitledDialog(Context context, String message, String cancleText, String confirmText, DialogButtonListener cancleListener, DialogButtonListener confirmListener) {
		CommonDialog.Builder builder = new CommonDialog.Builder(context);
		builder.setMessage(message);
		builder.setNegativeButton(cancleText, cancleListener);
		builder.setPositiveButton(confirmText, confirmListener);
		CommonDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new UpdateKeyListener());
		dialog.show();
	}

	/**
	 * 自定义dialog内容
	 * 
	 */
	public static void showDialogWithMessage(CommonDialog dialog, String message) {
		// Sets the text through setTitleText and then shows the dialog, for example one returned
		// by createLoadingDialog.
		dialog.setTitleText(message);
		dialog.show();
	}

	/**
	 * Uses the same layout and animation as createLoadingDialog, but with a 100x140 dp frame. The
	 * dialog width is dp_200, which getDimension returns in pixels and the cast truncates.
	 */
	public static CommonDialog createLargeLoadingDialog(Activity activity) {
		CommonDialog.Builder builder = new CommonDialog.Builder(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.dialog_loading, null);
		ImageView loaddingImg = (ImageView) view.findViewById(R.id.iv_pic);
		TextView msg = (TextView) view.findViewById(R.id.tv_msg);

		/* 读取动画资源文件 */
		loaddingImg.setImageResource(R.drawable.ico_list_loading);
		Animation a = AnimationUtils.loadAnimation(activity, R.anim.list_loading_anim);
		if (a != null) {
			loaddingImg.startAnimation(a);
		}

		/* 设置居中 */
		FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(AppUtils.dpToPx(activity, 100), AppUtils.dpToPx(activity, 140));
		frameLayoutParams.gravity = Gravity.CENTER;
		builder.setContentView(view, frameLayoutParams);
		int width = (int) activity.getResources().getDimension(R.dimen.dp_200);
		CommonDialog dialog = builder.setWidth(width).create();
		dialog.setTitleView(msg);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new LargeLoadingKeyListener());
		return dialog;
	}
}
