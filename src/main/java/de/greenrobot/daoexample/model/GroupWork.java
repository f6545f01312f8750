/*
 * Group model. toString gives the name, which is null if never set.
 */
package de.greenrobot.daoexample.model;

public class GroupWork {

	private String name;

	@Override
	public String toString() {
		return name;
	}
}
