/*
 * Pairs a question title with the url of its page.
 */
package com.quavedex.entity;

import java.io.Serializable;

public class QuestionEntity implements Serializable{
	public String url;
	public String title;
}
