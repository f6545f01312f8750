/*
 * Shows each GroupWork in the platform's single-line row, using its toString text.
 */
package com.calvito.circle.circlemain.main.group;

import android.content.Context;
import android.widget.ArrayAdapter;

import de.greenrobot.daoexample.model.GroupWork;

import java.util.List;

public class GroupAdapter extends ArrayAdapter<GroupWork> {

	public GroupAdapter(List<GroupWork> list, Context context) {
		super(context, android.R.layout.simple_list_item_1, list);
	}
}
