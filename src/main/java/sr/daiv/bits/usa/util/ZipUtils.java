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
 * 把zip解压到课程目录AppConfig.lessonDir
 */
public class ZipUtils {
	public static void unzip(File zip) {
		File dir = new File(AppConfig.lessonDir);
		dir.mkdirs();
		try {
			ZipInputStream in = new ZipInputStream(new FileInputStream(zip));
			byte[] buf = new byte[8192];
			ZipEntry entry;
			while ((entry = in.getNextEntry()) != null) {
				File f = new File(dir, entry.getName());
				if (entry.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				OutputStream out = new FileOutputStream(f);
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				out.close();
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
