/*
 * A screen with one control, whose tap calls finishAffinity to finish this activity and every
 * activity below it in the same task.
 */
package com.pritelin.zircon.pritelin;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shown when isInternetOn finds no connection. Its control closes every screen of the app.
 */
public class Exit extends Activity {
	TextView exit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit);

		exit = (TextView) findViewById(R.id.exit);
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finishAffinity();
			}
		});
	}
}
