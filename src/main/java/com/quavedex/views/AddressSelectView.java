/*
 * Shows a bottom sheet in which the user drills down through province, city, county and district
 * lists, then reports the chosen path to an OnAreaSelectFinishedListener. Each level has a pane, a
 * RecyclerView, a LoadingView and a ListAdapter. A row click records the id and entity, advances
 * currentStep and slides the pane left. The next level's list then comes either from a cache keyed
 * by the parent id or from loadAreaList. Responses return through onSuccess or onFail, routed by
 * the task's level. The clickable flag blocks row and back clicks while a slide runs. show resets
 * all selection state before opening the initially hidden sheet.
 */
package com.quavedex.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.quavedex.AppContext;
import com.quavedex.R;
import com.quavedex.entity.AddressEntity;
import com.quavedex.entity.AreaEntity;
import com.quavedex.entity.ResponseListEntity;
import com.quavedex.http.BaseTask;
import com.quavedex.listener.AddressInterface;
import com.quavedex.listener.OnAreaSelectFinishedListener;
import com.quavedex.listener.ResponseListener;
import com.quavedex.ui.IBase;
import com.quavedex.utils.StringUtils;
import com.quavedex.utils.SystemUtils;
import com.quavedex.utils.scrolldirection.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 省级联动选择视图
 */
