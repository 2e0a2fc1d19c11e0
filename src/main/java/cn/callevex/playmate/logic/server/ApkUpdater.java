/*
 * Checks the server for a newer build of the app, offers it in a dialog, downloads the APK in the
 * background with a progress notification, and starts the system installer. checkUpdate sends the
 * request, and UpdateResponseHandler stores downloadUrl on this object and shows a dialog with two
 * UpdateDialogListener buttons. A confirm click starts a DownloadStarter thread that executes
 * DownloadTask. The task streams into a ".temp" file under downloadDir and renames it on success.
 * It then hands the path to installApk, which installs only when the archive's signatures equal
 * the installed package's. progress, downloading and downloadedBytes are shared between the task
 * and isDownloading().
 */
package cn.callevex.playmate.logic.server;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import cn.talrolor.sdk.core.util.Logger;
import cn.callevex.playmate.R;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.logic.Analytics;
import cn.callevex.playmate.ui.widget.CommonDialog;
import cn.callevex.playmate.util.LogUtils;
import cn.callevex.playmate.util.RequestHelper;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class ApkUpdater {
	/**
	 * Used for requests, notifications, package lookups and launching the installer.
	 */
	Context context;
	UpdateCallback callback;

	public ApkUpdater(Context context, UpdateCallback callback) {
		super();
		this.context = context;
		this.callback = callback;
	}

	public static interface UpdateCallback {
		void onDismiss();

		void onUpgradeStatus(int status);

		void onError();
	}



	

	/**
	 * Set by UpdateResponseHandler from the server reply before the dialog appears and read by
	 * DownloadStarter on confirm, so a successful checkUpdate must come first.
	 */
	String downloadUrl;
	/**
	 * Fixed folder on external storage where APKs are saved; computed once when the class loads.
	 */
	static final String downloadDir = Environment
			.getExternalStorageDirectory()
			+ File.separator
			+ "egame"
			+ File.separator + "playmate";
	private int progress;
	private boolean downloading = false;
	/**
	 * Running byte count across reads, from which progress is derived; reset to 0 in
	 * onDownloadResult.
	 */
	private int downloadedBytes;

	/**
	 * doInBackground runs doDownload off the main thread, and onPostExecute passes the returned
	 * path to onDownloadResult on the main thread.
	 */
	class DownloadTask extends AsyncTask {
		private String url;
		private String saveDir;
		private String fileName;
		private int totalSize;
		private boolean failed;

		public DownloadTask(String url, String saveDir, String fileName,
				int totalSize) {
			super();
			this.url = url;
			this.saveDir = saveDir;
			this.fileName = fileName;
			this.totalSize = totalSize;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String doDownload(String... params) {
			// If a file of the same name already exists and passes the signature check, it is
			// installed without any network access. Null is then returned, so onDownloadResult
			// does nothing further.
			String existingFile = downloadDir + File.separator + fileName;
			if (isFileDownloaded(existingFile)
					&& hasMatchingSignature(context, existingFile)) {
				installApk(context, existingFile);
				return null;
			}
			String filePath = null;
			LogUtils.logError("downloadNewSDK");
			HttpURLConnection conn = null;
			InputStream is = null;
			RandomAccessFile file = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();

				if (conn != null) {
					File dir = new File(saveDir);
					if (!dir.exists()) {
						// Creates the whole folder chain so the RandomAccessFile below can be
						// opened.
						dir.mkdirs();
					}
					conn.setConnectTimeout(20 * 1000);
					conn.setReadTimeout(20 * 1000);
					conn.connect();
					is = conn.getInputStream();
					int count = 0;

					byte[] buffer = new byte[16 * 1024];
					// Writing under fileName + ".temp" keeps a partial download from taking the
					// final name that the existence check above looks for.
					file = new RandomAccessFile(new File(saveDir, fileName
							+ ".temp"), "rw");
					NotificationCompat.Builder builder = createNotificationBuilder();
					NotificationManager mNotifyManager = getNotificationManager();

					while ((count = is.read(buffer, 0, buffer.length)) > 0) {
						downloading = true;
						downloadedBytes += count;
						// The count is widened to long before multiplying so large files cannot
						// overflow int. For example, 3,000,000 of 12,000,000 bytes gives
						// 300,000,000 / 12,000,000 = 25. A totalSize of 0 throws here and goes
						// down the failure path.
						progress = (int) ((long) downloadedBytes * 100 / totalSize);
						// The notification is refreshed only when the percentage is a multiple of
						// 5. Several reads can land on the same multiple and repost it.
						if (progress % 5 == 0) {
							LogUtils.logErrorWithTag("jh",
									"mCurrentProgress= " + progress+"mCount= "+downloadedBytes);
							builder.setProgress(100, progress, false);
							// Notification id 1 is shared by progress updates, the completion
							// notice and the cancel on failure.
							mNotifyManager.notify(1,
									builder.build());
						}
						file.write(buffer, 0, count);
					}

					LogUtils.logErrorWithTag("123123123",
							"path= " + saveDir + File.separator + fileName);

					// Makes the completion notification tappable, so it opens the installer for
					// the renamed file.
					PendingIntent intent = buildInstallIntent(fileName);
					builder.setContentText("Download complete")
							// Removes the progress bar.
							.setProgress(0, 0, false)
							.setContentIntent(intent).setOngoing(false)
							.setAutoCancel(true);
					mNotifyManager.notify(1,
							builder.build());
				}
			} catch (Exception e) {
				LogUtils.logError("download sdk exception = " + e.getLocalizedMessage());
				// Both the cleanup below and onDownloadResult check this flag to take the failure
				// path.
				failed = true;
			} finally {
				// Closing here releases the stream, connection and file whatever happened, before
				// the temp file is deleted or renamed.
				try {
					if (is != null) {
						is.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
					if (file != null) {
						file.close();
					}
				} catch (Exception e2) {
				}
			}
			if (failed) {
				// Removes the partial file and the in-progress notification; returning null leaves
				// nothing to install.
				new File(saveDir, fileName + ".temp").delete();
				getNotificationManager().cancel(1);
				return null;
			}
			File f = new File(saveDir, fileName + ".temp");
			try {
				f.renameTo(new File(saveDir, fileName));
			} catch (Exception e) {
				LogUtils.logError("download sdk rename exception="
						+ e.getMessage());
			}
			// Stripping ".temp" from the temp file's path yields the path of the renamed file.
			filePath = f.getAbsolutePath().replace(".temp", "");
			return filePath;
		}

		@Override
		protected void onPostExecute(Object result) {
			onDownloadResult((String) result);
		}

		protected void onDownloadResult(String result) {
			LogUtils.logErrorWithTag("jh", "result=" + result);
			// Resets the shared download state so a later attempt counts from zero and
			// isDownloading reports false.
			if (failed) {
				downloadedBytes = 0;
				downloading = false;
				return;
			}
			// Installs only when a path came back and the file exists; the null from the
			// cached-file shortcut skips this block.
			if (result != null && isFileDownloaded(result)) {
				downloadedBytes = 0;
				downloading = false;
				installApk(context, result);
			}

		}

		@Override
		protected Object doInBackground(Object[] params) {
			return doDownload((String[]) params);
		}
	}

	private PendingIntent buildInstallIntent(String fileName) {
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + downloadDir
				+ File.separator + fileName),
				"application/vnd.android.package-archive");
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 1,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return pendingIntent;
	}

	/**
	 * A signature mismatch deletes the file instead of installing it, so the cached-file check
	 * cannot offer it again. Exceptions are logged and swallowed.
	 */
	private void installApk(Context context, String apkFile) {
		try {
			if (!hasMatchingSignature(context, apkFile)) {
				Logger.infoDefault("==installApp== signature mismatch: " + apkFile);
				new File(apkFile).delete();
				return;
			}
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.parse("file://" + apkFile),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			Logger.infoDefault("==installApp==" + e.getLocalizedMessage());
		}
	}

	/**
	 * Compares the archive's signing certificates with the running app's. Arrays.equals requires
	 * the same count in the same order, and any missing info or exception yields false.
	 */
	private boolean hasMatchingSignature(Context context, String apkFile) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkFile,
					PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(
					context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null
					|| archive.signatures.length == 0
					|| installed.signatures == null) {
				return false;
			}
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (Exception e) {
			LogUtils.logError("==checkSignature==" + e.getLocalizedMessage());
			return false;
		}
	}

