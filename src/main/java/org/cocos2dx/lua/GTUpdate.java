/*
 * Downloads an APK over HTTP on a background thread into external storage at gtsapp/update.apk,
 * reporting percentage progress to a Lua callback on the GL thread. Success and failure are sent
 * to a Handler as messages 1 and 0: 1 cancels pBar if present and opens the package installer, 0
 * calls showDownloadErrorDialog. downFile must run before launchInstall because it sets sSavePath,
 * which both the write and the install path use.
 */
package org.cocos2dx.lua;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class GTUpdate {
	public ProgressDialog pBar = null;
	private String sSavePath;
	private String scDownloadUrl = "";
	private int scallback = 0;
	/**
	 * Static, so it is shared by every instance; each posted Lua callback reads it when it runs.
	 */
	public static int uDownLoadedProgress = 0;
	void showDownloadErrorDialog(){};
	/**
	 * A no-argument Handler is tied to the looper of the thread that built this object, so the
	 * dialog and install steps run there, not on the download thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showDownloadErrorDialog();
				break;
			case 1:
				if(pBar != null)
				{
					pBar.cancel();
				}
				launchInstall();
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};
	/**
	 * The URL and callback are stored in fields, so a second call overwrites the callback that any
	 * earlier download's pending updates read.
	 */
	public void downFile(final String url, int callback)
	{
		scDownloadUrl = url;
		scallback = callback;
		if (AppActivity.isSDCardExist()) 
		{
			sSavePath = Environment.getExternalStorageDirectory().getPath();
			Thread thread = new Thread() {
				public void run() {
					HttpParams httpParams = new BasicHttpParams();
					// Both the connect and socket-read timeouts are 10000 ms; a timeout surfaces
					// as an IOException and takes the failure path.
					HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
					HttpConnectionParams.setSoTimeout(httpParams, 10000);
					HttpClient httpClient = new DefaultHttpClient(httpParams); // 文件下载
					HttpGet get = new HttpGet(url);
					InputStream is = null; // 输入流
					FileOutputStream fileOutputStream = null;
					try {
						HttpResponse res = httpClient.execute(get);
						// Turning a non-200 status into an exception sends it through the same
						// message-0 failure path as network errors.
						if (res.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
							throw new ClientProtocolException("HTTP " + res.getStatusLine()); // 服务器没有返回文件
						}
						HttpEntity entity = res.getEntity();
						long length = entity.getContentLength(); // 得到文件长度
						Log.e("trace", "length = " + length);
						is = entity.getContent(); // 得到输入流

						if (is != null) {
							File file = new File(sSavePath + "/gtsapp");
							if (!file.exists()) {
								file.mkdirs();
							}
							File apkFile = new File(sSavePath + "/gtsapp/update.apk");
							fileOutputStream = new FileOutputStream(apkFile); // 文件的输出流
							int downloadSize = 0; // 文件已下载大小
							byte[] data = new byte[1024];
							int count = -1;
							while ((count = is.read(data)) != -1) // 每次读1KB，去读文件，只到读完为止
							{
								fileOutputStream.write(data, 0, count); // 写入本次读到的数据
								downloadSize += count; // 加count
								// The cast truncates, so with length 3000, 1024 bytes gives 34 and
								// 3000 bytes gives exactly 100.
								uDownLoadedProgress = length > 0 ? (int) (100.0F * ((float) downloadSize / length)) : 0; // 得到百分比，长度未知时为0
								// The Runnable reads the static field when it runs, not when it is
								// posted, so Lua can receive a later value twice.
								AppActivity.s_instance.runOnGLThread(new Runnable()   
	                            {   
									@Override
	                                public void run()   
	                                {   
	                                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(scallback, Integer.toString(uDownLoadedProgress));   
	                                }   
	                            });
								// Stops reading once the reported percentage reaches 100, which
								// happens when downloadSize equals a known length.
								if (uDownLoadedProgress == 100)
								{
										break;
								}
							}
						}
						fileOutputStream.flush();
						if (fileOutputStream != null) {
							fileOutputStream.close();
						}
						// Runs only if every earlier step completed without an exception.
						downloadComplete(); // 下载完成 安装apk
					} catch (ClientProtocolException e) {
						e.printStackTrace(); // 通知下载失败
						Message message = new Message();
						message.what = 0;
						handler.sendMessage(message);
					} catch (IOException e) {
						e.printStackTrace(); // 通知下载失败
						Message message = new Message();
						message.what = 0;
						handler.sendMessage(message);
					} finally {
						try {
							if (fileOutputStream != null) {
								fileOutputStream.close();
							}
							if (is != null) {
								is.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			};
			thread.start();
		} else {
			System.out.println("------------ttt----------" + sSavePath);
			Log.e("trace", "sdcard not exist");
			Log.e("trace", "create dialog");
		}
	}
	void downloadComplete() // 通知 安装新版本
	{
		Message message = new Message();
		message.what = 1;
		handler.sendMessage(message);
	}
	void launchInstall() // 安装新版本
	{
		// Rebuilt from sSavePath so it matches the file written in downFile.
		String filePath = sSavePath + "/gtsapp/update.apk";
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		// Needed for startActivity from a Context that may not carry its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		
		AppActivity.s_instance.startActivity(intent);
	}
}
