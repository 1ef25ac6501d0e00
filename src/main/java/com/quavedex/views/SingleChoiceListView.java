/*
 * Shows a bottom-up single-choice list with a dimmed backdrop and a loading or failure state,
 * starting hidden until show() is called. show() slides the data panel up from below the screen
 * and fades the backdrop in, while hide() reverses both and then clears the rows. Rows come from
 * update() or show(List); the adapter is built lazily on the first non-null list and reused
 * afterwards. Each row's label is read by reflection from the field named by the key string, and
 * tapping a row reports its position to the listener and then hides the view.
 */
package com.quavedex.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavedex.R;
import com.quavedex.AppContext;
import com.quavedex.interfaces.OnItemClickListener;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.scrolldirection.DividerItemDecoration;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class SingleChoiceListView<T> extends FrameLayout {
    private Context mContext;
    private RecyclerView recyclerView;
    private TextView txtTitle;
    private LoadingView loadingView;
    private View bgView;
    private View dataView;

    private List<T> mList = new ArrayList<>();
    private List<T> mEmptyList = new ArrayList<>();
    private String mNameKey;
    private ListAdapter<T> mAdapter;
    private OnItemClickListener mOnItemClickListener;

    /**
     * mList set here is replaced by whatever show() receives, so the rows shown come from
     * show(List) or update(), not from this argument.
     */
    public SingleChoiceListView(Context context, String mTitle, List<T> mList, String mNameKey, OnItemClickListener mOnItemClickListener) {
        super(context);
        this.mContext = context.getApplicationContext();
        this.mOnItemClickListener = mOnItemClickListener;

        this.mList = mList;
        this.mNameKey = mNameKey;

        View view = LayoutInflater.from(context).inflate(R.layout.view_single_choice, this, true);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        bgView = view.findViewById(R.id.bgView);
        dataView = view.findViewById(R.id.dataView);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL, R.drawable.item_divide));

        // A null or empty title falls back to a fixed default string.
        txtTitle.setText(StringUtils.isEmptyString(mTitle) ? "提示信息" : mTitle);

        // Tapping outside (above) the data panel closes the view
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = dataView.getTop();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Only a release above the top edge of the data panel closes the view; touches
                    // inside the panel are consumed without effect.
                    if (y < height) {
                        hide();
                    }
                }

                // Returning true consumes every touch, so touches never reach views beneath this
                // overlay, including those on the backdrop.
                return true;
            }
        });

        this.setVisibility(GONE);

    }

    /**
     * A null list shows a failure message and leaves the current rows as they are, because
     * notifyDataSetChanged ignores null; an empty list shows a different message and also clears
     * the rows.
     */
    public void update(List<T> data) {
        if (data == null) {
            loadingView.setLoadingFailure("数据获取失败!");
        } else {
            if (data.size() == 0) {
                loadingView.setLoadingFailure("还没有数据哦!");
            } else {
                loadingView.setLoadingSuccess();
            }
        }

        notifyDataSetChanged(data);
    }

    /**
     * The first non-null list creates the adapter; later lists swap its data in place and refresh
     * every row.
     */
    private void notifyDataSetChanged(List<T> data) {

        if (data != null) {
            if (mAdapter == null) {
                loadDatas(data);
            } else {
                mAdapter.setDataSet(data);
                mAdapter.notifyDataSetChanged();
            }
        }

    }

    private void loadDatas(List<T> datas) {
        mAdapter = new ListAdapter<T>(mContext, datas, mOnItemClickListener);
        recyclerView.setAdapter(mAdapter);
    }

    public void show() {
        // With no data the panel opens in the loading state, so update() is expected to deliver
        // the rows later.
        show(null);
    }

    public void show(List<T> data) {

        mList = data;

        this.setVisibility(VISIBLE);
        bgView.setAlpha(0);
        // setY places the panel one screen height down, which sets its translationY so the
        // animation to 0 below brings it back to its laid-out position.
        dataView.setY(AppContext.sScreenHeight);

        if (mList != null && mList.size() != 0) {
            loadingView.setLoadingSuccess();
            notifyDataSetChanged(mList);
        } else {
            loadingView.setLoadingGoing();
        }

        // With a single value, each animator runs from the property's current value, here alpha 0
        // to 0.7 and the panel's offset to 0, both over 400 ms together.
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(bgView, "alpha", new float[]{0.7f});
        ObjectAnimator dataAnim = ObjectAnimator.ofFloat(dataView, "translationY", new float[]{0});
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(bgAnim, dataAnim);
        animSet.start();
    }

    public void hide() {
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(bgView, "alpha", new float[]{0f});
        ObjectAnimator dataAnim = ObjectAnimator.ofFloat(dataView, "translationY", new float[]{AppContext.sScreenHeight});
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(400);
        animSet.setInterpolator(new LinearInterpolator());
        animSet.playTogether(bgAnim, dataAnim);

        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Visibility is changed only after the slide-out finishes so the panel stays
                // visible while it moves off screen.
                setVisibility(GONE);
                // Clearing with the shared empty list drops the old rows; if no adapter exists
                // yet, this creates one over that empty list.
                notifyDataSetChanged(mEmptyList);
            }
        });

        animSet.start();
    }

    public boolean isVisiable() {
        return getVisibility() == VISIBLE;
    }

    private void setTips(String tips) {
        loadingView.setVisibility(VISIBLE);
        loadingView.setLoadingFailure(tips);
    }

    /**
     * Non-static so rows can read the outer key string and call the outer hide(); its T is a
     * separate type parameter from the outer one.
     */
    private class ListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<T> mList;
        private Context mContext;

        private OnItemClickListener mOnItemClickListener;

        ListAdapter(Context context, List<T> list, OnItemClickListener listener) {
            this.mList = list;
            this.mContext = context;
            this.mOnItemClickListener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_ppw_single_choice, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder vh = (ViewHolder) holder;
            T info = mList.get(position);
            // The displayed name is read from the item's field named by mNameKey
            try {
                // getDeclaredField looks only at fields declared on the item's own runtime class,
                // not inherited ones; if the field is absent the error is printed and the row's
                // text is left unchanged.
                Field field = info.getClass().getDeclaredField(mNameKey);
                field.setAccessible(true);
                // The field's value is cast to String, so a non-String field fails here with a
                // ClassCastException that this catch does not handle.
                String name = (String) field.get(info);
                vh.txtName.setText(name);
            } catch (NoSuchFieldException | IllegalAccessException e) {
                e.printStackTrace();
            }

            vh.txtName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is reported, then the whole view slides
                    // away.
                    mOnItemClickListener.onItemClick(position);
                    hide();
                }
            });
        }

        @Override
        public int getItemCount() {
          // A null data set counts as zero rows instead of failing.
          return mList == null ? 0 : mList.size();
        }

        public void setDataSet(List<T> list) {
            mList = list;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtName;

            public ViewHolder(View itemView) {
                super(itemView);
                txtName = (TextView) itemView.findViewById(R.id.txtName);
            }
        }
    }

}
