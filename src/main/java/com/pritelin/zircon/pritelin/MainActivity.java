/*
 * Runs the quiz one question at a time: it loads the question whose serial number is cqs, grades
 * the chosen option and moves on. The first pick disables all four options, records progress and
 * the right-answer count in the settings table, and enables Next. Next then loads the following
 * question and clears the selection, which re-enables the options through ans_data's else branch.
 * The counts travel as text in the TextViews ras, pqs and nqu and are parsed whenever arithmetic
 * is needed. On the last question, Next opens Final_Msg with those counts.
 */
package com.pritelin.zircon.pritelin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends Activity {

	RadioButton op1, op2, op3, op4;
	RadioGroup option;
	TextView quit,nxt,txt,ras, pqs, nqu,anss,quss,sno,rai,shans;
	ImageView img;
	DataBaseAdapter adapter_ob;
	Cursor cursor;
	/**
	 * Serial number of the question on screen; starts from the no_qus extra and grows by one on
	 * each Next.
	 */
	int cqs = 0;
	int rowId;
	/**
	 * Holds the first loaded question's answer and is not refreshed on Next; ans_data grades
	 * against anss instead.
	 */
	int right_ans = 0;
	SQLiteDatabase db_ob;
	DatabaseOpenHelper helper_ob;
	String no_qus,r,t,shanss;
	MediaPlayer player;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity);

		ras = (TextView) findViewById(R.id.ra);
		pqs = (TextView)findViewById(R.id.aq);
		nqu = (TextView) findViewById(R.id.tq);
		shans = (TextView) findViewById(R.id.san);

		rai = (TextView)findViewById(R.id.right_answer_is);
		txt = (TextView) findViewById(R.id.txt);
		quss = (TextView) findViewById(R.id.qus);
		anss = (TextView) findViewById(R.id.ans);
		quit = (TextView) findViewById(R.id.quit);
		nxt = (TextView) findViewById(R.id.next);
		sno = (TextView)findViewById(R.id.sn);
		option = (RadioGroup) findViewById(R.id.options);
		op1 = (RadioButton) findViewById(R.id.option1);
		op2 = (RadioButton) findViewById(R.id.option2);
		op3 = (RadioButton) findViewById(R.id.option3);
		op4 = (RadioButton) findViewById(R.id.option4);
		img = (ImageView) findViewById(R.id.img);
		adapter_ob = new DataBaseAdapter(this);
		Intent in = getIntent();
		// no_qus is the question to start at, ra the right answers so far and tq the total. All
		// must be present, and all except sans must be integer strings, since they are parsed
		// later.
		no_qus = in.getStringExtra("no_qus");
		r = in.getStringExtra("ra");
		t = in.getStringExtra("tq");
		shanss = in.getStringExtra("sans");

		//----------------first view------------------------
		pqs.setText(no_qus.toString());
		cqs = Integer.parseInt(no_qus);

		ras.setText(r.toString());
		nqu.setText(t.toString());
		shans.setText(shanss.toString());

		cursor_data(cqs);

		// Relies on cursor_data having found a row; if none matched, anss keeps its layout text
		// and parsing may throw.
		right_ans = Integer.valueOf(anss.getText().toString());


		option.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each option maps to its 1-based position, which ans_data compares with the
				// stored answer. For example, option3 with stored answer "3" counts as right.
				switch (checkedId) {
				case R.id.option1: {
					ans_data(right_ans, 1);
					break;
				}
				case R.id.option2: {
					ans_data(right_ans, 2);
					break;
				}
				case R.id.option3: {
					ans_data(right_ans, 3);
					break;
				}
				case R.id.option4: {
					ans_data(right_ans, 4);
					break;
				}
				}

			}
		});

		nxt.setEnabled(false);
		nxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// When the question on screen is the last one, e.g. cqs 20 of 20, the counts go to
				// Final_Msg; the code below still runs and advances cqs.
				if(Integer.parseInt(nqu.getText().toString())==cqs)
				{
					String r1 = ras.getText().toString();
					String t1 = pqs.getText().toString();
					String p1 = nqu.getText().toString();
//---------------------next activity start------------------------------
					Intent in_final = new Intent(MainActivity.this,Final_Msg.class);
					in_final.putExtra("r1", r1);
					in_final.putExtra("t1", t1);
					in_final.putExtra("p1", p1);
					startActivity(in_final);

				}

				// TextView.length() is the length of the label, so any label longer than one
				// character, such as "Finish", passes.
				if (nxt.length() > 1)
				{
					nxt.setEnabled(true);
					cqs = cqs + 1;


					// At question 21 the Subcription screen is started, and this activity still
					// loads question 21 below.
					if(cqs == 21)
					{isInternetOn();
						Intent in = new Intent(MainActivity.this,Subcription.class);
						startActivity(in);

					}


					cursor_data(cqs);
					// clearCheck first reports the unchecked option, which reaches ans_data's else
					// branch and enables the four options again; the final id -1 matches no case.
					option.clearCheck();
					String present_q = Integer.toString(cqs);
					pqs.setText(present_q);
					// Next stays disabled until an option is picked for the new question.
					nxt.setEnabled(false);
				}

				// Hides the grade text, its image and the right-answer label left from the
				// previous question.
				txt.setVisibility(View.INVISIBLE);
				img.setVisibility(View.INVISIBLE);
				rai.setVisibility(View.INVISIBLE);


			}
		});
		
