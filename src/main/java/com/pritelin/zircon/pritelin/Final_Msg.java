/*
 * Shows the end-of-quiz summary: the three counts MainActivity passes as extras, plus the restart
 * column read from the settings table. The start-again button resets progress in every settings
 * row and opens Choise. The reset sets restart to "yes", present question to "1", right answers to
 * "0" and sub to "no". Both onCreate and the button first call isInternetOn, which can end the
 * process when no connection is found.
 */
package com.pritelin.zircon.pritelin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class Final_Msg extends Activity {
	TextView pq,start_again,msg,rs,tq,ra;
	String p,r,t;
	int rowId;
	Cursor cursor;
	DataBaseAdapter adapter_ob;
	SQLiteDatabase db_ob;
	DatabaseOpenHelper helper_ob;

	@SuppressLint("WrongConstant")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.final_msg);
		// With no connection and the mobile network missing or DISCONNECTED, this ends the process,
		// so the rest of onCreate may never run.
		isInternetOn();
		adapter_ob = new DataBaseAdapter(this);

		start_again = (TextView)findViewById(R.id.start_again);
		msg = (TextView)findViewById(R.id.msg);
		rs = (TextView)findViewById(R.id.rs);
		pq = (TextView)findViewById(R.id.p);
		ra = (TextView)findViewById(R.id.r);
		tq = (TextView)findViewById(R.id.t);
		Intent in = getIntent();
		// MainActivity sends p1 from its total-questions view, r1 from its right-answer count and
		// t1 from its present-question view, so p here is the total and t the present question.
		p = in.getStringExtra("p1");
		r = in.getStringExtra("r1");
		t = in.getStringExtra("t1");

		//---------------------------------------------------
		pq.setText(p.toString());
		ra.setText(r.toString());
		tq.setText(t.toString());
		String pqs = pq.getText().toString();
		String ras = ra.getText().toString();
		String tqs = tq.getText().toString();
		// Each extra must be present and be a decimal integer. A missing extra gives null and
		// fails at toString above, and text such as "ten" makes parseInt throw
		// NumberFormatException. Example: p1 "20" shows in pq, and total_q is 20.
		int total_q = Integer.parseInt(pqs);
		int right_ans = Integer.parseInt(ras);
		int present_q = Integer.parseInt(tqs);
//-------------------------------------------------------------------
		cursor = adapter_ob.GetSetUp();
		// moveToFirst returns false on an empty settings table, and getString(10) then throws, so
		// at least one row must exist. Index 10 is _RES for a table built by CREATE_SETUP_TABLE.
		cursor.moveToFirst();
		
		rs.setText(cursor.getString(10));
		// Closing the cursor and then the adapter releases the database that GetSetUp left open.
		cursor.close();
		adapter_ob.Close();
		
		start_again.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isInternetOn();
				// Each update opens and closes the database itself. The arguments map to restart,
				// present question and right answers, so progress starts again at question 1 with
				// 0 right.
				adapter_ob.updateSetup("yes","1","0");
				adapter_ob.updateSetup_sub("no");
				Intent in = new Intent(Final_Msg.this,Choise.class);
				startActivity(in);
			}
		});

	}
	/**
	 * Returns true when the mobile or Wi-Fi network is connected or connecting.
	 */
	public final boolean isInternetOn() {
		 
        // get Connectivity Manager object to check connection
        ConnectivityManager connec =
                        (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
 
        // Check for network connections
        if ( connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTED ||
                        connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.CONNECTING ||
                        connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTING ||
                        connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == android.net.NetworkInfo.State.CONNECTED ) {
 
          
                return true;
 
        } else if (
                connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == android.net.NetworkInfo.State.DISCONNECTED ) {
 
          
				// Reached when neither network is connected or connecting and the mobile network
				// is absent or DISCONNECTED. System.exit then ends the process, so this method
				// does not return to its caller.
				Intent in = new Intent(Final_Msg.this,Exit.class);
				Toast.makeText(this, " No Internet Connection ", Toast.LENGTH_LONG).show();
				startActivity(in);

				System.exit(0);
				return false;
		}
       
		// Reached only when the mobile network exists in another state, such as SUSPENDED, and
		// Wi-Fi is neither connected nor connecting. Both callers ignore the result and carry on.
		return false;
   }
}
