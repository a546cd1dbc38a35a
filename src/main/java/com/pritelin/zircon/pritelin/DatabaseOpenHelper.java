/*
 * Defines the quiz database schema: column name constants, the create statements for a question
 * table and a settings table, and the schema VERSION. SQLiteOpenHelper calls onCreate when the
 * stored version is 0. It calls onUpgrade or onDowngrade when the stored version differs from the
 * one passed in, and both of these drop the two tables and rebuild them empty. DataBaseAdapter
 * also compares VERSION with the installed file's version to decide whether to replace that file
 * with the bundled copy.
 */
package com.pritelin.zircon.pritelin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseOpenHelper extends SQLiteOpenHelper
{

	public static final String PACKAGE_NAME =
			"com.zircon.abc";
	public static final String DATABASE_PATH =
			"data/data/com.zircon.abc.new_switch_table_second/databases";
	/**
	 * File name used both by SQLiteOpenHelper, which places it in the app's database directory,
	 * and by DataBaseAdapter when it builds its copy path.
	 */
	public static final String DATABASE_NAME = "Pritelin"; 
	
	public static final String KEY_ID = "_id";
	public static final String SERIAL_NO = "_SERIAL_NO";
	public static final String Question = "Q_QUESTION";
	public static final String OPTION1 = "O_OP1";
    public static final String OPTION2 = "O_OP2";
    public static final String OPTION3 = "O_OP3";
    public static final String OPTION4 = "O_OP4";
    public static final String ANSWER = "A_ANSWER";
    
   
    public static final String USER_NAME = "_USER_NAME";
    public static final String MOBILE_NO ="_MOBILE_NO";
    public static final String EMAIL = "_EMAIL";
    public static final String ADRESS = "_ADRESS";
    public static final String CITY = "_CITY";
    public static final String PROFILE_PIC = "_PIC";
    public static final String NO_QUESTION = "_NQ";
    public static final String PRESENT_QUESTION = "_PQ";
    public static final String RIGHT_ANSWER = "_RA";
    public static final String RESTART = "_RES";
    public static final String SHOW_RIGHT_ANSWER = "_SRA";
    public static final String SUB = "_SUB";
 
    public static final String OTHER2 = "_OTH2";
    public static final String OTHER3 = "_OTH3";
    
    

    public static final String QA_TABLE_NAME = "ITEM_TABLE";
    public static final String SETUP_TABLE = "SETUP_TABLE";
    
    /**
     * Column positions in a table built by this statement are 0 _id, 1 serial, 2 question, 3 to 6
     * options and 7 answer, the indexes MainActivity.cursor_data reads. Every column except the
     * answer is NOT NULL, so insertDetails with a null question fails and returns -1.
     */
    public static final String CREATE_QA_TABLE = "create table " + QA_TABLE_NAME + " (" +
			"_id integer primary key autoincrement, " +				 SERIAL_NO + " text not null," + Question + " text not null,"+OPTION1+" text not null, "+OPTION2+" text not null, "+OPTION3+" text not null, "+OPTION4+" text not null, "+ANSWER+" TEXT );";
    /**
     * Positions run from 0 _id to 12 _SUB, so index 10 is _RES, the column Final_Msg shows. _id is
     * a plain INTEGER with no key or autoincrement, so rows added by insertSetup get null there.
     */
    public static final String CREATE_SETUP_TABLE = "CREATE TABLE " + SETUP_TABLE+"("
    		+KEY_ID+" INTEGER," + USER_NAME + " TEXT,"
			+MOBILE_NO +" TEXT ," + EMAIL+ " text ,"
			+ADRESS+" text, " + CITY+" text ,"
			+PROFILE_PIC+" BLOB,"
			+NO_QUESTION+" text,"
			+PRESENT_QUESTION+" text,"
			+RIGHT_ANSWER+" text,"
			+RESTART+" text,"
			+SHOW_RIGHT_ANSWER+" TEXT ,"
			+SUB+" TEXT );";
    
	/**
	 * Raising this makes SQLiteOpenHelper run onUpgrade and makes prepareDatabase replace an older
	 * installed copy.
	 */
	public static final int VERSION = 1;
   

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_QA_TABLE);
		db.execSQL(CREATE_SETUP_TABLE);

	}

    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {

        super(context, name, factory, version);
        // Runs on every construction, and DataBaseAdapter builds a new helper on each opnToRead or
        // opnToWrite call, so this logs once per database call.
        Log.d("table",CREATE_QA_TABLE);
    }
    @Override  
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
    	// Drop older table if existed

    	db.execSQL("DROP TABLE IF EXISTS '" + QA_TABLE_NAME + "'");
    	// Both tables are dropped before onCreate recreates them, so all question and settings
    	// rows are lost on any version change.
    	db.execSQL("DROP TABLE IF EXISTS '" + SETUP_TABLE + "'");

    	// Create tables again
    	onCreate(db);
		
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A lower requested version takes the same drop-and-recreate path instead of
		// SQLiteOpenHelper's default, which throws.
		onUpgrade(db, oldVersion, newVersion);
	}
}
