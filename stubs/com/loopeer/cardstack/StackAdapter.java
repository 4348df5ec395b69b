// Stand-in for loopeer's CardStackView library: makes and binds the cards of a CardStackView from a list.
package com.loopeer.cardstack;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class StackAdapter<T> {
	private final Context context;
	private final LayoutInflater inflater;
	private final List<T> data = new ArrayList<T>();
	CardStackView stackView;

	public StackAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public LayoutInflater getLayoutInflater() {
		return inflater;
	}

	public Context getContext() {
		return context;
	}

	public void updateData(List<T> newData) {
		data.clear();
		if (newData != null) data.addAll(newData);
		if (stackView != null) stackView.rebuild();
	}

	public abstract void bindView(T data, int position, CardStackView.ViewHolder holder);

	protected abstract CardStackView.ViewHolder onCreateView(ViewGroup parent, int viewType);

	public int getItemViewType(int position) {
		return 0;
	}

	int count() {
		return data.size();
	}

	CardStackView.ViewHolder createAndBind(ViewGroup parent, int position) {
		CardStackView.ViewHolder holder = onCreateView(parent, getItemViewType(position));
		bindView(data.get(position), position, holder);
		return holder;
	}
}
