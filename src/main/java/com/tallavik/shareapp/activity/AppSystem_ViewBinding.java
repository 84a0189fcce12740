/*
 * Connects an AppSystem activity to the views of its layout through ButterKnife. The constructor
 * looks up each view by id and stores it in the matching field of the activity. It gives the eight
 * floating action buttons click listeners that all call the activity's onViewClicked with the
 * clicked view. It keeps its own references to those eight buttons so that unbind, which may be
 * called only once, can null every bound field and detach each listener.
 */
package com.tallavik.shareapp.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallavik.shareapp.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;

/**
 * Binds AppSystem's annotated fields and click handlers. Every view is required, so a missing id
 * makes binding throw with the field description in its message.
 */
public class AppSystem_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is non-null from construction until unbind, which sets it to null and
   * treats that null as the sign that bindings were already cleared.
   */
  private AppSystem target;

  /**
   * Kept only so unbind can remove the listener from the fab_share_link button. Each of the
   * following View fields does the same for the button assigned to it in the constructor.
   */
  private View view2131362009;

  private View view2131362003;

  private View view2131362004;

  private View view2131362006;

  private View view2131362008;

  private View view2131362005;

  private View view2131362000;

  private View view2131362002;

  @UiThread
  public AppSystem_ViewBinding(AppSystem target) {
    // Binds against the whole window, so the activity's content view must already be set;
    // otherwise the lookups find nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppSystem_ViewBinding(final AppSystem target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and checks its class, so a view with the right id
    // but another type also makes binding throw.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mainLoader = Utils.findRequiredViewAsType(source, R.id.main_loader, "field 'mainLoader'", RelativeLayout.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.menuFab = Utils.findRequiredViewAsType(source, R.id.menu_fab, "field 'menuFab'", FloatingActionMenu.class);
    // The description names both the field and the handler method, so a failure here points at
    // both annotations that depend on this id.
    view = Utils.findRequiredView(source, R.id.fab_share_link, "field 'fabShareLink' and method 'onViewClicked'");
    // castView only checks and casts the view already found, so each button is looked up once and
    // then shared by the field and the listener.
    target.fabShareLink = Utils.castView(view, R.id.fab_share_link, "field 'fabShareLink'", FloatingActionButton.class);
    view2131362009 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // finished the pass that handled the previous click, so a quick double tap runs onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button forwards to the same onViewClicked, so that method has to tell the buttons
        // apart from the view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_backup, "field 'fabBackup' and method 'onViewClicked'");
    target.fabBackup = Utils.castView(view, R.id.fab_backup, "field 'fabBackup'", FloatingActionButton.class);
    view2131362003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_delete, "field 'fabDelete' and method 'onViewClicked'");
    target.fabDelete = Utils.castView(view, R.id.fab_delete, "field 'fabDelete'", FloatingActionButton.class);
    view2131362004 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_open_playstore, "field 'fabOpenPlaystore' and method 'onViewClicked'");
    target.fabOpenPlaystore = Utils.castView(view, R.id.fab_open_playstore, "field 'fabOpenPlaystore'", FloatingActionButton.class);
    view2131362006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_share_apk, "field 'fabShareApk' and method 'onViewClicked'");
    target.fabShareApk = Utils.castView(view, R.id.fab_share_apk, "field 'fabShareApk'", FloatingActionButton.class);
    view2131362008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_open_app, "field 'fabOpenApp' and method 'onViewClicked'");
    target.fabOpenApp = Utils.castView(view, R.id.fab_open_app, "field 'fabOpenApp'", FloatingActionButton.class);
    view2131362005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Lookups run in this order, so if one throws, the fields assigned above it stay set and the
    // buttons above it already have listeners.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_app_info, "field 'fabAppInfo' and method 'onViewClicked'");
    target.fabAppInfo = Utils.castView(view, R.id.fab_app_info, "field 'fabAppInfo'", FloatingActionButton.class);
    view2131362000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fab_app_move, "field 'fabAppMove' and method 'onViewClicked'");
    target.fabAppMove = Utils.castView(view, R.id.fab_app_move, "field 'fabAppMove'", FloatingActionButton.class);
    view2131362002 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppSystem target = this.target;
    // A second unbind fails here instead of dereferencing the listener fields, which are already
    // null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so any later call is caught by the check above.
    this.target = null;

    // Nulling the activity's view fields lets those views be collected even if the activity object
    // itself stays reachable.
    target.toolbar = null;
    target.mainLoader = null;
    target.myRecyclerView = null;
    target.loaderLayout = null;
    target.layoutError = null;
    target.menuFab = null;
    target.fabShareLink = null;
    target.fabBackup = null;
    target.fabDelete = null;
    target.fabOpenPlaystore = null;
    target.fabShareApk = null;
    target.fabOpenApp = null;
    target.refreshLayout = null;
    target.fabAppInfo = null;
    target.adView = null;
    target.adLayout = null;
    target.fabAppMove = null;

    // Each listener captures the activity, so removing it breaks the reference from the view back
    // to the activity. The field is nulled afterwards because unbind runs only once.
    view2131362009.setOnClickListener(null);
    view2131362009 = null;
    view2131362003.setOnClickListener(null);
    view2131362003 = null;
    view2131362004.setOnClickListener(null);
    view2131362004 = null;
    view2131362006.setOnClickListener(null);
    view2131362006 = null;
    view2131362008.setOnClickListener(null);
    view2131362008 = null;
    view2131362005.setOnClickListener(null);
    view2131362005 = null;
    view2131362000.setOnClickListener(null);
    view2131362000 = null;
    view2131362002.setOnClickListener(null);
    view2131362002 = null;
  }
}
