/*
 * Single command contract: exec receives any number of untyped arguments.
 */
package com.quavedex.http;

public interface TaskCommand {

	public void exec(Object... objs);
	
}
