/*
 * A bottom sheet list: show fades in a background view and slides up a data panel over 400 ms, and
 * hide reverses this; a LoadingView covers the list for the loading, failure and empty states.
 * Callers push data through notifyDataSetChanged or update, which picks the LoadingView state. It
 * creates the PopupListAdapter on the first non-empty list and reuses it after that. The item
 * click listener and name key reach the adapter only when it is created, so both setters must run
 * before the first non-empty list arrives.
 */
package com.quavedex.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.adapter.PopupListAdapter;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.scrolldirection.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 从底部弹出的list视图
 */
public class PopupListView<T> extends FrameLayout {

    private Context context;

    /**
     * Passed to the adapter only when the adapter is created; a later change does not reach an
     * existing adapter.
     */
    private AdapterView.OnItemClickListener itemClickListener;

    private RecyclerView recyclerView;
    private TextView titleView;
    private View bgView;
    View dataView;
    LoadingView loadingView;

    List dataSet = new ArrayList();
    PopupListAdapter adapter;

    private String emptyMessage;
    /**
     * Key handed to PopupListAdapter, read only in createAdapter.
     */
    private String nameKey;

    public PopupListView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PopupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Built in code by the net-layer screens (added with BzdActivity.addListPopupView). It starts
     * hidden, and it hides itself after an item is picked, since those screens never hide it.
     */
    public PopupListView(Context context, String title, List<T> dataSet, String nameKey, final AdapterView.OnItemClickListener clickListener) {
        this(context);
        setTitle(title);
        setNameKey(nameKey);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clickListener.onItemClick(parent, view, position, id);
                hide();
            }
        });
        setVisibility(View.GONE);
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_popup_list, this, true);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        titleView = (TextView) view.findViewById(R.id.tvTitle);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        bgView = view.findViewById(R.id.bgView);
        dataView = view.findViewById(R.id.dataView);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1,
                R.drawable.item_divide));

        // Handles touches on the whole popup. A finger lifted above the data panel's top edge
        // hides the popup, and returning true for every event keeps touches from reaching views
        // behind it.
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = dataView.getTop();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        hide();
                    }
                }

                return true;
            }
        });
        // Starts in the loading state until data is pushed.
        loadingView.setLoadingGoing();
    }

    public void show() {
        setVisibility(View.VISIBLE);
        bgView.setAlpha(0.0f);
        // setY puts the panel's top at screen height, below the visible area, so animating
        // translationY back to 0 returns it to its layout position.
        dataView.setY(AppContext.sScreenHeight);
        // Every show resets the list to the loading state, so data must be pushed after show to
        // clear it.
        loadingView.setLoadingGoing();

        // The background fades from 0 to 0.7 alpha while the panel slides up, both linearly over
        // 400 ms.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(bgView, "alpha", 0.7f);
        ObjectAnimator translation = ObjectAnimator.ofFloat(dataView, "translationY", 0);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(alpha, translation);
        animatorSet.start();
    }

    public void hide() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(bgView, "alpha", 0.0f);
        // Slides the panel a full screen height below its layout position while the background
        // fades to 0.
        ObjectAnimator translation = ObjectAnimator.ofFloat(dataView, "translationY", AppContext.sScreenHeight);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(alpha, translation);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Visibility becomes GONE only after the animation ends, so isVisiable still
                // returns true during the 400 ms slide-out.
                setVisibility(GONE);
                loadingView.setLoadingSuccess();

                if (adapter != null) {
                    adapter.setDataSet(dataSet);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * 数据集合更新时调用，为null时显示加载失败
     */
    public <T> void notifyDataSetChanged(List<T> dataSet) {
        // A null list is treated as a failed load. An empty list shows emptyMessage, or the
        // default empty text when StringUtils.isEmptyString reports emptyMessage as empty.
        if (dataSet == null) {
            loadingView.setLoadingFailure();
        } else if (dataSet.size() == 0) {
            if (StringUtils.isEmptyString(emptyMessage)) {
                loadingView.setEmptyData();
            } else {
                loadingView.setEmptyData(emptyMessage);
            }
        } else {
            loadingView.setLoadingSuccess();

            // The first non-empty list builds the adapter with the current listener and name key;
            // later lists replace its data and redraw it.
            if (adapter == null) {
                createAdapter(dataSet);
            } else {
                adapter.setDataSet(dataSet);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 创建适配器并设置到列表
     */
    private <T> void createAdapter(List<T> dataSet) {
        // If the adapter constructor throws NullPointerException, the trace is printed and adapter
        // stays null, so the next non-empty list tries to create it again.
        try {
            adapter = new PopupListAdapter<T>(context, dataSet, itemClickListener, nameKey);
            recyclerView.setAdapter(adapter);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void update(List<T> dataSet) {
        // Typed entry point using the class's T; the generic method it calls declares its own T.
        notifyDataSetChanged(dataSet);
    }

    public boolean isVisiable() {
        return getVisibility() == VISIBLE;
    }

    public void setTitle(String title) {
        // A title that StringUtils.isEmptyString reports as empty is shown as blank text.
        titleView.setText(StringUtils.isEmptyString(title) ? "" : title);
    }

    public void setTitle(int title) {
        titleView.setText(context.getString(title));
    }

    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }

    /**
     * 设置传给适配器的名称key
     */
    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }
}
