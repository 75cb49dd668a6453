/*
 * Shows paged comments for the item named by the "type" and "otherId" extras. A header holds the
 * total count and the user's own top comments, and the screen offers pull-to-refresh, automatic
 * load-more and a dialog for posting. queryParams is the one request map used by the first load,
 * refresh and load-more. showComment advances its "page.currentPage" after every page that is not
 * the last, so the next load fetches the following page. pageNumber mirrors that value and decides
 * whether results replace or append rows. A posted comment arrives in showReply, which inserts it
 * locally or reloads.
 */
package com.lorvono.ydmerge.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.course.CommentContract;
import app.course.CommentPresenterImpl;

import com.github.nukc.stateview.StateView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.adapter.CommentListAdapter;
import com.lorvono.ydmerge.course.adapter.TopMyCommentAdapter;
import com.lorvono.ydmerge.entity.CommentEntity;
import com.lorvono.ydmerge.entity.PageEntity;

import dialog.CommentDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 评论列表
 */

public class CommentListActivity extends BaseActivity<CommentPresenterImpl> implements CommentContract.CommentView {

    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.relativeLayout)
    public RelativeLayout relativeLayout;

    /**
     * The header and its child views are inflated and looked up in initHeadView, not bound by
     * Butter Knife.
     */
    public View headView;
    public TextView commentNumberView;
    public LinearLayout myCommentLayout;
    public RecyclerView myRecyclerView;
    @BindView(R.id.comment_layout)
    public LinearLayout commentLayout;
    @BindView(R.id.bottom_layout)
    public LinearLayout bottomLayout;

    /**
     * Height of the header's relativeLayout, measured once after its first layout. The scroll
     * listener shows the title once the list has scrolled past it.
     */
    public int headHeight;

    /**
     * The 1-based page that the next request asks for; it stays in step with "page.currentPage" in
     * queryParams.
     */
    public int pageNumber = 1;

    public String otherId;

    public Map<String, Object> queryParams = new HashMap<>();

    public CommentListAdapter commentAdapter;

    public TopMyCommentAdapter topCommentAdapter;

    public CommentPresenterImpl commentPresenter;

    public CommentDialog commentDialog;

    public String type;

    /**
     * Total taken from the server page info, then bumped locally when a reply is posted.
     */
    public int commentCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment_list;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getExtras();
        type = bundle.getString("type");
        otherId = bundle.getString("otherId");
        queryParams.put("type", type);
        queryParams.put("otherId", otherId);
        // The page key starts at 1 and is changed only by showComment and onRefresh.
        queryParams.put("page.currentPage", pageNumber);
        queryParams.put("queryUserId", userId);

        if (TextUtils.equals(type, "goods")) {
            bottomLayout.setVisibility(View.GONE);
        }

        setSmartRefreshLayout(refreshLayout);
        bindStateView(StateView.a(relativeLayout), false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        commentAdapter = new CommentListAdapter(this);
        recyclerView.setAdapter(commentAdapter);
        // Has to come after the adapter is created, because it adds the header to commentAdapter.
        initHeadView();
        commentAdapter.getLoadMoreModule().setEnableLoadMore(true);
        commentAdapter.getLoadMoreModule().setAutoLoadMore(true);
        commentAdapter.setOnItemClickListener(this);
        commentAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        commentPresenter.loadComments(queryParams);
        initListeners();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Pull-to-refresh is turned off while the next page is requested with the current page
        // value.
        refreshLayout.setEnabled(false);
        commentPresenter.loadComments(queryParams);
    }

    @Override
    public void onLoadData() {
        super.onLoadData();
        if (commentAdapter != null) {
            commentAdapter.getLoadMoreModule().loadMoreFail();
        }
    }

    private void initHeadView() {
        headView = LayoutInflater.from(this).inflate(R.layout.head_comment_list, null);
        commentAdapter.addHeaderView(headView);
        RelativeLayout headRelativeLayout = headView.findViewById(R.id.relativeLayout);
        commentNumberView = headView.findViewById(R.id.comment_number);
        myCommentLayout = headView.findViewById(R.id.my_comment_layout);
        myRecyclerView = headView.findViewById(R.id.myRecyclerView);
        myRecyclerView.setHasFixedSize(true);
        myRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A non-scrolling manager makes the nested header list lay out all its rows and leaves
        // scrolling to the outer list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        myRecyclerView.setLayoutManager(linearLayoutManager);
        topCommentAdapter = new TopMyCommentAdapter(this);
        myRecyclerView.setAdapter(topCommentAdapter);
        headRelativeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so headHeight is read only once, after the first
                // layout.
                headRelativeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                headHeight = headRelativeLayout.getMeasuredHeight();
            }
        });
    }

    private void initListeners() {
        leftLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        commentLayout.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with headHeight 300, an offset of 320 shows "课程评价" and an offset of 280
                // clears the title.
                int offset = recyclerView.computeVerticalScrollOffset();
                if (offset > headHeight) {
                    title.setText("课程评价");
                } else {
                    title.setText("");
                }
            }
        });
    }

    @Override
    public CommentPresenterImpl getPresenter() {
        commentPresenter = new CommentPresenterImpl();
        commentPresenter.attachView(this);
        return commentPresenter;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.comment_layout:
                commentDialog = new CommentDialog(this);
                commentDialog.setCommentClickListener(new CommentDialog.CommentClickListener() {
                    @Override
                    public void onCancel() {
                        commentDialog.cancel();
                    }

                    @Override
                    public void onSend(String content) {
                        // Empty text is rejected with a toast. Otherwise an "add" request is sent,
                        // and its answer comes back through showReply.
                        if (TextUtils.isEmpty(content)) {
                            showToast("请输入评论内容");
                        } else {
                            commentPresenter.sendComment(userId, otherId, type, "add", content, null, false);
                        }
                    }
                });
                commentDialog.show();
                break;
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
        // Refresh resets both the map's page and pageNumber to 1, so showComment replaces the
        // rows. Load-more is switched off for the duration.
        queryParams.put("page.currentPage", 1);
        pageNumber = 1;
        if (commentAdapter != null) {
            commentAdapter.getLoadMoreModule().setEnableLoadMore(false);
        }
        commentPresenter.loadComments(queryParams);
    }

    @Override
    public void showComment(CommentEntity entity) {
        PageEntity pageInfo = entity.getPage();
        commentCount = pageInfo.getTotalResultSize();
        commentNumberView.setText("（" + commentCount + "）");
        List<CommentEntity> commentEntities = entity.getCommentTopList();
        // When the user has their own comments, they fill the header list and the bottom bar is
        // hidden; nothing here shows the bar again.
        if (commentEntities != null && commentEntities.size() > 0) {
            bottomLayout.setVisibility(View.GONE);
            myCommentLayout.setVisibility(View.VISIBLE);
            topCommentAdapter.setList(commentEntities);
        }
        List<CommentEntity> comments = entity.getCommentList();
        if (comments != null && comments.size() > 0) {
            // Page 1, the first load or a refresh, replaces the rows; later pages are appended.
            if (pageNumber == 1) {
                commentAdapter.setList(comments);
            } else {
                commentAdapter.addData(comments);
            }
            // Example with 3 total pages: page 1 completes and the key becomes 2, page 2 moves it
            // to 3, and page 3 ends loading. With a single page, loadMoreEnd(true) hides the
            // footer entirely.
            if (pageNumber == pageInfo.getTotalPageSize()) {
                if (pageNumber == 1) {
                    commentAdapter.getLoadMoreModule().loadMoreEnd(true);
                } else {
                    commentAdapter.getLoadMoreModule().loadMoreEnd();
                }
            } else {
                commentAdapter.getLoadMoreModule().loadMoreComplete();
                queryParams.put("page.currentPage", ++pageNumber);
            }
        } else {
            // An empty page shows the title and switches to the empty state only when it is page 1
            // and the adapter holds no rows.
            title.setText("课程评价");
            List<CommentEntity> dataList = commentAdapter.getData();
            if (pageNumber == 1 && (dataList == null || dataList.size() <= 0)) {
                showEmptyState();
            }
        }
    }

    @Override
    public void showReply(String replyId, CommentEntity reply) {
        // Assumes the dialog opened in onClick is still held, since only it can send a reply.
        commentDialog.dismiss();
        List<CommentEntity> dataList = commentAdapter.getData();
        // With rows present, the new comment goes first and becomes the only header comment, and
        // the count rises by one without a reload. With no rows, the list is reloaded using the
        // current queryParams.
        if (dataList != null && dataList.size() > 0) {
            dataList.add(0, reply);
            List<CommentEntity> replies = new ArrayList<>();
            replies.add(reply);
            topCommentAdapter.setList(replies);
            commentAdapter.setList(dataList);
            commentCount++;
            commentNumberView.setText("（" + commentCount + "）");
        } else {
            commentPresenter.loadComments(queryParams);
        }
        // The content state replaces a possible empty state, and the bottom bar is hidden because
        // the user now has a comment.
        showContentState();
        bottomLayout.setVisibility(View.GONE);
    }
}
