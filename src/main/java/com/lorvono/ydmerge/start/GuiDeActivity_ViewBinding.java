/*
 * Butter Knife binding for GuiDeActivity: the constructor fills in the pager, experience button,
 * three indicator dots and their container from the source view, and unbind sets each back to
 * null. With one argument the source is the window's decor view, so the content view must already
 * be set.
 */
package com.lorvono.ydmerge.start;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class GuiDeActivity_ViewBinding implements Unbinder {
  public GuiDeActivity target;

  @UiThread
  public GuiDeActivity_ViewBinding(GuiDeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuiDeActivity_ViewBinding(GuiDeActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.experience = Utils.findRequiredViewAsType(source, R.id.experience, "field 'experience'", Button.class);
    // The dots are bound as plain Views with findRequiredView, which only checks that the id
    // exists; the activity casts their backgrounds itself later.
    target.roundOne = Utils.findRequiredView(source, R.id.round_one, "field 'roundOne'");
    target.roundTwo = Utils.findRequiredView(source, R.id.round_two, "field 'roundTwo'");
    target.roundThree = Utils.findRequiredView(source, R.id.round_three, "field 'roundThree'");
    target.roundLayout = Utils.findRequiredViewAsType(source, R.id.round_layout, "field 'roundLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuiDeActivity target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.experience = null;
    target.roundOne = null;
    target.roundTwo = null;
    target.roundThree = null;
    target.roundLayout = null;
  }
}
