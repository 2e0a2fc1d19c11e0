/*
 * Parses the upgrade-check reply for ApkUpdater and either reports it is current or shows the
 * upgrade dialog. Missing fields and other failures reach callback.onError.
 */
package cn.callevex.playmate.logic.server;

import cn.talrolor.sdk.core.error.ErrorCodeException;
import cn.callevex.playmate.callback.net.AuthenticatedTask;
import cn.callevex.playmate.util.DialogHelper;

import java.text.DecimalFormat;

import org.json.JSONObject;

class UpdateResponseHandler extends AuthenticatedTask<JSONObject> {
	final ApkUpdater owner;

	UpdateResponseHandler(ApkUpdater owner) {
		super();
		this.owner = owner;
	}

	@Override
	public JSONObject parse(JSONObject response) {
		return response;
	}

	@Override
	public void onError(ErrorCodeException error) {
		if (owner.callback != null) {
			owner.callback.onError();
		}
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (response != null) {
			try {

				int retCode = response.optInt("code");

				if (retCode == 0) {
					JSONObject jsonUpgrade = response.optJSONObject("ext");
					// getInt and getString throw on missing fields, and a missing "ext" object
					// fails on the first access. The catch below turns all of these into onError.
					int upgradeStatus = jsonUpgrade.getInt("upgrade_status");
					String newVersion = jsonUpgrade.getString("new_version");
					int fileSize = jsonUpgrade.getInt("file_size");
					// Uses decimal megabytes: 12,345,678 bytes gives 12.345678, formatted as
					// "12.35M". The "#.00" pattern drops the leading zero, so 500,000 shows as
					// ".50M".
					double sizeInM = fileSize / 1000000.0;
					DecimalFormat df = new DecimalFormat("#.00");
					String sizeDesMoreFormat = df.format(sizeInM) + "M";
					// This name must match the one DownloadTask checks in downloadDir, so a file
					// from the same version is reused.
					String apkName = "playmate_" + newVersion + ".apk";
					// Stored before the dialog is shown, because DownloadStarter reads it on
					// confirm.
					owner.downloadUrl = jsonUpgrade.getString("download_url");
					String upgradeAlert = "版本号:" + newVersion + "\r\n\r\n大小:"
							+ sizeDesMoreFormat + "\r\n\r\n新特性:\r\n"
							+ jsonUpgrade.optString("upgrade_alert");

					if (owner.callback != null) {
						owner.callback.onUpgradeStatus(upgradeStatus);
					}
					if (upgradeStatus == 0) {// unnecessary
						// The up-to-date dialog appears only when no callback was supplied.
						if (owner.callback == null) {
							DialogHelper.showUpdateDialog(owner.context, "当前为最新版本");
						}
					} else if (upgradeStatus == 1 || upgradeStatus == 2) {// necessary
						// Passes two listeners sharing status, name and size: the close button (0)
						// first, then confirm (1).
						DialogHelper.showUpdateDialogWithActions(owner.context,
								upgradeAlert, owner.new UpdateDialogListener(
										owner.context, 0, upgradeStatus,
										apkName, fileSize), owner.new UpdateDialogListener(
										owner.context, 1, upgradeStatus,
										apkName, fileSize));
					}
				} else {
					if (owner.callback != null) {
						owner.callback.onError();
					}
				}

			} catch (Exception e) {
				if (owner.callback != null) {
					owner.callback.onError();
				}
			}
		}

	}

}
