/*
 * First-run guide: it shows an authorization dialog, pages through three full-screen introduction
 * images with dot indicators, and reveals an experience button on the last page. Tapping that
 * button checks the storage permission through EasyPermissions; once the permission is held,
 * onGuideFinished stores isFirst as false, opens MainActivity and closes the guide. Permission
 * results arrive in onRequestPermissionsResult, which hands them to EasyPermissions, which then
 * calls onPermissionsGranted or onPermissionsDenied here. Views come from
 * GuiDeActivity_ViewBinding and must be bound before initView runs.
 */
package com.lorvono.ydmerge.start;

import adapter.ImagePagerAdapter;

import android.Manifest;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.common.SpUtils;

import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.application.BaseActivity;
import com.lorvono.ydmerge.main.MainActivity;

import app.dialog.AuthDialog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class GuiDeActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.viewPager)
    public ViewPager viewPager;

    @BindView(R.id.experience)
    public Button experience;

    public List<View> pageViews;
    /**
     * Holds only the last of the three decoded images; each page keeps its own reference through
     * its ImageView.
     */
    public Bitmap currentBitmap;
    @BindView(R.id.round_one)
    public View roundOne;
    @BindView(R.id.round_two)
    public View roundTwo;
    @BindView(R.id.round_three)
    public View roundThree;

    @BindView(R.id.round_layout)
    public LinearLayout roundLayout;

    public GradientDrawable roundOneDrawable;
    public GradientDrawable roundTwoDrawable;
    public GradientDrawable roundThreeDrawable;
    public AuthDialog authDialog;
    /**
     * The permission asked for from the experience button. permissionRequestCode tags that request
     * so onPermissionsGranted can tell it apart from the 123 request made by the dialog.
     */
    public String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public int permissionRequestCode = 124;

    public boolean guideShown;

    /**
     * Below API 23, permissions are granted at install, so the guide finishes at once. Otherwise it
     * finishes here when the permission is already held, or in onPermissionsGranted once granted.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (EasyPermissions.hasPermissions(this, storagePermissions)) {
                onGuideFinished();
            } else {
                EasyPermissions.requestPermissions(this, getString(R.string.permission),
                        permissionRequestCode, storagePermissions);
            }
        } else {
            onGuideFinished();
        }
    }

    /**
     * Ends the guide. It is reached from requestStoragePermission or from onPermissionsGranted
     * with code 124, never from the dialog's 123 request.
     */
    private void onGuideFinished() {
        SpUtils.putValue(this, "isFirst", false);
        openActivity(MainActivity.class);
        finish();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        // The dialog is shown before the pages are built. Exiting from it kills the process
        // outright. Agreeing closes it and, on API 23 and up, requests storage with code 123;
        // granting that request does not finish the guide, because onPermissionsGranted checks for
        // 124.
        authDialog = new AuthDialog(this);
        authDialog.setOnAuthorizationOnclickListener(new AuthDialog.AuthorizationListener() {
            @Override
            public void onExit() {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }

            @Override
            public void onAgree() {
                authDialog.cancel();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    ActivityCompat.requestPermissions(GuiDeActivity.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            123);
                }
            }
        });
        authDialog.show();
        pageViews = new ArrayList<View>();
        // Builds one FIT_XY ImageView per introduction image, in page order 0 to 2, and hands the
        // list to ImagePagerAdapter.
        for (int i = 0; i < 3; i++) {
            ImageView img = new ImageView(this);
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            switch (i) {
                case 0:
                    currentBitmap = loadBitmap(getResources(), R.drawable.introductory_one);
                    img.setImageBitmap(currentBitmap);
                    break;
                case 1:
                    currentBitmap = loadBitmap(getResources(), R.drawable.introductory_two);
                    img.setImageBitmap(currentBitmap);
                    break;
                case 2:
                    currentBitmap = loadBitmap(getResources(), R.drawable.introductory_three);
                    img.setImageBitmap(currentBitmap);
                    break;
            }
            pageViews.add(img);
        }
        viewPager.setAdapter(new ImagePagerAdapter(pageViews));
        // Removes the stroke from each dot's background and marks the first dot as current with
        // color_4ccfb1, the others with color_98f6e0. Each dot background must be a
        // GradientDrawable.
        roundOneDrawable = (GradientDrawable) roundOne.getBackground();
        roundOneDrawable.setStroke(0, 0);
        roundOneDrawable.setColor(ContextCompat.getColor(this, R.color.color_4ccfb1));
        roundTwoDrawable = (GradientDrawable) roundTwo.getBackground();
        roundTwoDrawable.setStroke(0, 0);
        roundTwoDrawable.setColor(ContextCompat.getColor(this, R.color.color_98f6e0));
        roundThreeDrawable = (GradientDrawable) roundThree.getBackground();
        roundThreeDrawable.setStroke(0, 0);
        roundThreeDrawable.setColor(ContextCompat.getColor(this, R.color.color_98f6e0));
        bindListeners();
    }


    public void bindListeners() {
        // Passes the activity itself as the page listener, so onPageSelected below receives page
        // changes.
        viewPager.addOnPageChangeListener(this);
        experience.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.experience:
                requestStoragePermission();
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // The last page (2) swaps the dots for the experience button; pages 0 and 1 restore the
        // dots and move the highlight colour between dots one and two. Dot three keeps its colour
        // from initView, because its page never shows the dots.
        if (position == 2) {
            experience.setVisibility(View.VISIBLE);
            roundLayout.setVisibility(View.GONE);
        } else {
            experience.setVisibility(View.GONE);
            roundLayout.setVisibility(View.VISIBLE);
            switch (position) {
                case 0:
                    roundOneDrawable.setColor(ContextCompat.getColor(this, R.color.color_4ccfb1));
                    roundTwoDrawable.setColor(ContextCompat.getColor(this, R.color.color_98f6e0));
                    break;

                case 1:
                    roundOneDrawable.setColor(ContextCompat.getColor(this, R.color.color_98f6e0));
                    roundTwoDrawable.setColor(ContextCompat.getColor(this, R.color.color_4ccfb1));
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public Bitmap loadBitmap(Resources resources, int resID) {
        InputStream is = resources.openRawResource(resID);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inInputShareable = true;
        // RGB_565 drops alpha and stores 2 bytes per pixel instead of 4, so a 1080 by 1920 image
        // takes about 4 MB rather than about 8 MB.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // decodeStream returns null when the data cannot be decoded. The stream is closed
        // afterwards either way, and a failure to close is ignored.
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        try {
            is.close();
        } catch (IOException ignored) {
        }
        return bitmap;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        if (requestCode == permissionRequestCode) onGuideFinished();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanent denial shows the settings dialog; a plain denial leaves the user on the
        // last page to tap the button again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setTitle(getResources().getString(R.string.permission_warn))
                    .setRationale(getResources().getString(R.string.open_storage_permission))
                    .setPositiveButton(getResources().getString(R.string.go_open)).build().show();
        }
    }
}
