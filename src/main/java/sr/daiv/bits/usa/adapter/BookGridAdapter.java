/*
 * Supplies one page of a paged lesson grid with up to six lessons per page, and each cell's icon
 * opens the lesson list screen. The page index, the full lesson array and the page count come from
 * the constructor, and position p on page k maps to lesson index k*6+p. A click stores the
 * zero-based lesson index in AppConfig and passes the name and the one-based number as intent
 * extras.
 */
package sr.daiv.bits.usa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import common.config.AppConfig;
import sr.daiv.bits.usa.BookListActivity;
import sr.daiv.bits.usa.R;
import sr.daiv.bits.usa.util.FontUtil;

/**
 * 英语书里各书对应章节列表的视图适配器
 */

public class BookGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater = null;

	String[] lessons;
	int pageCount;
	private int page;

	/**
	 * Leaves lessons unset and the page count at zero, so use the four-argument constructor before
	 * the adapter is shown, since getCount and getView read lessons.
	 */
	public BookGridAdapter(Context c) {
		context = c;
		inflater = LayoutInflater.from(c);
	}

	public BookGridAdapter(Context c, int pageIndex, String[] lessonNames,
			int pageCount) {
		this(c);
		page = pageIndex;
		lessons = lessonNames;
		this.pageCount = pageCount;
	}

	@Override
	public int getCount() {
		// Every page but the last holds six items and the last holds the remainder; for example,
		// 20 lessons over 4 pages give 6, 6, 6 and 20 - 3*6 = 2.
		int count = -1;
		if (page + 1 < pageCount) {
			count = 6;
		} else {
			count = lessons.length - (pageCount - 1) * 6;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// The item is just the position, because getView looks the lesson name up itself.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GridViewHolder holder = null;
		// Turns a page-local position into a global lesson index, so page 2, position 3 gives 15.
		final String lessonName = lessons[page * 6 + position];

		// Cells are reused through the holder tag, so the font is applied once per inflated cell,
		// not on every bind.
		if (convertView == null) {
			holder = new GridViewHolder();

			convertView = inflater.inflate(R.layout.griditem_lesson, null);

			holder.icon = convertView
					.findViewById(R.id.griditem_icon);
			holder.label = convertView
					.findViewById(R.id.griditem_label);

			FontUtil.applyFont(context, holder.label,
					"Universal_Style_default.otf");

			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		holder.label.setText(lessonName);
		// A new listener replaces the old one on each bind, so a recycled cell opens the lesson it
		// now shows.
		holder.icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One-based lesson number; AppConfig gets the zero-based value back.
				int sequence = page * 6 + position + 1;
				AppConfig.currentLessonIndex = sequence - 1;

				context.startActivity(new Intent(context,
						BookListActivity.class).putExtra("lesson_name",
						lessonName).putExtra("lesson", sequence));
			}

		});
		
		return convertView;
	}

	static class GridViewHolder {
		ImageView icon;
		TextView label;
	}

}
