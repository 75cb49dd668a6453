/*
 * Shows one classification's course list as a paged RecyclerView, with a banner header built from
 * that classification's activity list, which arrives as the serialized "entity" argument. initView
 * fills the request params and asks the presenter for page 1. showCourses receives each page,
 * replaces or appends rows, and advances the page number kept in params, which onLoadMore and
 * onRefresh then reuse. Pull-to-refresh resets paging to page 1, and load-more turns
 * pull-to-refresh off when it starts a request. Vertical scroll offsets go to the parent
 * HomeFragment so it can shrink its tab strip, and banner looping follows the fragment's pause,
 * resume and view teardown.
 */
package com.lorvono.ydmerge.home.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseNewLazyFragment;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.course.CourseSectionActivity;
import com.lorvono.ydmerge.entity.BannerEntity;
import com.lorvono.ydmerge.entity.ClassifyEntity;
import com.lorvono.ydmerge.entity.CourseEntity;
import com.lorvono.ydmerge.entity.PageEntity;
import com.lorvono.ydmerge.home.adapter.BannerImageAdapter;
import com.lorvono.ydmerge.home.adapter.HomeCourseAdapter;
import com.lorvono.ydmerge.main.WebViewActivity;
import com.lorvono.ydmerge.view.LinearDividerDecoration;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.util.BannerUtils;

