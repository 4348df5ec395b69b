/*
 * Shows a stack of lesson cards. The view is inflated and a LessonCardAdapter is attached to the
 * CardStackView, and 200 ms later the adapter is given the colour resource list, one entry per
 * card. The Context passed to the factory and constructor is not stored; the adapter takes its
 * context from getContext() instead.
 */
package sr.daiv.bits.usa.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopeer.cardstack.CardStackView;
import sr.daiv.bits.usa.R;

import java.util.Arrays;

import sr.daiv.bits.usa.adapter.LessonCardAdapter;

@SuppressLint("ValidFragment")
public class CardStackFragment extends Fragment {
	
	private CardStackView cardStackView;
	private LessonCardAdapter cardAdapter;
	/**
	 * Twenty-six colour resource ids. The list handed to the adapter is built from this array in
	 * order, so its order sets the order of the cards.
	 */
	public static Integer[] cardColors={
		R.color.card_color1,
		R.color.card_color2,
		R.color.card_color3,
		R.color.card_color4,
		R.color.card_color5,
		R.color.card_color6,
		R.color.card_color7,
		R.color.card_color8,
		R.color.card_color9,
		R.color.card_color10,
		R.color.card_color11,
		R.color.card_color12,
		R.color.card_color13,
		R.color.card_color14,
		R.color.card_color15,
		R.color.card_color16,
		R.color.card_color17,
		R.color.card_color18,
		R.color.card_color19,
		R.color.card_color20,
		R.color.card_color21,
		R.color.card_color22,
		R.color.card_color23,
		R.color.card_color24,
		R.color.card_color25,
		R.color.card_color26
	};
	public static CardStackFragment newInstance(Context context) {
		return new CardStackFragment(context);
	}

	public CardStackFragment() {
		super();
	}

	public CardStackFragment(Context context) {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_card_stack, container,false);
		cardStackView=view.findViewById(R.id.cardStackView);
		cardAdapter=new LessonCardAdapter(getContext());
		cardStackView.setAdapter(cardAdapter);
		// The data is posted with a 200 ms delay on a Handler bound to the calling thread's
		// looper. The adapter stays empty until that message runs.
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				// Arrays.asList wraps this shared static array as a fixed-size list without
				// copying it.
				cardAdapter.updateData(Arrays.asList(cardColors));
			}},200);
		return view;
	}
	
}
