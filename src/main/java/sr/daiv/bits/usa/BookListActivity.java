/*
 * Lists the three ACTs of the lesson passed in the intent. Choosing one records it as the
 * last-read position and opens the study screen for that lesson and ACT.
 */
package sr.daiv.bits.usa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import common.config.AppConfig;

/**
 * 课程的三个ACT
 */
public class BookListActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_list);
		final String lessonName = getIntent().getStringExtra("lesson_name");
		// Falls back to lesson 1 when the intent carries no number.
		final int lesson = getIntent().getIntExtra("lesson", 1);
		setTitle(lessonName);
		ListView actList = findViewById(R.id.act_list);
		actList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				new String[] { "ACT 1", "ACT 2", "ACT 3" }));
		actList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions start at 0 while ACTs start at 1, so position 1 gives ACT 2.
				int act = position + 1;
				// 记录上次阅读
				AppConfig.lastReadLesson = lesson - 1;
				((MyApplication) getApplication()).prefsEditor.putInt("lastReadBook", lesson - 1).putInt("lastReadBookAct", act).commit();
				// The saved lesson is zero-based, so lesson 5 is stored as 4. commit writes
				// synchronously, so the record is on disk before the study screen opens.
				startActivity(new Intent(BookListActivity.this, StudyCenterActivity.class).putExtra("lesson", lesson)
						.putExtra("lesson_name", lessonName).putExtra("act", act));
			}
		});
	}
}