import api.ApiConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mvp.HomeChildContract;
import mvp.HomeChildPresenter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class HomeChildFragment extends BaseNewLazyFragment<HomeChildPresenter> implements HomeChildContract.HomeChildView, HomeCourseAdapter.OnTeacherHeadClickListener {

    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.stateView)
    public StateView stateView;
    public HomeChildPresenter presenter;

    public HomeCourseAdapter courseAdapter;
    /**
     * Request parameters sent to the presenter: "id" and "type" from classifyEntity, plus
     * "page.currentPage", which holds the page the next request fetches.
     */
    public Map<String, Object> params;
    /**
     * Page number of the response being handled; showCourses compares it with the total page count
     * and increments it after every page that is not the last.
     */
    public int currentPage = 1;
    public View headerView;
    public Banner banner;
    public List<String> bannerUrls;
    public ClassifyEntity classifyEntity;
    /**
     * Stays false until the first scroll-state change and is never reset, so onScrolled calls that
     * RecyclerView makes after layout, before any user scroll, are not forwarded to the parent.
     */
    public boolean scrolled = false;
    /**
     * Set in onAttach from the parent fragment; the scroll listener calls it without a null check.
     */
    public HomeFragment homeFragment;
    /**
     * Reused by the banner click handler for each launch; item and teacher-head clicks build their
     * own local Bundle instead.
     */
    public Bundle bundle;

    /**
     * Creates the presenter and attaches this view to it; initView, onRefresh and onLoadMore use
     * presenter directly, so it must be assigned before they run.
     */
    @Override
    public HomeChildPresenter getPresenter() {
        presenter = new HomeChildPresenter();
        presenter.attachView(this);
        return presenter;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_child, container, false);
    }

    @Override
    public void initView() {
        params = new HashMap<>();
        // Reads the ClassifyEntity that HomeFragment.showClassifies stores under "entity"; the id,
        // type and banner list below all come from it.
        classifyEntity = (ClassifyEntity) getArguments().getSerializable("entity");
        params.put("id", classifyEntity.getId());
        params.put("type", classifyEntity.getType());
        params.put("page.currentPage", currentPage);
        setSmartRefreshLayout(refreshLayout);
        setStateView(stateView, true);
        recyclerView.setHasFixedSize(true);//将会有利于 RecyclerView 性能的优化。
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);//不显示白色
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new LinearDividerDecoration(1, 24));
        courseAdapter = new HomeCourseAdapter(getContext());
        courseAdapter.setAnimationEnable(true);
        recyclerView.setAdapter(courseAdapter);
        // Must come after the adapter is created, because the header is added to courseAdapter,
        // and after classifyEntity is read, because the banners come from it.
        addBannerHeader();
        courseAdapter.getLoadMoreModule().setEnableLoadMore(true);
        courseAdapter.getLoadMoreModule().setAutoLoadMore(true);
        courseAdapter.setOnItemClickListener(this);
        courseAdapter.setOnClickTeacherHeadListener(this);
        courseAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        // Requests page 1; the reply arrives in showCourses.
        presenter.loadCourses(params);
        refreshLayout.setOnRefreshListener(this);



        // Passes the list's total vertical offset in pixels, together with the latest step dy, to
        // HomeFragment.onHeaderScrolled, which resizes the selected tab and the tab strip.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrolled = true;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrolled) {
                    int offset = recyclerView.computeVerticalScrollOffset();
                    homeFragment.onHeaderScrolled(offset, dy);
                }
            }


        });
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // Skips the footer update when initView has not created the adapter yet.
        if (courseAdapter != null) {
            courseAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        params.put("page.currentPage", 1);
        currentPage = 1;
        if (courseAdapter != null) {
            courseAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        presenter.loadCourses(params);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        super.onItemClick(adapter, v, position);
        CourseEntity entity = (CourseEntity) adapter.getItem(position);
        int sellType = entity.getSellType();
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", entity.getId());
        if (sellType == 1) {
            openActivity(CourseSectionActivity.class, bundle);
        } else if (sellType == 2) {
            openActivity(CourseDetailsActivity.class, bundle);
        }
    }



    @Override
    public void showCourses(CourseEntity entity) {
        PageEntity page = entity.getPage();
        List<CourseEntity> goodsList = entity.getGoodsList();
        // A null or empty goods list changes nothing: the rows, the footer state and the page
        // number stay as they were.
        if (goodsList != null && goodsList.size() > 0) {
            if (currentPage == 1) {
                courseAdapter.setList(goodsList);
            } else {
                courseAdapter.addData(goodsList);
            }
            // With getTotalPageSize() of 3, page 1 replaces the list and sets the next page to 2,
            // page 2 appends and sets 3, and page 3 appends and ends load-more, leaving
            // currentPage at 3.
            if (currentPage == page.getTotalPageSize()) {
                courseAdapter.getLoadMoreModule().loadMoreEnd();
            } else {
                courseAdapter.getLoadMoreModule().loadMoreComplete();
                params.put("page.currentPage", ++currentPage);
            }
        }

    }

    /**
     * Adds the banner header above the course rows even when there are no banners; in that case
     * the banner view is only hidden, so the banner field is still set for the lifecycle calls.
     */
    private void addBannerHeader() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.head_fragment_home, null);
        banner = headerView.findViewById(R.id.banner);
        courseAdapter.addHeaderView(headerView);
        List<BannerEntity> activityList = classifyEntity.getActivityList();
        if (activityList != null && activityList.size() > 0) {
            bannerUrls = new ArrayList<>();
            for (BannerEntity bannerEntity : activityList) {
                // The image URLs from the server are relative and get IMAGE_URL put in front
                // of them.
                bannerUrls.add(ApiConstants.IMAGE_URL + bannerEntity.getImgUrl());
            }
            banner.setBannerRound(BannerUtils.dp2px(5));
            banner.setAdapter(new BannerImageAdapter(bannerUrls));
            banner.setIndicator(new CircleIndicator(getContext()));
            banner.setLoopTime(4000);
            // position indexes activityList directly, which works because bannerUrls was built
            // from it one-to-one in the same order. Other jumpType values and empty URLs or ids do
            // nothing.
            banner.setOnBannerListener((data, position) -> {
                BannerEntity bannerEntity = activityList.get(position);
                if (bannerEntity.getJumpType() == 1) {//外链
                    String moreUrl = bannerEntity.getMoreUrl();
                    if (!TextUtils.isEmpty(moreUrl)) {
                        bundle = new Bundle();
                        bundle.putString("type", "poster");
                        bundle.putString("url", moreUrl);
                        openActivity(WebViewActivity.class, bundle);
                    }
                } else if (bannerEntity.getJumpType() == 2) {//商品
                    String otherId = bannerEntity.getOtherId();
                    if (!TextUtils.isEmpty(otherId)) {
                        int sellType = bannerEntity.getSellType();
                        bundle = new Bundle();
                        bundle.putString("goodsId", otherId);
                        if (sellType == 1) {
                            openActivity(CourseSectionActivity.class, bundle);
                        } else if (sellType == 2) {
                            openActivity(CourseDetailsActivity.class, bundle);
                        }
                    }
                }
            });
        } else {
            banner.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    public void onDestroyView() {
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroyView();

    }

    @Override
    public void onTeacherHeadClick(CourseEntity source) {
        int sellType = source.getSellType();
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", source.getId());
        if (sellType == 1) {
            openActivity(CourseSectionActivity.class, bundle);
        } else if (sellType == 2) {
            openActivity(CourseDetailsActivity.class, bundle);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        homeFragment = (HomeFragment) getParentFragment();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        refreshLayout.setEnabled(false);
        presenter.loadCourses(params);
    }
}