/**
 * Checks existence only; the temp-then-rename scheme is what makes an existing final name a
 * finished download.
 */
private boolean isFileDownloaded(String filePath){
boolean ret = false;
try {
	File file = new File(filePath);
	ret = file.exists();
} catch (Exception e) {
LogUtils.logError("==isFinishDown==" + e.getLocalizedMessage());
}

return ret;
}

	/**
	 * Starts the whole flow; the reply is handled by UpdateResponseHandler.
	 */
	public void checkUpdate() {
		RequestHelper.get(context, ApiUrls.upgradeInfoUrl,
				new UpdateResponseHandler(this));
	}

	/**
	 * One instance serves each dialog button. Button 0 is close and any other value confirms;
	 * upgradeStatus 1 is an optional upgrade and 2 a forced one.
	 */
	class UpdateDialogListener implements CommonDialog.DialogButtonListener {
		final ApkUpdater updater = ApkUpdater.this;
		int fileSize;
		String apkName;
		private int button;
		private int upgradeStatus;
		private Context context;

		public UpdateDialogListener(Context context, int button,
				int upgradeStatus, String apkName, int fileSize) {
			this.button = button;
			this.upgradeStatus = upgradeStatus;
			this.context = context;
			this.apkName = apkName;
			this.fileSize = fileSize;
		}

		@Override
		public void onClick2(CommonDialog dialog) {
			// The dismiss callback fires first for either button, before any branch runs.
			if (callback != null) {
				callback.onDismiss();
			}
			if (button == 0) {// close
				Analytics.trackUpgradeChoice(ApkUpdater.this.context, "cancel");
				if (upgradeStatus == 1) { // upgrade
					dialog.dismiss();
				} else if (upgradeStatus == 2) { // force upgrade
					// Closing a forced-upgrade dialog ends the app's process, so the current
					// version does not keep running.
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			} else {
				Analytics
						.trackUpgradeChoice(ApkUpdater.this.context, "confirm");
				if (upgradeStatus == 1) { // upgrade
					// The task is created and executed from a new thread. For a forced upgrade the
					// dialog stays open.
					new Thread(new DownloadStarter(UpdateDialogListener.this))
							.start();
					dialog.dismiss();
				} else if (upgradeStatus == 2) { // force upgrade
					new Thread(new DownloadStarter(UpdateDialogListener.this)).start();
				}
			}
		}

	}

	/**
	 * The notification is marked ongoing so it cannot be swiped away mid-download; the method
	 * returns null if construction throws.
	 */
	private NotificationCompat.Builder createNotificationBuilder() {
		NotificationCompat.Builder builder = null;
		try {
			builder = new NotificationCompat.Builder(context);
			// Set the title, text, and icon
			builder.setContentTitle("Download")
					.setContentText("Download in progress")
					.setSmallIcon(R.drawable.logo_playmate_notification)
					.setTicker("开始下载").setOngoing(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder;
	}

	private NotificationManager getNotificationManager() {
		NotificationManager mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		return mNotificationManager;
	}

	/**
	 * True from the first chunk read until onDownloadResult resets it.
	 */
	public boolean isDownloading() {
		return downloading;
	}
}
