/*
 * Shows the saved ACTs by name and opens the chosen one in the study screen. The list is rebuilt
 * from the collection database on every resume, so entries removed on another screen are gone when
 * the user comes back.
 */
package sr.daiv.bits.usa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import sr.daiv.bits.usa.database.CollectionDao;
import sr.daiv.bits.usa.model.CollectionItem;

/**
 * 收藏夹：列出收藏的ACT，点击打开
 */
public class CollectionCenterActivity extends Activity {
	private ListView collectionList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		collectionList = findViewById(R.id.collection_list);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The click listener below captures items, so a list position indexes straight into it.
		final ArrayList<CollectionItem> items = new CollectionDao(this).getCollection();
		ArrayList<String> names = new ArrayList<String>();
		for (CollectionItem item : items) {
			names.add(item.getLessonName());
		}
		collectionList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		collectionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 条目名为"课程名-ACT序号"
				String name = items.get(position).getLessonName();
				// Splitting at the last '-' keeps any '-' inside the lesson name: "Lesson 2
				// Greetings-3" gives the name "Lesson 2 Greetings" and ACT 3. The lesson number
				// comes from the stored book field, for example "2". Every stored name must end in
				// '-' followed by digits for this to parse.
				int split = name.lastIndexOf('-');
				startActivity(new Intent(CollectionCenterActivity.this, StudyCenterActivity.class)
						.putExtra("lesson", Integer.parseInt(items.get(position).getLessonBook()))
						.putExtra("lesson_name", name.substring(0, split))
						.putExtra("act", Integer.parseInt(name.substring(split + 1))));
			}
		});
	}
}
