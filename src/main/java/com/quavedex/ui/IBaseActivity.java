package com.quavedex.ui;

/**
 * Receiver of net.Task results, as delivered by net.BZD.addTask. Each callback gets
 * {task, response}: params[0] is the net.Task that was run, params[1] the parsed ResponseEntity
 * (or ResponseListEntity for list tasks). Callbacks run on the main thread.
 */
public interface IBaseActivity {
	/**
	 * 初始化数据
	 */
	public void init();

	/**
	 * 初始化控件
	 */
	public void initViews();

	/**
	 * 请求成功(result == 1)
	 */
	public void onRefreshUI(Object... params);

	/**
	 * 请求失败, params[1] 带服务器返回的 result 与 message
	 */
	public void onRefreshUIFail(Object... params);

	/**
	 * 无网络(result == -100)
	 */
	public void onNetError(Object... params);
}
