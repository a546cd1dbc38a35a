/*
 * Runs DataBaseAdapter and DatabaseOpenHelper under Robolectric on real SQLite files. It checks
 * what the insert and update calls return, the column position each value lands in, the install
 * and removal of the bundled file, and that a version change empties both tables.
 */
package com.pritelin.zircon.pritelin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** DataBaseAdapter's public calls and DatabaseOpenHelper's schema on a real database. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final DataBaseAdapter adapter = new DataBaseAdapter(context);

	@Test
	public void questionsAreStoredAndFoundBySerial() {
		// insertDetails returns the new row id, 1 and then 2, and returns -1 when an option is
		// null; that row is not stored, so the count stays 2 and serial 3 finds nothing.
		assertEquals(1, adapter.insertDetails(1, "Two and two?", "3", "4", "5", "6", "2"));
		assertEquals(2, adapter.insertDetails(2, "Blue sky?", "yes", "no", "maybe", "never", "1"));
		assertEquals(-1, adapter.insertDetails(3, "Broken?", "a", null, "c", "d", "1"));
		assertEquals(2, adapter.GetAllData().getCount());
		assertEquals(2, adapter.queryNa().getCount());
		Cursor cursor = adapter.queryQuestion(2);
		assertTrue(cursor.moveToFirst());
		// Column 1 holds the serial as a string, 2 the question, 3 to 6 the options and 7 the
		// answer.
		assertEquals("2", cursor.getString(1));
		assertEquals("Blue sky?", cursor.getString(2));
		assertEquals("never", cursor.getString(6));
		assertEquals("1", cursor.getString(7));
		assertEquals(0, adapter.queryQuestion(3).getCount());
	}

	@Test
	public void setupRowIsStoredAndUpdated() {
		adapter.insertSetup("Ann", "555", "a@b.c", "Main St", "Town", null, "25", "1", "0", "no", "no", "no");
		// updateSetup returns 1, the single setup row changed. Its PQ 5 and RA 3 are then
		// overwritten by updateSetup_pq and updateSetup_ra, so the row ends with 6 and 4.
		assertEquals(1, adapter.updateSetup("yes", "5", "3"));
		adapter.updateSetup_ra("4");
		adapter.updateSetup_pq(0, "6");
		adapter.updateSetup_sa("yes");
		adapter.updateSetup_sub("yes");
		adapter.updateProfile(0, "Bo", "777", "b@c.d", "High St", "City", new byte[] {1});
		Cursor cursor = adapter.GetSetUp();
		assertTrue(cursor.moveToFirst());
		String[] expected = {null, "Bo", "777", "b@c.d", "High St", "City", null, "25", "6", "4", "yes", "yes", "yes"};
		for (int position = 0; position < expected.length; position++) {
			// Position 6 holds the picture blob, so it is read with getBlob below instead of as a
			// string.
			if (position != 6) {
				assertEquals(expected[position], cursor.getString(position));
			}
		}
		assertEquals(1, cursor.getBlob(6)[0]);
		assertEquals(1, adapter.queryName().getCount());
	}

	@Test
	public void deleteDbRemovesTheInstalledDatabase() throws Exception {
		File dir = new File(context.getFilesDir(), "db");
		dir.mkdirs();
		DataBaseAdapter installer = new DataBaseAdapter(context, dir.getPath());
		// prepareDatabase copies the bundled file, named Pritelin, into dir, and that file is
		// expected to report version 1.
		installer.prepareDatabase();
		assertEquals(1, installer.getVersionId());
		installer.deleteDb();
		assertFalse(new File(dir, "Pritelin").exists());
	}

	@Test
	public void schemaIsCreatedAndAVersionChangeRecreatesIt() {
		SQLiteDatabase db = new DatabaseOpenHelper(context, "Pritelin", null, 1).getWritableDatabase();
		db.execSQL("INSERT INTO ITEM_TABLE (_SERIAL_NO, Q_QUESTION, O_OP1, O_OP2, O_OP3, O_OP4) VALUES ('1', 'q', 'a', 'b', 'c', 'd')");
		db.execSQL("INSERT INTO SETUP_TABLE (_NQ) VALUES ('25')");
		db.close();
		// Version 2 is an upgrade and version 1 afterwards a downgrade; each is expected to drop
		// the rows and leave the database at the requested version.
		for (int version : new int[] {2, 1}) {
			db = new DatabaseOpenHelper(context, "Pritelin", null, version).getWritableDatabase();
			assertEquals(0, DatabaseUtils.queryNumEntries(db, "ITEM_TABLE"));
			assertEquals(0, DatabaseUtils.queryNumEntries(db, "SETUP_TABLE"));
			assertEquals(version, db.getVersion());
			db.close();
		}
	}
}