//================quit--------------------------------
		
		 quit.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {

	                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
	                builder.setTitle("Quit");
	                builder.setMessage("Do you want to quit ??");
	                builder.setPositiveButton("Yes. Quit now!",
	                        new DialogInterface.OnClickListener() {

	                  public void onClick(DialogInterface dialog, int which) {
 // Sends the user to the home screen; this activity is not finished here.
 Intent selectorIntent = new Intent(Intent.ACTION_MAIN);
selectorIntent.addCategory(Intent.CATEGORY_HOME);
selectorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
startActivity(selectorIntent);
	            
	            
	            }
	        });
	        builder.setNegativeButton("Not now"   ,    new DialogInterface.OnClickListener() {

	          public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();

	            }

	        });

	        AlertDialog alert = builder.create();
	        alert.show();
	    }

	   });

	}
	@Override
	public void onResume()

	{
		super.onResume();
		// Re-runs the query behind the cursor set by the latest cursor_data call. cursor is always
		// set in onCreate, which runs before onResume.
		cursor.requery();
	}
	public void cursor_data(int cr)
	{
		// A fresh adapter replaces adapter_ob, and later updates in ans_data use it; the returned
		// cursor and the database it opened stay open.
		adapter_ob = new DataBaseAdapter(this);
		cursor = adapter_ob.queryQuestion(cr);
		
		// Indexes 1 to 7 follow the CREATE_QA_TABLE column order; if no row has serial cr, every
		// view keeps its previous text.
		if(cursor.getCount()!=0&&cursor.moveToFirst())
		{
			
				sno.setText(cursor.getString(1));
				quss.setText(cursor.getString(2));
				op1.setText(cursor.getString(3));
				op2.setText(cursor.getString(4));
				op3.setText(cursor.getString(5));
				op4.setText(cursor.getString(6));
				anss.setText(cursor.getString(7));
			
		}
		
	}
    public void ans_data(int right_ans1, int ras1)
    {
    	// Grades against the answer text of the question now shown, not against the right_ans
    	// argument.
    	int anss1 = Integer.valueOf(anss.getText().toString());
    	
	// An enabled op1 means no option has been graded for this question yet. A disabled one means
	// the call comes from clearCheck on Next, so the else branch re-enables the options.
	if(op1.isEnabled())
        {
        	// On the last question, e.g. cqs 20 with total 20, Next becomes Finish and Quit is
        	// disabled.
        	if(Integer.parseInt(nqu.getText().toString())==cqs)
			{
				nxt.setText("Finish");
				quit.setEnabled(false);
			}
        	
        	nxt.setEnabled(true);
        	// Stores the next question number as progress; for example, answering question 5 saves
        	// "6" in _PQ.
        	String present_q = Integer.toString(cqs+1);
	        
	
        	adapter_ob.updateSetup_pq(rowId,present_q);
        	
        	if(anss1 == ras1)
        	{
        		txt.setVisibility(View.VISIBLE);
                img.setVisibility(View.VISIBLE);
        		txt.setText("Good");
        		img.setImageResource(R.drawable.ryt);
        		
        		// The right-answer count lives as text in ras: "3" becomes "4", which is shown and
        		// written to _RA in every settings row.
        		String a1 = ras.getText().toString();
        		int inta1 = Integer.parseInt(a1);
        		inta1 = inta1+1;
        		String s = Integer.toString(inta1);
        		ras.setText(s);
        		adapter_ob.updateSetup_ra(s);
        	}
        	else
        	{
        		
        			txt.setVisibility(View.VISIBLE);
                    img.setVisibility(View.VISIBLE);
        		txt.setText("Oh !");
        		img.setImageResource(R.drawable.wrng);
        		
        	}
        	
        	// Disabling all options stops a second pick from being graded and marks the question
        	// as answered for the next call.
        	op1.setEnabled(false);
    		op2.setEnabled(false);
    		op3.setEnabled(false);
    		op4.setEnabled(false);
        }
        else 
        {
        	
        	op1.setEnabled(true);
    		op2.setEnabled(true);
    		op3.setEnabled(true);
    		op4.setEnabled(true);
        }
    }
    /**
     * Returns true when the mobile or Wi-Fi network is connected or connecting. If the mobile
     * network is missing or DISCONNECTED, it opens Exit and ends the process.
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


			// Example: mobile DISCONNECTED and Wi-Fi DISCONNECTED lands here. A mobile network in
			// another state, such as SUSPENDED, falls through to the final return false instead.
			Intent in = new Intent(MainActivity.this,Exit.class);
			Toast.makeText(this, " No Internet Connection ", Toast.LENGTH_LONG).show();
			startActivity(in);

			System.exit(0);
			return false;
		}

		return false;
	}
}
