package com.bravero.module.wemedia.plugin;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * App插件安装
 */
public class PluginInstaller {

	/**
	 * Copies the asset of the same name into the private PluginFiles folder, overwriting any
	 * earlier file. On an IO error the incomplete file is removed and the error is logged.
	 */
	public static void install(final Context context, final String pluginArchiveName) {
		String pluginPath = getPluginPath(context, pluginArchiveName);
		final File pluginPathFile = new File(pluginPath);

		InputStream is = null;
		FileOutputStream fos = null;
		try{
			is = context.getAssets().open(pluginArchiveName);
			fos = new FileOutputStream(pluginPathFile);
			int byteCount = 0;
			// read returns -1 at the end of the stream, which ends the loop. Each write covers
			// only the bytes just read, e.g. 300 on a short last chunk.
			byte[] buffer = new byte[1024];
			// 循环从输入流读取 buffer字节
			while ((byteCount = is.read(buffer)) > 0) {
				// 将读取的输入流写入到输出流
				fos.write(buffer, 0, byteCount);
			}
		} catch (IOException e){
			pluginPathFile.delete();
			e.printStackTrace();
		} finally {

			try {
				if (is != null) {
					is.close();
				}
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Must build the same path as isInstalled, or an installed plugin would not be found.
	 */
	public static String getPluginPath(Context context, String pluginName) {
		File pluginFileFolder = context.getDir("PluginFiles", Context.MODE_PRIVATE);
		File pluginFile = new File(pluginFileFolder + File.separator + pluginName);
		return pluginFile.getAbsolutePath();
	}

	public static synchronized boolean isInstalled(Context context, String pluginName) {
		String pluginFileFolder = context.getDir("PluginFiles", Context.MODE_PRIVATE).getAbsolutePath();
		File pluginPath = new File(pluginFileFolder + File.separator + pluginName);
		return pluginPath.exists();
	}
}
