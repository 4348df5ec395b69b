/*
 * A vocabulary entry pairing a word with its meaning, filled through setters.
 */
package sr.daiv.bits.usa.model;

/**
 * 生词列表单词条目类
 */

public class WordEntry {
	String word;
	String meaning;

	public String getMeaning() {
		return meaning;
	}

	public void setMeaning(String meaning) {
		this.meaning = meaning;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

}
