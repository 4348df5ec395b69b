/*
 * Installs the lesson files the same way the app does, by copying res.zip from the assets and
 * extracting it. It then registers a 12-second length for the audio of lessons 1 to 26, ACTs 1 to
 * 3, so the shadow media player can prepare those 78 files.
 */
package sr.daiv.bits.usa;

import java.io.File;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import common.config.AppConfig;
import sr.daiv.bits.usa.util.AssetExtractor;
import sr.daiv.bits.usa.util.ZipUtils;

/**
 * 测试辅助：用应用自己的导入代码把课程文件解压到课程目录，并为各ACT的音频登记12秒时长
 */
final class Lessons {
	static void install() {
		new AssetExtractor(RuntimeEnvironment.getApplication()).copyAssetToSd("res.zip");
		ZipUtils.unzip(new File(AppConfig.sdDataDir + "/res.zip"));
		for (int i = 1; i <= 26; i++) {
			for (int j = 1; j <= 3; j++) {
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConfig.lessonDir + "/" + i + "-" + j + ".mp3"),
						new ShadowMediaPlayer.MediaInfo(12000, 0));
			}
		}
	}
}
