/*
 * A book label and lesson name pair read from one collection row; the lesson name is what removal
 * and lookups match on.
 */
package sr.daiv.bits.usa.model;

/**
 * 收藏条目类
 */

public class CollectionItem {
	String lessonBook;
	String lessonName;

	public String getLessonBook() {
		return lessonBook;
	}

	public void setLessonBook(String lessonBook) {
		this.lessonBook = lessonBook;
	}

	public String getLessonName() {
		return lessonName;
	}

	public void setLessonName(String lessonName) {
		this.lessonName = lessonName;
	}

}
