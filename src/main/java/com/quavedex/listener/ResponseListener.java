package com.quavedex.listener;

/**
 * HTTP返回结果监听接口
 *
 */
public interface ResponseListener {
	/**
	 * 请求成功
	 * @param args 返回的对象
	 */
	public void onSuccess(Object... args);
	/**
	 * 请求失败
	 * @param args
	 */
	public void onFail(Object... args);
}
