/*
 * Runs two kinds of order queries against a payment server and provides static helpers for the
 * client. execute picks a query. Each query RSA-encrypts its request with the configured public
 * key, posts it, and parses the JSON reply into a flat string map. It then rebuilds the sorted
 * signing string and checks the server's SHA1-with-RSA signature before choosing a result through
 * the shared TaskResultBuilder. The retrying query keeps its encryption flag and retry counter in
 * instance fields across recursive calls. The static helpers build JSON and query strings by
 * reflecting over field names, copy, zip and hash files and streams, and send rate-limited
 * feedback uploads from a folder on external storage.
 */
package com.qihoo.wallet.plugin.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.ipaynow.wechatpay.plugin.constant.ErrorCode;
import com.ipaynow.wechatpay.plugin.constant.FieldConfig;
import com.ipaynow.wechatpay.plugin.constant.KeyConfig;
import com.ipaynow.wechatpay.plugin.constant.UrlConfig;
import com.ipaynow.wechatpay.plugin.core.crypto.RsaEncryptor;
import com.ipaynow.wechatpay.plugin.core.exception.ExceptionHandler;
import com.ipaynow.wechatpay.plugin.core.task.TaskListener;
import com.ipaynow.wechatpay.plugin.core.task.builder.TaskResultBuilder;
import com.ipaynow.wechatpay.plugin.core.task.response.TaskResult;
import com.ipaynow.wechatpay.plugin.device.info.DeviceInfo;
import com.ipaynow.wechatpay.plugin.log.LogUtil;
import com.ipaynow.wechatpay.plugin.manager.data.PayDataManager;
import com.ipaynow.wechatpay.plugin.manager.route.dto.RequestParams;
import com.ipaynow.wechatpay.plugin.utils.HttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerRequestUtils {

	/**
	 * Set after the first encryption so recursive retries post the same ciphertext rather than
	 * encrypting it again. Nothing here clears it, so it lasts for the instance's lifetime.
	 */
	private boolean encrypted;//查询请求是否已加密标识
	/**
	 * Shared by the empty-reply path and the pending-status path of queryWithRetry, so together
	 * they allow at most two retries, or three posts. It is never reset after construction.
	 */
	private int retryCount;
	private TaskResult responseHolder = null;
	private TaskListener callback = null;
	private TaskResultBuilder resultBuilder = null;

	/**
	 * Each instance gets its own holder and a builder wired to it. Every TaskResult the queries
	 * return comes from that builder. A null callback makes queryWithRetry fall into its catch and
	 * return defaultError.
	 */
	public ServerRequestUtils(final TaskListener callBack) {
		this.responseHolder = new TaskResult();
		this.resultBuilder = new TaskResultBuilder(this.responseHolder);
		this.callback = callBack;
		this.retryCount = 0;
	}


	/**
	 * 查询交易结果 解 签 过 程
	 */
	private TaskResult queryWithRetry(String... args) {
		// args[0] is plain request text on the first call and the ciphertext on recursive calls.
		// The encrypted flag tells the two apart.
		try {
			callback.onProgress("查询交易结果...");
			String request = args[0];
			if (!this.encrypted) {
				request = RsaEncryptor.encrypt(KeyConfig.getPublicKey(),
						request.getBytes());
				this.encrypted = true;
			}
			LogUtil.debug();
			String response = postRequest(UrlConfig.getServerUrl(), request);
			// postRequest gives null when the HTTP call returns null or the fixed failure text.
			// retryCount is incremented before multiplying, so the waits are 100 ms then 200 ms.
			// After that the method returns defaultError.
			if (response == null) {
				if (this.retryCount < 2) {
					sleepQuietly((++this.retryCount) * 100);
					return queryWithRetry(new String[] { request });
				}
				return resultBuilder.defaultError();
			}

			// Keys and values come from the reply JSON. buildSignString drops the signature entry
			// itself, so the signature is checked against every other non-blank field.
			HashMap result = parseJsonToMap(response);
			String verifySignature = buildSignString(result);
			LogUtil.debug();

			boolean isLawful = verifySignature(
					verifySignature,
					(String) result.get("signature"), KeyConfig.getPublicKey());

			if (!isLawful) {
				return resultBuilder.error(
						ErrorCode.PE011.name(),
						ErrorCode.PE011.getMessage());
			}
			String responseCode = (String) result
					.get("responseCode");

			// Any responseCode other than A001 is returned as an error, with the whole map
			// attached.
			if (!"A001".equals(responseCode))
				return resultBuilder.errorWithData(responseCode,result);

			String tradestatus = (String) result.get("tradeStatus");
			// Only tradeStatus A003 or A004 leads to another poll. Every other status counts as a
			// final success.
			if (!"A003".equals(tradestatus)
					&& !"A004".equals(tradestatus)) {
				return resultBuilder.success(responseCode, result);
			}

			// Polls again after 200 ms while retries remain. Example: one earlier null reply
			// leaves retryCount at 1, so only one more poll happens. Once retries run out, the
			// last map is still returned as success, so callers must read tradeStatus themselves.
			if (this.retryCount < 2) {
				sleepQuietly(200);

				this.retryCount += 1;
				return queryWithRetry(new String[] { request });
			}
			return resultBuilder.success(responseCode, result);
		} catch (Throwable t) {
			Thread.currentThread();
			ExceptionHandler.handle(t);
		}
		return resultBuilder.defaultError();
	}

	/**
	 * 不论几次，只请求一次查詢。。。 解 签 过 程
	 */
	private TaskResult queryOnce(String... args) {
		// Posts exactly once. args[0] must be JSON text, which buildDeviceJson extends. Invalid
		// JSON makes that return null, request.getBytes() then throws, and the catch yields
		// defaultError.
		try {
			String orderNo = args[0];

			LogUtil.debug();
			String request = buildDeviceJson(orderNo);
			LogUtil.debug();

			LogUtil.debug();
			request = RsaEncryptor.encrypt(KeyConfig.getPublicKey(),
					request.getBytes());
			LogUtil.debug();

			String response = postRequest(UrlConfig.getServerUrl(), request);
			// The check is isBlank, not null, so the "" that postRequest returns for an empty
			// server URL also ends here.
			if (isBlank(response)) {
				return resultBuilder.defaultError();
			}
			HashMap result = parseJsonToMap(response);
			String verifySignature = buildSignString(result);

			boolean isLawful = verifySignature(
					verifySignature,
					(String) result.get("signature"), KeyConfig.getPublicKey());

			if (!isLawful) {
				return resultBuilder.error(
						ErrorCode.PE011.name(),
						ErrorCode.PE011.getMessage());
			}
			String sResponeseCode = "responseCode";

			LogUtil.debug();

			String responseCode = (String) result.get(sResponeseCode);
			// Only responseCode decides the outcome here. tradeStatus is not examined.
			return equalsNullSafe("A001", responseCode) ? resultBuilder
					.success(responseCode, result) : resultBuilder.errorWithData(
					responseCode, result);
		} catch (Throwable t) {
			Thread.currentThread();
			ExceptionHandler.handle(t);
		}
		return resultBuilder.defaultError();

	}

	/**
	 * Keeps the top-level entries of cacheDir at or below 5242880 bytes (5 MiB). When the total is
	 * over, entries are deleted in FileTimeComparator order until the running total drops below
	 * the limit. Example: 2 MiB and 4 MiB files total 6 MiB; deleting the first leaves 4 MiB and
	 * the loop stops. The total is reduced even when a delete fails.
	 */
	private static void trimCacheDir(File cacheDir) {
		File[] files;
		if ((!cacheDir.isDirectory()) || (5242880 < 1) || (5242880 < 1))
			return;

		long total = 0L;
		if (((files = cacheDir.listFiles()) != null) && (files.length > 0))
			for (File file : files) {
				total += file.length();
			}

		if (total > 5242880) {
			Arrays.sort(files, new FileTimeComparator());
			for (File file : files) {
				total -= file.length();
				file.delete();
				if (total < 5242880)
					break;
			}
		}
	}

	/**
	 * commit writes synchronously, so the new count is stored before the caller moves on.
	 */
	private static void saveUploadCount(Context context, int paramInt) {
		getUploadPrefs(context).edit().putInt("key.upload.count", paramInt).commit();
	}

	/**
	 * Zips every file left in the feedback folder after trimming and uploads it with form fields.
	 * Returns true only for a JSON reply whose errno is "0". synchronized keeps in-process calls
	 * from sharing the per-second zip name.
	 */
	private static synchronized boolean submitFeedback(Context context, String paramString) {
		if (!Environment.getExternalStorageState().equals("mounted"))
			return false;
		File localFile1 = new File(Environment.getExternalStorageDirectory(), "DemoWallet");
		if (!localFile1.exists()) {
			localFile1.mkdirs();
		}
		trimCacheDir(localFile1);
		File[] files = localFile1.listFiles();
		// With nothing to send, no request is made.
		if (files == null || files.length == 0)
			return false;
		if (paramString == null) {
			paramString = "";
		}
		// A null content is first turned into "" so the hash input is defined. md5Hex returns
		// uppercase hex, so the verify value is lowercased here.
		String sign = md5Lower("DemoWallet" + paramString + "YOUR_FEEDBACK_SALT");
		sign = sign.toLowerCase(Locale.getDefault());
		String sys = String.format(Locale.getDefault(), "%s Android%s", new Object[] { Build.MODEL, Build.VERSION.RELEASE });
		FormData builder = FormData.of("project", "DemoWallet");
		builder.add("tag", "feedback");
		builder.add("content", paramString);
		builder.add("verify", sign);
		builder.add("sys", sys);
		builder.add("ver", "12");
		String localFile2 = "DemoWallet" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".zip";
		File file = new File(Environment.getExternalStorageDirectory(), localFile2);
		try {
			zipFiles(Arrays.asList(files), file);
			String str1 = HttpUploader.upload(context, "http://feedback.example/care/upload", builder.build(), FormData.of("file1", file.getAbsolutePath()).build());
			String str2 = "0";
			// A non-JSON reply throws JSONException and ends in the catch. Any errno other than
			// "0" keeps the source files for a later attempt.
			str1 = new JSONObject(str1).optString("errno");
			if (str2.equals(str1)) {
				for (File localFile3 : files) {
					localFile3.delete();
				}
				if (file.exists()) {
					file.delete();
				}
				return true;
			}
		} catch (Exception e) {
			if (file.exists()) {
				file.delete();
			}
			return false;
		} finally {
			if (file.exists()) {
				file.delete();
			}
		}
		return false;

	}

	/**
	 * Allows at most 10 submissions per 24-hour window (86400000 ms), which starts at the first
	 * call after expiry. Example: no stored time reads as 0, so the window resets to now with
	 * count 0. The call submits and stores 1. The eleventh call in the same window does nothing.
	 */
	public static synchronized void uploadFeedbackLimited(Context context, String cont) {
		SharedPreferences localSharedPreferences = getUploadPrefs(context);
		if (System.currentTimeMillis() - localSharedPreferences.getLong("key.first.upload.time", 0L) >= 86400000L) {
			getUploadPrefs(context).edit().putLong("key.first.upload.time", System.currentTimeMillis()).commit();
			saveUploadCount(context, 0);
		}

		int j = getUploadPrefs(context).getInt("key.upload.count", 0);
		if (j < 10) {
			submitFeedback(context, cont);
			// The count rises whether or not submitFeedback succeeded, so failed attempts use up
			// the quota too.
			saveUploadCount(context, j + 1);
		}

	}

	/**
	 * Splits a query string on '&' into name/value pairs, then copies each value onto the
	 * RequestParams field with the same name. Example: "a=1&b" gives a="1" and b="". An empty
	 * input, a trailing '&' or an empty name such as "=x" makes the result null. A later duplicate
	 * name overwrites the earlier one.
	 */
	public static RequestParams parseParams(String query) {
		RequestParams params;
		HashMap<String, String> parms;
		int length;
		StringBuilder builder;
		int ind;
		boolean isParamName = true;
		String pName = null;
		char curChar;
		params = new RequestParams();
		try {
			parms = new HashMap<String, String>();
			length = query.length();
			builder = new StringBuilder();
			ind = 0;
			while (ind < length) {
				curChar = query.charAt(ind);
				if (curChar == '&') {
					if (!appendParam(builder, isParamName, pName, parms))
						return null;
					builder.setLength(0);
					isParamName = true;
				} else if (isParamName) {
					// Only the first '=' in a pair separates name from value. Example: "a=b=c"
					// gives a="b=c".
					if (curChar == '=') {
						pName = builder.toString();
						builder.setLength(0);
						isParamName = false;
					} else {
						builder.append(curChar);
					}
				} else {
					builder.append(curChar);
				}
				ind++;
			}
			/**如果没有 '&' 或者最后一个'&'后面是参数名称，可以到这里添加参数 */
			if (!appendParam(builder, isParamName, pName, parms))
				return null;

			/**根据reqParams的属性名称读取Map的内容内容*/
			// 列出RequestParams的属性名称
			Field[] fields = params.getClass().getDeclaredFields();
			// 对RequestParams每一个属性赋值
			for (Field field : fields) {
				// Names must match exactly. Keys without a matching field are ignored, and fields
				// without a key keep their defaults.
				String filedName = field.getName();
				for (Map.Entry<String, String> entry : parms.entrySet()) {
					if (equalsNullSafe(filedName, entry.getKey())) {
						field.set(params, entry.getValue());
						break;
					}
				}
			}
		} catch (IllegalAccessException e) {
			// This also catches URLDecoder's rejection of a malformed escape such as "%zz", so one
			// bad value makes the whole result null.
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}

		return params;
	}

	/**
	 * A name-only pair is stored with "". A valued pair is stored under the last name seen before
	 * '=', URL-decoded; names are not decoded.
	 */
	private static boolean appendParam(StringBuilder builder, boolean isParamName, String pName, Map<String, String> parms) {
		if (isParamName) {
			String name = builder.toString();
			/**末尾有一个'&'符号错误判断*/
			if (name.length() == 0) {
				return false;
			}
			parms.put(name, "");
		} else {
			if (pName.length() == 0) {
				return false;
			}
			parms.put(pName, urlDecode(builder.toString()));
		}
		return true;
	}

    public static String formatFileSize(long size)
    {
        // Divides by 1024 until below 1024 or G is reached. Example: 1536 gives 1.5 with unit K,
        // and 1024 formats as "1.0", shown as "1K" once the ".0" is stripped in a locale that uses
        // a dot.
        if (size <= 0)
        {
            return "0B";
        }

        String[] units = new String[] { "B", "K", "M", "G" };
        int step = 0;
        float fsize = size;
        while (fsize >= 1024 && step < units.length - 1)
        {
            fsize /= 1024;
            ++step;
        }
        String text = String.format(Locale.getDefault(), "%.01f", fsize);
        if (text.endsWith(".0"))
        {
            text = text.substring(0, text.length() - 2);
        }
        return text + units[step];
    }

	/**
	 * 按字段名排序拼接非空字段；空字段不在忽略列表中时返回null
	 */
	public static String buildFieldParams(Object object, ArrayList ignores) {
		// Reads each declared field as a String. A null or empty field not listed in ignores makes
		// the result null. Example: fields a="1", b="2", c="" with c ignored give "a=1&b=2".
		HashMap orderMap = new HashMap();
		String string = null;
		try {
			// 列出对象的属性名称
			Field[] fields = object.getClass().getDeclaredFields();
			for (Field field : fields) {
				String name = field.getName();
				String value = (String) field.get(object);
				if (value != null && !value.equals("")) {
					orderMap.put(field.getName(), (String) field
							.get(object));
				} else if (!ignores.contains(name)) {
					return null;
				}
			}

			string = buildSortedQuery(orderMap);
		} catch (IllegalArgumentException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		}
		return string;
	}

    /**
     * 针对SK003 才会用到
     */
    public static String buildOrderQueryJson(String funcode, String funcodeValue) {
        // funcode is always SK003. The first argument goes to appId and the second to mhtOrderNo.
        // A JSONException is ignored, and whatever was filled in is still returned.
        JSONObject request = new JSONObject();
        try {
            request.put("funcode", "SK003");
            request.put("version", "1.0");
            request.put("appId", funcode);
            request.put("mhtOrderNo", funcodeValue);
        } catch (JSONException e) {
        }
        return request.toString();
    }

	/**
	 * 组装设备信息JSON
	 */
	public static String buildDeviceInfoJson(String account, String channelType, DeviceInfo device) {
		// channelType fills both channelType and pluginType. A failure returns "", not null.
		String sign = "";
		JSONObject result = new JSONObject();
		try {
			result.put("appId", account);
			result.put("appIp", device.getAppIp());
			result.put("appName", device.getAppName());
			result.put("appPackage", device.getAppPackage());
			result.put("appSignature", device.getAppSignature());
			result.put("appVersion", device.getAppVersion());
			result.put("channelType", channelType);
			result.put("mobileType", device.getMobileType());
			result.put("networkType", device.getNetworkType());
			result.put("phoneDeviceinfo", device.getPhoneDeviceInfo());
			result.put("phoneMacaddr", device.getPhoneMacAddr());
			result.put("phoneOsVersion", device.getPhoneOsVersion());
			result.put("phoneSystem", device.getPhoneSystem());
			result.put("phoneUniquekey", device.getPhoneUniqueKey());
			result.put("pluginType", channelType);
			result.put("pluginVersion", "2.0.0");
			result.put("rootFlag", device.getRootFlag());
			result.put("screenDensity", device.getScreenDensity());
			result.put("screenResolution", device.getScreenResolution());
			sign = result.toString();
		} catch (JSONException e) {
			sign = "";
		}
		return sign;
	}

	/**
	 * Moves rather than copies. It returns without action if the source is missing or both paths
	 * resolve to the same file, and deletes dest before writing.
	 */
	public static void copyFile(File fromFile, File toFile) {
		File source = fromFile;
		File dest;
		try {
			source = fromFile.getCanonicalFile();
			dest = toFile.getCanonicalFile();
		} catch (Exception e) {
			source = new File(source.getAbsolutePath());
			dest = new File(toFile.getAbsolutePath());
		}
		if (!source.exists() || source.equals(dest))
			return;

		dest.delete();

		// Within one directory a rename is used, and its result is not checked.
		if (source.getParentFile().equals(dest.getParentFile())) {
			source.renameTo(dest);
			return;
		}

		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(source);
			out = new FileOutputStream(dest);
			copyStream(in, out);
			// The source is deleted only after copyStream returns. Exceptions are swallowed, so
			// callers cannot tell whether the move happened.
			source.delete();
		} catch (Exception e) {
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	/**
	 * Returns null when the asset cannot be opened, and also whenever createFromStream returns
	 * null.
	 */
	public static Drawable loadAssetDrawable(Context context, String fileName) {
		Drawable d = null;
		AssetManager assets = context.getAssets();
		InputStream inputStream = null;
		try {
			inputStream = assets.open(fileName);
			d = Drawable.createFromStream(inputStream, null);
		} catch (IOException e) {

		} finally {
			closeQuietly(inputStream);
		}

		return d;
	}

	/**
	 * Buffers the whole asset in memory, then overwrites targetFile with it. An IOException is
	 * logged and an OutOfMemoryError is ignored, so callers get no failure signal.
	 */
	public static void copyAssetToFile(Context context, String assetFileName,
									   File targetFile) {
		AssetManager assetManager = context.getAssets();
		InputStream inputStream = null;
		DataOutputStream dos = null;
		try {
			inputStream = assetManager.open(assetFileName);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inputStream.read(buffer)) >= 0) {
				bos.write(buffer, 0, len);
			}

			byte[] bytes = bos.toByteArray();
			bos.close();
			inputStream.close();

			if (!targetFile.exists()) {
				targetFile.createNewFile();
			}

			dos = new DataOutputStream(new FileOutputStream(
					targetFile));
			dos.write(bytes);
			dos.flush();
			dos.close();
		} catch (IOException e) {
			Log.w("ipaynow", "copyAssetToFile failed: " + assetFileName, e);
		} catch (OutOfMemoryError error) {
		} finally {
			closeQuietly(inputStream);
			closeQuietly(dos);
		}
	}

	/**
	 * Closes only the buffer, never the input stream.
	 */
	public static byte[] readAllBytes(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			copyStream(in, out);
			return out.toByteArray();
		} finally {
			closeQuietly(out);
		}
	}

	private static SharedPreferences getUploadPrefs(Context paramContext) {
		// 0 is Context.MODE_PRIVATE. Both the window start and the count live in this file.
		return paramContext.getSharedPreferences("sp.name.upload.log", 0);
	}

	/**
	 * Stops at the first read that returns 0 or less, then flushes. Neither stream is closed; that
	 * is left to the caller.
	 */
	public static void copyStream(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[1024];
		for (;;) {
			int i = in.read(buffer);
			if (i <= 0) {
				break;
			}
			out.write(buffer, 0, i);
		}
		out.flush();
	}

	/**
	 * 将对象的字符串属性写入JSON，可选字段为空时跳过
	 */
	public static void fillJsonFromFields(Object object, JSONObject json) {
		// Writes a field when it is non-blank or not listed in OPTIONAL_FIELDS, so blank optional
		// fields are the only ones skipped. Any failure is rethrown wrapped in RuntimeException.
		Field[] fields = object.getClass().getDeclaredFields();
		try {
			for (Field field : fields) {
				String name = field.getName();
				if (!isBlank((String) field.get(object)) || !FieldConfig.OPTIONAL_FIELDS.contains(name)) {
					json.put(name, (String) field.get(object));
				}
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void disconnectQuietly(HttpURLConnection connection) {
		if (connection != null) {
			connection.disconnect();
		}
	}


	/**
	 * Whitespace-only text counts as blank, unlike isEmpty.
	 */
	public static boolean isBlank(String input) {
		if (input == null || input.trim().length() == 0)
			return true;
		return false;
	}
	/**
	 * 组装SK001请求
	 */
	private static String buildDeviceJson(String mhtOrderNo) {
		// Takes JSON text of order fields and adds the SK001 funcode, version, device type and
		// stored device info. Returns null if the input is not valid JSON.
		PayDataManager device = PayDataManager.getInstance();
		JSONObject result;
		try {
			result = new JSONObject(mhtOrderNo);

			result.put("funcode", "SK001");
			result.put("version", "1.0");
			result.put("deviceType", "01");
			result.put("deviceInfo", device.getDeviceInfo());
			mhtOrderNo  = result.toString();
		} catch (JSONException e) {
			mhtOrderNo = null;
		}

		return mhtOrderNo;
	}

	public static boolean equalsNullSafe(String a, String b) {
		// Two nulls are equal. One null is never equal to a non-null value.
		if (a == b)
			return true;
		return a != null ? a.equals(b) : b == null;
	}

    public static int dpToPx(Context ctx, float dp)
    {
        // Adding 0.5 before truncating rounds positive results. Example: density 2.0 and 10.3 dp
        // give 21.1, which becomes 21 px.
        int px = (int) (ctx.getResources().getDisplayMetrics().density * dp + 0.5F);
        return px;
    }

	/**
	 * 组装SK002异常上报请求
	 */
	public static String buildExceptionJson(String info, String china) {
		// info must be JSON text. The SK002 fields, the stored order number and the second
		// argument as exceptionInfo are added, and any failure returns null.
		String info1 = info;
		try {
			JSONObject  result = new JSONObject(info1);
			result.put("funcode", "SK002");
			result.put("version", "1.0");
			result.put("mhtOrderNo", PayDataManager.getInstance().getMhtOrderNo());
			result.put("mhtCharset", "UTF-8");
			result.put("exceptionInfo", china);
			info1 = result.toString();
		} catch (Exception e) {
			info1 = null;
		}
		return info1;
	}

	public static String buildSignString(HashMap signMap) {
		// 按照键的英文字符串表顺序进行排序
		Set<String> set = signMap.keySet();
		ArrayList<String> keys = new ArrayList<String>(set);
		Collections.sort(keys);
		/**
		 * StringBuilder 线程非安全 的String但是其操作速度快，
		 */
		StringBuilder sbuilder = new StringBuilder();
		for (String key : keys) {
			String v = (String) signMap.get(key);
			if (!"signature".equals(key) && !"null".equals(v) && !isBlank(v)) {
				sbuilder.append(key + "=" + v + "&");
			}
		}
		// Removes the trailing '&' left by the loop.
		sbuilder.deleteCharAt(sbuilder.length() - 1);
		return sbuilder.toString();
	}

	/**
	 * RSA SHA1 签名校验
	 */
	public static boolean verifySignature(String content, String sign, String npKey) {
		PublicKey pubKey;
		try {
			// The key is Base64 X.509 text, and content is hashed as UTF-8. Any exception,
			// including bad Base64 or a null sign, reports false.
			KeyFactory e = KeyFactory.getInstance("RSA");
			byte[] buffer = Base64.decode(npKey, Base64.DEFAULT);
			X509EncodedKeySpec keySpec = new X509EncodedKeySpec(buffer);
			pubKey = e.generatePublic(keySpec);
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(pubKey);
			signature.update(content.getBytes("UTF-8"));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception error) {
			return false;
		}
	}


	private static String buildSortedQuery(HashMap orderMap) {
		// Joins sorted key=value pairs with '&' and adds no trailing separator. An empty map gives
		// "".
		StringBuilder builder = new StringBuilder();
		List keys = new ArrayList(orderMap.keySet());
		Collections.sort(keys);
		int i = 0;
		while (i < keys.size()){
			String key = (String) keys.get(i);
			String value = (String) orderMap.get(key);
			if (i == keys.size() - 1) {
				builder.append(key).append("=");
				builder.append(value);
			} else {
				builder.append(key).append("=");
				builder.append(value).append("&");
			}
			i++;
		}

		return builder.toString();
	}

	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null)
				closeable.close();
		} catch (IOException ioe) {
		}
	}

	public static void closeZipQuietly(ZipFile file) {
		try {
			if (file != null)
				file.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Deletes everything inside the directory but keeps the directory itself.
	 */
	public static void clearDirectory(File file) {
		if ((file != null) && (file.isDirectory())) {
			File[] files = file.listFiles();
			if ((files != null) && (files.length > 0))
				for (File currFile : files)
					deleteRecursively(currFile);
		}
	}

	/**
	 * 递归删除目录下的所有文件及子目录下所有文件
	 */
	private static void deleteRecursively(File fileOrDirectory) {
		if (fileOrDirectory != null) {
			// Children are deleted first because File.delete fails on a non-empty directory.
			if (fileOrDirectory.isDirectory()) {
				File[] files = fileOrDirectory.listFiles();
				if ((files != null) && (files.length > 0))
					for (File currFile : files)
						deleteRecursively(currFile);
			}
			fileOrDirectory.delete();
		}
	}

	/**
	 * 功	能：压缩数抲
	 * 参	数：files，文件数组
	 * 参	数：zipFile，输出zip文件
	 * @throws IOException
	 */
	private static void zipFiles(Collection<File> files, File zipFile) throws IOException{
		// Each item is added under its own name at the top level of the archive. The stream is
		// closed even when adding fails.
		ZipOutputStream zos = null;
		try {
			zos = new ZipOutputStream(new FileOutputStream(zipFile));
			for (File currFile : files) {
				addFileToZip(currFile, zos, "");
			}
		} finally{
			closeQuietly(zos);
		}
	}

	/**
	 * 功	能：递归将文件加入到压缩包
	 * 参	数：files，file
	 * @throws IOException
	 */
	private static void addFileToZip(File file, ZipOutputStream zos, String baseName) throws IOException{
		// Joins parent names with File.separator. Example: a folder "logs" holding "a.txt" yields
		// the entry "logs/a.txt".
		baseName = baseName + (baseName.length()==0?"":File.separator) + file.getName();

		String sentryName = baseName;
		InputStream is = null;
		try{
			// Directories get no entry of their own, so empty folders do not appear in the
			// archive.
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (File currFile : files) {
					addFileToZip(currFile, zos, sentryName);
				}
				return;
			}

			ZipEntry entry = new ZipEntry(sentryName);
			zos.putNextEntry(entry);
			is = new FileInputStream(file);
			copyStream(is, zos);
			is.close();
			zos.flush();
			zos.closeEntry();
		}finally{
			closeQuietly(is);	
		}
	}

	/**
	 * 处理null问题
	 * @param target
	 * @return
	 */
	public static boolean isEmpty(CharSequence target) {
		// Unlike isBlank, whitespace is not trimmed, so " " is not empty.
		return target == null || target.length() == 0;
	}

	/**
	 * 向服务器发送数据，并获取服务器返回信息
	 */
	private static String postRequest(String url, String content) {
		// An empty URL returns "" without any request, which differs from the null returned on
		// failure.
		if (isEmpty((CharSequence) url)) {
			return "";
		}
		String srtResult = HttpUtil
				.post(url, content);
			// A reply equal to the fixed failure-message text is treated like no reply. Other
			// replies are trimmed.
			if (srtResult != null && !srtResult.equals("中小开发者HTTPS服务通讯失败")) {
				return srtResult.trim();
			}
		return null;
	}

	private static String urlDecode(String source) {
		String result = "";
		try {
			// '+' becomes a space. Example: "a%20b+c" decodes to "a b c".
			result = URLDecoder.decode(source, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.error();
			result = "";
		}
		return result;
	}

	private static String md5Lower(String paramString1) {
		try {
			// Hashes the bytes of the platform default charset. Returns md5Hex's uppercase text,
			// or null on any exception.
			String str = md5Hex(paramString1.getBytes());
			return str;
		} catch (Exception localException) {
		}
		return null;
	}

	public static String md5Hex(byte[] source) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");

			md.update(source);

			byte[] toDigest = md.digest();

			char[] toHex = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
					'A', 'B', 'C', 'D', 'E', 'F' };

			// Two hex characters per digest byte, so MD5's 16 bytes give 32 characters.
			char[] result = new char[toDigest.length << 1];

			int k = 0;
			for (int index = 0; index < toDigest.length; ++index) {
				byte byte0 = toDigest[index];

				// The mask after the unsigned shift yields the correct high nibble even for
				// negative bytes. Example: 0xA7 gives 'A' then '7'.
				result[(k++)] = toHex[(byte0 >>> 4 & 0xF)];

				result[(k++)] = toHex[(byte0 & 0xF)];
			}

			return new String(result); }
		catch (Exception localException) {
		}
		return null;
	}

	private static void sleepQuietly(int time) {
		try {
			// An interruption is logged and consumed, not rethrown, so the retry continues.
			Thread.sleep(time);
		} catch (InterruptedException e) {
			LogUtil.warn();
		}
	}

	private static HashMap<String, String> parseJsonToMap(String value) {
		// Every value is stored through getString, which gives text form. Invalid JSON gives an
		// empty map.
		HashMap hashMap = new HashMap();
		try {
			JSONObject json = new JSONObject(value);
			Iterator keys = json.keys();
			String key = null;
			while (keys.hasNext()) {
				key = (String) keys.next();
				hashMap.put(key, json.getString(key));
			}
		} catch (JSONException e) {
		}
		return hashMap;
	}

	/**
	 * 1: 只查询一次；3: 带重试的交易结果查询
	 */
	public final TaskResult execute(int type, String... values) {
		// 1 runs queryOnce and 3 runs queryWithRetry. Any other type is logged and returns null,
		// not a TaskResult.
		switch (type) {
			case 1:
				return queryOnce(values);
			case 3:
				return queryWithRetry(values);
			default:
				Log.i("ipaynow", "空指针-IPRemoteServices-45");
				return null;
		}
	}
}
