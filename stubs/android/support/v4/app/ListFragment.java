// Stand-in for the Android support library (v4): a fragment whose layout holds a ListView with id android.R.id.list.
package android.support.v4.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListFragment extends Fragment {
	private ListAdapter adapter;
	private ListView list;

	public void setListAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		if (list != null) list.setAdapter(adapter);
	}

	public void onListItemClick(ListView l, View v, int position, long id) {
	}

	@Override
	View createView(LayoutInflater inflater, ViewGroup container) {
		View v = super.createView(inflater, container);
		list = v.findViewById(android.R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener((parent, item, position, id) -> onListItemClick(list, item, position, id));
		return v;
	}
}
