/*
 * Shows one page of a paged book grid. Each instance keeps its page position, the titles and the
 * page count, and gives its GridView the BookGridAdapter for that position. Adapters sit in a
 * static array shared by all instances, so a page whose view is rebuilt reuses the adapter made
 * earlier. The three values are written to the saved state and read back in onCreate when the
 * system recreates the fragment, and the Context is then taken from the activity.
 */
package sr.daiv.bits.usa.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import sr.daiv.bits.usa.R;

import sr.daiv.bits.usa.adapter.BookGridAdapter;

@SuppressLint("ValidFragment")
public final class GridPageFragment extends Fragment {
	private int position;
	private Context context;
	private int pageCount;
	// Adapters are cached per page position and shared by all instances.
	private static BookGridAdapter[] gridAdapters;
	private String[] titles;
	
	public GridPageFragment() {
		super();
	}

	public GridPageFragment(int position, Context context, String[] titles,	int pageCount) {
		super();
		this.position = position;
		this.context = context;
		this.titles = titles;
		this.pageCount = pageCount;
	}
	
	public static GridPageFragment newInstance(int position,Context context, String[] titles,	int pageCount){
		return new GridPageFragment(position, context, titles, pageCount);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The retained instance keeps its fields across configuration changes, so the saved-state
		// branch below runs only when the fragment is truly rebuilt.
		setRetainInstance(true);
		if(savedInstanceState!=null){// 由系统重建时
			position=savedInstanceState.getInt("position");
			titles=savedInstanceState.getStringArray("titles");
			pageCount=savedInstanceState.getInt("pageCount");
			context=getActivity();
		}
		// For example, if page 0 is created again while slot 0 is already filled, the whole cache
		// is replaced by pageCount empty slots and every earlier adapter is dropped.
		if(gridAdapters==null||gridAdapters[position]!=null)// 本页已有缓存：是新的一组页，换新缓存
			gridAdapters=new BookGridAdapter[pageCount];
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_book_grid,container,false);	
		final GridView gridView=view.findViewById(R.id.book_grid);
		// A cache created while pageCount was 0 has no slots, so it is sized again here from the
		// current pageCount.
		if(gridAdapters.length==0)gridAdapters=new BookGridAdapter[pageCount];
		// position must be below the cache length, or this lookup throws
		// ArrayIndexOutOfBoundsException.
		BookGridAdapter adapter=gridAdapters[position];
		if(adapter==null){
			adapter=new BookGridAdapter(context, position, titles, pageCount);
			gridAdapters[position]=adapter;
		}
		gridView.setAdapter(adapter);
		return view;
	}
	
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("position", position);
		outState.putStringArray("titles", titles);
		outState.putInt("pageCount", pageCount);
	}
}
