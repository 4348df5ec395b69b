/*
 * Implemented by LrcView: setLrc loads the lines, updateTime takes milliseconds, and SeekListener
 * reports a chosen line.
 */
package sr.daiv.view.lrcview;

import java.util.List;

public interface LrcRenderer {
	void setLrc(List<LrcLine> lines);

	void updateTime(long time);

	interface SeekListener {
		void onSeek(int newPosition, LrcLine lrcLine, boolean fromUser);
	}
}
