/*
 * Holds a Typeface cache keyed by asset path, filled on first use and never cleared, plus readers
 * for UTF-8 lesson text; readWords builds on readText and splits each line at its first tab.
 */
package sr.daiv.bits.usa.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Scanner;

import sr.daiv.bits.usa.model.WordEntry;

/**
 * 字体与课程文本读取
 */
public class FontUtil {
	private static final HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

	public static void applyFont(Context context, TextView tv, String fontName) {
		Typeface tf = fonts.get(fontName);
		if (tf == null) {
			tf = Typeface.createFromAsset(context.getAssets(), fontName);
			fonts.put(fontName, tf);
		}
		tv.setTypeface(tf);
	}

	public static String readText(File file) throws FileNotFoundException {
		StringBuilder sb = new StringBuilder();
		Scanner s = new Scanner(file, "UTF-8");
		while (s.hasNextLine()) {
			// nextLine drops a \n or \r\n separator, so every line, the last one included, ends in
			// exactly one \n.
			sb.append(s.nextLine()).append('\n');
		}
		s.close();
		return sb.toString();
	}

	// 每行：单词\t释义
	public static ArrayList<WordEntry> readWords(File file) throws FileNotFoundException {
		ArrayList<WordEntry> words = new ArrayList<WordEntry>();
		for (String line : readText(file).split("\n")) {
			// Limit 2 keeps later tabs in the meaning: 'go\tmove\tleave' gives word go and meaning
			// 'move\tleave'; blank lines are skipped.
			String[] parts = line.split("\t", 2);
			if (parts[0].trim().length() == 0) {
				continue;
			}
			WordEntry w = new WordEntry();
			w.setWord(parts[0].trim());
			w.setMeaning(parts.length > 1 ? parts[1].trim() : "");
			words.add(w);
		}
		return words;
	}
}
