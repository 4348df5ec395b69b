/*
 * Splits at the first '^' if there is one, otherwise at the first CJK character found by CharUtil:
 * 'Hello 你好' gives 'Hello' and '你好', and all-English text leaves chinese empty.
 */
package sr.daiv.view.lrcview;

import sr.daiv.bits.usa.util.CharUtil;

/**
 * 一句歌词：时间（毫秒）、英文与中文
 */
public class LrcLine {
	public long time;
	public String english;
	public String chinese;

	public LrcLine(long time, String text) {
		this.time = time;
		int i = text.indexOf('^');
		if (i == -1) {
			i = text.length();
			for (int k = 0; k < text.length(); k++) {
				if (CharUtil.isSplitChar(text.charAt(k))) {
					i = k;
					break;
				}
			}
			english = text.substring(0, i).trim();
			chinese = text.substring(i).trim();
		} else {
			english = text.substring(0, i).trim();
			chinese = text.substring(i + 1).trim();
		}
	}
}
