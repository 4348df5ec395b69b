/*
 * Reads lyric text line by line and returns the whole text with a newline after each line. For
 * every line that starts with time tags, it adds a TextSegmenter built from the text after those
 * tags.
 */
package sr.daiv.bits.usa.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sr.daiv.bits.usa.model.TextSegmenter;

/**
 * 读取lrc全文，并把每句歌词切分为TextSegmenter
 */
public class LrcParser {
	/**
	 * Matches one or more leading tags such as [00:08] or [00:04.50]. All of them are stripped, so
	 * "[00:04][00:08]Listen." passes on "Listen.".
	 */
	private static final Pattern TAGS = Pattern.compile("^(\\[\\d+:\\d+(\\.\\d+)?\\])+");

	public Vector<TextSegmenter> segments = new Vector<TextSegmenter>();

	public String parse(BufferedReader br) {
		StringBuilder sb = new StringBuilder();
		try (br) {
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line).append('\n');
				Matcher m = TAGS.matcher(line.trim());
				if (m.find()) {
					TextSegmenter seg = new TextSegmenter();
					// The index counts only tagged lines, and segments is never cleared, so a
					// second parse continues the numbering.
					seg.setIndex(segments.size());
					seg.splitAtMarker(line.trim().substring(m.end()));
					segments.add(seg);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
