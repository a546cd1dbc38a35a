/*
 * On each tap of subscribe, checks whether the yearly product is paid. If it is, it writes "yes"
 * to the setup row through updateSetup_sub and finishes, so Choise's next read lets the quiz go
 * past question 20. If not, it shows a toast and stays open.
 */
package com.pritelin.zircon.pritelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import billing.StoreBilling;

/**
 * Offers the yearly subscription that the quiz needs past question 20. A paid subscription is
 * stored in the setup table and the quiz goes on.
 */
public class Subcription extends Activity {
	TextView subscribe;
	DataBaseAdapter adapter_ob;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.subcription);
		adapter_ob = new DataBaseAdapter(this);

		subscribe = (TextView) findViewById(R.id.subscribe);
		subscribe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The check runs at every tap, so a purchase made after the screen opened is seen
				// on the next tap.
				if (StoreBilling.isPurchased(Constants.SKU_DELAROY_YEARLY)) {
					adapter_ob.updateSetup_sub("yes");
					finish();
				} else {
					Toast.makeText(Subcription.this, " Subscription not paid ", Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	/**
	 * Back leaves the app as Quit does, so an unpaid user does not return to the quiz.
	 */
	@Override
	public void onBackPressed() {
		Intent selectorIntent = new Intent(Intent.ACTION_MAIN);
		selectorIntent.addCategory(Intent.CATEGORY_HOME);
		selectorIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The activity is not finished here, so it stays in the back stack under the home screen.
		startActivity(selectorIntent);
	}
}
