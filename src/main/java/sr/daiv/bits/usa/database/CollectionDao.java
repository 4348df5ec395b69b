/*
 * Reads and writes the collection table through BookDatabaseHelper, keyed in practice by lesson
 * name. Adding inserts a book and name pair, removing deletes every row with that name, and
 * isCollected reports whether any such row exists. Each call opens a writable database and closes
 * it before returning.
 */
package sr.daiv.bits.usa.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import sr.daiv.bits.usa.model.CollectionItem;

/**
 * 收藏夹篇目操作类
 */

@SuppressLint("UseSparseArrays")
public class CollectionDao {
	private BookDatabaseHelper dbHelper;

	 public CollectionDao(Context context) {
		dbHelper=new BookDatabaseHelper(context);
	}

	public ArrayList<CollectionItem> getCollection() {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ArrayList<CollectionItem> lst = new ArrayList<CollectionItem>();
		// Only lessonbook and lessonname are copied and the id column is ignored; with no ORDER
		// BY, rows come in whatever order SQLite returns.
		Cursor cursor = db.rawQuery("select * from collection", null);
		while (cursor.moveToNext()) {
			CollectionItem col = new CollectionItem();
			col.setLessonBook(cursor.getString(cursor.getColumnIndex("lessonbook")));
			col.setLessonName(cursor.getString(cursor.getColumnIndex("lessonname")));
			lst.add(col);
		}

		cursor.close();
		db.close();
		
		return lst;
	}

	public void removeFromCollection(String lesson) {
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		
		// Deletes every row with this name, including duplicates left by repeated adds.
		db.execSQL("delete from collection where lessonname=?", new Object[]{lesson});

		db.close();
	}

	public void addToCollection(String lessonbook, String lessonName) {
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		// Nothing checks for an existing row, so adding the same lesson twice stores two rows; id
		// is filled in by SQLite as the integer primary key.
		db.execSQL("insert into collection (lessonbook,lessonname)  values(?,?)",
				new Object[] { lessonbook, lessonName });
		db.close();
	}

	public boolean isCollected(String lesson) {
		boolean flag = false;
		SQLiteDatabase db=dbHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from collection where lessonname=?", new String[]{lesson});
		// Any matching row sets the flag, and the loop still runs through the remaining rows.
		while (cursor.moveToNext()) 
			flag=true;
		cursor.close();
		db.close();
		return flag;
	}

}
