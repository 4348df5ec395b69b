/*
 * Copies one named asset into AppConfig.sdDataDir under the same name. It creates the directory
 * first and overwrites any earlier copy.
 */
package sr.daiv.bits.usa.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import common.config.AppConfig;

/**
 * 把assets中的文件复制到AppConfig.sdDataDir
 */
public class AssetExtractor {
	private Context context;

	public AssetExtractor(Context context) {
		this.context = context;
	}

	/**
	 * Returns true once the whole file is copied. Any IOException, such as a missing asset or an
	 * unwritable directory, is printed and turned into false.
	 */
	public boolean copyAssetToSd(String name) {
		File dir = new File(AppConfig.sdDataDir);
		dir.mkdirs();
		try (InputStream in = context.getAssets().open(name);
				OutputStream out = new FileOutputStream(new File(dir, name))) {
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
