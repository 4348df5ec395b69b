/*
 * Each line yields one LrcLine per leading time tag, all sharing the text after the tags; lines
 * without a leading tag are dropped, and the stable sort keeps equal times in file order.
 */
package sr.daiv.view.lrcview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把lrc文本解析为按时间排序的LrcLine列表
 */
public class LrcParser {
	private static final Pattern TAG = Pattern.compile("\\[(\\d+):(\\d+(\\.\\d+)?)\\]");

	public List<LrcLine> parse(String lrc) {
		List<LrcLine> lines = new ArrayList<LrcLine>();
		for (String line : lrc.split("\\r?\\n")) {
			line = line.trim();
			Matcher m = TAG.matcher(line);
			List<Long> times = new ArrayList<Long>();
			int end = 0;
			// 行首可有多个时间标签
			while (m.find() && m.start() == end) {
				// Minutes and fractional seconds become ms: [01:02.50] gives 60000 + 2500 = 62500.
				times.add(Long.parseLong(m.group(1)) * 60000 + Math.round(Double.parseDouble(m.group(2)) * 1000));
				end = m.end();
			}
			for (Long t : times) {
				lines.add(new LrcLine(t, line.substring(end)));
			}
		}
		Collections.sort(lines, new Comparator<LrcLine>() {
			@Override
			public int compare(LrcLine a, LrcLine b) {
				return Long.compare(a.time, b.time);
			}
		});
		return lines;
	}
}
