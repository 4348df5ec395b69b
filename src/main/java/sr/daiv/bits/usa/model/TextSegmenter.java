/*
 * splitAtMarker stores in text the part of a string before its first "^" marker, or, without one,
 * the part before the first character CharUtil.isSplitChar accepts. If neither is found, the whole
 * string is kept. The index field is set only through setIndex, because splitAtMarker works on a
 * local of the same name.
 */
package sr.daiv.bits.usa.model;

import sr.daiv.bits.usa.util.CharUtil;

public class TextSegmenter {
	private int index = 0;
	private String text = "";

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void splitAtMarker(String fulltext) {
		int reference = 0;
		boolean splitSuccess;

		int index;
		int index_lower_bound = 0;
		int index_upper_bound = 0;

		splitSuccess = true;

		// With a marker, "a^b" gives text "a", and "^b" gives an empty text.
		index = fulltext.indexOf("^");

		if (index == -1) {
			splitSuccess = false;

			// Without a marker, the first accepted split character ends the kept text, and that
			// character itself is not included.
			for (int i = 0; i < fulltext.length(); i++) {
				if (CharUtil.isSplitChar(fulltext.charAt(i))) {
					index = i;
					splitSuccess = true;
					break;
				}
			}

			if (splitSuccess) {
				index_lower_bound = 0;
				index_upper_bound = index;
				this.text = fulltext.substring(index_lower_bound,
						index_upper_bound);
				if(text.endsWith("^")) {
					text = text.substring(0,text.length()-1);
				}

				index_lower_bound = index + reference;
				index_upper_bound = fulltext.length();

				fulltext.substring(index_lower_bound, index_upper_bound);
			}
		} else {
			splitSuccess = true;

			index_lower_bound = 0;
			index_upper_bound = index;

			reference = 1;

			this.text = fulltext.substring(index_lower_bound, index_upper_bound);
			
			index_lower_bound = index + reference;
			index_upper_bound = fulltext.length();

			fulltext.substring(index_lower_bound, index_upper_bound);
		}

		// Reached only when the string has neither a marker nor a split character, so an empty
		// input leaves text empty.
		if (!splitSuccess) {
			this.text = fulltext;
		}
	}
}
