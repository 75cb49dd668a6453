/*
 * Runs the app's main screen: three bottom tabs (home, course, my) hosted in a FragmentTabHost,
 * plus a poster prompt and a today's-course button. initView builds the tabs, then asks the
 * presenter for the poster, version and, when logged in, today's course and message counts.
 * Results come back through the MainContract.View callbacks. A red dot on the course tab tracks
 * unfinished downloads, while the dot on the my tab is shared by unread-message flags kept in
 * SpUtils and the hasNewVersion flag. EventBus events registered in initView switch tabs or
 * refresh counts, and the inner listener mirrors download progress into greenDAO rows.
 */
package com.lorvono.ydmerge.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import api.ApiConstants;
import api.GlideUtils;

import app.common.AppUtils;
import app.common.SpUtils;
import app.common.StringUtils;
import app.dialog.UpdateVersionDialog;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.course.CommentListActivity;
import com.lorvono.ydmerge.course.CourseCalendarActivity;
import com.lorvono.ydmerge.course.CourseDetailsActivity;
import com.lorvono.ydmerge.course.fragment.MyCourseFragment;
import com.lorvono.ydmerge.entity.AppVersionEntity;
import com.lorvono.ydmerge.entity.BaseEvent;
import com.lorvono.ydmerge.entity.CourseDownloadEntity;
import com.lorvono.ydmerge.entity.MessageEntity;
import com.lorvono.ydmerge.entity.PosterEntity;
import com.lorvono.ydmerge.greendao.CourseDownloadEntityDao;
import com.lorvono.ydmerge.home.fragment.HomeFragment;
import com.lorvono.ydmerge.login.LoginActivity;
import com.lorvono.ydmerge.my.ClerkSystemMessageActivity;
import com.lorvono.ydmerge.my.fragment.MyFragment;
import com.lorvono.ydmerge.update.DownloadIntentService;
import com.lorvono.ydmerge.view.FragmentTabHost;

import db.DaoHelper;

import java.util.List;

import mvp.MainContract;
import mvp.MainPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONObject;