@SuppressLint("ViewConstructor")
public class AddressSelectView extends FrameLayout
        implements View.OnClickListener, AddressInterface, ResponseListener, IBase {

    /**
     * Filled by ButterKnife.inject in the constructor. Each level has a RecyclerView, a
     * LoadingView for progress, failure and retry, and a pane view that the step animations slide
     * and hide.
     */
    @InjectView(R.id.recyclerViewProvince) RecyclerView recyclerViewProvince;
    @InjectView(R.id.recyclerViewCity) RecyclerView recyclerViewCity;
    @InjectView(R.id.recyclerViewCounty) RecyclerView recyclerViewCounty;
    @InjectView(R.id.recyclerViewDistrict) RecyclerView recyclerViewDistrict;
    @InjectView(R.id.loadingViewProvince) LoadingView loadingViewProvince;
    @InjectView(R.id.loadingViewCity) LoadingView loadingViewCity;
    @InjectView(R.id.loadingViewCounty) LoadingView loadingViewCounty;
    @InjectView(R.id.loadingViewDistrict) LoadingView loadingViewDistrict;
    @InjectView(R.id.viewProvince) View viewProvince;
    @InjectView(R.id.viewCity) View viewCity;
    @InjectView(R.id.viewCounty) View viewCounty;
    @InjectView(R.id.viewDistrict) View viewDistrict;
    @InjectView(R.id.tvTitle) TextView tvTitle;
    @InjectView(R.id.tvSave) TextView tvSave;
    @InjectView(R.id.ivBack) ImageView ivBack;
    @InjectView(R.id.bgView) View bgView;
    @InjectView(R.id.dataView) View dataView;

    /**
     * Each adapter is created by createAdapter on the first list for its level and then reused,
     * with setAreas swapping in new lists.
     */
    ListAdapter provinceAdapter, cityAdapter, countyAdapter, districtAdapter;

    /**
     * Lists already fetched, keyed by the parent's id: cities by province id, counties by city id,
     * districts by county id. They live as long as the view, so returning to a parent shows its
     * children without a new request.
     */
    Map<String, List<AreaEntity>> cityCache = new HashMap<>();
    Map<String, List<AreaEntity>> countyCache = new HashMap<>();
    Map<String, List<AreaEntity>> districtCache = new HashMap<>();

    /**
     * Set only by a level 1 success and reused by show. The province request is sent again only
     * while this is null or empty.
     */
    private List<AreaEntity> provinceList; // 全国省级
    /**
     * Length in milliseconds of every slide, fade and rise animation here.
     */
    private final int animDuration = 300;
    /**
     * A new instance is created for every confirmation. confirmSelection writes only the levels
     * whose id is non-empty, so the other fields keep their defaults.
     */
    private AddressEntity result = new AddressEntity();
    private OnAreaSelectFinishedListener listener;
    /**
     * Application context, used for the layout managers, dividers and adapter inflation.
     */
    private Context context;
    private String token;

    /**
     * Ids of the selected area at each level. resetState sets them to empty strings, and an empty
     * id means that level has no selection, both for confirmSelection and for the stale-reply
     * checks in onSuccess.
     */
    String provinceId, cityId, countyId, districtId;
    AreaEntity selectedProvince, selectedCity, selectedCounty, selectedDistrict;
    /**
     * False while a slide animation runs. Row clicks and the back button are ignored until that
     * animation's onAnimationEnd sets it back to true.
     */
    boolean clickable = true;
    /**
     * The level whose list is in front. ListAdapter reads it to decide which id to highlight and
     * what a row click selects.
     */
    STEP currentStep = STEP.PROVINCE;

    enum STEP {
        PROVINCE, CITY, COUNTY, DISTRICT
    }

    /**
     * The token is sent with every area request. The view inflates its layout into itself and
     * stays GONE until show is called.
     */
    public AddressSelectView(Context context, String token, OnAreaSelectFinishedListener listener) {
        super(context);
        this.listener = listener;
        this.context = context.getApplicationContext();
        this.token = token;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_select_address, this, true);
        ButterKnife.inject(this, view);
        init();
    }

    @Override
    public void init() {
        initViewValue();
        initViewEvent();
    }

    public void initViewValue() {
        // Starts hidden; show makes the view visible and animates it in.
        setVisibility(View.GONE);
        tvTitle.setText(R.string.select_province);

        recyclerViewProvince.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                .VERTICAL, false));
        recyclerViewProvince.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager
                .VERTICAL, R.drawable.item_divide));

        recyclerViewCity.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                .VERTICAL, false));
        recyclerViewCity.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager
                .VERTICAL, R.drawable.item_divide));


        recyclerViewCounty.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                .VERTICAL, false));
        recyclerViewCounty.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager
                .VERTICAL, R.drawable.item_divide));

        recyclerViewDistrict.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager
                .VERTICAL, false));
        recyclerViewDistrict.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager
                .VERTICAL, R.drawable.item_divide));
    }

    public void initViewEvent() {
        loadingViewProvince.setOnClickListener(this);
        loadingViewCity.setOnClickListener(this);
        loadingViewCounty.setOnClickListener(this);
        loadingViewDistrict.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvSave.setOnClickListener(this);

        // Handles touches that reach this view itself: a release above dataView's top, in the
        // dimmed area, closes the sheet. Returning true consumes the touch, so this view keeps
        // getting the rest of the gesture and the ACTION_UP actually arrives.
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = dataView.getTop();
                int eventY = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (eventY < top) {
                        hide();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Returns from the city step by clearing both the province and city selections and sliding the
     * province pane back to translation 0. When the slide ends, it hides the city pane, empties
     * the city list and rebinds the province list. Because provinceId is now empty, no province
     * row stays highlighted.
     */
    private void backToProvince() {
        viewProvince.setVisibility(View.VISIBLE);
        cityId = "";
        selectedCity = null;
        provinceId = "";
        selectedProvince = null;
        // Row and back clicks stay off until the slide ends.
        clickable = false;
        ObjectAnimator x = ObjectAnimator.ofFloat(viewProvince, "translationX", 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(animDuration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(x);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clickable = true;
                viewCity.setVisibility(View.GONE);
                if (cityAdapter != null) {
                    cityAdapter.setAreas(null);
                    cityAdapter.notifyDataSetChanged();
                }
                provinceAdapter.notifyDataSetChanged();
            }
        });
        animatorSet.start();
        tvTitle.setText(R.string.select_province);
        ivBack.setVisibility(View.GONE);
    }

    /**
     * Returns from the county step. It clears the county choice but keeps cityId, so the rebinding
     * at the end still highlights the city chosen before. selectedProvince is non-null here
     * because the county step is reached only after a province row was picked.
     */
    private void backToCity() {
        clickable = false;
        viewCity.setVisibility(View.VISIBLE);
        countyId = "";
        selectedCounty = null;
        ObjectAnimator x = ObjectAnimator.ofFloat(viewCity, "translationX", 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(animDuration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(x);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clickable = true;
                viewCounty.setVisibility(View.GONE);
                if (countyAdapter != null) {
                    countyAdapter.setAreas(null);
                    countyAdapter.notifyDataSetChanged();
                }
                cityAdapter.notifyDataSetChanged();
            }
        });
        animatorSet.start();
        tvTitle.setText(selectedProvince.name);
    }


    /**
     * Returns from the district step the same way, clearing the district choice. It also hides
     * tvSave, which showDistrictView may have shown for a county without districts.
     */
    private void backToCounty() {
        clickable = false;
        viewCounty.setVisibility(View.VISIBLE);
        districtId = "";
        selectedDistrict = null;
        ObjectAnimator x = ObjectAnimator.ofFloat(viewCounty, "translationX", 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(animDuration);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.play(x);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clickable = true;
                viewDistrict.setVisibility(View.GONE);
                if (districtAdapter != null) {
                    districtAdapter.setAreas(null);
                    districtAdapter.notifyDataSetChanged();
                }
                countyAdapter.notifyDataSetChanged();
            }
        });
        animatorSet.start();
        tvTitle.setText(selectedProvince.name + "->" + selectedCity.name);
        tvSave.setVisibility(View.GONE);
    }


    /**
     * 移动到地市级
     */
    final void moveToCityStep() {
        // The caller has already set provinceId, selectedProvince and currentStep. The province
        // pane slides left by the screen width. Only when the slide ends are the panes swapped and
        // the city list loaded, so the list appears after the slide.
        clickable = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(viewProvince, "translationX", -AppContext.sScreenWidth);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(animDuration);
        set.setInterpolator(new LinearInterpolator());
        set.play(animator);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clickable = true;
                viewProvince.setVisibility(View.GONE);
                viewCity.setVisibility(View.VISIBLE);
                tvTitle.setText(selectedProvince.name);
                ivBack.setVisibility(View.VISIBLE);
                // A cached list is shown at once. Otherwise the loading state is shown and a level
                // 2 request for this province is sent.
                if (!cityCache.containsKey(provinceId)) {
                    loadingViewCity.setLoadingGoing();
                    loadAreaList(provinceId, 2);
                } else {
                    loadingViewCity.setLoadingSuccess();
                    notifyDataSetChanged(cityCache.get(provinceId), 2);
                }
            }
        });
        set.start();
    }

    /**
     * 移动到区县级
     */
    final void moveToCountyStep() {
        // Same sequence one level down, keyed by cityId and loading level 3.
        clickable = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(viewCity, "translationX", -AppContext.sScreenWidth);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(animDuration);
        set.setInterpolator(new LinearInterpolator());
        set.play(animator);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clickable = true;
                viewCity.setVisibility(View.GONE);
                viewCounty.setVisibility(View.VISIBLE);
                tvTitle.setText(selectedProvince.name + "->" + selectedCity.name);
                if (!countyCache.containsKey(cityId)) {
                    loadingViewCounty.setLoadingGoing();
                    loadAreaList(cityId, 3);
                } else {
                    loadingViewCounty.setLoadingSuccess();
                    notifyDataSetChanged(countyCache.get(cityId), 3);
                }
            }
        });
        set.start();
    }

    /**
     * 移动到乡镇街道级
     */
    final void moveToDistrictStep() {
        // Same sequence for districts, keyed by countyId. A cached empty list still goes through
        // notifyDataSetChanged, whose level 4 branch shows the county-only message and tvSave.
        clickable = false;
        ObjectAnimator animator = ObjectAnimator.ofFloat(viewCounty, "translationX", -AppContext.sScreenWidth);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(animDuration);
        set.setInterpolator(new LinearInterpolator());
        set.play(animator);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                clickable = true;
                viewCounty.setVisibility(View.GONE);
                viewDistrict.setVisibility(View.VISIBLE);
                tvTitle.setText(selectedProvince.name + "->" + selectedCity.name + "->" + selectedCounty.name);
                if (!districtCache.containsKey(countyId)) {
                    loadingViewDistrict.setLoadingGoing();
                    loadAreaList(countyId, 4);
                } else {
                    loadingViewDistrict.setLoadingSuccess();
                    notifyDataSetChanged(districtCache.get(countyId), 4);
                }
            }
        });
        set.start();
    }

    /**
     * True while the sheet is shown, including during the hide animation, because hide sets GONE
     * only when it ends.
     */
    public boolean isVisiable() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Sends one area request. The level travels in the task and comes back in onSuccess or onFail
     * to pick which list to fill. The id sent is read back there to drop stale replies.
     */
    private void loadAreaList(String areaId, int level) {
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", areaId); // 0 表示全国所有省
        BaseTask task = BaseTask.getAreaListTask();
        task.params = params;
        task.responseListener = this;
        task.level = level;
        task.exec();
    }

    @Override
    public void onSuccess(Object... params) {
        // params[0] is the task that was sent and params[1] is its parsed list.
        BaseTask task = (BaseTask) params[0];
        ResponseListEntity result = (ResponseListEntity) params[1];
        int level = task.level;
        switch (level) {
            case 1:
                provinceList = result.list;
                showProvinceView(provinceList);
                break;

            case 2:
                // Drops a reply that no longer matches the current selection. For example, if
                // cities for province A are still loading when the user goes back and picks B,
                // provinceId is B and A's list is ignored. After backToProvince, provinceId is
                // empty, so such a reply is ignored too.
                if (!provinceId.equals(task.params.get("id"))) {
                    break;
                }
                showCityView(result.list);
                break;

            case 3:
                if (!cityId.equals(task.params.get("id"))) {
                    break;
                }
                showCountyView(result.list);
                break;

            case 4:
                // District replies are also dropped unless the district step is the one in front.
                if (currentStep != STEP.DISTRICT || !countyId.equals(task.params.get("id"))) {
                    break;
                }
                showDistrictView(result.list);
                break;

            // This class only ever sends levels 1 to 4, so any other level throws.
            default:
                throw new IllegalArgumentException(String.format("level=%d is error," + "level" +
                        "should" + " " +
                        "be 1、2、3、4 ", level));
        }

    }

    @Override
    public void onFail(Object... params) {
        BaseTask task = (BaseTask) params[0];
        int level = task.level;
        switch (level) {
            case 1:
                showProvinceView(null);
                break;
            case 2:
                showCityView(null);
                break;
            case 3:
                showCountyView(null);
                break;
            case 4:
                showDistrictView(null);
                break;
            default:
                throw new IllegalArgumentException(String.format("level=%d is error," + "level" +
                        "should" + " " +
                        "be 1、2、3、4 ", level));
        }
    }

    @Override
    public void showProvinceView(List<AreaEntity> list) {
        // An empty province list counts as a failure. The loading view shows the error and can be
        // tapped to retry.
        if (list == null || list.size() == 0) {
            loadingViewProvince.setLoadingFailure("获取不到全国省份数据!");
        } else {
            loadingViewProvince.setLoadingSuccess();
            notifyDataSetChanged(list, 1);
        }
    }

    @Override
    public void showCityView(List<AreaEntity> list) {
        if (list == null || list.size() == 0) {
            loadingViewCity.setLoadingFailure("获取不到市级数据!");
        } else {
            loadingViewCity.setLoadingSuccess();
            // Stored under the current provinceId, which onSuccess has matched against the id the
            // request was sent with. It is copied so later changes to the adapter's list leave
            // the cache untouched.
            cityCache.put(provinceId, new ArrayList<>(list));
            notifyDataSetChanged(list, 2);
        }
    }

    @Override
    public void showCountyView(List<AreaEntity> list) {
        if (list == null || list.size() == 0) {
            loadingViewCounty.setLoadingFailure("获取不到区、县级数据!");
        } else {
            loadingViewCounty.setLoadingSuccess();
            // Cached the same way as cities, under the current cityId.
            countyCache.put(cityId, new ArrayList<>(list));
            notifyDataSetChanged(list, 3);
        }
    }

    @Override
    public void showDistrictView(List<AreaEntity> list) {
        if (list == null) { // 表示服务器异常
            loadingViewDistrict.setLoadingFailure("获取不到乡镇数据!");
            return;
        }
        // An empty district list is a valid answer: the county has no lower level. It is cached
        // like a full list, so reopening this county skips the request. tvSave appears so the user
        // can confirm at county level; districtId stays empty and is left out of the result.
        if (list.size() == 0) {
            tvSave.setVisibility(View.VISIBLE);
            districtCache.put(countyId, new ArrayList<>(list));
            loadingViewDistrict.setLoadingFailure("该地区仅支持到区、县一级");
        } else {
            loadingViewDistrict.setLoadingSuccess();
            districtCache.put(countyId, new ArrayList<>(list));
            notifyDataSetChanged(list, 4);
        }
    }

    /**
     * Puts a list into the adapter for the given level, creating the adapter on first use. The
     * adapter keeps a reference to the list it is given, not a copy, which is why the caches store
     * copies.
     */
    public void notifyDataSetChanged(List<AreaEntity> list, int level) {
        switch (level) {
            case 1:
                if (provinceAdapter == null) {
                    createAdapter(list, level);
                } else {
                    provinceAdapter.setAreas(list);
                    provinceAdapter.notifyDataSetChanged();
                }
                break;

            case 2:
                if (cityAdapter == null) {
                    createAdapter(list, level);
                } else {
                    cityAdapter.setAreas(list);
                    cityAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                if (countyAdapter == null) {
                    createAdapter(list, level);
                } else {
                    countyAdapter.setAreas(list);
                    countyAdapter.notifyDataSetChanged();
                }
                break;
            case 4:
                // Covers the cached empty-district path from moveToDistrictStep, which bypasses
                // showDistrictView. The empty list is still set on the adapter, so a previous
                // county's districts disappear.
                if (list == null || list.size() == 0) {
                    loadingViewDistrict.setLoadingFailure("该地区仅支持到区、县一级");
                    tvSave.setVisibility(View.VISIBLE);
                }
                if (districtAdapter == null) {
                    createAdapter(list, level);
                } else {
                    districtAdapter.setAreas(list);
                    districtAdapter.notifyDataSetChanged();
                }
                break;

            default:
                throw new IllegalArgumentException(String.format("level=%d is error," + "level" +
                        "should" + " " +
                        "be 1、2、3、4 ", level));
        }

    }

    /**
     * Binds a new adapter to the level's RecyclerView. Only notifyDataSetChanged calls this, and
     * only when that level has no adapter yet.
     */
    private void createAdapter(List<AreaEntity> list, int level) {
        switch (level) {
            case 1:
                provinceAdapter = new ListAdapter(context, list);
                recyclerViewProvince.setAdapter(provinceAdapter);
                break;

            case 2:
                cityAdapter = new ListAdapter(context, list);
                recyclerViewCity.setAdapter(cityAdapter);
                break;

            case 3:
                countyAdapter = new ListAdapter(context, list);
                recyclerViewCounty.setAdapter(countyAdapter);
                break;
            case 4:
                districtAdapter = new ListAdapter(context, list);
                recyclerViewDistrict.setAdapter(districtAdapter);
                break;

            default:
                throw new IllegalArgumentException("level should be 1、2、3、4");
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is dropped when SystemUtils reports a fast double click.
        if (!SystemUtils.isFastDoubleClick()) {
            // Tapping a loading view resends that level's request for the current parent id; this
            // is how a failed load is retried.
            if (v.equals(loadingViewProvince)) {
                loadingViewProvince.setLoadingGoing();
                loadAreaList("0", 1);
            } else if (v.equals(loadingViewCity)) {
                loadingViewCity.setLoadingGoing();
                loadAreaList(provinceId, 2);
            } else if (v.equals(loadingViewCounty)) {
                loadingViewCounty.setLoadingGoing();
                loadAreaList(cityId, 3);
            } else if (v.equals(loadingViewDistrict)) {
                loadingViewDistrict.setLoadingGoing();
                loadAreaList(countyId, 4);
            } else if (v.equals(ivBack)) {
                // Ignored while a slide runs. currentStep is moved back before the animation
                // starts, so the rebinding at its end highlights rows for the level returning to
                // the front.
                if (!clickable) {
                    return;
                }
                if (currentStep == STEP.CITY) {
                    currentStep = STEP.PROVINCE;
                    backToProvince();
                } else if (currentStep == STEP.COUNTY) {
                    currentStep = STEP.CITY;
                    backToCity();
                } else if (currentStep == STEP.DISTRICT) {
                    currentStep = STEP.COUNTY;
                    backToCounty();
                }

            } else if (v.equals(tvSave)) {
                confirmSelection();
            }
        }
    }

    /**
     * Reached from tvSave at the county step or from a district row click. Each level with a
     * non-empty id adds its id and the name of the matching selected entity. For a county without
     * districts, the result has province, city and county but no district. The listener is
     * notified before the hide animation starts.
     */
    final void confirmSelection() {
        result = new AddressEntity();
        if (!StringUtils.isEmptyString(provinceId)) {
            result.provinceID = provinceId;
            result.province = selectedProvince.name;
        }
        if (!StringUtils.isEmptyString(cityId)) {
            result.cityID = cityId;
            result.city = selectedCity.name;
        }
        if (!StringUtils.isEmptyString(countyId)) {
            result.countyID = countyId;
            result.county = selectedCounty.name;
        }
        if (!StringUtils.isEmptyString(districtId)) {
            result.districtID = districtId;
            result.district = selectedDistrict.name;
        }
        listener.onAreaSelectFinished(result);
        hide();
    }

    /**
     * 显示且初始化
     */
    public void show() {
        // resetState runs first, so a reopened sheet starts at the province step with nothing
        // selected.
        resetState();
        setVisibility(View.VISIBLE);
        // Sets the start state for the entry animation: a transparent background and the data
        // panel pushed below the screen.
        bgView.setAlpha(0f);
        dataView.setY(AppContext.sScreenHeight);
        tvTitle.setText(R.string.select_province);
        viewProvince.setVisibility(View.VISIBLE);
        recyclerViewProvince.scrollToPosition(0);
        // The province list is fetched once and reused on later openings. It is fetched again only
        // when no list was loaded.
        if (provinceList == null || provinceList.size() == 0) {
            loadingViewProvince.setLoadingGoing();
            loadAreaList("0", 1);
        } else {
            loadingViewProvince.setLoadingSuccess();
            notifyDataSetChanged(provinceList, 1);
        }
        // Fades the background to 70% opacity while the panel rises to its laid-out position.
        ObjectAnimator fade = ObjectAnimator.ofFloat(bgView, "alpha", 0.7f);
        ObjectAnimator upAnim = ObjectAnimator.ofFloat(dataView, "translationY", 0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(animDuration);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(fade, upAnim);
        set.start();

    }

    public void hide() {
        // Reverses show's animation. The view is set GONE only when it ends, so isVisiable stays
        // true until then.
        ObjectAnimator fade = ObjectAnimator.ofFloat(bgView, "alpha", 0f);
        ObjectAnimator downAnim = ObjectAnimator.ofFloat(dataView, "translationY", AppContext
                .sScreenHeight);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(animDuration);
        set.setInterpolator(new LinearInterpolator());
        set.playTogether(fade, downAnim);
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setVisibility(View.GONE);
            }
        });
        set.start();
    }

    /**
     * Clears all four selections and the city, county and district lists. The province adapter is
     * left alone because its list is reused. Ids become empty strings rather than null, so the
     * equals checks in onSuccess and the empty checks in confirmSelection see no selection.
     */
    private void resetState() {
        currentStep = STEP.PROVINCE;
        selectedProvince = null;
        selectedCity = null;
        selectedCounty = null;
        selectedDistrict = null;
        provinceId = "";
        cityId = "";
        countyId = "";
        districtId = "";
        if (districtAdapter != null) {
            districtAdapter.setAreas(null);
            districtAdapter.notifyDataSetChanged();
        }
        if (countyAdapter != null) {
            countyAdapter.setAreas(null);
            countyAdapter.notifyDataSetChanged();
        }
        if (cityAdapter != null) {
            cityAdapter.setAreas(null);
            cityAdapter.notifyDataSetChanged();
        }

        tvTitle.setText("");
        ivBack.setVisibility(View.GONE);
        tvSave.setVisibility(View.GONE);
        // Undoes the left slides on the panes so each one starts in place.
        viewCounty.setX(0);
        viewCity.setX(0);
        viewProvince.setX(0);
        viewProvince.setVisibility(View.VISIBLE);
        viewCity.setVisibility(View.GONE);
        viewCounty.setVisibility(View.GONE);
        viewDistrict.setVisibility(View.GONE);
    }

    public boolean canGoback() {
        // True at any step past province, where the back button is shown.
        return currentStep == STEP.PROVINCE ? false : true;
    }

    public void back() {
        // Goes through onClick, so the fast-double-click and clickable guards also apply to this
        // path.
        if (canGoback()) {
            onClick(ivBack);
        }
    }

    /**
     * One adapter class serves all four levels. It reads the outer view's currentStep and ids, so
     * which row it highlights and what a click selects depend on the step in front, not on which
     * list the adapter belongs to.
     */
    class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<AreaEntity> areas;
        private Context context;

        ListAdapter(Context context, List<AreaEntity> areas) {
            this.areas = areas;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ppw_single_choice, parent, false);
            ViewHolder holder = new ViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Rows are bound only while areas is non-null, because getItemCount reports zero
            // otherwise.
            final AreaEntity entity = areas.get(position);
            viewHolder.nameView.setText(entity.name);
            // Marks the row whose id equals the selected id of the current level, for example the
            // city chosen earlier when backToCity returns to the city list.
            if (currentStep == STEP.PROVINCE) {
                if (entity.id.equals(provinceId)) {
                    viewHolder.nameView.setSelected(true);
                } else {
                    viewHolder.nameView.setSelected(false);
                }
            } else if (currentStep == STEP.CITY) {
                if (entity.id.equals(cityId)) {
                    viewHolder.nameView.setSelected(true);
                } else {
                    viewHolder.nameView.setSelected(false);
                }
            } else if (currentStep == STEP.COUNTY) {
                if (entity.id.equals(countyId)) {
                    viewHolder.nameView.setSelected(true);
                } else {
                    viewHolder.nameView.setSelected(false);
                }
            } else if (currentStep == STEP.DISTRICT) {
                if (entity.id.equals(districtId)) {
                    viewHolder.nameView.setSelected(true);
                } else {
                    viewHolder.nameView.setSelected(false);
                }
            }
            // A new listener on each bind captures this row's entity.
            viewHolder.nameView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Row clicks are ignored while a slide runs. The choice and the next step are
                    // recorded before the slide starts, so the move method finds them already set.
                    if (clickable) {
                        if (currentStep == STEP.PROVINCE) {
                            provinceId = entity.id;
                            selectedProvince = entity;
                            currentStep = STEP.CITY;
                            moveToCityStep();
                        } else if (currentStep == STEP.CITY) {
                            cityId = entity.id;
                            selectedCity = entity;
                            currentStep = STEP.COUNTY;
                            moveToCountyStep();
                        } else if (currentStep == STEP.COUNTY) {
                            countyId = entity.id;
                            selectedCounty = entity;
                            currentStep = STEP.DISTRICT;
                            moveToDistrictStep();
                        } else if (currentStep == STEP.DISTRICT) {
                            // At the last level, a click confirms at once instead of moving on.
                            districtId = entity.id;
                            selectedDistrict = entity;
                            confirmSelection();
                        }
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list, as set to clear a level, shows no rows.
            return areas == null ? 0 : areas.size();
        }

        public void setAreas(List<AreaEntity> areas) {
            this.areas = areas;
        }

        /**
         * Holds the name TextView of item_ppw_single_choice; the selected state set on it marks
         * the chosen row.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;

            public ViewHolder(View view) {
                super(view);
                nameView = (TextView) view.findViewById(R.id.tvName);
            }
        }
    }
}
