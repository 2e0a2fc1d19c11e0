/*
 * Builds and sends multipart image uploads. Each entry point reads the file into memory with
 * readFileBytes, wraps the bytes with buildMultipartEntity, and posts the result through
 * RequestHelper with a task that decodes the reply for the caller's listener. uploadImage sends an
 * "img" part handled by PortraitUploadTask, and uploadPhoto sends a "photo" part handled by
 * AlbumUploadTask. uploadPhotoInBackground first compresses the file on a dedicated HandlerThread
 * and routes the reply to MatchListCallback. A read failure calls listener.onFailure before any
 * request is made.
 */
package cn.callevex.playmate.logic;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.StringBody;
import cn.callevex.playmate.config.ApiUrls;
import cn.callevex.playmate.model.Photo2;
import cn.callevex.playmate.callback.ResultListener;
import cn.callevex.playmate.util.CameraUtils;
import cn.callevex.playmate.util.RequestHelper;
import cn.callevex.playmate.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;

/**
 * 类说明：上传头像类
 */
public class PortraitUploader {

	/**
	 * Created lazily by getInstance; the context given on the first call is the one this instance
	 * keeps, and contexts passed on later calls are ignored.
	 */
	private static PortraitUploader instance;

	private Context context;

	private HandlerThread thread = null;
	private Handler handler = null;

	private PortraitUploader(Context context) {
		this.context = context;

		// The thread is started before its looper is read, because a HandlerThread only has a
		// looper once it runs.
		thread = new HandlerThread("upload");
		thread.start();
		handler = new Handler(thread.getLooper());
	}

	public static PortraitUploader getInstance(Context context) {
		if (instance == null) {
			instance = new PortraitUploader(context);
		}
		return instance;
	}

	/**
	 * 获取文件扩展名
	 * 
	 * @param filePath
	 */
	private String getFileExtension(String filePath) {
		String extension = null;

		if (filePath != null) {
			// Takes everything after the last dot and lower-cases it. For "dir/photo.JPG" that
			// gives "jpg", which becomes "jpeg" so the content type reads image/jpeg. A path
			// without a dot has lastIndexOf -1, so the whole path comes back.
			extension = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase(
					Locale.getDefault());
			if (extension.equals("jpg")) {
				extension = "jpeg";
			}
		}
		return extension;
	}

	/**
	 * 拿到头像资源
	 * 
	 * @param path
	 */
	private byte[] readFileBytes(String path) {
		// Reads in 16 KB chunks until read returns -1; a 40 KB file takes three reads of 16, 16
		// and 8 KB.
		final int BUFFER_SIZE = 16384;
		byte[] bytes = null;
		try {
			FileInputStream fis = new FileInputStream(path);
			LogUtils.logErrorWithTag("jh", path, new Object[0]);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[BUFFER_SIZE];
			while (true) {
				int len = fis.read(buf);
				if (len == -1) {
					break;
				}
				baos.write(buf, 0, len);
			}
			bytes = baos.toByteArray();
			baos.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (bytes == null) {
			LogUtils.logErrorWithTag("jh", "uploadPortrait fail", new Object[0]);
		}
		return bytes;
	}

	private void post(Runnable r) {
		handler.post(r);
	}

	// 压缩后上传照片到服务器的方法
	final void compressAndUploadPhoto(String path, final ResultListener<List<Photo2>> listener) {

		// Returns the path of a compressed copy, or null when compression fails, which ends the
		// upload at once.
		String comPath = CameraUtils.compressImage(34, path);
		if (comPath == null) {
			listener.onFailure();
			return;
		}
		File in = new File(path);
		File out = new File(comPath);
		// Sizes are whole kilobytes by integer division, so a 900-byte file logs as 0KB.
		LogUtils.logError("PIC: Source Size: " + (in.length() / 1024) + "KB; Compressed Size: "
				+ (out.length() / 1024) + "KB.", new Object[0]);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("", "");
		params.put("", "");
	
		// The compressed file is what gets sent. Its path also names the file part and sets its
		// content type.
		byte[] portrait = readFileBytes(comPath);
		if (portrait == null) {
			listener.onFailure();
			return;
		}
		HttpEntity entity = buildMultipartEntity(params, portrait, comPath,
				2);

		// The compressed path is handed to MatchListCallback together with the listener.
		RequestHelper.postEntity(context,
				ApiUrls.getUploadUrl(0, -1, -1),
				new MatchListCallback(this, comPath, listener), entity);
	}

	/**
	 * 组合实体类
	 * 
	 * @param params
	 * @param image
	 * @param type
	 */
	public HttpEntity buildMultipartEntity(HashMap<String, String> params, byte[] image,
			String filePath, int type) {
		MultipartEntityBuilder ebuilder = MultipartEntityBuilder.create();
		// Each map entry becomes a text form part. An encoding failure while building one is
		// swallowed, and the parts added so far are kept.
		if (params != null && !params.isEmpty()) {
			try {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					ebuilder.addPart(new FormBodyPart(entry.getKey(), new StringBody(entry.getValue())));
				}
			} catch (UnsupportedEncodingException e) {
			}
		}
		if (filePath != null) {
			File portraitFile = new File(filePath);
			// Type 1 names the file part "img" and type 2 names it "photo". Any other type, like a
			// null filePath, adds no file part, so the entity carries only the text fields.
			switch (type) {
			case 1:
				ebuilder.addBinaryBody("img", image, ContentType.create("image/" + this.getFileExtension(filePath)),
						portraitFile.getName());
				break;
			case 2:
				ebuilder.addBinaryBody("photo", image, ContentType.create("image/" + this.getFileExtension(filePath)),
						portraitFile.getName());
				break;
			}

		} 
		return ebuilder.build();
	}

	/**
	 * 
	 * @param path
	 * @param listener
	 */
	public void uploadImage(String path,
			final ResultListener listener) {
		// The map stays empty, so buildMultipartEntity adds no text parts and the entity holds
		// only the image.
		HashMap<String, String> params = new HashMap<String, String>();
		byte[] portrait = readFileBytes(path);
		if (portrait == null) {
			listener.onFailure();
			return;
		}
		HttpEntity entity = buildMultipartEntity(params, portrait, path,
				1);
		RequestHelper.postEntity(context,
				ApiUrls.getUploadUrl(0, 1, 0),
				new PortraitUploadTask(this, listener), entity);
	}

	/**
	 * 上传单张照片
	 * 
	 * @param path
	 * @param listener
	 */
	public void uploadPhoto(String path,
			final ResultListener<List<Photo2>> listener) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("", "");
		params.put("", "");
		byte[] portrait = readFileBytes(path);
		if (portrait == null) {
			listener.onFailure();
			return;
		}
		HttpEntity entity = buildMultipartEntity(params, portrait, path,
				2);
		RequestHelper.postEntity(context,
				ApiUrls.getUploadUrl(0, 0, -1),
				new AlbumUploadTask(this, listener), entity);
	}

	/**
	 * 在后台线程压缩并上传照片
	 * 
	 * @param path
	 * @param listener
	 */
	public void uploadPhotoInBackground(String path,
			final ResultListener<List<Photo2>> listener) {
		// Returns at once. Compression, reading and posting happen later on the upload thread, so
		// early failures reach the listener from that thread.
		post(new CompressUploadRunnable(this, path, listener));
	}
}
