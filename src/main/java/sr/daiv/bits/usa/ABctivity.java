/*
 * Base screen that installs the framework Toolbar found in its layout as the action bar and closes
 * itself when the up arrow is pressed. The Toolbar is looked up on every setContentView call, so a
 * subclass must set its layout before onPostCreate runs.
 */
package sr.daiv.bits.usa;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.Toolbar;

/**
 * 以布局中的Toolbar作为ActionBar的界面，返回箭头关闭界面
 */
public class ABctivity extends AppCompatActivity {
	protected Toolbar toolbar;
	protected String actionBarTitle;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// The view must have the id toolbar, or null is what onPostCreate passes to setActionBar.
		toolbar = findViewById(R.id.toolbar);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// 子类已设好标题后再设为ActionBar，标题不被应用名替换
		setActionBar(toolbar);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
