/*
 * Checks under Robolectric that the lists from createBookLists survive a round trip through
 * loadBookLists, comparing each loaded item with the matching made item.
 */
package sr.daiv.bits.usa.database;

import static org.junit.Assert.*;

import java.util.LinkedList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sr.daiv.bits.usa.model.BookItem;
import sr.daiv.bits.usa.model.BookSeries;

/** 工作12：建立书单写入数据库，再读回四本书各六个条目，顺序与内容一致 */
@RunWith(RobolectricTestRunner.class)
public class BookDatabaseHelperTest {
	@Test
	public void createdBookListsLoadBackInOrder() {
		BookDatabaseHelper helper = new BookDatabaseHelper(RuntimeEnvironment.getApplication());
		LinkedList<BookItem>[] made = helper.createBookLists();
		LinkedList<BookItem>[] read = helper.loadBookLists();
		assertEquals(4, read.length);
		for (int b = 0; b < 4; b++) {
			assertEquals(6, read[b].size());
			for (int i = 0; i < 6; i++) {
				BookItem m = made[b].get(i), r = read[b].get(i);
				// Book index b picks the constant by name, so b = 0 expects NCE1 and b = 3 expects
				// NCE4.
				assertEquals(BookSeries.valueOf("NCE" + (b + 1)), r.getSeries());
				assertEquals(m.getNumber(), r.getNumber());
				assertEquals(m.getSequence(), r.getSequence());
			}
		}
		// This pins real values rather than agreement with made: number 16 × 5 + 1 = 81.
		assertEquals(16 * 5 + 1, read[1].get(5).getNumber());// NCE2第6条：81-96
		assertEquals(96, read[1].get(5).getSequence());
	}
}
