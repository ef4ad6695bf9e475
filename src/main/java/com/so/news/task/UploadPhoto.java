/*
 * Uploads one file as a multipart/form-data POST and returns the server's reply as a UTF-8 string,
 * or null if any step throws. The body has a single part, named head_shot, framed by the boundary
 * declared in the Content-Type header.
 */
package com.so.news.task;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadPhoto {

	/**
	 * 普通文件上传
	 * 
	 * @param filePath
	 */
	public static String uploadFile(String actionUrl, String filePath, String cookie) {
		String end = "\r\n";
		String twoHyphens = "--";
		// The same boundary goes in the header and, prefixed by two hyphens, in the body. Both
		// must match for the server to split the parts.
		String boundary = "---------7d4a6d158c9";
		// The file name sent is always this one, whatever filePath is.
		String newName = "photo.jpg";
		try {
			File upload_file = new File(filePath);
			URL url = new URL(actionUrl);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			/* 允许Input、Output，不使用Cache */
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			/* 设置传送的method=POST */
			con.setRequestMethod("POST");
			/* setRequestProperty */
			con.setRequestProperty("Connection", "Keep-Alive");
			if (!TextUtils.isEmpty(cookie))
				con.setRequestProperty("Cookie", cookie);

			con.setRequestProperty("Charset", "UTF-8");
			con.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + boundary);
			/* 设置DataOutputStream */
			DataOutputStream ds = new DataOutputStream(con.getOutputStream());
			try {
			ds.writeBytes(twoHyphens + boundary + end);
			ds.writeBytes("Content-Disposition: form-data; "
					+ "name=\"head_shot\";filename=\"" + newName + "\""
					+ end);
			// The blank line ends the part headers, and the file bytes follow directly.
			ds.writeBytes(end);
			/* 取得文件的FileInputStream */
			FileInputStream fStream = new FileInputStream(upload_file);
			try {
			/* 设置每次写入1024bytes */
			int bufferSize = 1024;
			byte[] buffer = new byte[bufferSize];
			int length = -1;
			/* 从文件读取数据到缓冲区 */
			while ((length = fStream.read(buffer)) != -1) {
				/* 将数据写入DataOutputStream中 */
				ds.write(buffer, 0, length);
			}
			} finally {
				/* close streams */
				fStream.close();
			}
			// CRLF ends the file data, then the boundary with a trailing two hyphens closes the
			// body.
			ds.writeBytes(end);
			ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
			ds.flush();
			InputStream is = con.getInputStream();
			try {
			int ch;
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			while ((ch = is.read()) != -1) {
				// Bytes are collected and decoded as UTF-8 once the reply is complete.
				b.write(ch);
			}
			return b.toString("UTF-8");
			} finally {
				is.close();
			}
			} finally {
				ds.close();
				con.disconnect();
			}
		} catch (Exception e) {
		}
		return null;
	}
}
