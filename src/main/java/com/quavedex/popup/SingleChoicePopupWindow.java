/*
 * Shows a titled popup with a vertical RecyclerView list; tapping a row reports its position to
 * the OnItemClickListener and closes the popup. When the constructor gets no items, the loading
 * view stays in its loading state until notifyDataSetChanged supplies a list. notifyDataSetChanged
 * creates the adapter on first use and swaps the adapter's list after that, and setTips switches
 * the loading view to a failure message instead. While the popup is open, the host activity's
 * window alpha is lowered to 0.8, and it goes back to 1.0 on dismiss. Each row's label is read by
 * reflection from the item's field called name.
 */
package com.quavedex.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.listener.OnItemClickListener;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.scrolldirection.DividerItemDecoration;
import com.quavedex.views.LoadingView;

import java.lang.reflect.Field;
import java.util.List;

public class SingleChoicePopupWindow<T> extends PopupWindow {

	private Context mContext;
	private OnItemClickListener mOnItemClickListener;
	private RecyclerView recyclerView;
	private SingleChoicePopupWindow<T>.ListAdapter<T> mAdapter;
	private List<T> mList;
	private TextView txtTitle;
	private LoadingView loadingView;
	
	/**
	 * The same attributes object lp is captured here and by the dismiss listener, so the alpha set
	 * below is the one restored on dismiss.
	 */
	public SingleChoicePopupWindow(final Activity context, String title, List<T> list, OnItemClickListener itemClickListener) {
		super(context);
		// The application context, not the activity, is kept for the layout manager, the divider
		// and the adapter's row inflation.
		mContext = context.getApplicationContext();
		mOnItemClickListener = itemClickListener;
		mList = list;
		final WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		final View view = LayoutInflater.from(context).inflate(R.layout.ppw_single_choice, null);
		
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
		recyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1, R.drawable.item_divide));
		
		// An empty or missing title falls back to the default prompt text.
		txtTitle.setText(StringUtils.isEmptyString(title) ? "提示信息" : title);
		
		// A null or empty list leaves no adapter attached until a later notifyDataSetChanged call.
		if(mList == null || mList.size() == 0){
			loadingView.setLoadingGoing();
		}else{
			loadingView.setLoadingSuccess();
			notifyDataSetChanged(mList);
		}
		
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(AppContext.sScreenWidth);
		// Being focusable lets the popup take key events such as back while it is shown.
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation_bottom);
		// This dims the whole host window until onDismiss resets alpha.
		lp.alpha = 0.8f;
		context.getWindow().setAttributes(lp);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);

		// 点击弹出内容以外的区域时关闭
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Touches are measured in the content view's coordinates, and a release above
				// pop_layout's top dismisses. For example, with the top at 400, a release at y 250
				// dismisses, while one at 500 does not. Every event is consumed because the
				// handler returns true.
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

		setOnDismissListener(new OnDismissListener() {

			public void onDismiss() {
				lp.alpha = 1.0f;
				context.getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * The loading view is marked successful even when list is null, and in that case nothing else
	 * changes. The first non-null list builds the adapter; later lists replace the adapter's data
	 * and refresh it.
	 */
	public void notifyDataSetChanged(List<T> list){
		loadingView.setLoadingSuccess();
		if(list != null){
			if(mAdapter == null){
				loadDatas(list);
			}else{
				mAdapter.setDataSet(list);
				mAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * This is only reached while mAdapter is null, so a single adapter is attached for the popup's
	 * lifetime.
	 */
	private void loadDatas(List<T> list){
		mAdapter = new ListAdapter<T>(mContext, list, mOnItemClickListener);
		recyclerView.setAdapter(mAdapter);
	}
	
	/**
	 * The loading view is forced visible, so the message shows even if it had been hidden.
	 */
	public void setTips(String message){
		loadingView.setVisibility(View.VISIBLE);
		loadingView.setLoadingFailure(message);
	}
	
	/**
	 * The adapter declares its own type parameter T, which shadows the outer one.
	 */
	private class ListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
		private Context mContext;
		private List<T> mList;
		private OnItemClickListener mOnItemClickListener;

		ListAdapter(Context context, List<T> list, OnItemClickListener itemClickListener) {
			mList = list;
			mContext = context;
			mOnItemClickListener = itemClickListener;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_ppw_single_choice, parent, false);
			return new ViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
			ViewHolder vh = (ViewHolder) holder;
			T t = mList.get(position);
			// 通过反射读取条目的 name 字段
			try{
				// getDeclaredField only searches the item's own class, so a name field inherited
				// from a superclass throws NoSuchFieldException. That exception is caught here,
				// and the row keeps whatever text its recycled view last had. The field must hold
				// a String for the cast below.
				Field field = t.getClass().getDeclaredField("name");
				field.setAccessible(true);
				String name = (String) field.get(t);
				vh.txtName.setText(name);
			}catch(NoSuchFieldException | IllegalAccessException e){
				e.printStackTrace();
			}

			// The position captured at bind time is reported, and the popup is dismissed right
			// after the listener returns.
			vh.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickListener.onItemClick(position);
					dismiss();
				}
			});
		}

		@Override
		public int getItemCount() {
			// A null list shows zero rows rather than failing.
			return mList == null ? 0 : mList.size();
		}

		class ViewHolder extends RecyclerView.ViewHolder {
			private TextView txtName;
			private View itemLayout;

			public ViewHolder(View itemView) {
				super(itemView);
				txtName = (TextView) itemView.findViewById(R.id.txtName);
				itemLayout = itemView.findViewById(R.id.itemLayout);
			}
		}
		
		/**
		 * Only the reference is swapped; the caller must still call notifyDataSetChanged, as the
		 * outer notifyDataSetChanged does.
		 */
		public void setDataSet(List<T> list){
			mList = list;
		}

	}
}
