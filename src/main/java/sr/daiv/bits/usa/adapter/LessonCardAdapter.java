/*
 * Binds a stack of lesson cards whose data items are color resource ids, tinting each card's bar
 * and titling it from the lesson name array loaded at construction. The card position is also the
 * index into that array, so the item count must not exceed the number of names. Tapping a card's
 * play icon stores the zero-based index in AppConfig and starts the lesson list screen with the
 * lesson name and the one-based number. Expanding a card shows its inner card view with a scale
 * animation, and collapsing hides it.
 */
package sr.daiv.bits.usa.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopeer.cardstack.CardStackView;
import com.loopeer.cardstack.StackAdapter;

import common.config.AppConfig;
import sr.daiv.bits.usa.BookListActivity;
import sr.daiv.bits.usa.R;

public class LessonCardAdapter extends StackAdapter<Integer> {

	/**
	 * Static, so all instances share one array, and each construction reloads it from resources.
	 */
	private static String[] lessonNames;
	private Context context;

	public LessonCardAdapter(Context context) {
		super(context);
		this.context = context;
		lessonNames = context.getResources().getStringArray(
				R.array.nce1_book1_lessons);

	}

	@Override
	public void bindView(Integer data, int position, CardStackView.ViewHolder holder) {
		// Only holders of this adapter's own type are bound; any other holder is left as it is.
		if (holder instanceof CardViewHolder) {
			((CardViewHolder) holder).bind(data, position);
		}
	}

	@Override
	protected CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType) {
		View view = getLayoutInflater()
				.inflate(R.layout.card_lesson_item, parent, false);

		return new CardViewHolder(view);
	}

	@Override
	public int getItemViewType(int position) {

		// There is a single view type, keyed by the same layout id that onCreateView inflates.
		return R.layout.card_lesson_item;
	}

	class CardViewHolder extends CardStackView.ViewHolder {

		View colorBar;

		CardView cardView;

		ImageView playIcon;
		TextView titleText;

		public CardViewHolder(View view) {
			super(view);
			colorBar = view.findViewById(R.id.colorBar);
			cardView = view.findViewById(R.id.cardView);

			playIcon = view.findViewById(R.id.playIcon);
			titleText = view.findViewById(R.id.titleText);
		}

		public void bind(Integer data, int position) {
			// data is a color resource id, and SRC_IN repaints the bar background in that color
			// while keeping its shape.
			colorBar.getBackground().setColorFilter(
					ContextCompat.getColor(getContext(), data),
					PorterDuff.Mode.SRC_IN);

			// The listener captures the position at bind time, so the click opens the lesson this
			// card currently shows.
			playIcon.setOnClickListener(new LessonClickListener(position));
			titleText.setText(lessonNames[position]);
		}

		@Override
		public void onItemExpand(boolean isSelected) {

			// GONE rather than INVISIBLE, so a collapsed card takes no space.
			cardView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
			if (cardView.getVisibility() == View.VISIBLE) {
				cardView.setAnimation(AnimationUtils.loadAnimation(getContext(),
						R.anim.card_scale_show));
				cardView.animate();
			}

		}

	}

	class LessonClickListener implements View.OnClickListener {
		int lessonNumber;
		String lessonName;

		LessonClickListener(int num) {
			// Stores the one-based number, so position 0 becomes lesson 1.
			lessonNumber = num + 1;
			lessonName = lessonNames[num];
		}

		@Override
		public void onClick(View v) {
			// Back to zero-based, which matches the card position.
			AppConfig.currentLessonIndex = lessonNumber - 1;

			context.startActivity(new Intent(context, BookListActivity.class)
					.putExtra("lesson_name", lessonName).putExtra("lesson",
							lessonNumber));

		}

	}

}
