/*
 * Settings screen. initView adds the app cache directory size to the image loader's disk cache
 * size for one label, shows the logout row only when userId is set, and restores two checkbox
 * flags from SpUtils. Clicks save those flags, clear both caches, open the agreement or about
 * pages, or log out through a confirmation dialog. The cache label's text also acts as the marker
 * for whether there is anything to clear.
 */
package com.lorvono.ydmerge.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.common.NetworkUtils;
import app.common.SpUtils;
import app.common.StringUtils;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.application.MyApplication;
import com.lorvono.ydmerge.main.WebViewActivity;
import com.lorvono.ydmerge.start.AgreementActivity;

import app.dialog.ExitLoginDialog;

import java.io.File;

public class SystemActivity extends BaseActivity {
    @BindView(R.id.left_layout)
    public LinearLayout leftLayout;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.exit_login)
    public RelativeLayout exitLogin;
    @BindView(R.id.network_cb)
    public CheckBox networkCb;
    @BindView(R.id.network_down_cb)
    public CheckBox networkDownCb;
    @BindView(R.id.cacheText)
    public TextView cacheText;
    @BindView(R.id.cacheImage)
    public ImageView cacheImage;
    @BindView(R.id.clear_layout)
    public RelativeLayout clearLayout;
    @BindView(R.id.user_agreement_layout)
    public RelativeLayout userAgreementLayout;
    @BindView(R.id.about_layout)
    public RelativeLayout aboutLayout;
    /**
     * Assigned in initView and used again when the clear row is tapped.
     */
    public Long cacheSize;
    public File cacheDir;
    public DiskCache imageDiskCache;

    /**
     * 设置点击事件
     */
    public void setListeners() {
        leftLayout.setOnClickListener(this);
        // Set the click event
        networkCb.setOnClickListener(this);
        networkDownCb.setOnClickListener(this);
        clearLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        exitLogin.setOnClickListener(this);
    }

    @Override
    public void initView() {
        title.setText(getResources().getString(R.string.system_setting));
        // A failure while measuring leaves the label at its layout text.
        try {
            cacheDir = getCacheDir();
            cacheSize = StringUtils.getFolderSize(cacheDir);
            //利用UniversalImageLoader获取缓存文件大小
            imageDiskCache = ImageLoader.getInstance().getDiskCache();
            long imageCacheSize = StringUtils.getFolderSize(imageDiskCache.getDirectory());
            // Adds the byte totals of both directories, then formats them. This local shadows the
            // field, which is why the sum reads this.cacheSize.
            String cacheSize = StringUtils.formatFileSize(this.cacheSize + imageCacheSize);
            cacheText.setText(cacheSize);
        } catch (Exception e) {
        }
        // Guests with no userId get no logout row.
        if (TextUtils.isEmpty(userId)) {
            exitLogin.setVisibility(View.GONE);
        } else {
            exitLogin.setVisibility(View.VISIBLE);
        }
        // Both flags default to true when nothing has been saved yet.
        boolean checked = (boolean) SpUtils.getValue(this, "netWork", true);
        networkCb.setChecked(checked);
        boolean downloadChecked = (boolean) SpUtils.getValue(this, "netWorkDown", true);
        networkDownCb.setChecked(downloadChecked);
        setListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_system;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Bundle mBundle;
        switch (v.getId()) {
            case R.id.left_layout:
                finish();
                break;
            case R.id.network_cb:
                // The CheckBox has already toggled when onClick runs, so isChecked() is the new
                // state being saved.
                SpUtils.putValue(this, "netWork", networkCb.isChecked());
                break;
            case R.id.network_down_cb:
                boolean isCheck = networkDownCb.isChecked();
                SpUtils.putValue(this, "netWorkDown", isCheck);
                // Unchecking the flag while off Wi-Fi stops every Polyv download. On Wi-Fi, or
                // when the box is checked, running downloads continue.
                if (!NetworkUtils.isWifiConnected(getApplicationContext()) && !isCheck) {
                    PolyvDownloaderManager.stopAll();
                }
                break;

            case R.id.clear_layout:

                // An empty label means the cache was already cleared on this screen, or the size
                // was never shown, so the method returns early.
                if (TextUtils.isEmpty(cacheText.getText().toString())) {
                    showToast("无缓存内容");
                    return;
                }
                StringUtils.deleteFolderFile(cacheDir.getAbsolutePath(), true);
                imageDiskCache.clear();
                // Empties the label so that a second tap reaches the "no cache" toast.
                cacheText.setText("");
                showToast("缓存清理成功");
                break;
            case R.id.user_agreement_layout:
                openActivity(AgreementActivity.class);
                break;
            case R.id.about_layout:
                mBundle = new Bundle();
                // Passes type "aboutWe" to WebViewActivity.
                mBundle.putString("type", "aboutWe");
                openActivity(WebViewActivity.class, mBundle);
                break;

            case R.id.exit_login:
                ExitLoginDialog exitLoginDialog = new ExitLoginDialog(this);
                exitLoginDialog.setOnExitLoginListener(() -> {
                    // The confirmation dialog closes first, then the app logs out, the row is
                    // hidden and the screen finishes.
                    exitLoginDialog.cancel();

                    MyApplication.getInstance().logout();
                    exitLogin.setVisibility(View.GONE);
                    finish();
                });
                exitLoginDialog.show();

                break;

            default:
                break;
        }
    }

}
