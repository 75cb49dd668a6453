/*
 * Butter Knife binding for AddressManagerActivity. The constructor finds each annotated view by id
 * under the given root and assigns it to the activity's public field; findRequiredViewAsType
 * throws if a view is missing or has the wrong type. By default the root is the window's decor
 * view. unbind nulls those fields and the target, so a second call throws.
 */
package com.lorvono.ydmerge.course;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvono.ydmerge.R;

public class AddressManagerActivity_ViewBinding implements Unbinder {
  public AddressManagerActivity target;

  @UiThread
  public AddressManagerActivity_ViewBinding(AddressManagerActivity target) {
    // Needs the activity's content to be set already, since the lookups search its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressManagerActivity_ViewBinding(AddressManagerActivity target, View source) {
    this.target = target;

    target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relativeLayout, "field 'relativeLayout'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.newAddressButton = Utils.findRequiredViewAsType(source, R.id.new_address_button, "field 'newAddressButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressManagerActivity target = this.target;
    // Clearing target first makes any repeated unbind fail here instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftLayout = null;
    target.title = null;
    target.relativeLayout = null;
    target.recyclerView = null;
    target.newAddressButton = null;
  }
}
