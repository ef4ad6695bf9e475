package com.so.news.net;

import android.graphics.Bitmap;
import android.text.TextUtils;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Collections;
import java.util.List;

/**
 * Short forms of the app's HTTP calls: plain GETs, GETs with login cookies, whole downloads and
 * the multipart upload of a head picture. Like {@link HttpHelper}, failures give null.
 */
public class HttpUtil {

	public static String get(URI uri) {
		return HttpHelper.get(uri);
	}

	public static String doGetRequest(URI uri) {
		return HttpHelper.get(uri);
	}

	public static String getWithCookies(URI uri, List<String> cookies) {
		return HttpHelper.get(uri, cookies);
	}

	/** The body of a GET, for writing to a file; null when the request fails. */
	public static HttpEntity getEntity(String url) {
		byte[] body = HttpHelper.getBytes(url);
		return body == null ? null : new ByteArrayEntity(body);
	}

	public static HttpEntity exeRequest(String url) {
		return getEntity(url);
	}

	/** Posts the bitmap as the JPEG file field "head_shot" of a multipart form, with the given cookie header. */
	public static String upload(String url, Bitmap bitmap, String cookie) {
		if (TextUtils.isEmpty(url) || bitmap == null) {
			return null;
		}
		String boundary = "----newsupload" + System.currentTimeMillis();
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(("--" + boundary + "\r\n"
					+ "Content-Disposition: form-data; name=\"head_shot\"; filename=\"head.jpg\"\r\n"
					+ "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, body);
			body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			List<String> cookies = TextUtils.isEmpty(cookie) ? null : Collections.singletonList(cookie);
			HttpHelper.Reply reply = HttpHelper.exchange(url, "POST", body.toByteArray(),
					"multipart/form-data; boundary=" + boundary, cookies);
			return reply.status < 400 ? reply.text() : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
