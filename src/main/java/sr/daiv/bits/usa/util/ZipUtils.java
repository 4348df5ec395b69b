/*
 * Extracts every entry of a zip file into AppConfig.lessonDir, creating folders as needed. It
 * reports success as a boolean instead of throwing.
 */
package sr.daiv.bits.usa.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import common.config.AppConfig;

/**
 * 把zip解压到课程目录AppConfig.lessonDir，失败返回false
 */
public class ZipUtils {
	public static boolean unzip(File zip) {
		File dir = new File(AppConfig.lessonDir);
		dir.mkdirs();
		try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			byte[] buf = new byte[8192];
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File f = new File(dir, entry.getName());
				// Comparing canonical paths keeps an entry such as ../x from landing outside the
				// lessons directory. Such an entry ends the whole extraction with false, and files
				// written before it stay.
				if (!f.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
					throw new IOException("条目不在课程目录内: " + entry.getName());
				}
				if (entry.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(f)) {
					int n;
					while ((n = in.read(buf)) > 0) {
						out.write(buf, 0, n);
					}
				}
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
