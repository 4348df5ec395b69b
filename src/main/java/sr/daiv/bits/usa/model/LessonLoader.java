package sr.daiv.bits.usa.model;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Vector;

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
		String wordPath = rootPath + "/" + (lessonName.split("-"))[0] + ".word";
		String detailPath = rootPath + "/" + lessonName + ".xiangjie";
		String lrcPath = rootPath + "/" + lessonName + ".lrc";
		String mp3Path = rootPath + "/" + lessonName + ".mp3";

		words = FontUtil.readWords(new File(wordPath));
		detailText = FontUtil.readText(new File(detailPath));

		FontUtil.readText(new File(gushiPath));

		parser = new LrcParser();
		String path = lrcPath;
		BufferedReader br = new BufferedReader(new EncodingReader(new FileInputStream(path),
				"UTF-8"), 8192);
		lyricText = parser.parse(br);
		Vector<TextSegmenter> temp = parser.segments;
	}

	public String getDetailText() {
		return detailText.toString();
	}

	public ArrayList<WordEntry> getWords() {
		return words;
	}

}
