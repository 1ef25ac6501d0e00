/*
 * Searches clients by keyword and pages through the results in a pull-to-refresh list. init puts a
 * custom search bar into the toolbar and starts with pulling disabled. The search button clears
 * the current list, shows a progress hub and requests page 1; pulling from the end requests the
 * next page. onSuccess and onFail branch on the task's mode: a first page replaces clients, and
 * later pages are appended. page and PAGE_SIZE are shared across requests.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.ClientAdapter;
import com.quavedex.dialog.ProgressHub;
import com.quavedex.entity.ClientEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;
import com.quavedex.utils.scrolldirection.DividerItemDecoration;

import java.util.List;
import java.util.Map;

public class SearchClientActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2, 
						ResponseListener, IBase
{
	@InjectView(R.id.toolbar) Toolbar toolbar;
	@InjectView(R.id.ptrRecyclerView) PullToRefreshRecyclerView ptrRecyclerView;
	
	private View backView;
	private EditText searchInput;
	private ImageView searchButton, deleteButton;
	
	private List<ClientEntity> clients;
	private ClientAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_client);
		ButterKnife.inject(this);
		init();
	}
	
	@Override
	public void init()
	{
		// Zero insets let the search bar span the toolbar's full width.
		toolbar.setContentInsetsAbsolute(0, 0);
		RelativeLayout searchView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.head_search, null);
		backView = searchView.findViewById(R.id.ivBack);
		searchInput = (EditText) searchView.findViewById(R.id.etSearchContent);
		searchButton = (ImageView) searchView.findViewById(R.id.ivSearch);
		deleteButton = (ImageView) searchView.findViewById(R.id.ivDelete);
		Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
		searchView.setLayoutParams(params);
		searchInput.setHint(R.string.hint_client_search);
		toolbar.addView(searchView);
		
		ptrRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);
		// Stays disabled until a first page comes back full.
		ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
		ptrRecyclerView.getRefreshableView().addItemDecoration(new DividerItemDecoration(getApplicationContext(), 1));
		
		backView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		ptrRecyclerView.setOnRefreshListener(this);
	}

	/**
	 * Left empty because the only modes this class sets are DISABLED and PULL_FROM_END, so a
	 * pull-down never happens.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
		doGetClients(BaseTask.Mode.MORE);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The clicked view's id picks the action, and position is used as an index into clients.
		if (view.getId() == R.id.tvSendMessage)//送卡催生意
		{
			Intent intent = new Intent(SearchClientActivity.this, SendCardActivity.class);
			intent.putExtra("name", clients.get(position).name);
			intent.putExtra("mobile", clients.get(position).mobile);
			startActivity(intent);
		}
		else if (view.getId() == R.id.itemLayout)
		{
			Intent intent = new Intent(SearchClientActivity.this, CardSentRecordDetailActivity.class);
			intent.putExtra("mobile", clients.get(position).mobile);
			startActivity(intent);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		// Runs before the debounce check, so the keyboard hides even on an ignored click.
		hideSoftInputFromWindow();
		
		if (SystemUtils.isFastDoubleClick())
			return ;
		
		if (v.equals(backView))
			finish();
		else if (v.equals(searchButton))
		{
			if (StringUtils.isEmptyString(searchInput.getText().toString()))
				showPromot(R.string.please_input_search_conent);
			else
			{
				// clients is null before the first successful search. Once set, it is the list the
				// adapter shows, so clearing it empties the screen while the new search runs.
				if (clients != null)
				{
					clients.clear();
					notifyDataSetChanged(clients);
				}
				showProgressHub(ProgressHub.State.LOAD_GOING, R.string.search_going);
				doGetClients(BaseTask.Mode.FIRST);
			}
		}
		else if (v.equals(deleteButton))
			searchInput.setText("");
	}

	public void doGetClients(BaseTask.Mode mode)
	{
		switch (mode)
		{
		// FIRST resets page to 1, and each MORE then asks for 2, 3 and so on. A failed MORE
		// decrements page, so the next pull asks for the same page again.
		case FIRST: page = 1; break;
		case MORE: page++; break;
		default: break;
		}

		BaseTask task = Task.getClientTask();
		Map<String, String> params = getTokenMap();
		params.put("page", "" + page);
		params.put("pagesize", "" + PAGE_SIZE);
		params.put("status", "2");
		// The keyword is read when each request is built, so a MORE request uses whatever text is
		// in the box at that moment.
		params.put("keyword", searchInput.getText().toString());
		
		task.params = params;
		task.mode = mode;
		task.responseListener = this;
		task.exec();
	}
	
	@Override
	public void onSuccess(Object... params)
	{
		// Stops the pull indicator for both modes before branching.
		ptrRecyclerView.onRefreshComplete();
		BaseTask task = (BaseTask) params[0];
		ResponseListEntity responseEntity = (ResponseListEntity) params[1];
		switch (task.mode)
		{
		case FIRST:
			hideProgressHub();
			ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
			// On an empty first page, only a prompt is shown, and clients stays as it was after
			// being cleared.
			if (responseEntity.list == null || responseEntity.list.size() < 1)
			{
				showPromot(R.string.search_no_client);
				return ;
			}
			// With PAGE_SIZE 10, for example, a first page of 10 enables loading more, while a
			// first page of 7 leaves pulling off.
			if (responseEntity.list.size() >= PAGE_SIZE)
				ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

			// The response list itself becomes clients, so later pages are appended to it.
			clients = responseEntity.list;
			notifyDataSetChanged(clients);
			break;
		case MORE:
			if (responseEntity.list == null || responseEntity.list.size() == 0)
			{
				showNoMoreData();
				ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
			else 
			{
				// A short page means the end was reached, so pulling is turned off after these
				// rows are added.
				if (responseEntity.list.size() < PAGE_SIZE)
					ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
				// clients is non-null here, because MORE is only reachable after a FIRST success
				// has set clients and enabled pulling.
				clients.addAll(responseEntity.list);
				notifyDataSetChanged(clients);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onFail(Object... params)
	{
		ptrRecyclerView.onRefreshComplete();
		BaseTask task = (BaseTask) params[0];
		ResponseListEntity responseEntity = (ResponseListEntity) params[1];
		
		switch (task.mode)
		{
		case FIRST:
			// Updates the hub that the search click showed.
			if (responseEntity.result == HttpResultCode.RESULT_NET_ERROR)
				updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.no_network);
			else
				updateProgressHub(ProgressHub.State.LOAD_FAIL, R.string.search_fail);
			break;
		case MORE:
			// Undoes the increment made in doGetClients for the page that failed.
			page--;
			if (responseEntity.result == HttpResultCode.RESULT_NET_ERROR)
				showNoNetwork();
			else
				showPromot(R.string.get_more_fail);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The first call creates and attaches the adapter; later calls reuse it with the new list.
	 */
	public void notifyDataSetChanged(List<ClientEntity> clients)
	{
		if (adapter == null)
			createAdapter(clients);
		else
		{
			adapter.setDataSet(clients);
			adapter.notifyDataSetChanged();
		}
	}
	
	private void createAdapter(List<ClientEntity> clients)
	{
		try
		{
			adapter = new ClientAdapter(getApplicationContext(), clients, this);
			ptrRecyclerView.getRefreshableView().setAdapter(adapter);
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
	}
}
