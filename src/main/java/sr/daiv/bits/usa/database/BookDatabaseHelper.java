/*
 * Keeps a SQLite database with a books table of lesson ranges per series and a collection table of
 * saved lessons. createBookLists builds six ranges for each of four series, flags whether each
 * range's mp3 exists under AppConfig.rootPath, inserts the rows and returns them. loadBookLists
 * reads them back per series, ordered by range end, and updateAudioStatus rewrites only the
 * downloaded flag. createBookLists and updateAudioStatus repeat the same per-series range sizes
 * and must stay in step, and each method opens and closes its own writable database.
 */
package sr.daiv.bits.usa.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.LinkedList;

import common.config.AppConfig;
import sr.daiv.bits.usa.model.BookItem;
import sr.daiv.bits.usa.model.BookSeries;

/**
 *创建数据库语句

*/

public class BookDatabaseHelper extends SQLiteOpenHelper {

    public BookDatabaseHelper(Context context) {
        // Schema version 1; onUpgrade is empty, so raising the version leaves the existing tables
        // as they are.
        super(context, "NCEBOOKS.db", null, 1);
    }

	/**
	 * Returns "1" or "0" as a string because the result goes straight into the ss column. The
	 * lesson number is halved for series names ending in "1" and then prefixed with "00" below 10
	 * or "0" otherwise; for example, NCE2 lesson 32 checks rootPath/NCE2/NCE2032.mp3, and NCE1
	 * lesson 48 checks NCE1024.mp3.
	 */
	private String checkAudioExists(String series,int book,int lesson) {
		if(series.endsWith("1")) lesson=lesson/2;
		String targetName=lesson<10?series+"00"+lesson:series+"0"+lesson;
		File audio=new File(AppConfig.rootPath+"/"+series+"/"+targetName+".mp3");
		if(audio.exists()) return "1";
		return "0";
	}
	
	/**
	 * 创建书集合并写入数据库。每本书6个单课条目
	 * @return 每本书链表的引用构成数组
	 */
	public LinkedList<BookItem>[] createBookLists() {
		@SuppressWarnings("unchecked")
		LinkedList<BookItem>[] nces = new LinkedList[4];
		SQLiteDatabase db = getWritableDatabase();
		for (int set = 1; set <= 4; set++) {
			nces[set - 1] = new LinkedList<BookItem>();
			int base;
			// Lessons per range for each series; six ranges then cover 144, 96, 60 and 48 lessons.
			switch (set) {
			case 1:
				base = 8 * 3;
				break;
			case 2:
				base = 16;
				break;
			case 3:
				base = 5 * 2;
				break;
			case 4:
				base = 8;
				break;
			default:
				base = 0;
				break;

			}

			// seq counts the ranges from 1 to 6, so base*seq is each range's last lesson.
			int seq = 0;// 为第几个单课
			for (int i = 0; i < 6; i++) {
				// The resource name carries the series and the range's first and last lesson; for
				// example, set 2 with i=1 gives 17 and 32.
				String uu = "http://f1.m.hjfile.cn/resource/cfusa/23.hj"
						+ set+"_" + (i * base + 1) + "_"
						+ (base * (i + 1)) + ".hj";
				// The argument order is downloaded, number, sequence, so number is the first
				// lesson and sequence the last; downloaded starts at 0.
				BookItem book = new BookItem(BookSeries
												.values()[set - 1], 
												0, (i * base + 1), 
												base * (++seq), uu);
				String downloaded="0";
				// Any exception during the file check leaves the flag at "0".
				try{
					downloaded=checkAudioExists(book.getSeries().toString(), book.getNumber(), book.getSequence());
				}catch(Exception e){}
				// The flag starts at 0, so toggling sets it to 1, matching the stored "1".
				if("1".equals(downloaded)) book.toggleDownloaded();
				// Column mapping: ss is the downloaded flag, ff the first lesson, tt the last
				// lesson and uu the url.
				db.execSQL("insert into books ( nce , ss , ff , tt , uu ) values(?,?,?,?,?) ",
								new String[] { book.getSeries().toString(), 
												downloaded,String.valueOf(book.getNumber()), 
												String.valueOf(book.getSequence()), book.url });

				nces[set - 1].add(book);

			}
		}
		// The books table has no key, so each call appends another 24 rows.
		db.close();
		return nces;
	}

