/*
 * Deletes children first, since File.delete cannot remove a non-empty directory; listFiles gives
 * null for a plain file, which ends the recursion.
 */
package sr.daiv.bits.usa.util;

import java.io.File;

public class FileUtils {
	// 删除文件，或目录及其内容
	public static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
