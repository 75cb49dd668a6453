/*
 * Shows a bottom-anchored, full-width dialog for picking an avatar from a list of image paths,
 * with a circular preview of the current pick. The chosen path is kept in selectedHead. The
 * constructor or update sets it, a grid tap replaces it, and confirm hands it to the registered
 * listener. Views exist only after onCreate, so update called before that only stores values, and
 * initView reads them later. Each image is loaded from ApiConstants.IMAGE_URL plus the path and
 * cropped to a circle.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorvono.ydmerge.R;
import com.lorvono.ydmerge.dialog.adapter.SelectHeadAdapter;
import com.lorvono.ydmerge.view.GridHeadDividerDecoration;

import java.util.List;

import api.ApiConstants;
import api.GlideUtils;

/**
 * 自定义弹窗   圆形头像选择
 */
public class SelectHeadDialog extends Dialog implements View.OnClickListener, OnItemClickListener {

    public Context context;
    public String selectedHead;
    public List<String> heads;
    public RecyclerView recyclerView;
    public ImageView headImage;
    public SelectHeadAdapter adapter;
    public LinearLayout closeLayout;
    public Button confirmButton;
    /**
     * Optional; when it is null, the confirm button does nothing.
     */
    public OnHeadChangeListener changeListener;
    public interface OnHeadChangeListener{
        void onHeadSelected(String url);
    }
    /**
     * url and the entries of item are paths that get appended to ApiConstants.IMAGE_URL when
     * loaded.
     */
    public SelectHeadDialog(@NonNull Context context, String url , List<String> item) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.selectedHead = url;
        this.heads = item;
    }

    /**
     * Stores the values; once the dialog has been created it also refreshes the grid and the
     * preview, so what is highlighted is what confirm sends.
     */
    public void update(String url, List<String>item){
        this.selectedHead = url;
        this.heads = item;
        // The adapter is only created in initView, so a null adapter means onCreate has not run
        // yet and the stored values will be picked up there.
        if (adapter != null) {
            adapter.setSelectedHead(selectedHead);
            adapter.setList(heads);
            GlideUtils.getRequestManager(context)
                    .load(ApiConstants.IMAGE_URL+selectedHead)
                    .transform(new CircleCrop())
                    .into(headImage);
        }
    }

    @Override
    public void onClick(View v) {
        // Close cancels the dialog, but confirm only reports the current pick and leaves the
        // dialog open, so closing after a confirm is up to the listener or caller.
        switch (v.getId()){
            case R.id.close_layout:
                cancel();
                break;

            case R.id.confirm_button:
                if(changeListener != null){
                    changeListener.onHeadSelected(selectedHead);
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_head);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // The width is changed on the attributes object and then passed back through
        // setAttributes, which is what applies the full-width layout.
        window.getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(window.getAttributes());
        // initView must run first because initListener attaches to views that initView looks up.
        initView();
        initListener();
    }

    public void setOnChangeHeadListener(OnHeadChangeListener changeHeadListener){
        this.changeListener = changeHeadListener;
    }

    private void initListener() {
        closeLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void initView() {
        closeLayout = findViewById(R.id.close_layout);
        headImage = findViewById(R.id.headImage);
        recyclerView = findViewById(R.id.recyclerView);
        confirmButton = findViewById(R.id.confirm_button);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Two spans on a horizontal grid give two rows that scroll sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(context,2,GridLayoutManager.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridHeadDividerDecoration(40));
        GlideUtils.getRequestManager(context)
                .load(ApiConstants.IMAGE_URL+selectedHead)
                .transform(new CircleCrop())
                .into(headImage);
        // The adapter is given the stored selection so the matching item starts out highlighted.
        adapter = new SelectHeadAdapter(context,heads);
        adapter.setSelectedHead(selectedHead);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // The tapped item is read from the adapter passed to the callback, and its entries are
        // expected to be String paths.
        selectedHead = (String) adapter.getItem(position);
        this.adapter.setSelectedHead(selectedHead);
        // A full refresh makes both the previously highlighted item and the new one redraw.
        this.adapter.notifyDataSetChanged();
        GlideUtils.getRequestManager(context)
                .load(ApiConstants.IMAGE_URL+selectedHead)
                .transform(new CircleCrop())
                .into(headImage);
    }
}
