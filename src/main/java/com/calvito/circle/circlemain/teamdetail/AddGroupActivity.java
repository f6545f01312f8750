/*
 * Screen for creating a group. Its title comes from the valuetwo extra and is null when the caller
 * omits it.
 */
package com.calvito.circle.circlemain.teamdetail;

import android.app.Activity;
import android.os.Bundle;

public class AddGroupActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("valuetwo"));
	}
}
