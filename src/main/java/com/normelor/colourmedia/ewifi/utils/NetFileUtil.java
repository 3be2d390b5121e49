/*
 * Collects static file and network helpers: a BSSID lookup in a bundled asset, MAC formatting,
 * storage paths, file copying, bitmap saving, three multipart uploads and a byte-counting
 * download. The upload methods report to an optional Handler: message 1220 for HTTP 200, and 1221
 * for any other status or an exception. They return a status code or a server path.
 * downloadWithProgress and cancelDownload share the volatile cancelled flag, so a cancel from
 * another thread stops a running download loop. Most failures are logged and turned into return
 * values.
 */
package com.normelor.colourmedia.ewifi.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;

import com.normelor.colourmedia.ewifi.bean.IpDataBean;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class NetFileUtil {
	public final static String dbPath = "data/data/com.normelor.colourmedia.ewifi/databases/cmcc.db";
	public final static String dbName = "cmcc.db";
	/**
	 * This is 204800 bytes; saveBitmap scales its quality against it.
	 */
	public static final float maxImageSize = 200f * 1024;// 设定最大image大小为200k byte
	/**
	 * Connect and read timeout for uploadFile; downloadWithProgress doubles it to 20 s.
	 */
	private final static int timeoutMillis = 10000;
	private final static String charset = "utf-8";
	/**
	 * Volatile, so a cancel written by one thread is seen by the download loop running in another.
	 */
	private static volatile boolean cancelled = false;
	private static final String uploadFileKey = "uploadFile";

	public static IpDataBean findIpBean(Context context, String bssid) {
		IpDataBean ipDataBean = new IpDataBean();
		BufferedReader bis = null;
		try {
			InputStream is = context.getResources().getAssets().open("ip.txt");
			InputStreamReader isr = new InputStreamReader(is);
			bis = new BufferedReader(isr);

			StringBuffer sb = new StringBuffer();
			String line = bis.readLine();

			while (line != null) {
				sb.append(line);
				line = bis.readLine();
			}
			String str = sb.toString().trim();
			str = str.replace("{", "").replace("}", "").replace("\"", "");
			String strs[] = str.split(",");
			for (int i = 0; i < strs.length; i++) {
				String s[] = strs[i].split(":");
				// A matching entry with no colon throws ArrayIndexOutOfBoundsException on s[1],
				// which the IOException catch does not handle.
				if (bssid.equals(s[0].replace(" ", ""))) {
					ipDataBean.setBssid(s[0].replace(" ", ""));
					ipDataBean.setIps(s[1].replace(" ", ""));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(bis);
		}
		return ipDataBean;
	}

	/**
	 * Pads one-character groups with a leading zero, puts a hyphen after every second group except
	 * the last, and upper-cases the result. "a:b:cc:dd:ee:ff" gives "0A0B-CCDD-EEFF", and an empty
	 * group becomes "0".
	 */
	public static String formatMacAddress(String macAddress) {
		if (macAddress == null || "".equals(macAddress))
			return "";
		String result = "";
		String pattern = ":";
		String macAddr[] = macAddress.split(pattern);
		StringBuffer macStb = new StringBuffer(result);
		for (int i = 0; i < macAddr.length; i++) {
			String addr = macAddr[i];
			if (addr.length() <= 1) {
				macStb.append("0");
			}
			macStb.append(addr);
			if ((i + 1) % 2 == 0 && i != macAddr.length - 1) {
				macStb.append("-");
			}
		}
		result = macStb.toString();
		return result.toUpperCase();
	}

	/**
	 * Returns false at once, before the check runs. The real result arrives later on the handler
	 * as message 0 or 1 from ServerCheckThread.
	 */
	public static boolean startServerCheck(String baseUrl, Handler handler) {
		new ServerCheckThread(baseUrl, handler).start();
		return false;
	}

	public static String getStoragePath(Context context) {
		File file;
		// When external storage is mounted, the path is a SampleWiFi folder there; otherwise it is
		// the app cache directory. The path is returned even if mkdirs fails.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			file = new File(Environment.getExternalStorageDirectory() + "/SampleWiFi");
			if (file.exists()==false) {
				file.mkdirs();
			}
		} else {
			file = context.getApplicationContext().getCacheDir();
		}
		return file.getAbsolutePath();
	}

	/**
	 * Reads sourcePath/fileName but writes to targetPath + fileName with no separator added, so
	 * targetPath must end with one. For example, ("/a", "/b/", "x.db") copies /a/x.db to /b/x.db.
	 * mkdir creates only the last directory level. Returns false when the source is missing or any
	 * step throws.
	 */
	public static boolean copyFile(String sourcePath, String targetPath, String fileName) {
		boolean isSuccessCopy = false;
		InputStream ins = null;
		FileOutputStream fileOutputStream = null;
		try {
			int byteRead = 0;
			File targetPathFile = new File(targetPath);
			if (targetPathFile.exists() == false) {
				targetPathFile.mkdir();
			}
			File sourceFile = new File(sourcePath, fileName);
			if (sourceFile.exists()) {
				ins = new FileInputStream(sourceFile);
				String saveSourceFile = targetPath + fileName;// 目标文件
				fileOutputStream = new FileOutputStream(saveSourceFile);
				byte[] buffer = new byte[1024];

				while ((byteRead = ins.read(buffer)) != -1) {
					fileOutputStream.write(buffer, 0, byteRead);
				}

				// The streams are closed here and again in finally; the second close on these
				// streams has no effect.
				fileOutputStream.flush();
				fileOutputStream.close();
				ins.close();

				isSuccessCopy = true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(fileOutputStream);
			closeQuietly(ins);
		}
		return isSuccessCopy;
	}

	/**
	 * filePath and fileName are joined directly, so filePath must end with a separator. Returns
	 * true unless an exception is thrown.
	 */
	public static boolean saveBitmap(Bitmap bitmap, String filePath, String fileName) {
		FileOutputStream fos = null;
		boolean success = true;
		ByteArrayInputStream isBm = null;
		try {
			File file = new File(filePath);
			if (file.exists() == false) {
				file.mkdirs();
			}
			filePath = filePath + fileName;
			file = new File(filePath);
			if (file.exists() == false) {
				file.createNewFile();
			}

			fos = new FileOutputStream(filePath);
			

			float originalImageSize = BitmapRotator.getBitmapSize(bitmap);
			int quality = 100;
			if (originalImageSize >= NetFileUtil.maxImageSize) {
				// Quality shrinks in proportion to how far the size exceeds the limit. A
				// 409600-byte bitmap gives (204800 / 409600) * 100 = 50, exactly 204800 gives 100,
				// and anything smaller keeps 100.
				quality = (int)((NetFileUtil.maxImageSize / originalImageSize) * 100);
			}
			
			bitmap = BitmapRotator.compressBitmap(bitmap, quality);
			// The bytes written to the file are the PNG encoding of whatever compressBitmap
			// returns.
			byte[] bmBytes = bitmapToPngBytes(bitmap);
			isBm = new ByteArrayInputStream(bmBytes);
			// For a ByteArrayInputStream, available() is the full remaining length, so the loop
			// below writes everything in one read.
			byte[] buffer = new byte[isBm.available()];

			int byteCount = 0;

			while ((byteCount = isBm.read(buffer)) != -1) {// 循环从输入流读取
				// buffer字节
				fos.write(buffer, 0, byteCount);// 将读取的输入流写入到输出流
			}
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}

		finally {
			if (isBm != null) {
				try {
					isBm.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return success;
	}

	public static final byte[] bitmapToPngBytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public static boolean isSdCardMounted() {
		return (android.os.Environment.getExternalStorageState()).equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Upload local file to the specified action url
	 * 
	 * @param handler
	 *            receives 1220 on success and 1221 on failure, may be null.
	 * @param file
	 *            the local file to be uploaded.
	 * @param actionUrl
	 *            the destination action url.
	 * @return the http response code.
	 */
	public static int uploadFile(Handler handler, File file, String actionUrl) {
		// Sends one multipart part named "file" with the raw file bytes, closed by the
		// --boundary-- line. A random UUID serves as the boundary so it is unlikely to appear in
		// the data.
		String boundary = UUID.randomUUID().toString();
		String lineEnd = "\r\n";
		String twoHyphens = "--";
		HttpURLConnection connection = null;
		DataOutputStream outStream = null;
		InputStream inStream = null;
		int response = 0;

		String end = "\r\n";

		try {
			URL url = new URL(actionUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setReadTimeout(timeoutMillis);
			connection.setConnectTimeout(timeoutMillis);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Charset", charset);
			connection.setRequestProperty("connection", "keep-alive");
			String content_type = "multipart/form-data";
			connection.setRequestProperty("Content-Type", content_type + ";boundary=" + boundary);

			// A null file returns 0 before any bytes are sent, and no handler message is sent.
			if (file == null) {
				connection.disconnect();
				return 0;
			}
			outStream = new DataOutputStream(connection.getOutputStream());
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(twoHyphens).append(boundary).append(lineEnd);
			stringBuffer.append("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
					+ "\"" + lineEnd);
			stringBuffer.append("Content-Type: application/octet-stream; charset=" + charset + end);

			stringBuffer.append(end);
			byte[] data = stringBuffer.toString().getBytes();
			outStream.write(data);
			inStream = new FileInputStream(file);
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			inStream.close();
			outStream.write(end.getBytes());

			StringBuilder endData = new StringBuilder();
			endData.append(twoHyphens).append(boundary).append(twoHyphens).append(lineEnd);
			outStream.write(endData.toString().getBytes());
			outStream.flush();
			response = connection.getResponseCode();
			// Any status other than 200, including other 2xx codes, counts as failure.
			if (response == HttpURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();
				int ch;
				StringBuilder b = new StringBuilder();
				while ((ch = in.read()) != -1) {
					b.append((char) ch);
				}
				in.close();
				if (handler != null) {
					handler.sendEmptyMessage(1220);
				}
			} else {
				if (handler != null) {
					handler.sendEmptyMessage(1221);
				}
			}
			connection.disconnect();

		} catch (Exception e) {
			e.printStackTrace();
			if (connection != null) {
				connection.disconnect();
			}

			if (handler != null) {
				handler.sendEmptyMessage(1221);
			}
		} finally {
			closeQuietly(inStream);
			closeQuietly(outStream);
		}
		// This is 0 if an exception happened before the status was read.
		return response;
	}

	/**
	 * 提交一组键值对和文件到指定的url，返回服务器响应的状态码
	 * 
	 * @param url
	 *            请求的资源路径
	 * @param handler
	 *            成功时收到1220，失败时收到1221
	 * @param params
	 *            提交的键值对
	 * @param files
	 *            提交的文件
	 * @return 请求返回的状态码
	 */
	public static int postMultipart(String url, Handler handler, Map<String, String> params, Map<String, File> files) {
		String BOUNDARY = UUID.randomUUID().toString();
		String CHARSET = "UTF-8";
		String PREFIX = "--";
		String BOUNDARYLINE = "\r\n";
		String CONTENTDISPOSITION = "Content-Disposition: form-data; name=\"";
		String CONTENTTYPE = "multipart/form-data";
		String CONTENTTRANSFERENCODING = "8bit";
		String FILECONTENTYTPE = "Content-Type: application/octet-stream; charset=";
		int state = 0;
		HttpURLConnection connection = null;
		DataOutputStream outStream = null;
		InputStream is = null;
		InputStream in = null;
		try {
			URL urlObj = new URL(url);
			connection = (HttpURLConnection) urlObj.openConnection();
			// Only a 5 s read timeout is set here; the connect timeout is left at the connection
			// default.
			connection.setReadTimeout(5000);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("connection", "keep-alive");
			connection.setRequestProperty("Charsert", CHARSET);
			connection.setRequestProperty("Content-Type", CONTENTTYPE + ";boundary=" + BOUNDARY);
			StringBuilder paramBulider = new StringBuilder();
			// params must be non-null: a null map throws, which the catch turns into message 1221
			// and a return of 0. Each value becomes a text/plain part named by its key.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				paramBulider.append(PREFIX);
				paramBulider.append(BOUNDARY);
				paramBulider.append(BOUNDARYLINE);
				paramBulider.append(CONTENTDISPOSITION + entry.getKey() + "\"" + BOUNDARYLINE);
				paramBulider.append("Content-Type: text/plain; charset=" + CHARSET + BOUNDARYLINE);
				paramBulider.append("Content-Transfer-Encoding: " + CONTENTTRANSFERENCODING
						+ BOUNDARYLINE);
				paramBulider.append(BOUNDARYLINE);
				paramBulider.append(entry.getValue());
				paramBulider.append(BOUNDARYLINE);
			}

			outStream = new DataOutputStream(connection.getOutputStream());
			outStream.write(paramBulider.toString().getBytes());

			// 发送文件数据
			if (files != null) {
				for (Map.Entry<String, File> file : files.entrySet()) {
					StringBuilder fileBulider = new StringBuilder();
					fileBulider.append(PREFIX).append(BOUNDARY).append(BOUNDARYLINE);

					// Every file part is named "file", and the map key, not the File's own name,
					// becomes the filename.
					fileBulider.append(CONTENTDISPOSITION + "file" + "\"; filename=\"" + file.getKey() + "\""
							+ BOUNDARYLINE);
					fileBulider.append(FILECONTENTYTPE + CHARSET + BOUNDARYLINE);
					fileBulider.append(BOUNDARYLINE);
					outStream.write(fileBulider.toString().getBytes());

					is = new FileInputStream(file.getValue());
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = is.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
					is.close();
					outStream.write(("\r\n").getBytes());

				}
			}
			byte[] end_data = (PREFIX + BOUNDARY + PREFIX + BOUNDARYLINE).getBytes();
			outStream.write(end_data);
			outStream.flush();
			// state is stored before the body is read. For a 4xx or 5xx status, getInputStream
			// throws and the catch sends 1221, yet the method still returns that status, e.g. 500.
			state = connection.getResponseCode();
			in = connection.getInputStream();
			StringBuilder sb2 = new StringBuilder();
			int ch;
			while ((ch = in.read()) != -1) {
				sb2.append((char) ch);
			}
			if (state == HttpURLConnection.HTTP_OK) {// http reponse success
				if (handler != null) {
					handler.sendEmptyMessage(1220);
				}
			} else {
				if (handler != null) {
					handler.sendEmptyMessage(1221);
				}
			}
			outStream.close();
			connection.disconnect();

		} catch (Exception e) {
			e.printStackTrace();
			if (handler != null) {
				handler.sendEmptyMessage(1221);
			}
		} finally {
			closeQuietly(is);
			closeQuietly(in);
			closeQuietly(outStream);
			if (connection != null) {
				connection.disconnect();
			}
		}
		return state;
	}

	public static String uploadMultipartForPath(String url, Handler handler, Map<String, String> params,
			Map<String, File> files) {
		/* 将图片和参数传到服务器 */
		String path = "";
		// Builds the same kind of request with Apache HttpClient's MultipartEntity, naming each
		// part by its map key; null or empty maps add no parts.
		HttpClient httpclient = new DefaultHttpClient();
		try {
			httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			HttpPost request = new HttpPost(url);
			MultipartEntity multipart_entity = new MultipartEntity();
			if (params != null && !params.isEmpty()) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					StringBody sb = new StringBody(entry.getValue());
					multipart_entity.addPart(entry.getKey(), sb);
				}
			}
			if (files != null && !files.isEmpty()) {
				for (Map.Entry<String, File> entry : files.entrySet()) {
					FileBody fileBody = new FileBody(entry.getValue());
					multipart_entity.addPart(entry.getKey(), fileBody);
				}
			}
			request.setEntity(multipart_entity);
			HttpResponse response = httpclient.execute(request);
			HttpEntity resEntity = response.getEntity();
			// The handler message depends only on the status; the path below is parsed either way.
			int code = response.getStatusLine().getStatusCode();
			if (code == HttpURLConnection.HTTP_OK) {// http reponse success
				if (handler != null) {
					handler.sendEmptyMessage(1220);
				}
			} else {
				if (handler != null) {
					handler.sendEmptyMessage(1221);
				}
			}
			if (resEntity != null) {
				String string = EntityUtils.toString(resEntity, charset);
				try {
					JSONObject result = new JSONObject(string);
					// Expects a JSON body with a string "path". A non-JSON body, a missing key or
					// a non-string value leaves path as "".
					path = (String) result.get("path");
				} catch (Exception e) {
					e.printStackTrace();
					path = "";
				}
			}
			if (resEntity != null) {
				resEntity.consumeContent();
			}
			httpclient.getConnectionManager().shutdown();

		} catch (Exception e) {
			e.printStackTrace();
			if (handler != null) {
				handler.sendEmptyMessage(1221);
			}
		} finally {
			// Shutdown runs here as well as at the end of the try, so the connection manager is
			// also released on the exception path.
			httpclient.getConnectionManager().shutdown();
		}
		return path;
	}

	/**
	 * Counts downloaded bytes into counter without storing them; counter must be non-null.
	 */
	public static boolean downloadWithProgress(String path, TrafficCounter counter) {
		// The flag is cleared at the start, so a cancelDownload made before this call has no
		// effect.
		cancelled = false;
		boolean isSuccessful = false;
		InputStream inputStream = null;
		try {
			URL url = new URL(path);
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(timeoutMillis * 2);
			connection.setReadTimeout(timeoutMillis * 2);
			int contentLength = connection.getContentLength();
			inputStream = connection.getInputStream();

			// getContentLength returns -1 when the server sends no length.
			counter.chunkSize = contentLength;

			// Reads one byte per call and adds one to lastBytes for each. The read happens before
			// the flag check, so one more byte may be counted after a cancel. A cancel ends the
			// loop normally, so the method still returns true.
			while (inputStream.read() != -1
					&& !cancelled) {
				counter.lastBytes += 1;
			}
			isSuccessful = true;

		} catch (Exception e) {
		} finally {
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (Exception e2) {
			}
		}

		// Returns false only when an exception occurred, and that exception is discarded.
		return isSuccessful;
	}

	public static void cancelDownload() {
		cancelled = true;
	}

	/**
	 * Null-safe close that logs an IOException instead of throwing it.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
