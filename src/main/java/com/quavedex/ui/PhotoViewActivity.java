/*
 * Full-screen pager of photos whose URL list arrives in the launching intent under the key "list".
 * onCreate inflates the layout and binds the views through ButterKnife. init then reads the list,
 * shows the "n/total" counter and builds or refreshes the pager adapter through
 * notifyDataSetChanged. Page changes keep currentPosition and the counter in step. Taps on a
 * photo, reported through onViewTap, show or hide the top bar with an animation.
 */
package com.quavedex.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.quavedex.R;
import com.quavedex.adapter.PhotoViewAdapter;
import com.quavedex.listener.OnViewTapListener;
import com.quavedex.utils.DepthPageTransformer;

import java.util.List;

import uk.co.senab.photoview.scrollerproxy.HackyViewPager;

public class PhotoViewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OnViewTapListener, IBase {

    @InjectView(R.id.vPager)
    HackyViewPager vPager;
    @InjectView(R.id.ivBack)
    ImageView ivBack;
    @OnClick({R.id.ivBack})
    public void doClickBack(){
        finishCurrentActivity();
    }

    @InjectView(R.id.tvCount)
    TextView tvNum;
    @InjectView(R.id.topOperateView)
    View topOperateView;

    private List<String> photoList;
    private PhotoViewAdapter adapter;
    /**
     * Zero-based index of the shown page; the counter prints it plus one, so the first of 5 photos
     * reads 1/5.
     */
    private int currentPosition = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photoview);
        ButterKnife.inject(this);
        init();
    }

    @Override
    public void init() {
        // Unchecked cast of the serializable extra; ProductDetailActivity puts its URL list here
        // under the same key.
        photoList = (List<String>) getIntent().getSerializableExtra("list");
        tvNum.setText(String.format("%d/%d",(currentPosition+1), photoList.size()));

        // The depth page transformer is installed only on API level 11 and above.
        if (Build.VERSION.SDK_INT >= 11){
            vPager.setPageTransformer(true, new DepthPageTransformer());
        }
        vPager.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // An empty list closes the activity because there is nothing to page through; otherwise
        // the adapter is created once, and later calls hand it the list again.
        if (photoList != null && photoList.size() <= 0){
            finish();
        } else {
            if (adapter == null) {
                adapter = new PhotoViewAdapter(this,vPager, photoList, this);
                vPager.setAdapter(adapter);
                vPager.setCurrentItem(currentPosition);
            } else {
                adapter.setData(photoList);
                vPager.setCurrentItem(currentPosition);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Called by the pager when a new page is selected; for example, position 2 of 5 photos
        // shows 3/5.
        currentPosition = position;
        tvNum.setText(String.format("%d/%d",(currentPosition+1), photoList.size()));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onViewTap(View view, float x, float y) {
        if(topOperateView.getVisibility()==View.VISIBLE) {//如果显示就隐藏
            Animation out= AnimationUtils.loadAnimation(this, R.anim.top_out);
            topOperateView.setVisibility(View.GONE);
            topOperateView.startAnimation(out);
        }else {//如果隐藏就显示
            Animation in=AnimationUtils.loadAnimation(this, R.anim.top_in);
            topOperateView.setVisibility(View.VISIBLE);
            topOperateView.startAnimation(in);
        }
    }
}
