package com.quavedex.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.quavedex.R;
import com.quavedex.AppContext;
import com.quavedex.entity.ResponseEntity;
import com.quavedex.listener.ViewInitInterface;
import com.quavedex.receiver.ModifyCardReceiver;
import com.quavedex.receiver.UpdateStoreInfoReceiver;
import com.quavedex.utils.NetWorkUtils;
import com.quavedex.utils.StringUtils;

import java.util.Map;

/**
 * Shows the card page from the "card_url" preference in a pull-to-refresh WebView and sends the
 * card link by SMS. The page reloads when a modify-card or store-info broadcast arrives.
 */
public class CardFragment extends BaseFragment implements ViewInitInterface,
	PullToRefreshBase.OnRefreshListener, View.OnClickListener, ModifyCardReceiver.Receiver, DownloadListener,
	UpdateStoreInfoReceiver.OnUpdateListener {

	private View mRootView;
	/**
	 * Static so webViewCanGoBack() works without an instance. It holds the view of whichever
	 * instance ran initFindView() last.
	 */
	private static PullToRefreshWebView mWebView;
	private String mCardUrl;
	private Button mBtnSend;
	private EditText mEtMobile;
	private ModifyCardReceiver mModifyCardReceiver;
	private UpdateStoreInfoReceiver mUpdateStoreInfoReceiver;
	private Toolbar toolbar;
	private boolean mClearHistoryOnLoad;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_card_browse, null);
		initFindView();
		return mRootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// WebView settings and clients are set here, before the first load, so tel: links,
		// download handling and refresh completion apply from the first page.
		initViewValue();
		initViewEvent();
		registerReceiver();
		// An empty default makes loadurl() show the load-failure prompt instead of loading
		// anything.
		mCardUrl = mBaseActivity.userPreference.getString("card_url", "");
		loadurl(mWebView.getRefreshableView(), mCardUrl);
	}

	@Override
	public void initFindView() {
		mWebView = (PullToRefreshWebView) mRootView.findViewById(R.id.webview);
		mBtnSend = (Button) mRootView.findViewById(R.id.btnSend);
		mEtMobile = (EditText) mRootView.findViewById(R.id.etMobile);
		toolbar = (Toolbar)mRootView.findViewById(R.id.toolbar);
	}

	@Override
	public void initViewValue() {
		toolbar.setTitle("微名片");
		toolbar.inflateMenu(R.menu.menu_card);
		initWebView();
	}

	@Override
	public void initViewEvent() {
		this.mBtnSend.setOnClickListener(this);
		toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem menuItem) {
				hideSoftInputFromWindow();
				boolean handle = false;
				if (menuItem.getItemId() == R.id.action_menu_more) {
					handle = true;
					showCardMenu();
				}
				return handle;
			}
		});
		// Back steps through WebView history while there is any. Returning false otherwise lets
		// the back press reach the activity.
		mWebView.getRefreshableView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isBackEvent = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					if (mWebView.getRefreshableView().canGoBack()) {
						mWebView.getRefreshableView().goBack();
						isBackEvent = true;
					}
				}
				return isBackEvent;
			}
		});
		mWebView.setOnRefreshListener(this);
	}

	public void initWebView() {
		// Only a pull down from the top starts a refresh.
		mWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		WebSettings ws = mWebView.getRefreshableView().getSettings();
		ws.setJavaScriptEnabled(true);
		// Together with setUseWideViewPort(true), the page is shown zoomed out to fit the screen
		// width.
		ws.setLoadWithOverviewMode(true);
		ws.setUseWideViewPort(true);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getRefreshableView().setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// tel: links open the dialer with the number filled in. Every other link goes
				// through loadurl(), so the empty-URL and network checks apply. Returning true
				// means the WebView never navigates by itself.
				if (url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else {
					loadurl(view, url);
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (mClearHistoryOnLoad) {
					mClearHistoryOnLoad = false;
					view.clearHistory();
				}
			}
		});

		mWebView.getRefreshableView().setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// The refresh indicator is cleared only when progress reaches 100.
				if (progress == 100) {
					mWebView.onRefreshComplete();
				}
				super.onProgressChanged(view, progress);
			}
		});
		mWebView.getRefreshableView().setDownloadListener(this);
	}

	/**
	 * Loads url into view. An empty url shows a prompt, and no network shows the no-network view;
	 * in both cases nothing is loaded.
	 */
	public void loadurl(WebView view, String url) {
		if (StringUtils.isEmptyString(url)) {
			showPromot(getString(R.string.load_card_url_fail));
			mWebView.onRefreshComplete();
		} else {
			try {
				if (!NetWorkUtils.isNetConnect(getActivity().getApplicationContext())) {
					mBaseActivity.showNoNetwork();
					mWebView.onRefreshComplete();
				} else {
					view.loadUrl(url);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		this.reloadCardUrl();
	}

	@Override
	public
	void onClick(View v) {
		hideSoftInputFromWindow();
		if (v.equals(mBtnSend)) {
			// The same text, built from the card URL, goes both to the server record and to the
			// SMS body.
			String content = String.format(getString(R.string.card_content_default), mCardUrl);
			String mobile = mEtMobile.getText().toString();
			if (StringUtils.isEmptyString(mobile)) {
				showPromot(getString(R.string.mobile_nunber_not_be_empty));
			} else {
				// The server record is queued first. Its result is ignored, and the SMS app still
				// opens when there is no network.
				doSendCard(mobile, content);
				// smsto: with "sms_body" opens a messaging app with the recipient and text filled
				// in. The user still has to send it.
				Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobile));
				smsIntent.putExtra("sms_body", content);
				getActivity().startActivity(smsIntent);
			}
		}
	}

	/** 发送名片 */
	public void doSendCard(String mobile, String content) {
		// Without a connection nothing is queued and no message is shown.
		if (NetWorkUtils.isNetConnect(mBaseActivity.getApplicationContext())) {
			Map<String, String> map = getTokenMap();
			map.put("mobile", mobile);
			map.put("content", content);
			map.put("store_id", mBaseActivity.storeId);
			String url = StringUtils.formatApi("%s/api/card/send");
			com.android.volley.Response.Listener<ResponseEntity> listener = new com.android.volley.Response.Listener<ResponseEntity>() {
				@Override
				public void onResponse(ResponseEntity response) {
				}
			};

			com.android.volley.Response.ErrorListener errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					error.printStackTrace();
				}
			};

			GsonRequest<ResponseEntity> gsonRequest = new GsonRequest<ResponseEntity>(url, ResponseEntity.class,
				listener, errorListener, map);
			AppContext.getInstance().addToRequestQueue(gsonRequest);
		}
	}

	// WebView 能否后退
	public static boolean webViewCanGoBack() {
		if (mWebView != null) {
			return mWebView.getRefreshableView().canGoBack();
		} else {
			return false;
		}
	}

	/**
	 * 刷新 webview
	 */
	public void reloadCardUrl() {
		// Cache, form data and history are cleared so the reload fetches fresh card content. Back
		// can then no longer return to pages from before the refresh.
		mWebView.getRefreshableView().clearFormData();
		mWebView.getRefreshableView().clearCache(true);
		mWebView.getRefreshableView().clearHistory();
		mClearHistoryOnLoad = true;
		this.loadurl(mWebView.getRefreshableView(), mCardUrl);
	}

	public void registerReceiver() {
		if (this.mModifyCardReceiver != null) unRegisterReceiver();
		// 注册 修改名片 广播
		this.mModifyCardReceiver = new ModifyCardReceiver(this);
		// These action strings must match the ones the senders broadcast.
		IntentFilter mIntentFilter = new IntentFilter("receiver.modify_card");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.mModifyCardReceiver, mIntentFilter);
		// 注册 修改商铺信息 广播
		this.mUpdateStoreInfoReceiver = new UpdateStoreInfoReceiver(this);
		IntentFilter mIntentFilter2 = new IntentFilter("receiver.update_storeinfo");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.mUpdateStoreInfoReceiver, mIntentFilter2);
	}

	public void unRegisterReceiver() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.mModifyCardReceiver);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.mUpdateStoreInfoReceiver);
	}

	@Override
	public void onModifyCardReceive(Intent intent) {
		this.reloadCardUrl();
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
		long contentLength) {
		// Downloads are handed to another app through ACTION_VIEW. Nothing is downloaded inside
		// the WebView.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	@Override
	public void updateStoreInfoEvent(Intent intent) {
		this.reloadCardUrl();
	}

	/** 微名片-弹出菜单 */
	private void showCardMenu() {
		PopupMenu popupMenu = new PopupMenu(mBaseActivity, toolbar.findViewById(R.id.action_menu_more));
		popupMenu.inflate(R.menu.popup_menu_home_card);

		// 店员隐藏第5个菜单项
		if (mBaseActivity.role == 2) {
			popupMenu.getMenu().getItem(4).setVisible(false);
		} else {
			popupMenu.getMenu().getItem(4).setVisible(true);
		}

		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// An item that matches none of these ids only dismisses the menu.
				if (item.getItemId() == R.id.menu_modify_card) {
					Intent intent = new Intent(getActivity(), ModifyCardActivity.class);
					startActivity(intent);
				} else if (item.getItemId() == R.id.menu_send_card) {
					Intent intent = new Intent(getActivity(), SendCardActivity.class);
					startActivity(intent);
				} else if (item.getItemId() == R.id.menu_manage_user) {
					Intent intent = new Intent(getActivity(), ClientMangeActivity.class);
					startActivity(intent);
				} else if (item.getItemId() == R.id.menu_send_record) {
					Intent intent = new Intent(getActivity(), CardSentRecordActivity.class);
					startActivity(intent);
				} else if (item.getItemId() == R.id.menu_data_analysis) {
					Intent intent = new Intent(getActivity(), DataAnalysisForClerkActivity.class);
					startActivity(intent);
				}
				popupMenu.dismiss();
				return true;
			}
		});
		popupMenu.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unRegisterReceiver();
	}
}
