/*
 * Installs the bundled question database into the app's databases folder. Then, on each tap of
 * start, it reads the one setup row and sends the user either to Subcription or to MainActivity,
 * with the stored progress passed as string extras.
 */
package com.pritelin.zircon.pritelin;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

/**
 * Launcher screen. It installs the bundled question database and starts the quiz from the
 * progress stored in the setup table.
 */
public class Choise extends Activity {
	TextView start;
	DataBaseAdapter adapter_ob;
	Cursor cursor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.choise);

		// The copy needs the databases folder to exist.
		File db_dir = getDatabasePath(DatabaseOpenHelper.DATABASE_NAME).getParentFile();
		db_dir.mkdirs();
		// The adapter is given the folder path so that prepareDatabase installs the bundled file
		// there. An IOException is only logged, and the start control is still wired.
		adapter_ob = new DataBaseAdapter(this, db_dir.getPath());
		try {
			adapter_ob.prepareDatabase();
		} catch (IOException e) {
			Log.e("Choise", e.getMessage());
		}

		start = (TextView) findViewById(R.id.start);
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Positions of the setup row: 7 NQ, 8 PQ, 9 RA, 11 SRA, 12 SUB.
				cursor = adapter_ob.GetSetUp();
				cursor.moveToFirst();
				// For example, PQ "21" with SUB "no" opens Subcription, while PQ "20", or "21"
				// with SUB "yes", opens MainActivity.
				String pq = cursor.getString(8);
				Intent in;
				// Past question 20 the quiz goes on only with the subscription.
				if (Integer.parseInt(pq) > 20 && !"yes".equals(cursor.getString(12))) {
					in = new Intent(Choise.this, Subcription.class);
				} else {
					in = new Intent(Choise.this, MainActivity.class);
					in.putExtra("no_qus", pq);
					in.putExtra("ra", cursor.getString(9));
					in.putExtra("tq", cursor.getString(7));
					in.putExtra("sans", cursor.getString(11));
				}
				cursor.close();
				adapter_ob.Close();
				startActivity(in);
			}
		});
	}
}
