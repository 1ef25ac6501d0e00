/*
 * Shows a paged list of clients for one status and opens a screen when a row's button or body is
 * tapped. newInstance stores the status, and onActivityCreated reads it back. init then sets up
 * the list, hides the send-message view for status 1 and requests the first page. doGetClients
 * sends page, a page size of 20 and the status, with this fragment as listener. onSuccess and
 * onFail then replace or append rows, switch pull-up loading on or off and update the tips view.
 * The page counter and the clients list carry state between these calls.
 */
package com.quavedex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.quavedex.R;
import com.quavedex.adapter.ClientAdapter;
import com.quavedex.entity.ClientEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.http.HttpResultCode;
import com.quavedex.http.Task;
import com.quavedex.listener.ResponseListener;
import com.quavedex.utils.scrolldirection.DividerItemDecoration;
import com.quavedex.views.TipsView;

import java.util.List;
import java.util.Map;

public class ClientFragment extends BaseFragment implements AdapterView.OnItemClickListener ,PullToRefreshBase.OnRefreshListener2 ,ResponseListener, IBase, TipsView.NetErrorCallback {

    @InjectView(R.id.ptrRecyclerView)
    PullToRefreshRecyclerView ptrRecyclerView;
    @InjectView(R.id.tipsView)
    TipsView tipsView;
    @InjectView(R.id.tvSendMessage)
    TextView tvSendMessage;

    private int clientType;
    private ClientAdapter adapter;

    /**
     * Fragment arguments are kept when the system recreates the fragment, so the status travels in
     * the Bundle under "type" and not through a constructor.
     */
    public static ClientFragment newInstance( int type) {
        ClientFragment fragment = new ClientFragment();
        Bundle args = new Bundle();
        args.putInt("type" , type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_client , null);
        // This must run before init, which dereferences the injected views.
        ButterKnife.inject(this , view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A missing "type" key yields 0, which takes the visible send-message branch in init.
        clientType = getArguments().getInt("type");
        init();
    }

    @Override
    public void init() {

        ptrRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);
        // Pull-up stays disabled until a first page of at least 20 rows arrives (see onSuccess).
        ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrRecyclerView.getRefreshableView().addItemDecoration(new DividerItemDecoration(context , 1));
        // Status 1 hides the send-message view; every other status shows it.
        if(clientType==1){
            tvSendMessage.setVisibility(View.GONE);
        }else{
            tvSendMessage.setVisibility(View.VISIBLE);
        }

        ptrRecyclerView.setOnRefreshListener(this);
        tipsView.setNetErrorCallback(this);
        doGetClients(BaseTask.Mode.FIRST);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down reloads nothing; it only ends the refresh indicator.
        refreshView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        doGetClients(BaseTask.Mode.MORE);
    }

    @Override
    public void netErrorCallback() {
        // A retry from the tips view's network-error state starts over from page 1.
        doGetClients(BaseTask.Mode.FIRST);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked view's id picks the target screen, and position indexes into clients. The
        // send button passes name and mobile, while the row body passes only mobile.
        if(view.getId() == R.id.tvSendMessage){
            Intent intent = new Intent(getActivity() , SendCardActivity.class);
            intent.putExtra("name" , clients.get(position).name);
            intent.putExtra("mobile" , clients.get(position).mobile);
            startActivity(intent);
        }else if(view.getId() == R.id.itemLayout){
            Intent intent = new Intent(context , CardSentRecordDetailActivity.class);
            intent.putExtra("mobile" , clients.get(position).mobile);
            startActivity(intent);
        }
    }

    public void doGetClients(BaseTask.Mode mode){
        // FIRST resets page to 1 and shows the loading state. MORE advances page before the
        // request, and onFail undoes the step if the request fails. For example, with pages 1 and
        // 2 loaded, a failed MORE asks for page 3 and drops back to 2.
        switch(mode){
            case FIRST:
                page = 1;
                tipsView.show(TipsView.Mode.STATE_LOAD_GOING);
                break;
            case MORE:
                page++;
                break;
        }


        BaseTask task = Task.getClientTask();
        Map<String,String> map = getTokenMap();
        map.put("page" , ""+page);
        // A page size of 20 matches the thresholds in onSuccess that decide whether more pages may
        // exist.
        map.put("pagesize" , "20");
        map.put("status" , ""+clientType);
        task.params = map;
        // The mode rides on the task so that onSuccess and onFail can tell a first load from an
        // append.
        task.mode = mode;
        task.responseListener = this;
        task.exec();

    }

    @Override
    public void onSuccess(Object... objs) {

        ptrRecyclerView.onRefreshComplete();
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        BaseTask task = (BaseTask)objs[0];
        ResponseListEntity entity = (ResponseListEntity)objs[1];
        switch(task.mode){
            case FIRST:
                // A full first page of 20 rows means more may follow, so pull-up is enabled; a
                // shorter page leaves it disabled.
                if(entity.list!=null&&entity.list.size()>=20) {
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
                // A first load replaces the whole list rather than appending to it.
                clients = entity.list;
                notifyDataSetChanged(clients);
                break;
            case MORE:
                // A short page of 1 to 19 rows is appended and ends paging. An empty or null page
                // shows the no-more-data prompt instead. For example, 45 clients arrive as 20, 20,
                // then 5, after which pull-up turns off.
                if(entity.list!=null&&entity.list.size()>=1){
                    if(entity.list.size()<20)
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);

                    clients.addAll(entity.list);
                    notifyDataSetChanged(clients);
                }else{
                    showPromot(R.string.no_more_data);
                    ptrRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                break;
        }
    }

    @Override
    public void onFail(Object... objs) {
        ptrRecyclerView.onRefreshComplete();
        // The loading state is cleared first, and a failed first load then switches to an error
        // state.
        tipsView.show(TipsView.Mode.STATE_LOAD_SUCCESS);
        BaseTask task = (BaseTask)objs[0];
        ResponseListEntity entity = (ResponseListEntity)objs[1];
        switch(task.mode){
            case FIRST:
                // A network error gets its own state, whose retry reaches netErrorCallback because
                // this fragment is registered as the callback.
                if(entity.result == HttpResultCode.RESULT_NET_ERROR){
                    tipsView.show(TipsView.Mode.STATE_NET_ERROR);
                }else{
                    tipsView.show(TipsView.Mode.STATE_LOAD_FAIL);
                }
                break;
            case MORE:
                // This undoes the increment from doGetClients, so the next pull-up asks for the
                // same page again.
                page --;
                if(entity.result == HttpResultCode.RESULT_NET_ERROR){
                    showPromot(R.string.no_network);
                }else{
                    showPromot(R.string.get_more_fail);
                }
                break;
        }
    }

    /**
     * The list is shared by the FIRST and MORE branches, and onItemClick reads rows from it by
     * position.
     */
    private List<ClientEntity> clients;
    public void notifyDataSetChanged(List<ClientEntity> clients){
        // The empty-state check runs on every update, before the adapter is created or refreshed.
        showEmptyView(clients , tipsView);
        // The adapter is created on the first delivery; later deliveries only hand it the new list
        // and notify it.
        if(adapter == null)
            initAdapter(clients);
        else {
            adapter.setDataSet(clients);
            adapter.notifyDataSetChanged();
        }
    }


    private void initAdapter(List<ClientEntity> clients){
        try {
            // The fragment is passed to the adapter as its click listener, which routes row clicks
            // to onItemClick.
            adapter = new ClientAdapter(context, clients , ClientFragment.this);
            ptrRecyclerView.getRefreshableView().setAdapter(adapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

}
