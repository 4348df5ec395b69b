/*
 * True for characters in the CJK ideograph, CJK punctuation or halfwidth/fullwidth blocks; LrcLine
 * splits English from Chinese at the first such character.
 */
package sr.daiv.bits.usa.util;

/**
 * 判断中文（汉字及全角标点）的开始
 */
public class CharUtil {
	public static boolean isSplitChar(char c) {
		Character.UnicodeBlock b = Character.UnicodeBlock.of(c);
		return b == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| b == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| b == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| b == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| b == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}
}
