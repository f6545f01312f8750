/*
 * Launcher activity that hosts GroupFragment as its whole content.
 */
package com.calvito.circle.circlemain.main;

import android.app.Activity;
import android.os.Bundle;

import com.calvito.circle.circlemain.main.group.GroupFragment;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds the fragment only on a fresh start. On recreation the fragment manager restores the
		// existing fragment, and adding another would stack a duplicate.
		if (savedInstanceState == null)
			getFragmentManager().beginTransaction().add(android.R.id.content, new GroupFragment()).commit();
	}
}
