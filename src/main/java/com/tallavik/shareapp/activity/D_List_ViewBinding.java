/*
 * Links D_List's annotated fields to the views of its layout and sends clicks on the three action
 * buttons to D_List.onViewClicked. The constructor must run after setContentView, because it looks
 * up each view by id and fails if one is missing. unbind reverses the binding by nulling the
 * fields and detaching the click listeners, and it may run only once.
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
import com.tallavik.shareapp.utill.BoldFont;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;

public class D_List_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it is held until unbind.
   */
  private D_List target;

  /**
   * The three clickable views are kept so that unbind can detach their listeners.
   */
  private View view2131362008;

  private View view2131362004;

  private View view2131362001;

  @UiThread
  public D_List_ViewBinding(D_List target) {
    // Uses the window's decor view as the root, so the whole activity hierarchy is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public D_List_ViewBinding(final D_List target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.txtNodata = Utils.findRequiredViewAsType(source, R.id.txtNodata, "field 'txtNodata'", BoldFont.class);
    target.loaderLayout = Utils.findRequiredViewAsType(source, R.id.loader_layout, "field 'loaderLayout'", LinearLayout.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.mainLoader = Utils.findRequiredViewAsType(source, R.id.main_loader, "field 'mainLoader'", RelativeLayout.class);
    // The view is found untyped first, so the same reference can be cast for the field and also
    // keep the listener; the description text names both uses in the error if the id is absent.
    view = Utils.findRequiredView(source, R.id.fab_share_apk, "field 'fabShareApk' and method 'onViewClicked'");
    target.fabShareApk = Utils.castView(view, R.id.fab_share_apk, "field 'fabShareApk'", FloatingActionButton.class);
    view2131362008 = view;
    // The debouncing listener drops repeated clicks that arrive before the main thread moves on,
    // so one tap gives one onViewClicked call.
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
    view = Utils.findRequiredView(source, R.id.fab_app_install, "field 'fabAppInstall' and method 'onViewClicked'");
    target.fabAppInstall = Utils.castView(view, R.id.fab_app_install, "field 'fabAppInstall'", FloatingActionButton.class);
    view2131362001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The menu and ad views are bound as fields only, with no listeners here.
    target.menuFab = Utils.findRequiredViewAsType(source, R.id.menu_fab, "field 'menuFab'", FloatingActionMenu.class);
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    D_List target = this.target;
    // A second call throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the released views be collected even if the activity object lives
    // on.
    target.toolbar = null;
    target.myRecyclerView = null;
    target.refreshLayout = null;
    target.txtNodata = null;
    target.loaderLayout = null;
    target.layoutError = null;
    target.mainLoader = null;
    target.fabShareApk = null;
    target.fabDelete = null;
    target.fabAppInstall = null;
    target.menuFab = null;
    target.adView = null;
    target.adLayout = null;

    // Removing the listeners stops the buttons from holding references to the activity.
    view2131362008.setOnClickListener(null);
    view2131362008 = null;
    view2131362004.setOnClickListener(null);
    view2131362004 = null;
    view2131362001.setOnClickListener(null);
    view2131362001 = null;
  }
}
