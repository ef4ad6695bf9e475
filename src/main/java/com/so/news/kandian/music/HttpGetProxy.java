package com.so.news.kandian.music;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.so.news.utils.MusicUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

class HttpGetProxy {
	private final static String LOCAL_IP_ADDRESS = "127.0.0.1";

	private final static int HTTP_PORT = 80;

	/**
	 * Upper bound for buffered response bytes while the header is searched for; getResponse
	 * empties the buffer rather than grow past it.
	 */
	private final static int HEADER_BUFFER_LENGTH_MAX = 10 * 1024;

	/**
	 * Accumulates response chunks across reads until a full header is seen; headerBufferLength
	 * counts the valid bytes in it.
	 */
	private byte[] headerBuffer = new byte[HEADER_BUFFER_LENGTH_MAX];

	private String remoteHost;

	private int headerBufferLength = 0;

	private SocketAddress remoteAddress;

	private URI uri;

	ServerSocket localServer = null;

	Socket localSocket;

	Socket remoteSocket;

	private int localPort = 0;

	String filePath;

	String fileName;

	/**
	 * True only when external storage reports mounted; without it nothing is read from or written
	 * to the cache file.
	 */
	boolean hasStorage = false;

	Service service;

	public HttpGetProxy(Service service, int port) {
		this.service = service;
		localPort = port;
		getLocalServer(localPort);
		String state = Environment.getExternalStorageState();
		// A null or blank state string counts as no storage.
		if (state == null || "".equals(state.trim())) {
			hasStorage = false;
		} else {
			if (state.trim().equals(Environment.MEDIA_MOUNTED)) {
				hasStorage = true;
			} else {
				hasStorage = false;
			}
		}
	}

	private void clearHttpHeader() {
		// Allocates a fresh zeroed buffer, so old bytes cannot leak into the next header search,
		// which decodes the whole array.
		headerBuffer = new byte[HEADER_BUFFER_LENGTH_MAX];
		headerBufferLength = 0;
	}

