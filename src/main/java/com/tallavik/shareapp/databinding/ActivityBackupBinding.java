/*
 * Holds the four views of the backup layout that have ids: a back image, the tab bar, the toolbar
 * and the view pager. A subclass supplies them once through the constructor.
 */
package com.tallavik.shareapp.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding for R.layout.activity_backup. Each final field holds one view of that layout and is
 * assigned once, in the constructor.
 */
public abstract class ActivityBackupBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TabLayout tabBarLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewpager;

  /**
   * The view parameters come in the same order the fields are declared, which a subclass must
   * match when it passes the views up.
   */
  protected ActivityBackupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, TabLayout tabBarLayout, Toolbar toolbar, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.tabBarLayout = tabBarLayout;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }
}
