/*
 * Pages through a list of image URLs in a HackyViewPager, each page a zoomable PhotoView with a
 * TipsView showing load progress. instantiateItem inflates a page, starts a Picasso load for its
 * URL and adds the page to the container; destroyItem removes it. While the user pinches, the
 * adapter locks paging through the pager it was given so gestures go to the zoom. It unlocks
 * paging once the zoom ends at scale 1 or below. Taps are forwarded to the optional tapListener.
 */
package com.quavedex.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavedex.R;
import com.quavedex.listener.OnViewTapListener;
import com.quavedex.views.TipsView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;
import uk.co.senab.photoview.scrollerproxy.HackyViewPager;

public class PhotoViewAdapter extends PagerAdapter {

    List<String> images;
    private LayoutInflater inflater;
    private Context context;
    OnViewTapListener tapListener;
    HackyViewPager viewPager;

    public PhotoViewAdapter(Context context, HackyViewPager viewPager, List<String> imageUrls, OnViewTapListener tapListener) {
        this.context = context;
        this.images = imageUrls;
        this.viewPager = viewPager;
        inflater = LayoutInflater.from(context);
        this.tapListener = tapListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone after notifyDataSetChanged, so
        // all pages are rebuilt; this lets a list passed to setData show.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, final int position) {

        View imageLayout = inflater.inflate(R.layout.item_photoview, view, false);

        PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.photoView);
        final TipsView spinner = (TipsView) imageLayout.findViewById(R.id.tipsView);

        //锁定非主视图区域; 防止冲突.
        imageView.setOnScaleListener(new PhotoView.OnPageScaleListener() {
            @Override
            public void onScaleBegin() {
                viewPager.setLocked(true);
            }

            @Override
            public void onScaleEnd(float scale) {
                // Stays locked while zoomed in; a scale of 1.5 keeps paging locked, a scale of 1.0
                // unlocks it.
                if (scale > 1)
                    viewPager.setLocked(true);      //放大时禁止滑动
                else
                    viewPager.setLocked(false);
            }
        });

        // Shows the loading state before the request starts; the Callback later switches it to
        // success or failure.
        spinner.show(TipsView.Mode.STATE_LOAD_GOING);
        Picasso.with(context).load(images.get(position))
                .transform(new Transformation() {
                    @Override
                    public Bitmap transform(Bitmap source) {
                        return source;
                    }

                    @Override
                    public String key() {
                        return images.get(position);
                    }
                })
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        spinner.show(TipsView.Mode.STATE_LOAD_SUCCESS);
                    }

                    @Override
                    public void onError() {
                        spinner.setFailMessage("图片下载失败!");
                        spinner.show(TipsView.Mode.STATE_LOAD_FAIL);
                    }
                });

        imageView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // tapListener is optional; when it is null, taps are ignored.
                if (tapListener != null) tapListener.onViewTap(view, x, y);
            }
        });


        // The page view itself is returned as the key object, which isViewFromObject compares by
        // identity.
        view.addView(imageLayout, 0);
        return imageLayout;
    }


    @Override
    public void startUpdate(ViewGroup container) {
        super.startUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager saves no adapter state of its own.
        return null;
    }

    public void setData(List<String> bannerImages) {
        // Does not notify; call notifyDataSetChanged afterwards, which together with POSITION_NONE
        // rebuilds every page.
        this.images = bannerImages;
    }
}
