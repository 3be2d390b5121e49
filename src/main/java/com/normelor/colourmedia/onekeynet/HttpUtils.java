/*
 * Static helpers that start one request thread each and return without waiting, plus helpers for
 * reading and decoding responses. Every request thread reports back through postResult as a
 * Message whose what is the caller's request code. The static headers map is shared state that
 * PostThread copies onto every POST.
 */
package com.normelor.colourmedia.onekeynet;

import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;

public class HttpUtils {
	private static final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 4.2.1; zh-cn; Lenovo P780 Build/JOD40D) " +
			"AppleWebKit/534.30 (KHTML, like Gecko)Version/4.0 Mobile Safari/534.30 XiaoMi/MiuiBrowser/1.0";
	/**
	 * A plain HashMap read by PostThread threads; initHeaders fills it.
	 */
	static Map headers = new HashMap();

	private void initHeaders() {
		headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,*/*");
		headers.put("Accept-Language", "zh-CN,zh");
		headers.put("Accept-Encoding", "gzip, deflate, utf-8, gb2312");
		headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.2.1; zh-cn;" +
				" Lenovo P780 Build/JOD40D) AppleWebKit/534.30 (KHTML, like Gecko)Version/4.0 Mobile Safari/534.30 XiaoMi/MiuiBrowser/1.0");
		headers.put("Connection", "keep-alive");
	}

	/**
	 * PostThread encodes params as a UTF-8 form body and posts "error" for any non-200 reply.
	 */
	public static void postForm(String url, List params, Handler handler,
			int requestCode) {
		PostThread pt = new PostThread(url, params, requestCode, handler);
		pt.start();
	}

	public static void getPage(String url, Handler handler, int requestCode) {
		GetThread gt = new GetThread(url, requestCode, handler);
		gt.start();
	}

	public static void fetchText(String url, Handler handler, int requestCode) {
		RedirectProbeThread rpt = new RedirectProbeThread(url, requestCode,
				handler);
		rpt.start();
	}

	public static void fetchBytes(String url, Handler handler, int requestCode) {
		HeaderRequestThread hrt = new HeaderRequestThread(url, requestCode,
				handler);
		hrt.start();
	}

	public static void fetchWithHeaders(String url, Handler handler,
			int requestCode) {
		UrlFetchThread uft = new UrlFetchThread(url, requestCode, handler);
		uft.start();
	}

	public static void prefetch(String url) {
		PrefetchThread prefetch = new PrefetchThread(url);
		prefetch.start();
	}

	/**
	 * A null handler drops the result with no error. The message is handled on the handler's
	 * looper thread, so a GetThread started with code 2041 and ActivityHandler leads to openTunnel
	 * on the main thread.
	 */
	public static void postResult(int requestCode, String result,
			Handler handler) {
		if (handler != null) {
			Message message = new Message();
			message.what = requestCode;
			message.obj = result;
			handler.sendMessage(message);
		}
	}

	/**
	 * Reads to end of stream, closes both streams and decodes with charSet; an unknown charset
	 * name throws UnsupportedEncodingException. If read throws, the streams are not closed.
	 */
	public static String readStream(InputStream in, String charSet)
			throws Exception {
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		byte[] buffer = new byte['Ѐ'];

		while (true) {
			int length = in.read(buffer);
			if (length == -1) {
				break;
			}
			bout.write(buffer, 0, length);
		}
		byte[] result = bout.toByteArray();
		bout.close();
		in.close();
		return new String(result, charSet);
	}

	/**
	 * Both buffers hold 1024 bytes, so longer input makes put throw BufferOverflowException.
	 * Example: "5\r\nhello\r\n0\r\n\r\n" finds the CR at 1, reads size 5 and copies "hello", then
	 * sets base to 10, where "0\r\n\r\n" ends the loop and "hello" is returned.
	 */
	public static String decodeChunked(String chunked) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(1024);
		byteBuffer.put(chunked.getBytes());
		byteBuffer.flip();
		int base = byteBuffer.position();
		int len = byteBuffer.limit();
		ByteBuffer outBuffer = ByteBuffer.allocate(1024);
		// read chunks until the terminating "0\r\n\r\n" is reached
		do {
			// Absolute gets here do not move the position, which stays at base, so the relative
			// gets below start at the size line.
			for (int i = base; i < len - 1; ++i) {
				if ((byteBuffer.get(i) != '\r') || (byteBuffer.get(i + 1) != '\n')) {
					continue;
				}
				byte[] frHex = new byte[i - base];
				byteBuffer.get(frHex);
				byteBuffer.get(new byte[2]);
				// The size line is hexadecimal, so "1a" means 26 data bytes.
				int self = Integer.parseInt(new String(frHex), 16);
				byte[] data = new byte[self];
				byteBuffer.get(data);
				outBuffer.put(data);
				byteBuffer.get(new byte[2]);
				// The CR is at i, so the next size line begins after CRLF (2 bytes), the data
				// (self bytes) and the trailing CRLF (2 bytes).
				base = i + 4 + self;
				break;
			}
		} while ((byteBuffer.get(base) != 48) || (byteBuffer.get(base + 1) != 13)
				|| (byteBuffer.get(base + 2) != 10) || (byteBuffer.get(base + 3) != 13)
				|| (byteBuffer.get(base + 4) != 10));
		outBuffer.flip();
		// Consumes the five terminator bytes that the loop condition matched.
		byteBuffer.get(new byte[5]);
		System.out.println(new String(outBuffer.array(), 0,
				outBuffer.limit()));
		return new String(outBuffer.array(), 0, outBuffer.limit());
	}

	/**
	 * Takes the charset parameter of the first Content-Type element: "text/html; charset=GBK"
	 * gives "GBK", and a missing header or parameter gives UTF-8.
	 */
	public static String getCharset(HttpEntity entity) throws ParseException {
		if (entity == null) {
			throw new IllegalArgumentException(
					"HTTP entity may not be null");
		}

		String charset = null;
		if (entity.getContentType() != null) {
			HeaderElement values[] = entity.getContentType()
				.getElements();
			if (values.length > 0) {
				NameValuePair param = values[0]
					.getParameterByName("charset");
				if (param != null) {
					charset = param.getValue();
				}
			}
		}
		if (charset == null) {
			charset = "UTF-8" ; 
		}
		
		return charset;
	}

	/**
	 * DesktopActivity.openBrowser calls this with its own handler.
	 */
	public static void fetchUrl(String url, Handler handler) {
		PortalCheckThread pcThread = new PortalCheckThread(url, handler);
		pcThread.start();
	}
}
