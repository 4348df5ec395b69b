/*
 * Process-wide static settings used across the app: storage directories filled in by MyApplication
 * at startup, ad placement ids, translator names with a key-to-URL-template map built once in the
 * static block, and mutable reading and display state that other code reads and writes at run
 * time.
 */
package common.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局配置：目录、广告id、翻译供应商与阅读设置
 */
public class AppConfig {
	public static final String TAG = "NCEUSA";

	// 外部存储上的目录，由MyApplication启动时设置
	public static String rootPath;
	/**
	 * Both stay null until MyApplication.onCreate appends /lessons and /data to rootPath.
	 */
	public static String lessonDir;// 课程文件目录
	public static String sdDataDir;// res.zip的临时目录，解压后删除

	// 广告id
	public static final String appId = "1106000000";
	public static final String splashPosId = "8000000000000001";
	public static final String bannerPosId = "8000000000000002";

	// 翻译供应商，{@word@}处为单词
	public static final String defaultKey = "youdao";
	public static final String producerKey1 = "iciba";
	public static final String producerKey2 = "bing";
	public static final String firstTranslator = "有道词典";
	public static final String secondTranslator = "金山词霸";
	public static final String thirdTranslator = "必应词典";
	public static final Map<String, String> translations = new HashMap<String, String>();
	static {
		translations.put(defaultKey, "https://dict.youdao.com/w/{@word@}");
		translations.put(producerKey1, "https://www.iciba.com/word?w={@word@}");
		translations.put(producerKey2, "https://cn.bing.com/dict/search?q={@word@}");
	}
	public static int translatorProducer = 0;

	public static int cardPageMode = 0;// 0 卡片视图，1 网格视图
	public static boolean switchEnabled = false;
	public static boolean separateVolume = false;
	/**
	 * MyApplication loads this from the preference key lastReadBook, with the same -1 default.
	 */
	public static int lastReadLesson = -1;// -1 未读
	public static int lastReadAct = -1;
	public static int currentLessonIndex = 0;
	/**
	 * Set from the display metrics when the app starts; 1 before that.
	 */
	public static float screenDensity = 1f;
}
