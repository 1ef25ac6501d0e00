package com.quavedex.net;

import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpHelper;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.ResponseListener;

/**
 * Runs a net.Task through http.HttpHelper and reports to the task's iBaseActivity: onRefreshUI
 * when result is 1, onNetError when there is no network (-100), onRefreshUIFail otherwise. The
 * callbacks get the net.Task itself as params[0] and the parsed envelope as params[1].
 */
public class BZD {

	public static void addTask(final Task task) {
		BaseTask baseTask = new BaseTask();
		baseTask.id = task.taskID;
		baseTask.type = task.taskType;
		baseTask.url = task.taskUrl;
		baseTask.params = task.taskParams;
		baseTask.typeToken = task.typeToken;
		baseTask.responseListener = new ResponseListener() {
			@Override
			public void onSuccess(Object... args) {
				if (null != task.iBaseActivity) {
					task.iBaseActivity.onRefreshUI(task, args[1]);
				}
			}

			@Override
			public void onFail(Object... args) {
				if (null == task.iBaseActivity) {
					return;
				}
				int result = args[1] instanceof ResponseListEntity ? ((ResponseListEntity) args[1]).result
						: ((ResponseEntity) args[1]).result;
				if (result == HttpResultCode.RESULT_NET_ERROR) {
					task.iBaseActivity.onNetError(task, args[1]);
				} else {
					task.iBaseActivity.onRefreshUIFail(task, args[1]);
				}
			}
		};
		HttpHelper.addTask(baseTask);
	}
}
