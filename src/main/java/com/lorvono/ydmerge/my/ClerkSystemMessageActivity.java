/*
 * Paged list of notices for one of two feeds chosen by the "type" extra: 0 requests "user" notices
 * and 1 requests "sys". initView sets up the refresh layout, the state view and a RecyclerView
 * with an auto load-more adapter, then fetches page 1. Pull-to-refresh resets page to 1, and
 * load-more asks for the next page; both go through loadMessages. Each successful response clears
 * the feed's unread flag in SpUtils, replaces or appends the list, and advances page until the
 * server's total page count is reached. Tapping a system notice of kind "more" or "image" opens it
 * in WebViewActivity.
 */
package com.lorvono.ydmerge.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.common.SpUtils;
import app.common.StringUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.entity.MessageEntity;
import com.lorvono.ydmerge.entity.PageEntity;
import com.lorvono.ydmerge.main.WebViewActivity;
import com.lorvono.ydmerge.my.adapter.UserNoticeAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.schedulers.Schedulers;

import api.ApiClient;
import api.ApiObserver;

import rx.android.schedulers.AndroidSchedulers;

public class ClerkSystemMessageActivity extends BaseActivity {

	@BindView(R.id.left_layout)
	public LinearLayout leftLayout;
	@BindView(R.id.title)
	public TextView title;
	@BindView(R.id.refreshLayout)
	public SmartRefreshLayout refreshLayout;
	@BindView(R.id.recyclerView)
	public RecyclerView recyclerView;
	@BindView(R.id.stateView)
	public StateView stateView;
	/**
	 * page is the next page to request, starting at 1, and advances only after a page that is not
	 * the last. type 0 or 1 picks the feed; any other value sets neither the title nor the request
	 * type.
	 */
	public int page = 1, type;
	public UserNoticeAdapter adapter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_clerk_system;
	}

	@Override
	public void initView() {
		Bundle bundle = getIntent().getExtras();
		// Without extras, initView returns before any view setup or request, and adapter stays
		// null.
		if (bundle == null) {
			return;
		}
		type = bundle.getInt("type", 0);
		if (type == 0) {
			title.setText("小秘书");
		} else if (type == 1) {
			title.setText("系统公告");
		}
		setSmartRefreshLayout(refreshLayout);
		bindStateView(stateView, false);
		recyclerView.setHasFixedSize(true);
		recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		adapter = new UserNoticeAdapter(this, type);
		recyclerView.setAdapter(adapter);
		// With auto load-more on, the adapter calls onLoadMore as the user nears the end of the
		// list.
		adapter.getLoadMoreModule().setEnableLoadMore(true);
		adapter.getLoadMoreModule().setAutoLoadMore(true);
		adapter.setOnItemClickListener(this);
		adapter.getLoadMoreModule().setOnLoadMoreListener(this);
		showLoadingState();
		loadMessages();
		setListeners();
	}

	public void setListeners() {
		leftLayout.setOnClickListener(this);
		refreshLayout.setOnRefreshListener(this);
	}

	@Override
	public void onLoadMore() {
		super.onLoadMore();
		// Pull-to-refresh is disabled while the next page loads and is enabled again in onCompleted.
		refreshLayout.setEnabled(false);
		loadMessages();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view.getId() == R.id.left_layout) {
			finish();
		}
	}

	@Override
	public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
		super.onRefresh(refreshLayout);
		// Paging restarts at page 1 and load-more is switched off for the refresh; adapter is null
		// only if initView returned early.
		page = 1;
		if (adapter != null) {
			adapter.getLoadMoreModule().setEnableLoadMore(false);
		}
		loadMessages();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		MessageEntity entity = (MessageEntity) adapter.getItem(position);
		if (type == 0) {
			String type = entity.getType();
			String result = entity.getOtherId();
			StringUtils.isEmpty(result);
		} else if (type == 1) {
			// Only system notices of kind "more" or "image" open a page; WebViewActivity turns
			// them into a URL through its notice type.
			String itemType = entity.getType();
			if ("more".equals(itemType) || "image".equals(itemType)) {
				bundle = new Bundle();
				bundle.putString("type", "notice");
				bundle.putSerializable("entity", entity);
				openActivity(WebViewActivity.class, bundle);
			}
		}
	}

	public Bundle bundle;

	/**
	 * 加载消息
	 */
	private void loadMessages() {
		Map<String, Object> map = new HashMap<>();
		ApiClient.signUserParams(map);
		map.put("userId", userId);
		// The server reads the page number under the key "page.currentPage".
		map.put("page.currentPage", page);
		if (type == 0) {
			map.put("type", "user");
		} else if (type == 1) {
			map.put("type", "sys");
		}
		setSubscription(ApiClient.getApiService()
										 .getUserNotice(map)
										 .subscribeOn(Schedulers.io())
										 .unsubscribeOn(Schedulers.io())
										 .observeOn(AndroidSchedulers.mainThread())
										 .subscribe(new ApiObserver<MessageEntity>() {
									 @Override
									 public void onSuccess(MessageEntity messageEntity, String message) {
										 try {
											 stateView.b();
											 if (type == 0) {
												 // Loading a feed clears its unread flag:
												 // "userMessage" for type 0, "sysMessage" for type 1.
												 SpUtils.putValue(ClerkSystemMessageActivity.this, "userMessage",false);
											 } else if (type == 1) {
												 SpUtils.putValue(ClerkSystemMessageActivity.this, "sysMessage",false);
											 }
											 PageEntity pageBean = messageEntity.getPage();
											 List<MessageEntity> list = messageEntity.getNoticeList();
											 // An empty or missing list, on any page, leaves both
											 // the adapter and page unchanged.
											 if (list == null || list.size() <= 0) {
												 stateView.c();
											 } else {
												 // Page 1, which includes every refresh, replaces the
												 // adapter contents; later pages append to them.
												 if (page == 1) {
													 adapter.setList(list);
												 } else {
													 adapter.addData(list);
												 }
												 // Example: with totalPageSize 3, loading page 2
												 // completes load-more and sets page to 3, and
												 // loading page 3 ends load-more.
												 if (page == pageBean.getTotalPageSize()) {
													 adapter.getLoadMoreModule().loadMoreEnd();
												 } else {
													 adapter.getLoadMoreModule().loadMoreComplete();
													 page++;
												 }
											 }
										 } catch (Exception e) {

										 }
									 }

									 @Override
									 public void onStart() {
										 super.onStart();
									 }

									 @Override
									 public void onFailure(String msg) {
										 showToast(msg);
									 }

									 @Override
									 public void onError(Throwable throwable) {
										 super.onError(throwable);
										 // A failed first page goes to the state view, and a
										 // failed later page marks load-more as failed; page is
										 // not advanced either way.
										 if (page == 1) {
											 stateView.f();
										 } else {
											 adapter.getLoadMoreModule().loadMoreFail();
										 }
									 }

									 @Override
									 public void onCompleted() {
										 // Runs at the end of every load, so refresh becomes
										 // usable again after onLoadMore disabled it.
										 super.onCompleted();
										 refreshLayout.setEnabled(true);
										 finishRefresh();
									 }
								 })
		);
	}
}
