/*
 * Loads one lesson's files from rootPath when constructed. It reads a word list from the file
 * named by the part of the lesson name before the first hyphen, plus the detail text. It then
 * parses the lrc lyrics with LrcParser into lyricText.
 */
package sr.daiv.bits.usa.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import sr.daiv.bits.usa.util.EncodingReader;
import sr.daiv.bits.usa.util.FontUtil;
import sr.daiv.bits.usa.util.LrcParser;

public class LessonLoader {
	private String detailText;
	private ArrayList<WordEntry> words;

	public String lyricText;
	private LrcParser parser;

	public LessonLoader(String lessonName, String rootPath)
			throws FileNotFoundException {

		String gushiPath = rootPath + "/" + lessonName + ".gushi";
		// For example, lesson "Lesson1-2" reads "Lesson1.word", and a name without a hyphen uses
		// the whole name.
		String wordPath = rootPath + "/" + (lessonName.split("-"))[0] + ".word";
		String detailPath = rootPath + "/" + lessonName + ".xiangjie";
		String lrcPath = rootPath + "/" + lessonName + ".lrc";

		words = FontUtil.readWords(new File(wordPath));
		detailText = FontUtil.readText(new File(detailPath));

		FontUtil.readText(new File(gushiPath));

		parser = new LrcParser();
		// Reads the lrc file as UTF-8 through an 8 KB buffer; a missing lrc file makes the
		// constructor throw FileNotFoundException.
		BufferedReader br = new BufferedReader(new EncodingReader(new FileInputStream(lrcPath),
				"UTF-8"), 8192);
		lyricText = parser.parse(br);
	}

	public String getDetailText() {
		return detailText;
	}

	public ArrayList<WordEntry> getWords() {
		return words;
	}

}