public class MainActivity extends BaseActivity<MainPresenter>
        implements MainContract.View, TabHost.OnTabChangeListener {

    @BindView(android.R.id.tabhost)
    public FragmentTabHost tabhost;
    @BindView(R.id.imageView)
    public ImageView imageView;
    @BindView(R.id.prompt_layout)
    public LinearLayout promptLayout;
    @BindView(R.id.close_image)
    public ImageView closeImage;
    @BindView(R.id.today_course)
    public ImageView todayCourse;

    //tab下面文字
    public String[] tabFlags;
    public MainPresenter presenter;
    public PosterEntity poster;
    public UpdateVersionDialog updateDialog;
    public List<CourseDownloadEntity> downloadingCourses;
    public MyCourseFragment courseFragment;
    public MyFragment myFragment;

    /**
     * Indexes into the tab widget's children, in the order of tabClasses: 0 home, 1 course, 2 my.
     */
    public final int courseTabIndex = 1;
    public final int homeTabIndex = 0;
    public final int messageTabIndex = 1;
    public final int myTabIndex = 2;

    /**
     * Starting at 0 means the first back press is always more than 2000 ms after it, so it only
     * shows the toast.
     */
    public long lastBackPressTime = 0;

    //首页，课程(显示直播)，我的
    public int[] selectedIcons = new int[]{R.drawable.ic_homepage_main_selected, R.drawable.ic_homepage_course_unselected,
            R.drawable.ic_homepage_ucenter_unselected};
    /**
     * These resources are cast to AnimationDrawable in updateTabStyles, so each entry must be an
     * animation-list drawable or the cast throws.
     */
    public int[] animatedIcons = new int[]{R.drawable.anim_home_bg, R.drawable.anim_course_bg,
            R.drawable.anim_my_bg};
    public int[] unselectedIcons = new int[]{
            R.drawable.ic_homepage_main_unselected, R.drawable.ic_homepage_course_unselected,
            R.drawable.ic_homepage_ucenter_unselected};

    //首页，课程，我的
    public Class[] tabClasses = new Class[]{
            HomeFragment.class, MyCourseFragment.class, MyFragment.class};

    /**
     * hasNewVersion keeps the my-tab dot visible even when there are no unread messages;
     * latestVersionKnown decides whether the "already latest" toast is shown.
     */
    public boolean hasNewVersion = false;
    public boolean latestVersionKnown = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so the @Subscribe methods receive events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        tabFlags = getResources().getStringArray(R.array.tabFlag);
        // setup must run before addTab; R.id.container is where the tab fragments are placed.
        tabhost.setup(this, getSupportFragmentManager(), R.id.container);
        tabhost.getTabWidget().setDividerDrawable(null);
        for (int i = 0; i < tabFlags.length; i++) {
            TabHost.TabSpec tabSpec = tabhost.newTabSpec(tabFlags[i]).setIndicator(createTabView(i));
            tabhost.addTab(tabSpec, tabClasses[i], null);
        }
        // userId comes from the base class; logged-out users skip downloads, today's course and
        // message counts. The message count uses the saved user ID instead.
        if (!TextUtils.isEmpty(userId)) {
            loadDownloadingCourses();
            presenter.getTodayCourse(userId);
            presenter.getMessageCount(getSavedUserId());
        }

        //获取推广图标
        presenter.getPoster();
        //获取版本号
        presenter.checkVersion();

        // Runs after the tabs are added, because a "live" push message switches to the course tab.
        handlePushMessage();
        handleHtmlLink();
        bindListeners();
    }

    /**
     * Reloads unfinished downloads for the current user and sets the course-tab dot from the
     * result. The raw condition compares the PERCENT and TOTAL columns directly. Each matching row
     * gets a new DownloadProgressListener on its Polyv downloader, and this method is run again
     * from onRestart.
     */
    public void loadDownloadingCourses() {
        // only courses of this user whose download is not finished yet
        downloadingCourses = DaoHelper.getInstance().getDaoSession().getCourseDownloadEntityDao().queryBuilder().where(
                CourseDownloadEntityDao.Properties.UserId.eq(userId),
                new WhereCondition[]{new WhereCondition.StringCondition("PERCENT != TOTAL ")}).build().list();

        // The course tab's child view must already exist, so this depends on the tabs being added
        // first.
        final View dotView = tabhost.getTabWidget().getChildAt(courseTabIndex).findViewById(R.id.dotView);

        if (downloadingCourses != null && downloadingCourses.size() > 0) {
            dotView.setVisibility(View.VISIBLE);
            for (final CourseDownloadEntity entity : downloadingCourses) {
                PolyvDownloaderManager.getPolyvDownloader(entity.getVid(), entity.getBitrate(), entity.getFileType())
                        .setPolyvDownloadProressListener2(new DownloadProgressListener(entity));
            }
        } else {
            dotView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the "pushMessage" extra as JSON and routes on extra.type and extra.msgType or
     * extra.infoType. For example, {"extra":{"type":"msg","msgType":"sys","moreUrl":""}} opens
     * ClerkSystemMessageActivity with type 1. getString throws when a key is missing, and the
     * empty catch then makes the whole message be ignored.
     */
    private void handlePushMessage() {
        String pushMessage = getIntent().getStringExtra("pushMessage");
        if (!TextUtils.isEmpty(pushMessage)) {
            try {
                JSONObject objectMessage = new JSONObject(pushMessage);
                JSONObject extraObject = objectMessage.getJSONObject("extra");
                String type = extraObject.getString("type");
                Bundle bundle = new Bundle();
                if (type.equals("msg")) {
                    String msgType = extraObject.getString("msgType");
                    if ("sys".equals(msgType)) {
                        String moreUrl = extraObject.getString("moreUrl");
                        // An empty moreUrl opens the system message list; otherwise the URL opens
                        // in the web view.
                        if (TextUtils.isEmpty(moreUrl)) {
                            bundle.putInt("type", 1);
                            openActivity(ClerkSystemMessageActivity.class, bundle);
                        } else {
                            bundle.putString("type", "moreUrl");
                            bundle.putString("moreUrl", moreUrl);
                            openActivity(WebViewActivity.class, bundle);
                        }
                    } else if ("user".equals(msgType)) {
                        bundle.putInt("type", 0);
                        openActivity(ClerkSystemMessageActivity.class, bundle);
                    } else if ("letter".equals(msgType)) {

                    } else if ("article".equals(msgType)) {

                    } else if ("live".equals(msgType)) {
                        // Moves straight to the course tab without the login check used by the tab
                        // click.
                        tabhost.setCurrentTab(courseTabIndex);
                    }
                } else if ("info".equals(type)) {
                    String infoType = extraObject.getString("infoType");
                    final Bundle mBundle = new Bundle();
                    if ("section".equals(infoType)) {
                        String otherId = extraObject.getString("otherId");
                        mBundle.putString("type", "section");
                        mBundle.putString("otherId", otherId);
                        openActivity(CommentListActivity.class, mBundle);
                    } else if ("question".equals(infoType)) {

                    } else if ("forum".equals(infoType)) {

                    } else if ("article".equals(infoType)) {

                    }
                } else if (TextUtils.equals("meiQiaMsg", type)) {
                    // The type "meiQiaMsg" opens the chat screen through openChatActivity.
                    openChatActivity();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Acts only when the launch extras carry isHtml=true. Only the host "goodsInfo" is handled:
     * its otherId is passed on as goodsId to CourseDetailsActivity.
     */
    private void handleHtmlLink() {
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getBoolean("isHtml", false)) {
            final String host = bundle.getString("host");
            final String otherId = bundle.getString("otherId");
            if (TextUtils.equals(host, "goodsInfo")) {
                Bundle mBundle = new Bundle();
                mBundle.putString("goodsId", otherId);
                openActivity(CourseDetailsActivity.class, mBundle);
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The view clicks go to this activity's onClick. The extra listener on the course tab replaces
     * the tab widget's own click handling, so a logged-out user is sent to login instead of
     * switching tabs.
     */
    private void bindListeners() {
        tabhost.setOnTabChangedListener(this);
        todayCourse.setOnClickListener(this);
        imageView.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        promptLayout.setOnClickListener(this);

        tabhost.getTabWidget().getChildAt(courseTabIndex).setOnClickListener(v -> {
            if (TextUtils.isEmpty(userId)) {
                //没登录,点击跳到登录页面
                openActivity(LoginActivity.class);
            } else {
                tabhost.setCurrentTab(courseTabIndex);
            }
        });
    }

    /**
     * Refreshes state when returning from another screen. A changed, non-empty saved ID triggers a
     * new today's-course request. userId is updated before the checks below, so refreshMessageDot
     * sees the new value. Logging out moves off the course tab and hides its dot and the
     * today's-course button.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        String savedUserId = getSavedUserId();
        if (!TextUtils.equals(userId, savedUserId) && !TextUtils.isEmpty(savedUserId)) {
            presenter.getTodayCourse(savedUserId);
        }
        userId = savedUserId;

        if (TextUtils.isEmpty(savedUserId)) {
            if (tabhost.getCurrentTab() == courseTabIndex) {
                tabhost.setCurrentTab(homeTabIndex);
            }
            tabhost.getTabWidget().getChildAt(courseTabIndex).findViewById(R.id.dotView).setVisibility(View.GONE);

            if (todayCourse.getVisibility() == View.VISIBLE) {
                todayCourse.setVisibility(View.GONE);
            }
        } else {
            loadDownloadingCourses();
        }
        refreshMessageDot();
    }


    /**
     * Each call creates and attaches a new presenter and overwrites the presenter field.
     */
    @Override
    public MainPresenter getPresenter() {
        presenter = new MainPresenter();
        presenter.attachView(this);
        return presenter;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.close_image:
                promptLayout.setVisibility(View.GONE);
                break;
            case R.id.imageView:
                // jump_type is parsed as an integer, so it must be numeric text. Only 1 opens the
                // URL in the web view, but any non-empty jump type also hides the prompt.
                if (poster != null && !TextUtils.isEmpty(poster.getJump_type())) {
                    if (Integer.parseInt(poster.getJump_type()) == 1) {
                        String url = poster.getJump_url();
                        //网页类型
                        if (!TextUtils.isEmpty(url)) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("type", "poster");
                            mBundle.putString("url", url);
                            openActivity(WebViewActivity.class, mBundle);
                        }
                    }
                    promptLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.today_course:
                openActivity(CourseCalendarActivity.class);
                // The today's-course button is hidden once it has been used to open the calendar.
                todayCourse.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onTabChanged(String tabId) {
        // Restyles every tab on each change so only the current one looks selected.
        updateTabStyles();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(BaseEvent.NewsEntity newsEntity) {
        if (null != newsEntity) {
            if (newsEntity.isNews()) {
                presenter.getMessageCount(getSavedUserId());
            } else {
                tabhost.getTabWidget().getChildAt(myTabIndex).findViewById(R.id.dotView).setVisibility(View.VISIBLE);
                if (myFragment != null) {
                    myFragment.showMessageDot(true);
                }
            }
        }
    }

    /**
     * 创建自定义底部导航按钮
     */
    private View createTabView(int position) {
        // Builds one tab indicator. Only position 0 gets black text here; the others keep the
        // layout's colour until updateTabStyles runs.
        View view = View.inflate(this, R.layout.item_buttom_layout, null);
        ImageView imageView = view.findViewById(R.id.imageView);
        TextView textView = view.findViewById(R.id.textView);
        imageView.setImageResource(selectedIcons[position]);
        textView.setText(tabFlags[position]);
        if (position == 0) {
            textView.setTextColor(Color.BLACK);
        }
        return view;
    }

    /**
     * The current tab gets black text and starts its animated icon. Every other tab gets the
     * color_7d text and its static unselected icon.
     */
    public void updateTabStyles() {
        TabWidget tabWidget = tabhost.getTabWidget();
        int count = tabWidget.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = tabWidget.getChildAt(i);
            ImageView imageView = view.findViewById(R.id.imageView);
            TextView textView = view.findViewById(R.id.textView);
            if (i == tabhost.getCurrentTab()) {
                textView.setTextColor(Color.BLACK);
                imageView.setImageResource(animatedIcons[i]);
                AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
                drawable.start();

            } else {
                textView.setTextColor(ContextCompat.getColor(this, R.color.color_7d));
                imageView.setImageResource(unselectedIcons[i]);
            }
        }
    }

    /**
     * Only ever shows the button, with a grow-and-fade animation; false leaves its visibility
     * unchanged.
     */
    @Override
    public void showTodayCourseButton(boolean hasCourse) {
        if (hasCourse) {
            Animation appearing = AnimationUtils.loadAnimation(this, R.anim.abc_grow_fade_in_from_bottom);
            todayCourse.setVisibility(View.VISIBLE);
            todayCourse.startAnimation(appearing);
        }
    }

    /**
     * Sets the flag, then runs the version check again, so handleAppVersion will report "already
     * latest" when there is no update.
     */
    public void setLatestVersionKnown(boolean latestVersionKnown) {
        this.latestVersionKnown = latestVersionKnown;
        presenter.checkVersion();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // A result with request code 1 and RESULT_OK returns the user to the home tab.
                case 1:
                    tabhost.setCurrentTab(homeTabIndex);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Exits only on two presses within 2000 ms. For example, presses at 10000 and 11500 ms
        // (gap 1500) end the process. Presses at 10000 and 12500 ms (gap 2500) only show the toast
        // again and restart the window from 12500.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            showToast("再按一次退出程序");
            lastBackPressTime = currentTime;
            return;
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
    }


    public void setCourseFragment(MyCourseFragment courseFragment) {
        this.courseFragment = courseFragment;
    }

    /**
     * Static accessor; returns null until setCourseFragment has been called.
     */
    public static MyCourseFragment getCourseFragment(MainActivity activity) {
        return activity.courseFragment;
    }

    public void setMyFragment(MyFragment myFragment) {
        this.myFragment = myFragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRefresh(BaseEvent.PayCourseEntity payCourseEntity) {
        // A paid-course event brings the user to the course tab.
        if (tabhost.getCurrentTab() != courseTabIndex) {
            tabhost.setCurrentTab(courseTabIndex);
        }
    }

    @Override
    public void showPoster(PosterEntity poster) {
        // The poster is stored even when it is not shown, because onClick reads its jump fields.
        // The prompt appears only when is_show is exactly "true". The image URL is
        // ApiConstants.IMAGE_URL followed by the poster's url.
        this.poster = poster;
        String is_show = poster.getIs_show();
        if (!TextUtils.isEmpty(is_show) && TextUtils.equals(is_show, "true")) {
            promptLayout.setVisibility(View.VISIBLE);
            GlideUtils.getRequestManager(this).load(ApiConstants.IMAGE_URL + poster.getUrl()).into(imageView);
        }
    }

    /**
     * Scans the running services for an exact class-name match. It returns false when the
     * ActivityManager is unavailable or the list is empty.
     */
    public boolean isServiceRunning(String className) {

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningServiceInfo> servicesLists = activityManager.getRunningServices(Integer.MAX_VALUE);
            if (servicesLists != null && !servicesLists.isEmpty())
                for (int i = 0; i < servicesLists.size(); i++) {
                    if (TextUtils.equals(servicesLists.get(i).service.getClassName(), className))
                        return true;
                }
        }
        return false;
    }

    /**
     * Keeps one unfinished download's in-memory entity and its database row in step with Polyv
     * progress. The row is looked up once by user, vid, section and course, then cached. unique()
     * throws if more than one row matches. lastTotal keeps the last reported total for
     * onDownloadSuccess.
     */
    public class DownloadProgressListener implements IPolyvDownloaderProgressListener2 {

        public CourseDownloadEntity entity;
        public CourseDownloadEntity cachedEntity;
        public long lastTotal;
        public CourseDownloadEntityDao dao;

        public DownloadProgressListener(CourseDownloadEntity entity) {
            this.entity = entity;
            dao = DaoHelper.getInstance().getDaoSession().getCourseDownloadEntityDao();
        }

        @Override
        public void onDownload(long current, long total) {
            // Reports with no progress are ignored, so a zero never overwrites stored progress.
            if (current <= 0) return;
            lastTotal = total;
            entity.setPercent(current);
            entity.setTotal(total);

            if (cachedEntity == null) {
                cachedEntity = dao.queryBuilder().where(
                        CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        new WhereCondition[]{CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())}
                ).build().unique();
            }
            // With no matching row, only the in-memory entity is updated.
            if (cachedEntity == null) return;
            cachedEntity.setPercent(current);
            cachedEntity.setTotal(total);
            dao.update(cachedEntity);
        }

        @Override
        public void onDownloadSuccess(int p) {
            // Success sets percent and total both to the last reported total, so PERCENT equals
            // TOTAL and the row drops out of the unfinished query in loadDownloadingCourses. If no
            // progress ever arrived, 1/1 is stored so the two values still match.
            if (lastTotal == 0) {
                lastTotal = 1;
            }
            entity.setPercent(lastTotal);
            entity.setTotal(lastTotal);

            if (cachedEntity == null) {
                cachedEntity = dao.queryBuilder().where(
                        CourseDownloadEntityDao.Properties.UserId.eq(entity.getUserId()),
                        new WhereCondition[]{CourseDownloadEntityDao.Properties.Vid.eq(entity.getVid()),
                        CourseDownloadEntityDao.Properties.SectionId.eq(entity.getSectionId()),
                        CourseDownloadEntityDao.Properties.CourseId.eq(entity.getCourseId())}
                ).build().unique();
            }
            // If no row is found, the method returns here, so the pending list, the course-tab dot
            // and the fragment count are not updated.
            if (cachedEntity == null) return;
            cachedEntity.setPercent(lastTotal);
            cachedEntity.setTotal(lastTotal);
            dao.update(cachedEntity);

            // Removing the finished entity and emptying the list hides the course-tab dot. The
            // entity is the same object taken from the list, so contains matches it.
            if (downloadingCourses != null && downloadingCourses.size() > 0 && downloadingCourses.contains(entity)) {
                downloadingCourses.remove(entity);
                if (downloadingCourses.size() <= 0) {
                    if (tabhost != null) {
                        tabhost.getTabWidget().getChildAt(courseTabIndex).findViewById(R.id.dotView).setVisibility(View.GONE);
                    }
                }
            }
            if (courseFragment != null) {
                // Lets the course fragment recount its unfinished downloads.
                courseFragment.showUnfinishedDownloadCount();
            }
        }

        @Override
        public void onDownloadFail(@NonNull PolyvDownloaderErrorReason reason) {
        }
    }

    /**
     * Converts both counts with toNumberString, then parseInt, and stores whether each is positive
     * in SpUtils so onRestart can redraw the dot without a new request. For example, sysNum "3"
     * and userNum "0" store sysMessage=true and userMessage=false, which shows the dot.
     */
    @Override
    public void handleMessageCount(MessageEntity data) {
        String sys_num = StringUtils.toNumberString(data.getSysNum());
        String user_num = StringUtils.toNumberString(data.getUserNum());

        if (Integer.parseInt(sys_num) > 0) {
            SpUtils.putValue(MainActivity.this, "sysMessage", true);
        } else {
            SpUtils.putValue(MainActivity.this, "sysMessage", false);
        }

        if (Integer.parseInt(user_num) > 0) {
            SpUtils.putValue(MainActivity.this, "userMessage", true);
        } else {
            SpUtils.putValue(MainActivity.this, "userMessage", false);
        }

        refreshMessageDot();
    }

    /**
     * The my-tab dot is hidden only when there is no unread message and no new version, because
     * both share it. The fragment's message dot follows the flags alone, and being logged out
     * clears it regardless of them.
     */
    private void refreshMessageDot() {
        if (TextUtils.isEmpty(userId)) {
            if (!hasNewVersion) {
                tabhost.getTabWidget().getChildAt(myTabIndex).findViewById(R.id.dotView).setVisibility(View.GONE);
            }
            if (myFragment != null) {
                myFragment.showMessageDot(false);
            }
        } else {
            boolean sysMessage = (boolean) SpUtils.getValue(this, "sysMessage", false);
            boolean userMessage = (boolean) SpUtils.getValue(this, "userMessage", false);
            if (sysMessage || userMessage) {
                tabhost.getTabWidget().getChildAt(myTabIndex).findViewById(R.id.dotView).setVisibility(View.VISIBLE);
                if (myFragment != null) {
                    myFragment.showMessageDot(true);
                }
            } else {
                if (myFragment != null) {
                    myFragment.showMessageDot(false);
                }
                if (!hasNewVersion) {
                    tabhost.getTabWidget().getChildAt(myTabIndex).findViewById(R.id.dotView).setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void handleAppVersion(AppVersionEntity appVersionResult) {
        // Reads the update fields from the server result. An update is offered only when the flag
        // is "y" and the installed version code is lower than android_code. For example, installed
        // 12 with android_code "15" offers one, while "12" does not. android_code is parsed only
        // when the flag is "y".
        final String andtoid_flag = appVersionResult.getAndtoid_flag();
        final String androidUpdate = appVersionResult.getAndroid_update();
        final String androidUrl = appVersionResult.getAndroid_url();
        final String androidApk = appVersionResult.getAndroid_apk();
        final String android_desc = appVersionResult.getAndroid_desc();
        final String android_code = appVersionResult.getAndroid_code();
        int packageCode = AppUtils.getVersionCode(this);

        //【升级后版本号】大于【当前版本号】 才会提醒用户升级
        if ("y".equals(andtoid_flag) && packageCode < Integer.parseInt(android_code)) {
            hasNewVersion = true;
            tabhost.getTabWidget().getChildAt(myTabIndex).findViewById(R.id.dotView).setVisibility(View.VISIBLE);
            if (myFragment != null) {
                myFragment.showVersionDot(true);
            }
            // The dialog and its listener are created once; later checks reuse it and show it
            // again with the new description.
            if (updateDialog == null) {
                updateDialog = new UpdateVersionDialog(this);
                updateDialog.setVersionContent(android_desc);//升级
                updateDialog.show();
                // When android_update is "y", the close layout is hidden and neither button
                // dismisses the dialog afterwards.
                if ("y".equals(androidUpdate)) {
                    updateDialog.setCloseLayoutHidden(true);
                }
                updateDialog.setVersionOnClickListener(new UpdateVersionDialog.VersionClickListener() {
                    @Override
                    public void onManualUpdate() {
                        // Opens android_url through ACTION_VIEW. If starting that activity throws,
                        // the same URL opens in the in-app web view instead.
                        if (TextUtils.isEmpty(androidUrl)) {
                            showToast("地址为空");
                            return;
                        }
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(androidUrl));
                            startActivity(intent);
                            if (!"y".equals(androidUpdate)) {
                                getUpdateDialog(MainActivity.this).dismiss();
                            }
                        } catch (Exception e) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("type", "upVersion");
                            mBundle.putString("url", androidUrl);
                            openActivity(WebViewActivity.class, mBundle);
                        }
                    }

                    @Override
                    public void onAutoUpdate() {
                        // Does not start a second download while DownloadIntentService is running;
                        // otherwise it passes android_apk to the service as download_url.
                        if (isServiceRunning(DownloadIntentService.class.getName())) {
                            showToast(getResources().getString(R.string.app_name) + "正在下载");
                        } else {
                            if (TextUtils.isEmpty(androidApk)) {
                                showToast("地址为空");
                                return;
                            }
                            Intent intent = new Intent(MainActivity.this, DownloadIntentService.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("download_url", androidApk);
                            intent.putExtras(bundle);
                            startService(intent);
                            if (!"y".equals(androidUpdate)) {
                                getUpdateDialog(MainActivity.this).dismiss();
                            }
                        }
                    }
                });
            } else {
                updateDialog.setVersionContent(android_desc);//升级
                updateDialog.show();
            }
        } else {
            // When no update is offered, the toast appears only after setLatestVersionKnown(true).
            if (latestVersionKnown) {
                showToast("已经是最新版本,无需更新");
            }
        }
    }

    /**
     * Static accessor used by the dialog listener to dismiss the dialog.
     */
    public static UpdateVersionDialog getUpdateDialog(MainActivity activity) {
        return activity.updateDialog;
    }

    /**
     * Returns the raw list of unfinished downloads, which is null until loadDownloadingCourses has
     * run.
     */
    public static List getDownloadingCourses(MainActivity activity) {
        return activity.downloadingCourses;
    }
}
