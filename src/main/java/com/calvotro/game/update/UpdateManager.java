/*
 * Downloads a new APK over HTTP and opens the system installer on it, keeping the player behind
 * dialogs that cannot be cancelled. The notice dialog's button leads to showDownloadDialog, which
 * shows a progress dialog and starts a worker thread that streams the URL into update.apk under
 * the app's external files folder. The worker posts each progress value to a handler on the main
 * looper, where views and activities must be touched, and at the end posts the dismiss-and-install
 * step there too. A positive length given to the constructor replaces the server's Content-Length
 * when working out the percentage.
 */
package com.calvotro.game.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateManager {

	private Context mContext;
	private String mUrl;
	// size of the APK as the server told it, 0 when not known yet
	private int mLength;
	private File mApkFile;
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context, String url) {
		this(context, url, 0);
	}

	public UpdateManager(Context context, String url, int length) {
		mContext = context;
		mUrl = url;
		mLength = length;
		// The name is fixed, so each download overwrites the file left by the last one.
		mApkFile = new File(context.getExternalFilesDir(null), "update.apk");
	}

	public void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("版本更新");
		builder.setMessage("发现新版本，请更新后进入游戏。");
		builder.setCancelable(false);
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.create().show();
	}

	public void showDownloadDialog() {
		mProgress = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("正在下载新版本");
		builder.setView(mProgress);
		builder.setCancelable(false);
		mDownloadDialog = builder.create();
		mDownloadDialog.show();

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
					long length = mLength > 0 ? mLength : conn.getContentLength();
					InputStream in = conn.getInputStream();
					FileOutputStream out = new FileOutputStream(mApkFile);
					byte[] buf = new byte[8192];
					long count = 0;
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
						count += n;
						// Percent done, e.g. 5000 of 20000 bytes gives 5000 * 100 / 20000 = 25;
						// multiplying first, in long, keeps small fractions from dropping to 0,
						// and with no known length the bar stays at 0.
						final int progress = length > 0 ? (int) (count * 100 / length) : 0;
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								mProgress.setProgress(progress);
							}
						});
					}
					out.close();
					in.close();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							mDownloadDialog.dismiss();
							installApk();
						}
					});
				} catch (Exception e) {
					Log.e("UpdateManager", "download failed: " + mUrl, e);
					mDownloadDialog.dismiss();
				}
			}
		}).start();
	}

	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(mApkFile), "application/vnd.android.package-archive");
		// Needed so the installer can start when mContext is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
