/*
 * Shows a paged list of system messages in a pull-to-refresh RecyclerView and lets the user delete
 * one message or clear them all. init runs after the views are injected in onCreateView.
 * loadMessages then builds a request for page 1 or the next page, and the shared onSuccess/onFail
 * callbacks read the task's mode to replace or extend the list. The same messages list is handed
 * to the adapter, mutated by the delete and clear callbacks, and checked by onPrepareOptionsMenu
 * to decide whether the clear action is visible. Each change to the list ends with
 * invalidateOptionsMenu so that visibility stays current.
 */
package com.quavedex.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.MessageListAdapter;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.MessageEntity;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.scrolldirection.DividerItemDecoration;
import com.quavedex.views.TipsView;

import java.util.List;
import java.util.Map;

/**
 * <p>消息列表</p>
 */
public class MessageListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		PullToRefreshBase.OnRefreshListener2,
		ResponseListener,
		IBase,
		TipsView.NetErrorCallback {

	@InjectView(R.id.ptrRecyclerView) PullToRefreshRecyclerView ptrRecyclerView;
	@InjectView(R.id.tipsView) TipsView tipsView;

	/**
	 * Last page number requested: set to 1 for a first load, raised by one for each load-more, and
	 * lowered again when that load fails.
	 */
	private int page;
	/**
	 * Backing list for the adapter; it stays null until the first successful load replaces it with
	 * the response list, and later pages are appended to it in place.
	 */
	List<MessageEntity> messages;
	MessageListAdapter adapter;

	/**
	 * Builds the fragment with the given index stored under the argument key "type".
	 */
	public static MessageListFragment newInstance(int index) {
		MessageListFragment fragment = new MessageListFragment();
		Bundle args = new Bundle();
		args.putInt("type", index);
		fragment.setArguments(args);
		return fragment;
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needed so that onCreateOptionsMenu and onPrepareOptionsMenu are called for the clear
		// action.
		setHasOptionsMenu(true);
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_message_list, null);
		ButterKnife.inject(this, view);

		return view;
	}

	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Called here rather than in onCreateView; by this point the views are injected and the
		// host activity exists.
		init();
	}

	/** {@link IBase}接口 */
	@Override public void init() {
		ptrRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);
		ptrRecyclerView.getRefreshableView().addItemDecoration(new DividerItemDecoration(context, 1));
		// Load-more stays off until a first page comes back full; see onSuccess.
		ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);

		tipsView.setEmptyMessage(getString(R.string.no_message));
		tipsView.setNetErrorCallback(this);

		ptrRecyclerView.setOnRefreshListener(this);

		loadMessages(BaseTask.Mode.FIRST);
	}

	/** {@link PullToRefreshBase.OnRefreshListener2}接口实现 */
	@Override public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-down only ends the refresh indicator; no data is reloaded.
		refreshView.onRefreshComplete();
	}
	@Override public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadMessages(BaseTask.Mode.MORE);
	}

	/** {@link TipsView.NetErrorCallback}接口实现 */
	@Override public void netErrorCallback() {
		loadMessages(BaseTask.Mode.FIRST);
	}

	/** {@link AdapterView.OnItemClickListener}接口实现 */
	@Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

	}

	/**
	 * Sets page from the mode before building the request: FIRST resets it to 1 and shows the
	 * loading tip, while MORE increments it without touching the tip. Example: after a first load
	 * and two pulls, the request carries page=3 with pagesize=20.
	 */
	private void loadMessages(BaseTask.Mode mode) {
		switch (mode) {
			case FIRST:
				page = 1;

				tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
				break;
			case MORE:
				page++;

				break;
		}

		Map<String, String> params = getTokenMap();
		params.put("page", page + "");
		// 20 is also the threshold onSuccess uses to decide whether another page may exist.
		params.put("pagesize", "20");
		params.put("type", getResources().getInteger(R.integer.type_message_app) + "");
		BaseTask task = BaseTask.getSystemMessageListTask();
		task.params = params;
		// The mode travels with the task so the shared callbacks can tell a first load from a
		// load-more.
		task.mode = mode;
		task.responseListener = this;
		task.exec();
	}

	/**
	 * Always ends the pull indicator and clears the loading tip before handling the data.
	 */
	@Override public void onSuccess(Object... params) {
		ptrRecyclerView.onRefreshComplete();
		tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);

		BaseTask task = (BaseTask) params[0];
		ResponseListEntity entity = (ResponseListEntity) params[1];
		try {
			switch (task.mode) {
				case FIRST:
					try { userPreference.edit().putBoolean("has_new_message", false).apply(); }catch (IllegalStateException e){e.printStackTrace();}

					// A first page of 20 or more items is taken to mean more may follow, so
					// pulling from the end is enabled; a shorter page leaves load-more disabled.
					if (entity.list != null && entity.list.size() >= 20)
						ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
					// Replaces the list rather than appending, so a reload after a network error
					// starts from scratch.
					messages = (List<MessageEntity>) entity.list;
					displayMessages(messages);
					break;
				case MORE:
					// Example: with 20 items loaded, a next page of 7 is appended for 27 in total
					// and load-more is turned off. An empty or null page shows the no-more-data
					// notice and also turns load-more off.
					if (entity.list != null && entity.list.size() >= 1) {
						if (entity.list.size() < 20)
							ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
						messages.addAll(entity.list);
						displayMessages(messages);
					} else {
						baseActivity.showNoMoreData();
						ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
					}
					break;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The loading tip is cleared first. For a first load it is then replaced by the network-error
	 * or load-fail tip, while a failed load-more keeps the list and reports through the activity.
	 */
	@Override public void onFail(Object... params) {
		ptrRecyclerView.onRefreshComplete();
		tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);

		BaseTask task = (BaseTask) params[0];
		ResponseListEntity entity = (ResponseListEntity) params[1];

		try {
			switch (task.mode) {
				case FIRST:
					if (entity.result == HttpResultCode.RESULT_NET_ERROR)
						tipsView.show(TipsView.Mode.STATE_NET_ERROR);
					else
						tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
					break;
				case MORE:
					// Undoes the increment from loadMessages so the next pull asks for the same
					// page again; for example, a failed page 3 leaves page at 2.
					page--;

					if (entity.result == HttpResultCode.RESULT_NET_ERROR)
						baseActivity.showNoNetwork();
					else
						baseActivity.showGetDataFail();
					break;
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates the adapter on the first call and afterwards hands the same list to it again.
	 * Invalidating the options menu re-runs onPrepareOptionsMenu so the clear action follows the
	 * list size.
	 */
	private void displayMessages(List<MessageEntity> messages) {
		showEmptyView(messages, tipsView);

		getActivity().invalidateOptionsMenu();
		if (adapter == null)
			setupAdapter(messages);
		else {
			adapter.setDataSet(messages);
			adapter.notifyDataSetChanged();
		}
	}

	private void setupAdapter(List<MessageEntity> messages) {
		adapter = new MessageListAdapter(context, messages, this, this);
		ptrRecyclerView.getRefreshableView().setAdapter(adapter);
	}

	/**
	 * Asks for confirmation before deleting. The position captured when the dialog opens only
	 * picks the entity, and true is returned so the long press is consumed.
	 */
	@Override public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
		AppCompatDialog dialog = new AlertDialog.Builder(baseActivity).setTitle("删除提示")
				.setMessage("确定删除该条消息")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						deleteMessage(messages.get(position));
					}
				}).setNegativeButton("取消", null).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		return true;
	}

	/**
	 * Sends a single-message delete with the message id and type "1". The local list changes only
	 * after the success progress hub is dismissed, so the row stays visible while the result is
	 * shown.
	 */
	private void deleteMessage(final MessageEntity entity) {
		showProgressHub(ProgressHub.State.LOAD_GOING, R.string.delete_going);
		Map<String, String> params = getTokenMap();
		params.put("id", entity.id);
		params.put("type", "1");

		BaseTask task = BaseTask.getDeleteMessageTask();
		task.url = StringUtils.formatApi("%s/api/default/deletesystemmessage");
		task.params = params;
		task.responseListener = new ResponseListener() {
			@Override public void onSuccess(Object... params) {
				setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
					@Override public void onDismiss() {
						// The index is looked up before removal because notifyItemRemoved needs
						// the position the row had.
						int position = messages.indexOf(entity);
						messages.remove(entity);
						adapter.notifyItemRemoved(position);
						getActivity().invalidateOptionsMenu();
					}
				});
				updateProgressHub(ProgressHub.State.LOAD_SUCCESS, R.string.delete_success);
			}

			@Override public void onFail(Object... params) {
				// The failure text from the response entity is shown in the progress hub.
				ResponseEntity entity = (ResponseEntity) params[1];
				updateProgressHub(ProgressHub.State.LOAD_FAIL, entity.message);
			}
		};
		task.exec();
	}

	/**
	 * Calls the same delete endpoint as deleteMessage, but with type "2" and no id, as the request
	 * to clear every message. On success the local list is emptied once the hub is dismissed.
	 */
	final void clearMessages() {
		showProgressHub(ProgressHub.State.LOAD_GOING, "正在清空");

		Map<String, String> params = getTokenMap();
		params.put("type", "2");

		BaseTask task = BaseTask.getDeleteMessageTask();
		task.url = StringUtils.formatApi("%s/api/default/deletesystemmessage");
		task.params = params;
		task.responseListener = new ResponseListener() {
			@Override public void onSuccess(Object... params) {
				setOnSuccessDismissListener(new ProgressHub.OnDismissListener() {
					@Override public void onDismiss() {
						messages.clear();
						adapter.notifyDataSetChanged();

						getActivity().invalidateOptionsMenu();
					}
				});

				updateProgressHub(ProgressHub.State.LOAD_SUCCESS, "已清空");
			}

			@Override public void onFail(Object... params) {
				ResponseEntity entity = (ResponseEntity) params[1];
				updateProgressHub(ProgressHub.State.LOAD_FAIL, entity.message);
			}
		};
		task.exec();
	}

	/**
	 * Item 0 is the clear action inflated in onCreateOptionsMenu. It is shown only when at least
	 * one message is loaded, and it stays hidden while messages is still null.
	 */
	@Override public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		if (messages != null && messages.size() >= 1)
			menu.getItem(0).setVisible(true);
		else
			menu.getItem(0).setVisible(false);
	}

	@Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_clear, menu);
		// Hidden until a prepare pass finds loaded messages.
		menu.getItem(0).setVisible(false);
	}

	/**
	 * The clear action asks for confirmation first; the dialog cannot be closed by touching
	 * outside it.
	 */
	@Override public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_menu_clear) {
			AppCompatDialog dialog = new AlertDialog.Builder(baseActivity).setTitle("删除提示")
					.setMessage("确定清空所有消息?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialogInterface, int i) {
								dialogInterface.dismiss();
								clearMessages();
							}
						}).setNegativeButton("取消", null).create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
