/*
 * Holds the JPush message permission name as a string constant.
 */
package com.quavedex;

public final class Manifest
{
	public static final class permission
	{
		public static final String JPUSH_MESSAGE = "com.quavedex.manager.permission.JPUSH_MESSAGE";
	}
}
