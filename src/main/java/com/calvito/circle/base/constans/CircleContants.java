/*
 * Static constants; the group list sends wid as its request id and passes workname onward.
 */
package com.calvito.circle.base.constans;

public class CircleContants {
	/**
	 *  所属社团的名字和汉化名字
	 */
	public static final String workname = "阴阳师";
	public static final String albumdir = "阴阳师-同人圈";
	
	public static final String wid="7619";

	
}