	/**
	 * 将数据库中的数据加载进集合
	 * @return 每本书链表的引用构成数组
	 */

	public LinkedList<BookItem>[] loadBookLists() {
		@SuppressWarnings("unchecked")
		LinkedList<BookItem>[] nces = new LinkedList[4];
		SQLiteDatabase db = getWritableDatabase();
		String table = "books";
		// The series column is not read back; the loop rebuilds it from the book number.
		String[] columns = { "ss", "ff", "tt", "uu" };

		for (int book = 1; book <= 4; book++) {
			// Builds "NCE1" to "NCE4", which must match the BookSeries constant names for valueOf.
			String nce = "NCE" + book;
			nces[book - 1] = new LinkedList<BookItem>();
			String selection = " nce = ?";
			String[] selectionArgs = { nce };
			String groupBy = null;
			String having = null;
			// tt holds each range's last lesson, so rows come back in range order.
			String orderBy = "tt";
			String limit = null;
			Cursor cursor = db.query(table, columns, selection, selectionArgs,
					groupBy, having, orderBy, limit);

			// On an empty cursor moveToFirst leaves isAfterLast true, so a series with no rows
			// yields an empty list.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				int index1 = cursor.getColumnIndex("ss");
				int index2 = cursor.getColumnIndex("ff");
				int index3 = cursor.getColumnIndex("tt");
				int index4 = cursor.getColumnIndex("uu");
				// Reverses the insert mapping: ss becomes downloaded, ff becomes number and tt
				// becomes sequence.
				BookItem tempBook=new BookItem(BookSeries.valueOf(nce), 
						cursor.getInt(index1), 
						cursor.getInt(index2),cursor.getInt(index3),
						cursor.getString(index4)
						);
				
				nces[book - 1].add(tempBook);
				cursor.moveToNext();
			}

			cursor.close();

		}
		db.close();
		return nces;
	}

	public void updateAudioStatus() {
		SQLiteDatabase db = getWritableDatabase();
		for (int set = 1; set <= 4; set++) {
			int base;
			switch (set) {
			case 1:
				base = 8 * 3;
				break;
			case 2:
				base = 16;
				break;
			case 3:
				base = 5 * 2;
				break;
			case 4:
				base = 8;
				break;
			default:
				base = 0;
				break;

			}

			for (int i = 0; i < 6; i++) {
				String uu="http://f1.m.hjfile.cn/resource/cfusa/23.hj"+set+"_"+(i*base+1)+"_"+(base*(i+1))+".hj";
				BookItem book = new BookItem(BookSeries
												.values()[set - 1], 0, 
												(i * base + 1), 
												base * (i+1), uu);

				// Rows are matched by series name and first lesson (ff), and ss gets the current
				// file check; unlike createBookLists, an exception from the check is not caught
				// here.
				db.execSQL("update books set ss = ? where nce = ? and ff =?",
								new String[] { 	
												checkAudioExists(book.getSeries().toString(), book.getNumber(), book.getSequence()),
												book.getSeries().name(),
												String.valueOf(book.getNumber())
								});
			}
		}	
		db.close();
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		try {
			// IF NOT EXISTS lets this run against a database that already has the tables; an
			// SQLException is printed and creation continues no further.
			String createBooksTable = "CREATE TABLE IF NOT EXISTS books (nce text not null , ss integer ,ff integer, tt integer,uu text not null );";
			db.execSQL(createBooksTable);
			String createCollectionTable="CREATE TABLE IF NOT EXISTS collection (id integer primary key , lessonbook varchar(100),lessonname varchar(100))";
			db.execSQL(createCollectionTable);
		} catch (SQLException s) {
			System.out.println("create table failed");
		}

	}

}
