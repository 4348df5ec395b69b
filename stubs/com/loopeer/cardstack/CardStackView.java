// Stand-in for loopeer's CardStackView library: a vertical, scrolling stack of cards; a tap opens one card at a time.
package com.loopeer.cardstack;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class CardStackView extends ScrollView {
	private final LinearLayout cards;
	private StackAdapter<?> adapter;
	private ViewHolder expanded;

	public CardStackView(Context context) {
		this(context, null);
	}

	public CardStackView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cards = new LinearLayout(context);
		cards.setOrientation(LinearLayout.VERTICAL);
		// Cards sit one below another here, with no overlap or animation, unlike loopeer's
		// library, which stacks them overlapping and animates the card it opens.
		addView(cards, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setAdapter(StackAdapter<?> adapter) {
		this.adapter = adapter;
		adapter.stackView = this;
		rebuild();
	}

	/** 按适配器数据重建全部卡片，均为收起状态 */
	void rebuild() {
		cards.removeAllViews();
		expanded = null;
		for (int i = 0; i < adapter.count(); i++) {
			final ViewHolder holder = adapter.createAndBind(cards, i);
			holder.onItemExpand(false);
			holder.itemView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					toggle(holder);
				}
			});
			cards.addView(holder.itemView);
		}
	}

	private void toggle(ViewHolder holder) {
		if (expanded != null) expanded.onItemExpand(false);
		expanded = expanded == holder ? null : holder;
		if (expanded != null) expanded.onItemExpand(true);
	}

	public static abstract class ViewHolder {
		public View itemView;

		public ViewHolder(View itemView) {
			this.itemView = itemView;
		}

		public Context getContext() {
			return itemView.getContext();
		}

		public abstract void onItemExpand(boolean b);
	}
}
