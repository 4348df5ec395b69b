/*
 * One lesson-range entry holding its series, a 0/1 downloaded flag, its first lesson (number), its
 * last lesson (sequence) and a resource url.
 */
package sr.daiv.bits.usa.model;

/**
 * 书籍下单课标题
**/ 


public class BookItem {

	private int downloaded = 0;
	private int sequence = -1;
	private int number = -1;
	private BookSeries series;
	 public String url; 

	public BookItem(BookSeries series, int downloaded, int number, int sequence, String url) {
		this.series = series;
		this.downloaded = downloaded;
		this.sequence = sequence;
		this.number = number;
		this.url = url;

	}

	/**
	 * Flips between 0 and 1; any other starting value becomes 1 minus that value.
	 */
	public void toggleDownloaded() {
		downloaded = 1 - downloaded;
	}

	public int getNumber() {
		return number;
	}

	public BookSeries getSeries() {
		return series;
	}

	public int getSequence() {
		return sequence;
	}

 

	
}
