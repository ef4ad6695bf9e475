package com.so.news.net;

import android.text.TextUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * The app's HTTP calls. Every address goes through {@link UrlBuilder#toServer(String)}, which
 * points the app's hosts at the server the setting names. Reads return null when the request
 * fails or the server answers with an error status.
 */
public class HttpHelper {
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;
	private static final String CHARSET = "UTF-8";

	/** One exchange: status, headers and the whole body. */
	static final class Reply {
		int status;
		Map<String, List<String>> headers;
		byte[] body;
		String contentType;

		String text() {
			try {
				return body == null ? null : new String(body, CHARSET);
			} catch (IOException e) {
				return null;
			}
		}
	}

	static Reply exchange(String url, String method, byte[] body, String contentType, List<String> cookies)
			throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(UrlBuilder.toServer(url)).openConnection();
		try {
		connection.setConnectTimeout(CONNECT_TIMEOUT);
		connection.setReadTimeout(READ_TIMEOUT);
		connection.setRequestMethod(method);
		connection.setInstanceFollowRedirects(true);
		if (cookies != null && !cookies.isEmpty()) {
			connection.setRequestProperty("Cookie", TextUtils.join("; ", cookies));
		}
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
		}
		Reply reply = new Reply();
		reply.status = connection.getResponseCode();
		reply.headers = connection.getHeaderFields();
		reply.contentType = connection.getContentType();
		InputStream in = reply.status >= 400 ? connection.getErrorStream() : connection.getInputStream();
		reply.body = in == null ? new byte[0] : readAll(in);
		return reply;
		} finally {
			connection.disconnect();
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		try {
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		return out.toByteArray();
	}

	static byte[] form(List<? extends NameValuePair> params) {
		try {
			return URLEncodedUtils.format(params, CHARSET).getBytes(CHARSET);
		} catch (IOException e) {
			return new byte[0];
		}
	}

	private static String text(String url, String method, byte[] body, List<String> cookies) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		try {
			Reply reply = exchange(url, method, body, "application/x-www-form-urlencoded; charset=UTF-8", cookies);
			return reply.status < 400 ? reply.text() : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String address(URI uri) {
		return uri == null ? null : uri.toString();
	}

	public static String get(URI uri) {
		return text(address(uri), "GET", null, null);
	}

	/** A GET that carries the given "name=value" cookies. */
	public static String get(URI uri, List<String> cookies) {
		return text(address(uri), "GET", null, cookies);
	}

	public static String getString(URI uri) {
		return get(uri);
	}

	public static String getStringFromUrl(String url) {
		return text(url, "GET", null, null);
	}

	/**
	 * A web page's bytes as ISO-8859-1 text, one char a byte, as an HTTP client gives a page that
	 * names no charset; the caller decodes them again in the page's own charset.
	 */
	public static String getPage(String url) {
		byte[] page = getBytes(url);
		try {
			return page == null ? null : new String(page, "ISO-8859-1");
		} catch (IOException e) {
			return null;
		}
	}

	public static String getWithHeaders(URI uri, List<String> cookies) {
		return get(uri, cookies);
	}

	public static String post(URI uri, List<? extends NameValuePair> params) {
		return text(address(uri), "POST", form(params), null);
	}

	public static String postForm(URI uri, List<? extends NameValuePair> params) {
		return post(uri, params);
	}

	/** A form POST that carries the given "name=value" cookies. */
	public static String request(URI uri, List<? extends NameValuePair> params, List<String> cookies) {
		return text(address(uri), "POST", form(params), cookies);
	}

	public static String requestWithCookies(URI uri, List<String> cookies) {
		return text(address(uri), "POST", new byte[0], cookies);
	}

	public static byte[] getBytes(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		try {
			Reply reply = exchange(url, "GET", null, null, null);
			return reply.status < 400 && reply.body.length > 0 ? reply.body : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static byte[] downloadBytes(String url) {
		return getBytes(url);
	}

	public static byte[] download(String url) {
		return getBytes(url);
	}

	/** The whole response, headers (Set-Cookie among them) included; null when nothing came back. */
	public static HttpResponse getResponse(URI uri) {
		if (uri == null) {
			return null;
		}
		try {
			return toResponse(exchange(uri.toString(), "GET", null, null, null));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static HttpResponse execute(URI uri) {
		return getResponse(uri);
	}

	static HttpResponse toResponse(Reply reply) {
		BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, reply.status, "");
		if (reply.headers != null) {
			for (Map.Entry<String, List<String>> header : reply.headers.entrySet()) {
				if (header.getKey() == null) {
					continue;
				}
				for (String value : header.getValue()) {
					response.addHeader(header.getKey(), value);
				}
			}
		}
		ByteArrayEntity entity = new ByteArrayEntity(reply.body);
		entity.setContentType(reply.contentType);
		response.setEntity(entity);
		return response;
	}

	/** The value of one cookie that the response sets, or null. */
	public static String getCookie(HttpResponse response, String name) {
		if (response == null) {
			return null;
		}
		for (Header header : response.getHeaders("Set-Cookie")) {
			for (String part : header.getValue().split(";")) {
				String[] pair = part.trim().split("=", 2);
				if (pair.length == 2 && pair[0].equals(name)) {
					return pair[1];
				}
			}
		}
		return null;
	}
}
