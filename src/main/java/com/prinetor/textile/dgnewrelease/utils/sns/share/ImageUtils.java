/*
 * Downloads an image from a URL, inside a task handed to the ThreadManager pool proxy, into the
 * fixed file shareImage.cache in the app's private "cache" directory. It then checks that the file
 * decodes as a bitmap before passing its path to DownloadImageCallBack. Every call writes the same
 * file, so a later download replaces an earlier one. The callbacks run from within the submitted
 * task, not on the caller's thread. Each run ends with exactly one of onSuccess or onFailure, when
 * a callback is given.
 */
package com.prinetor.textile.dgnewrelease.utils.sns.share;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.prinetor.textile.dgnewrelease.utils.ThreadManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageUtils {

	public ImageUtils() {
		super();
	}
	//下载位图
	public static void downloadNetImage(final Context context, final String httpImageUrl, final DownloadImageCallBack callBack){
		ThreadManager.getThreadPollProxy().execute(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection conn = null;
				InputStream is = null;
				OutputStream os = null;
				try {
					URL url = new URL(httpImageUrl);
					conn = (HttpURLConnection) url.openConnection();
					is = conn.getInputStream();
					// getDir creates the directory when it is absent, so the exists check only
					// guards the case where it was removed.
					File fileCacheDir = context.getDir("cache", Context.MODE_PRIVATE);
					if (!fileCacheDir.exists())
						fileCacheDir.mkdir();
					File outputFile = new File(fileCacheDir, "shareImage.cache");
					if(!outputFile.exists())
						outputFile.createNewFile();
					os = new FileOutputStream(outputFile);
					// Copies the stream in 1024-byte chunks until read returns -1 at end of
					// stream.
					byte[] buffer = new byte[1024];
					int len;
					while ((len = is.read(buffer)) != -1) {
						os.write(buffer, 0, len);
					}
					os.flush();
					os.close();
					is.close();
					// Builds the same absolute path as outputFile; this is what callers receive.
					String imagePath =  context.getDir("cache", Context.MODE_PRIVATE).getAbsolutePath() +"/shareImage.cache";
					//校验imagePath是否是真实存在的图片
					if(BitmapFactory.decodeFile(imagePath)!=null){
						// A callback of null is allowed everywhere; the download still runs and
						// the result is dropped.
						if(callBack!=null)
							callBack.onSuccess(imagePath);
					}else if(callBack!=null){
						callBack.onFailure();
					}
				} catch (MalformedURLException e) {
					e.printStackTrace();
					if(callBack!=null)
						callBack.onFailure();
				} catch (IOException e) {
					e.printStackTrace();
					if(callBack!=null)
						callBack.onFailure();
				} finally {
					// Runs on success and failure alike; closeQuietly skips null streams and only
					// logs errors on close.
					closeQuietly(os);
					closeQuietly(is);
					if (conn != null)
						conn.disconnect();
				}
			}
		});
	}

	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public interface DownloadImageCallBack{
		public void onSuccess(String path);
		public void onFailure();
	}
}
