/*
 * Runnable that creates and executes a DownloadTask on the owning ApkUpdater, using the dialog
 * listener's file name and size.
 */
package cn.callevex.playmate.logic.server;

class DownloadStarter implements Runnable {
	final ApkUpdater.UpdateDialogListener owner;
	DownloadStarter(ApkUpdater.UpdateDialogListener updateDialogListener) {
		this.owner = updateDialogListener;
	}
	@Override
	public void run() {
    owner.updater.new DownloadTask(owner.updater.downloadUrl, ApkUpdater.downloadDir, owner.apkName, owner.fileSize).execute(new String[]{""});
	}
}
