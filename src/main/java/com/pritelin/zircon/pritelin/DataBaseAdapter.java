/*
 * Wraps the quiz SQLite database. A bundled copy from the assets folder is installed at a chosen
 * path. After that, questions are read and a settings row is read and updated. prepareDatabase,
 * deleteDb, copyDataBase and getVersionId work on pathToSaveDBFile, which only the two-argument
 * constructor sets. Each data method first calls opnToWrite, which builds a fresh
 * DatabaseOpenHelper and stores the database in database_ob. Insert and update methods close it
 * before returning, while query methods return a live Cursor and leave the database open, so the
 * caller must close the cursor and call Close.
 */
package com.pritelin.zircon.pritelin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DataBaseAdapter
{
	SQLiteDatabase database_ob;
	DatabaseOpenHelper openHelper_ob;
	Context context;
	private static final String TAG = "DataBaseAdapter"; //Logging tag.
	protected final static File DATABASE_DIRECTORY = new File(Environment.getExternalStorageDirectory(), "MyDirectory"); 
	protected final static File IMPORT_FILE = new File(DATABASE_DIRECTORY, "MyDb.db"); 

	private static final File DATA_DIRECTORY_DATABASE =
			new File(Environment.getDataDirectory() + "/data/com.zircon.abc/databases/Pritelin");
	/**
	 * Stays null when the one-argument constructor is used, so the file-level methods below need
	 * the two-argument one.
	 */
	private String pathToSaveDBFile;
	public DataBaseAdapter(Context ctx)
	{
		this.context = ctx;
	}
	public DataBaseAdapter(Context ctx,String DB_PATH)
	{
		this.context = ctx;
		// Example: DB_PATH "/data/x/databases" gives "/data/x/databases/Pritelin".
		pathToSaveDBFile = new StringBuffer(DB_PATH).append("/").append(DatabaseOpenHelper.DATABASE_NAME).toString();
	}
	/**
	 * Copy failures are logged and swallowed, so no exception from the copy step reaches the
	 * caller even though the method declares IOException.
	 */
	public void prepareDatabase() throws IOException {
		//copy the bundled database if it is missing or outdated

		if (checkDataBase()) {
			Log.d(TAG, "Database exists.");
			// Only an installed database older than the bundled version is replaced.
			if (DatabaseOpenHelper.VERSION > getVersionId()) {
				Log.d(TAG, "Database version is higher than old.");
				// If copyDataBase then throws, the error is only logged, and the installed file
				// may be absent or only partly written.
				deleteDb();
				try {
					copyDataBase();
				} catch (IOException e) {
					Log.e(TAG,e.getMessage());
				}
			}
		} else {
			try {
				copyDataBase();
			} catch (IOException e) {
				Log.e(TAG,e.getMessage());
			}
		}
	}

	// ------------------------------------------------------------------------
	// -------------------private methods--------------------------------------


	/**
	 * Check if the database already exist.
	 * */
	private boolean checkDataBase() {
		boolean inLocation = false;
		try {
			// Existence of the file is the only check; the file is not opened or validated here.
			inLocation = new File(pathToSaveDBFile).exists();
		} catch (SQLiteException e) {
			Log.d(TAG,e.getMessage());
		}
		return inLocation;
	}

	/**
	 * Copies the bundled database from the assets folder to pathToSaveDBFile.
	 * */
	private void copyDataBase() throws IOException {
		// FileOutputStream creates or truncates the target, so any file already at this path is
		// overwritten.
		OutputStream dbOutput = new FileOutputStream(pathToSaveDBFile);
		InputStream dbInput = context.getAssets().open("sqlite/Pritelin");

		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop, and each pass writes only the
		// bytes just read. For example, a 2500-byte asset is written as 1024, 1024 and 452.
		while ((length = dbInput.read(buffer)) > 0) {
			dbOutput.write(buffer, 0, length);
		}

		dbInput.close();
		dbOutput.flush();
		dbOutput.close();
	}

	/**
	 * Delete database
	 */
	public void deleteDb() {
		// The result of delete is not checked; the log line is written whenever the file existed
		// beforehand.
		File file = new File(pathToSaveDBFile);
		if (file.exists()) {
			file.delete();
			Log.d(TAG, "Database deleted.");
		}
	}
	
	
	/**
	 * Reuses openHelper_ob, which only opnToRead or opnToWrite sets, so one of those must have run
	 * first on this instance.
	 */
	public DataBaseAdapter open() throws SQLException 
	{
		database_ob = openHelper_ob.getWritableDatabase();
		return this;
	}
	/**
	 * Each call builds a new helper and replaces both fields, so Close only closes the most
	 * recently opened database.
	 */
	public DataBaseAdapter opnToRead()
	{
		openHelper_ob = new DatabaseOpenHelper(context,DatabaseOpenHelper.DATABASE_NAME,null,DatabaseOpenHelper.VERSION);
		database_ob = openHelper_ob.getReadableDatabase();
		return this;

	}
	public DataBaseAdapter opnToWrite()
	{
		openHelper_ob = new DatabaseOpenHelper(context,DatabaseOpenHelper.DATABASE_NAME,null,DatabaseOpenHelper.VERSION);
		database_ob = openHelper_ob.getWritableDatabase();
		return this;

	}

	/**
	 * Closes whatever database the last opnToRead, opnToWrite or open call stored; calling it
	 * before any of them reaches a null field.
	 */
	public void Close()
	{
		database_ob.close();
	}
	//---------------INSERT DATA METHOD-------------------

	public long insertDetails(Integer sno,String quss,String op1,String op2,String op3,String op4,String ans)
	{
		// Returns the new row id from SQLiteDatabase.insert, or -1 if the insert failed; sno is
		// stored in the text column _SERIAL_NO.
		ContentValues cont = new ContentValues();
		cont.put(DatabaseOpenHelper.SERIAL_NO, sno);
		cont.put(DatabaseOpenHelper.Question, quss);
		cont.put(DatabaseOpenHelper.OPTION1, op1);
		cont.put(DatabaseOpenHelper.OPTION2, op2);
		cont.put(DatabaseOpenHelper.OPTION3, op3);
		cont.put(DatabaseOpenHelper.OPTION4, op4);
		cont.put(DatabaseOpenHelper.ANSWER, ans);


		// The database is opened only after the values are built and is closed right after the
		// insert, so each call is one open-insert-close cycle.
		opnToWrite();

		long means= database_ob.insert(DatabaseOpenHelper.QA_TABLE_NAME, null, cont);

		Close();
		return means;
	}
	/**
	 * Adds one settings row, and pp goes into the BLOB column. The update methods below change
	 * every row of SETUP_TABLE, so they act on this row when it is the only one.
	 */
	public long insertSetup(String u_nm,String mb_no, String ed, String ad,String ct,byte[] pp,String nq,String pq,String ra,String res,String sra,String sub)
	{
		ContentValues cont = new ContentValues();

		cont.put(DatabaseOpenHelper.USER_NAME, u_nm);
		cont.put(DatabaseOpenHelper.MOBILE_NO, mb_no);
		cont.put(DatabaseOpenHelper.EMAIL, ed);
		cont.put(DatabaseOpenHelper.CITY, ct);
		cont.put(DatabaseOpenHelper.ADRESS, ad);
		cont.put(DatabaseOpenHelper.PROFILE_PIC, pp);
		cont.put(DatabaseOpenHelper.NO_QUESTION, nq);
		cont.put(DatabaseOpenHelper.PRESENT_QUESTION, pq);
		cont.put(DatabaseOpenHelper.RIGHT_ANSWER, ra);
		cont.put(DatabaseOpenHelper.RESTART,res);
		cont.put(DatabaseOpenHelper.SHOW_RIGHT_ANSWER, sra);
		cont.put(DatabaseOpenHelper.SUB, sub);


		opnToWrite();

		long means= database_ob.insert(DatabaseOpenHelper.SETUP_TABLE, null, cont);

		Close();
		return means;
	}


	//---------------RETRIEVE DATA METHOD-------------------

	public Cursor GetAllData()
	{
		opnToWrite();
		String q_qa = "SELECT  *  FROM "+DatabaseOpenHelper.QA_TABLE_NAME;
		Cursor cr = database_ob.rawQuery(q_qa, null);
		return cr;
	}


	//---------------RETRIEVE DATA METHOD-------------------

	public Cursor GetSetUp()

	{
		opnToWrite();
		String q_setup = "SELECT * FROM "+DatabaseOpenHelper.SETUP_TABLE;
		Cursor cr = database_ob.rawQuery(q_setup, null);
		return cr;
	}
	public long updateSetup(String rs,String pq,String ra)
	{
		ContentValues cont = new ContentValues();
		cont.put(DatabaseOpenHelper.PRESENT_QUESTION,pq);
		cont.put(DatabaseOpenHelper.RIGHT_ANSWER,ra);
		cont.put(DatabaseOpenHelper.RESTART, rs);
		
		
		opnToWrite();
		 // A null where clause updates every row of SETUP_TABLE; the return is the number of rows
		 // changed, 0 when the table is empty.
		 long i = database_ob.update(DatabaseOpenHelper.SETUP_TABLE, cont, null , null);
		 
		 Close();
		 
		 return i;
	}
	public long updateSetup_ra(String ra)
	{
		ContentValues cont = new ContentValues();
		cont.put(DatabaseOpenHelper.RIGHT_ANSWER,ra);
		
		
		opnToWrite();
		 long i = database_ob.update(DatabaseOpenHelper.SETUP_TABLE, cont, null , null);
		 
		 Close();
		 
		 return i;
	}
	
	
	public long updateSetup_pq(int rowId,String pq)
	{
		ContentValues cont = new ContentValues();
		cont.put(DatabaseOpenHelper.PRESENT_QUESTION,pq);
		
		
		opnToWrite();
		 // Like the other settings updates, this writes _PQ on every row; the value arrives as
		 // text, e.g. "6" after question 5 is answered.
		 long i = database_ob.update(DatabaseOpenHelper.SETUP_TABLE, cont, null , null);
		 
		 Close();
		 
		 return i;
	}
	public long updateSetup_sa(String sa)
	{
		ContentValues cont = new ContentValues();
		cont.put(DatabaseOpenHelper.SHOW_RIGHT_ANSWER,sa);
		
		
		opnToWrite();
		 long i = database_ob.update(DatabaseOpenHelper.SETUP_TABLE, cont, null , null);
		 
		 Close();
		 
		 return i;
	}
	public long updateSetup_sub(String sub)
	{
		ContentValues cont = new ContentValues();
		cont.put(DatabaseOpenHelper.SUB,sub);
		
		
		opnToWrite();
		 long i = database_ob.update(DatabaseOpenHelper.SETUP_TABLE, cont, null , null);
		 
		 Close();
		 
		 return i;
	}
	public Cursor queryName()
	{

		String query = "SELECT  *  FROM "+DatabaseOpenHelper.SETUP_TABLE;
		opnToWrite();
		Cursor mCursor = database_ob.rawQuery(query,null);
		return mCursor;
	}

	public Cursor queryQuestion(int no_quess)
	{

		// Example: queryQuestion(5) builds "... WHERE _SERIAL_NO = 5". The column has text affinity,
		// so it matches stored "5" but not "05".
		String query = "SELECT  *  FROM "+DatabaseOpenHelper.QA_TABLE_NAME+" WHERE "+DatabaseOpenHelper.SERIAL_NO+" = "+no_quess;
		opnToWrite();
		Cursor mCursor = database_ob.rawQuery(query,null);
		return mCursor;
	}

	/**
	 * Returns the same rows as GetAllData, with the database left open for the caller to close.
	 */
	public Cursor queryNa()

	{
		opnToWrite();
		String query_na = "SELECT  *  FROM "+DatabaseOpenHelper.QA_TABLE_NAME;
		Cursor mC1 =database_ob.rawQuery(query_na,null);
		return mC1;
	}
	/**
	 * Writes the six profile columns and leaves quiz progress columns such as _PQ and _RA
	 * untouched.
	 */
	public long updateProfile(int id,String u_nm,String mb_no, String ed,String ad, String ct,byte[] pp)
	{
		ContentValues cont = new ContentValues();
		cont.put(DatabaseOpenHelper.USER_NAME, u_nm);
		cont.put(DatabaseOpenHelper.MOBILE_NO, mb_no);
		cont.put(DatabaseOpenHelper.EMAIL, ed);
		cont.put(DatabaseOpenHelper.ADRESS, ad);
		cont.put(DatabaseOpenHelper.CITY, ct);
		cont.put(DatabaseOpenHelper.PROFILE_PIC, pp);
		
		opnToWrite();
		 long i = database_ob.update(DatabaseOpenHelper.SETUP_TABLE, cont, null , null);
		 
		 Close();
		 
		 return i;
}

	/**
	 * Returns the version (user_version) of the database installed at pathToSaveDBFile;
	 * prepareDatabase compares this value with DatabaseOpenHelper.VERSION.
	 */
	public int getVersionId() {
		// Opens the file directly rather than through DatabaseOpenHelper, so reading the version
		// cannot run onCreate or onUpgrade on it; it throws if the file cannot be opened.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READONLY);
		int version = db.getVersion();
		db.close();
		return version;
	}
}
