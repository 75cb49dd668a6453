/*
 * Presents release notes as a centered, full-width list with manual-update and automatic-update
 * actions. The notes arrive as one string with entries separated by "#,#". setVersionContent works
 * before or after creation: initViews splits the stored text, and later calls refresh the adapter
 * directly. Update clicks go to an optional VersionClickListener. Because the dialog is not
 * cancelable, the close area is its only built-in way out.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvono.ydmerge.R;

import adapter.StringListAdapter;

public class UpdateVersionDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public RelativeLayout rootLayout;
    public RelativeLayout closeLayout;
    public ListView listView;
    public TextView manualUpdate, autoUpdate;
    public String versionContent;    // 记录版本内容
    public String[] items;
    public StringListAdapter adapter;
    /**
     * Optional; with no listener set, both update buttons do nothing.
     */
    public VersionClickListener versionClickListener;
    public void setVersionOnClickListener(VersionClickListener versionClickListener) {
        this.versionClickListener = versionClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manual_update:
                if(versionClickListener != null) {
                    versionClickListener.onManualUpdate();
                }
                break;
            case R.id.auto_update:
                if (versionClickListener != null) {
                    versionClickListener.onAutoUpdate();
                }
                break;
            case R.id.close_layout:
                // This is the only dismissal path here, since setCancelable(false) blocks back
                // presses and outside taps.
                dismiss();
                break;
        }
    }

    public interface VersionClickListener {
        void onManualUpdate();
        void onAutoUpdate();
    }

    public UpdateVersionDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_updata_version);
        setCancelable(false);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        initViews();
        bindClickListeners();
    }

    public void setCloseLayoutHidden(boolean hidden){
        // closeLayout is only found in initViews, so a call made before onCreate is ignored and is
        // not applied later.
        if(closeLayout != null){
            if(hidden){
                closeLayout.setVisibility(View.GONE);
            }else{
                closeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 添加监听器
     */
    private void bindClickListeners() {
        closeLayout.setOnClickListener(this);
        manualUpdate.setOnClickListener(this);
        autoUpdate.setOnClickListener(this);
    }

    /**
     * 初始化界面组件
     */
    public void initViews() {
        rootLayout = findViewById(R.id.relativeLayout);
        closeLayout = findViewById(R.id.close_layout);
        listView = findViewById(R.id.listView);
        manualUpdate = findViewById(R.id.manual_update);
        autoUpdate = findViewById(R.id.auto_update);
        // 设置背景
        GradientDrawable bg = (GradientDrawable) rootLayout.getBackground();
        bg.setStroke(2, context.getResources().getColor(R.color.white));
        bg.setColor(context.getResources().getColor(R.color.white));
        // For example, "Fix crash#,#Faster sync" gives items {"Fix crash", "Faster sync"}. With
        // empty content, items keeps its current value, which is null at first.
        if(!TextUtils.isEmpty(versionContent)){
            items = versionContent.split("#,#");
        }
        adapter = new StringListAdapter(context,items);
        listView.setAdapter(adapter);
    }


    /**
     * 设置升级信息
     */
    public void setVersionContent(String content) {
        versionContent = content;
        // Before initViews the adapter is null, so the content is only stored. An empty string
        // after creation leaves the old list on screen.
        if(adapter != null && !TextUtils.isEmpty(content)){
            items = content.split("#,#");
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }

    }
}
