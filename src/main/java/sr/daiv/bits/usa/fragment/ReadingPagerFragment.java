/*
 * Shows the lesson book as swipeable pages: a ViewPager with a LessonPagerAdapter built from the
 * lesson-name titles, a CircleIndicator tied to it, and a link to the last-read lesson.
 * onCreateView finds the views and onActivityCreated, which runs after it, attaches the adapter.
 * onResume refreshes the pages and the link. The last lesson comes from AppConfig.lastReadLesson,
 * where -1 means none, and is stored back under "lastReadBook" on each resume.
 */
package sr.daiv.bits.usa.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import sr.daiv.bits.usa.R;

import common.config.AppConfig;
import me.relex.circleindicator.CircleIndicator;

import sr.daiv.bits.usa.StudyCenterActivity;
import sr.daiv.bits.usa.adapter.LessonPagerAdapter;
import sr.daiv.bits.usa.util.FontUtil;

@SuppressLint("ValidFragment")
public class ReadingPagerFragment extends Fragment {
	private Context context;
	FragmentManager fragmentManager;
	TextView lastReadText;
	ViewPager viewPager;
	CircleIndicator indicator;
	LessonPagerAdapter pagerAdapter;
	/**
	 * Static and shared by all instances. It is filled by newInstance, or by onCreateView when the
	 * system recreates the fragment.
	 */
	private static String[] titles;
	
	public ReadingPagerFragment(){
		super();
	}

	public ReadingPagerFragment(Context context,FragmentManager fragmentManager){
		super();
		this.context=context;
		this.fragmentManager=fragmentManager;
	}
	
	public static ReadingPagerFragment newInstance(Context context,FragmentManager fragmentManager){
		ReadingPagerFragment fragment=new ReadingPagerFragment(context,fragmentManager);
		titles=context.getResources().getStringArray(R.array.lesson_name);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pagerAdapter = new LessonPagerAdapter(fragmentManager,context,titles);
		if(pagerAdapter != null) {
			viewPager.setAdapter(pagerAdapter);
			// Keeps titles.length/6 pages on each side alive. For example, 30 titles gives 2,
			// while fewer than 6 gives 0, which ViewPager raises to its minimum of 1.
			viewPager.setOffscreenPageLimit(titles.length/6);
			indicator.setViewPager(viewPager);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null context means the no-argument constructor was used. The context, fragment manager
		// and titles are then rebuilt from the activity.
		if(context==null){// 由系统重建时
			context=getActivity();
			fragmentManager=getActivity().getSupportFragmentManager();
			titles=getResources().getStringArray(R.array.lesson_name);
		}
		View view=inflater.inflate(R.layout.fragment_reading_pager, container, false);
		lastReadText=view.findViewById(R.id.book_tv);
		// lastReadLesson is a 0-based index into titles and must be in range whenever it is not
		// -1.
		if(AppConfig.lastReadLesson!=-1)lastReadText.setText("上次阅读:\n"+titles[AppConfig.lastReadLesson]);
		FontUtil.applyFont(getActivity(),lastReadText, "Universal_Style_default.otf");
		viewPager=view.findViewById(R.id.book_viewPager);
		indicator=view.findViewById(R.id.cm_indicator);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// pagerAdapter is assigned in onActivityCreated, which runs before onResume.
		pagerAdapter.notifyDataSetChanged();
		if(AppConfig.lastReadLesson!=-1){
			AppConfig.lastReadAct=PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt("lastReadBookAct",-1);
			// The underlined lesson-and-act text replaces the plain text only when an act is
			// stored under "lastReadBookAct".
			if(AppConfig.lastReadAct!=-1)lastReadText.setText(Html.fromHtml("<u>上次阅读:<br>"+titles[AppConfig.lastReadLesson]+"<br>"+"ACT"+AppConfig.lastReadAct+"</u>"));
			lastReadText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The lesson extra is 1-based while titles is 0-based. For example, index 2
					// sends lesson 3 with the name titles[2].
					startActivity(new Intent(ReadingPagerFragment.this.getActivity()
							,StudyCenterActivity.class).putExtra("lesson", AppConfig.lastReadLesson+1)
							.putExtra("lesson_name", titles[AppConfig.lastReadLesson])
							.putExtra("act", AppConfig.lastReadAct));
				}
			});
		}
		SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(getActivity());
		// commit writes synchronously. When no lesson has been read, -1 is stored.
		sp.edit().putInt("lastReadBook", AppConfig.lastReadLesson).commit();
	}
}