	private void getLocalServer(int port) {
		try {
			// Backlog of one and a loopback address: only this device can connect. On failure the
			// exception is printed and localServer stays null.
			localServer = new ServerSocket(port, 1, InetAddress.getByName(LOCAL_IP_ADDRESS));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the request in 1 KB chunks until it holds a GET line and the blank line ending the
	 * headers, and the remote host is known. If neither arrives, reading stops at end of stream
	 * and the text read so far is returned unchanged.
	 */
	final String getProxylRequest(Socket cSocket) {
		String result = "";
		if (null != cSocket) {
			InputStream in;
			try {
				in = cSocket.getInputStream();
				byte[] cArray = new byte[1024];
				while (true) {
					if (-1 == in.read(cArray)) {
						break;
					}
					result += new String(cArray);
					if (result.contains("GET") && result.contains("\r\n\r\n")) {
						if (null != remoteHost && !"".equals(remoteHost.trim())) {
							// point the request at the remote host instead of the local proxy
							result = result.replace(LOCAL_IP_ADDRESS, remoteHost);
							if (uri.getPort() == -1) {
								result = result.replace(":" + localPort, "");
							} else {
								result = result.replace(":" + localPort, ":" + uri.getPort());
							}
							// Adds an open-ended range from byte 0, so the request carries a range
							// header that modifyRequestRange can later move forward.
							if (!result.contains("RANGE: bytes=")) {
								result = result.replace("\r\n\r\n", "\r\nRange: bytes=0-\r\n\r\n");
							}
							break;
						}
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Uses the URI's port, or 80 when the URI has none, then connects and sends the request text
	 * unchanged. On an IOException it prints the trace and still returns the socket, which may be
	 * unconnected.
	 */
	final Socket getRemoteSocket(String request) {
		Socket socket = null;
		if (uri.getPort() != -1) {
			remoteAddress = new InetSocketAddress(remoteHost, uri.getPort());
		} else {
			remoteAddress = new InetSocketAddress(remoteHost, HTTP_PORT);
		}
		try {
			socket = new Socket();
			socket.connect(remoteAddress);
			OutputStream sOutputStream = socket.getOutputStream();
			sOutputStream.write(request.getBytes());
			sOutputStream.flush();

		} catch (IOException e) {
			e.printStackTrace();
		}
		return socket;
	}

	/**
	 * Returns null until the bytes buffered so far contain startStr and, after it, endStr. Element
	 * 0 is then built from the header span, and element 1, only when more bytes were buffered,
	 * from the bytes after it. For example, a chunk "HTTP/1.1 206 ...\r\n\r\nABC" yields the
	 * header entry and an entry built from "ABC".
	 */
	final List<byte[]> getResponse(String startStr, String endStr, byte[] srcDate, int srcDateLen) {
		// When the new chunk would not fit, earlier partial bytes are discarded and the search
		// restarts with this chunk alone.
		if (headerBufferLength + srcDateLen >= headerBuffer.length) {
			clearHttpHeader();
		}
		System.arraycopy(srcDate, 0, headerBuffer, headerBufferLength, srcDateLen);
		headerBufferLength += srcDateLen;
		List<byte[]> result = null;
		String totalStr = new String(headerBuffer);
		if (totalStr.contains(startStr) && totalStr.contains(endStr)) {
			int start = totalStr.indexOf(startStr, 0);
			int end = totalStr.indexOf(endStr, start) + endStr.length();
			byte[] headerByte = new byte[end - start];
			System.arraycopy(headerBuffer, start, headerByte, 0, headerByte.length);
			result = new ArrayList<byte[]>();
			String headerStr = new String(headerByte);
			headerStr = headerStr.replaceAll("\\s*", "");
			result.add(headerStr.getBytes());
			if (headerBufferLength > headerByte.length) {
				byte[] contentByte = new byte[headerBufferLength - headerByte.length];
				System.arraycopy(headerBuffer, headerByte.length, contentByte, 0, contentByte.length);
				headerStr = new String(contentByte);
				headerStr = headerStr.replaceAll("\\s*", "");
				result.add(headerStr.getBytes());
			}
			// Empties the buffer after a match, so the next response starts its header search from
			// nothing.
			clearHttpHeader();
		}
		return result;
	}

	/**
	 * Replaces str followed by "-" with value followed by "-". When str is the current start
	 * offset, for example "0", and value is 4096, "Range: bytes=0-" becomes "Range: bytes=4096-",
	 * so the server sends only bytes not yet cached.
	 */
	final String modifyRequestRange(String request, int value) {

		String str = MusicUtil.getSubString(request, "Range: bytes=", "-");
		String newStr = str + "-";
		request = request.replaceAll(newStr, value + "-");
		return request;
	}

	public String getLocalURL(String id, String url) {
		this.fileName = id;
		String path = MusicUtil.CACHEDIR_DEFAULT + File.separator + fileName;
		filePath = isInCacheDir(new File(path)) ? path : null;
		uri = URI.create(url);
		remoteHost = uri.getHost();
		if (uri.getPort() != -1) {
			url = url.replace(remoteHost + ":" + uri.getPort(), LOCAL_IP_ADDRESS + ":" + localPort);
		} else {
			url = url.replace(remoteHost, LOCAL_IP_ADDRESS + ":" + localPort);
		}
		return url;
	}

	/**
	 * Compares canonical paths, so ".." segments and links are resolved first. The trailing
	 * separator stops a sibling such as "cache2" from matching "cache"; any IOException counts as
	 * outside.
	 */
	private static boolean isInCacheDir(File file) {
		try {
			String base = new File(MusicUtil.CACHEDIR_DEFAULT).getCanonicalPath();
			if (!base.endsWith(File.separator)) {
				base = base + File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Runs forever on a single thread, serving one connection at a time; a failure in one pass is
	 * caught and the loop accepts again.
	 */
	public void startProxy() {
		new Thread() {
			public void run() {
				List<byte[]> response = null;
				while (true) {
					InputStream rInputStream = null;
					InputStream sInputStream = null;
					OutputStream sOutputStream = null;
					FileInputStream fIs = null;
					FileOutputStream fos = null;
					File file = null;
					try {
						localSocket = localServer.accept();
						String request = getProxylRequest(localSocket);
						remoteSocket = getRemoteSocket(request);
					
						rInputStream = remoteSocket.getInputStream();
						byte[] resultBuffer = new byte[1024];
						// Reset for each connection so a header from the previous pass is not
						// taken as this one's.
						response = null;
						int len = -1;
						// read until the response header is found, then one more chunk
						while (true) {
							len = rInputStream.read(resultBuffer);
							if (len == -1 || null != response) {
								break;
							}
							response = getResponse("HTTP/", "\r\n\r\n", resultBuffer, len);
						}
					
						sOutputStream = localSocket.getOutputStream();
						// Sends only the header of this first response; the body bytes read with
						// it are not forwarded.
						if (null != response && response.size() > 0) {
							sOutputStream.write(response.get(0));
							sOutputStream.flush();
						}
						boolean isCompleted = false;
						int fileReadSize = 0;
						// The completion flag is keyed by the song id held in fileName; when it is
						// missing it reads as false.
						if (hasStorage && null != filePath) {
							file = new File(filePath);
							SharedPreferences sp = service.getSharedPreferences("cache",
									Context.MODE_WORLD_READABLE);
							isCompleted = sp.getBoolean(fileName, false);
						}
			
						// a completely cached file is served straight from storage
						if (isCompleted && file.exists() && file.length() != 0) {
							byte[] bf = new byte[1024];
							fIs = new FileInputStream(file);
							int readLen = -1;
							while (true) {
								readLen = fIs.read(bf);
								if (readLen == -1) {
									break;
								}
								sOutputStream.write(bf, 0, readLen);
							}
							sOutputStream.flush();
							fIs.close();
							// Goes straight to the next accept; the remote request below is
							// skipped for a completed file.
							continue;
						}
						// send the partially cached part and request only the rest
						if (null != file && hasStorage) {
							if (file.exists()) {
								byte[] bf = new byte[1024];
								int bufLen = -1;
								// Replays the cached bytes to the player and counts them, so
								// fileReadSize becomes the byte offset the server should resume
								// from.
								fIs = new FileInputStream(file);
								while (true) {
									bufLen = fIs.read(bf);
									if (bufLen == -1) {
										break;
									}
									sOutputStream.write(bf, 0, bufLen);
									fileReadSize = fileReadSize + bufLen;
								}
								fIs.close();
								request = modifyRequestRange(request, fileReadSize);
							} else {
								// Creates the directory and an empty file so the append stream
								// below opens and the completion flag can be set after this pass.
								File fileDir = new File(MusicUtil.CACHEDIR_DEFAULT);
								if (!fileDir.exists()) {
									fileDir.mkdirs();
								}
								file.createNewFile();
							}
						}
						
						// Second request, possibly with the moved range; its header is located
						// again but not forwarded, since the player already got one.
						remoteSocket = getRemoteSocket(request);
						sInputStream = remoteSocket.getInputStream();
						byte[] sbuf = new byte[1024];
						int sLen = -1;
						boolean startWrite = false;
						if (null != file && file.exists() && hasStorage) {
							// Opens in append mode so new bytes follow the part already replayed
							// from the file.
							fos = new FileOutputStream(file, true);
						}
						response = null;
						while (true) {
							sLen = sInputStream.read(sbuf);
							if (sLen == -1) {
								break;
							}
							if (null != response) {
								if (!startWrite) {
									// Body bytes that arrived in the same chunk as the header are
									// sent and cached once, before any later chunk.
									if (response.size() > 1) {
										byte[] temp = response.get(1);
										sOutputStream.write(temp);
										if (null != fos) {
											fos.write(temp);
										}
									}
									startWrite = true;
								}
								sOutputStream.write(sbuf, 0, sLen);
								if (null != fos) {
									fos.write(sbuf, 0, sLen);
								}
							} else {
								response = getResponse("HTTP/", "\r\n\r\n", sbuf, sLen);
							}
						}

						if (null != sOutputStream) {
							sOutputStream.flush();
							sOutputStream.close();
						}
						if (null != fos) {
							fos.flush();
							fos.close();
						}
						if (null != sInputStream) {
							sInputStream.close();
						}

						if (null != remoteSocket) {
							remoteSocket.close();
							remoteSocket = null;
						}
						if (null != localSocket) {
							localSocket.close();
							localSocket = null;
						}

						// Reached only if the stream ended without an exception, so the file is
						// marked complete for the next request of this id.
						if (null != file && file.exists() && hasStorage) {

							SharedPreferences sp = service.getSharedPreferences("cache",
									Context.MODE_WORLD_READABLE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putBoolean(fileName, true);
							editor.commit();
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Any failure clears the flag for this id and sends the stop action to
						// PlayerService through startService.
						SharedPreferences sp = service.getSharedPreferences("cache",
								Context.MODE_WORLD_READABLE);
						SharedPreferences.Editor editor = sp.edit();
						editor.putBoolean(fileName, false);
						editor.commit();
						Intent intent = new Intent(service, PlayerService.class);
						intent.putExtra("action", "com.qihoo.stop");
						service.startService(intent);
					}
				}
			}
		}.start();
	}
}
