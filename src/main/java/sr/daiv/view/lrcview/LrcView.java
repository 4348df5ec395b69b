/*
 * Draws LrcLines stacked vertically with the current one centred and yellow, each line one or two
 * rows tall according to the static bilingualMode that all instances share. updateTime picks the
 * current line from playback time but is ignored during a drag. A vertical drag shifts offsetY,
 * and on release it snaps to the nearest line and reports that line to SeekListener. A two-finger
 * pinch rescales textSize and saves it to preferences.
 */
package sr.daiv.view.lrcview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

/**
 * 歌词视图：当前句高亮居中，单指拖动选句，双指缩放字号
 */
public class LrcView extends View implements LrcRenderer {
	public int textSize = 40;
	public int minTextSize = 20;
	public int maxTextSize = 60;
	public static int bilingualMode = 0;// 0 中英，1 仅英文，-1 仅中文

	private List<LrcLine> lines;
	private int current = 0;
	private float offsetY = 0;// 拖动的位移
	private SeekListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int touchSlop;

	private float lastY, startDist, startSize;
	private boolean dragging, scaling;

	public LrcView(Context context) {
		this(context, null);
	}

	public LrcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setListener(SeekListener listener) {
		this.listener = listener;
	}

	public int getCurrentIndex() {
		return current;
	}

	@Override
	public void setLrc(List<LrcLine> lines) {
		this.lines = lines;
		current = 0;
		offsetY = 0;
		invalidate();
	}

	@Override
	public void updateTime(long time) {
		if (lines == null || dragging) {
			return;
		}
		int i = 0;
		// Finds the last line whose time is at most the given time, or 0 before the first line:
		// times 0, 3000 and 6000 with time 4000 give 1. Assumes the lines are sorted by time, as
		// LrcParser returns them.
		while (i + 1 < lines.size() && lines.get(i + 1).time <= time) {
			i++;
		}
		current = i;
		invalidate();
	}

	private float rowHeight() {
		return textSize * 1.5f;
	}

	private float lineHeight() {
		return rowHeight() * (bilingualMode == 0 ? 2 : 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (lines == null) {
			return;
		}
		paint.setTextSize(textSize);
		float x = getWidth() / 2f;
		float lh = lineHeight();
		float row = rowHeight();
		for (int i = 0; i < lines.size(); i++) {
			// Centres the current line: height 800, lh 120, current 5, i 6 and offsetY 0 give a
			// top of 400 + 120 − 60 = 460.
			float top = getHeight() / 2f + offsetY + (i - current) * lh - lh / 2;
			if (top + lh < 0 || top > getHeight()) {
				continue;
			}
			paint.setColor(i == current ? Color.YELLOW : Color.LTGRAY);
			float base = top + row * 0.7f;
			LrcLine line = lines.get(i);
			// Mode -1 drops English and mode 1 drops Chinese; in mode 0 Chinese goes one row below
			// English.
			if (bilingualMode != -1) {
				canvas.drawText(line.english, x, base, paint);
				base += row;
			}
			if (bilingualMode != 1) {
				canvas.drawText(line.chinese, x, base, paint);
			}
		}
	}

	/**
	 * Reads pointers 0 and 1 by index, so callers check for two pointers first.
	 */
	private static float distance(MotionEvent e) {
		float dx = e.getX(0) - e.getX(1);
		float dy = e.getY(0) - e.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = e.getY();
			dragging = false;
			scaling = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (e.getPointerCount() == 2) {
				scaling = true;
				dragging = false;
				offsetY = 0;
				startDist = distance(e);
				startSize = textSize;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (scaling) {
				if (e.getPointerCount() >= 2 && startDist > 0) {
					// Scales in proportion to finger spread: startSize 40 with the spread going
					// from 200 to 300 px gives 60, then clamped to 20..60.
					textSize = Math.max(minTextSize, Math.min(maxTextSize, Math.round(startSize * distance(e) / startDist)));
					invalidate();
				}
			} else if (lines != null && !lines.isEmpty()) {
				float dy = e.getY() - lastY;
				// lastY moves only once dragging has started, so the slop is measured from the
				// down point.
				if (dragging || Math.abs(dy) > touchSlop) {
					dragging = true;
					offsetY += dy;
					lastY = e.getY();
					invalidate();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (scaling) {
				PreferenceManager.getDefaultSharedPreferences(getContext()).edit()
						.putInt("lrcTextSizeDefault", textSize).apply();
			} else if (dragging) {
				// 选中最靠近中间的一句
				int i = current - Math.round(offsetY / lineHeight());
				current = Math.max(0, Math.min(lines.size() - 1, i));
				dragging = false;
				offsetY = 0;
				invalidate();
				if (listener != null) {
					listener.onSeek(current, lines.get(current), true);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			offsetY = 0;
			invalidate();
			break;
		}
		// Consumes every event so the rest of the gesture keeps arriving after DOWN.
		return true;
	}
}
