/*
 * Connects each annotated view field of the course details activity to the view with the matching
 * id, and clears them on unbind. Both constructors run on the UI thread; the one-argument form
 * searches the activity's window decor view. Every lookup is a required one, so a layout without
 * one of these ids fails here when the screen is bound rather than later. After unbind the
 * activity's view fields are null, so no view code may run after it.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lorvono.ydmerge.R;

public class CourseDetailsActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind; this also marks the binding as cleared.
     */
    public CourseDetailsActivity activity;

    @UiThread
    public CourseDetailsActivity_ViewBinding(CourseDetailsActivity activity) {
        // The decor view is the root of the whole window, so any view the activity has inflated
        // can be found from it.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetailsActivity_ViewBinding(CourseDetailsActivity activity, View view) {
        this.activity = activity;

        // The description string goes into the error raised when the id is missing or the view is
        // of another type.
        activity.topLayout = Utils.findRequiredViewAsType(view, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
        activity.leftLayout = Utils.findRequiredViewAsType(view, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        activity.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        activity.rightImage = Utils.findRequiredViewAsType(view, R.id.right_image, "field 'rightImage'", ImageView.class);
        activity.rightLayout = Utils.findRequiredViewAsType(view, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
        activity.collapsingToolbar = Utils.findRequiredViewAsType(view, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        activity.courseImage = Utils.findRequiredViewAsType(view, R.id.courseImage, "field 'courseImage'", ImageView.class);
        activity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        activity.tabRecyclerView = Utils.findRequiredViewAsType(view, R.id.tabRecyclerView, "field 'tabRecyclerView'", RecyclerView.class);
        activity.uniteApplyLayout = Utils.findRequiredViewAsType(view, R.id.unite_apply_layout, "field 'uniteApplyLayout'", LinearLayout.class);
        // Both uniteApplyView and lineView are declared as plain View, so they are looked up
        // without a type check.
        activity.uniteApplyView = Utils.findRequiredView(view, R.id.unite_apply_view, "field 'uniteApplyView'");
        activity.uniteState = Utils.findRequiredViewAsType(view, R.id.unite_state, "field 'uniteState'", TextView.class);
        activity.lineView = Utils.findRequiredView(view, R.id.lineView, "field 'lineView'");
        activity.bottomLayout = Utils.findRequiredViewAsType(view, R.id.bottom_layout, "field 'bottomLayout'", RelativeLayout.class);
        activity.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        activity.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", TextView.class);
        activity.limitSell = Utils.findRequiredViewAsType(view, R.id.limitSell, "field 'limitSell'", TextView.class);
        activity.money = Utils.findRequiredViewAsType(view, R.id.money, "field 'money'", TextView.class);
        activity.moneyImage = Utils.findRequiredViewAsType(view, R.id.money_image, "field 'moneyImage'", TextView.class);
        activity.priceText = Utils.findRequiredViewAsType(view, R.id.price_text, "field 'priceText'", TextView.class);
        activity.bottomMoneyImage = Utils.findRequiredViewAsType(view, R.id.bottom_money_image, "field 'bottomMoneyImage'", TextView.class);
        activity.sellContent = Utils.findRequiredViewAsType(view, R.id.sell_content, "field 'sellContent'", TextView.class);
        activity.buyButton = Utils.findRequiredViewAsType(view, R.id.buyButton, "field 'buyButton'", Button.class);
        activity.serviceLayout = Utils.findRequiredViewAsType(view, R.id.service_layout, "field 'serviceLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CourseDetailsActivity activity = this.activity;
        // A second unbind fails instead of passing silently, which shows up calls made out of
        // order.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset so the binding no longer holds the activity.
        this.activity = null;

        // Every field bound in the constructor is reset here, so a view added to one list must
        // also be added to the other.
        activity.topLayout = null;
        activity.leftLayout = null;
        activity.title = null;
        activity.rightImage = null;
        activity.rightLayout = null;
        activity.collapsingToolbar = null;
        activity.courseImage = null;
        activity.viewPager = null;
        activity.recyclerView = null;
        activity.tabRecyclerView = null;
        activity.uniteApplyLayout = null;
        activity.uniteApplyView = null;
        activity.uniteState = null;
        activity.lineView = null;
        activity.bottomLayout = null;
        activity.name = null;
        activity.content = null;
        activity.limitSell = null;
        activity.money = null;
        activity.moneyImage = null;
        activity.priceText = null;
        activity.bottomMoneyImage = null;
        activity.sellContent = null;
        activity.buyButton = null;
        activity.serviceLayout = null;
    }
}
