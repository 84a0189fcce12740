/*
 * Binds an Info activity to its layout: the floating action menu, an icon, five BoldFont labels
 * for name, version, size, install date and update date, eight floating action buttons, a list, a
 * nested scroll view, the toolbar and the ad views. Each button is looked up once, stored in the
 * activity and in a field here, and given a debouncing listener that calls the activity's
 * onViewClicked with that button. unbind may run once; it clears the target, nulls every activity
 * field and removes each listener using the stored button references.
 */
package com.tallavik.shareapp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallavik.shareapp.R;
import com.tallavik.shareapp.utill.BoldFont;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.AdView;

/**
 * Binds Info's annotated fields and click handlers. Every view is required, so a missing id makes
 * binding throw with the field description in its message.
 */
public class Info_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the bindings as released.
   */
  private Info target;

  /**
   * Reference to the fab_backup button kept for unbind; each of the next seven View fields does
   * the same for one other button.
   */
  private View view2131362003;

  private View view2131362009;

  private View view2131362008;

  private View view2131362006;

  private View view2131362000;

  private View view2131362004;

  private View view2131362002;

  private View view2131362005;

  @UiThread
  public Info_ViewBinding(Info target) {
    // Uses the decor view as the search root, so the layout must already be attached to the
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Info_ViewBinding(final Info target, View source) {
    this.target = target;

    View view;
    // The label and icon fields are bound before any button, so a missing label id throws before
    // any listener is attached.
    target.menuFab = Utils.findRequiredViewAsType(source, R.id.menu_fab, "field 'menuFab'", FloatingActionMenu.class);
    // ImageView type is checked here; a view with this id of another class makes binding throw.
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
    // The labels must be BoldFont instances; a plain TextView with this id fails the type check.
    target.appName = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'appName'", BoldFont.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", BoldFont.class);
    target.appSize = Utils.findRequiredViewAsType(source, R.id.app_size, "field 'appSize'", BoldFont.class);
    // The field and id both keep the triple l as written, so renaming one without the other breaks
    // this lookup.
    target.appInstalllDate = Utils.findRequiredViewAsType(source, R.id.app_installl_date, "field 'appInstalllDate'", BoldFont.class);
    target.appUpdateDate = Utils.findRequiredViewAsType(source, R.id.app_update_date, "field 'appUpdateDate'", BoldFont.class);
    // Found by id first, then cast below, so the same view serves the field, the stored reference
    // and the listener.
    view = Utils.findRequiredView(source, R.id.fab_backup, "field 'fabBackup' and method 'onViewClicked'");
    target.fabBackup = Utils.castView(view, R.id.fab_backup, "field 'fabBackup'", FloatingActionButton.class);
    view2131362003 = view;
    // The debouncing listener drops a click that arrives before the main thread has finished the
    // pass that handled the previous click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight buttons call this same handler, which decides what to do from the clicked view
        // it is given.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_share_link, "field 'fabShareLink' and method 'onViewClicked'");
    target.fabShareLink = Utils.castView(view, R.id.fab_share_link, "field 'fabShareLink'", FloatingActionButton.class);
    view2131362009 = view;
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
    view = Utils.findRequiredView(source, R.id.fab_open_playstore, "field 'fabOpenPlaystore' and method 'onViewClicked'");
    target.fabOpenPlaystore = Utils.castView(view, R.id.fab_open_playstore, "field 'fabOpenPlaystore'", FloatingActionButton.class);
    view2131362006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_app_info, "field 'fabAppInfo' and method 'onViewClicked'");
    target.fabAppInfo = Utils.castView(view, R.id.fab_app_info, "field 'fabAppInfo'", FloatingActionButton.class);
    view2131362000 = view;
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
    view = Utils.findRequiredView(source, R.id.fab_app_move, "field 'fabAppMove' and method 'onViewClicked'");
    target.fabAppMove = Utils.castView(view, R.id.fab_app_move, "field 'fabAppMove'", FloatingActionButton.class);
    view2131362002 = view;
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
    // Bound after the buttons, so if its id is missing, the buttons above already have listeners
    // that unbind would never remove.
    target.myRecyclerView = Utils.findRequiredViewAsType(source, R.id.my_recycler_view, "field 'myRecyclerView'", RecyclerView.class);
    // The layout id is nestedScroll while the field is scrollView; the lookup goes by id, so only
    // the id must match the layout.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.nestedScroll, "field 'scrollView'", NestedScrollView.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.ad_layout, "field 'adLayout'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Last lookup; when it succeeds every field and every button listener is in place.
    target.adView = Utils.findRequiredViewAsType(source, R.id.ad_view, "field 'adView'", AdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Info target = this.target;
    // Guards against a repeat unbind, which would otherwise hit the already-nulled button
    // references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's hold on the views of this layout.
    target.menuFab = null;
    target.icon2 = null;
    target.appName = null;
    target.appVersion = null;
    target.appSize = null;
    target.appInstalllDate = null;
    target.appUpdateDate = null;
    target.fabBackup = null;
    target.fabShareLink = null;
    target.fabShareApk = null;
    target.fabOpenPlaystore = null;
    target.fabAppInfo = null;
    target.fabDelete = null;
    target.fabAppMove = null;
    target.fabOpenApp = null;
    target.myRecyclerView = null;
    target.scrollView = null;
    target.adLayout = null;
    target.toolbar = null;
    target.adView = null;

    // Removing the listener drops the anonymous listener, and with it the captured activity, from
    // the view.
    view2131362003.setOnClickListener(null);
    view2131362003 = null;
    view2131362009.setOnClickListener(null);
    view2131362009 = null;
    view2131362008.setOnClickListener(null);
    view2131362008 = null;
    view2131362006.setOnClickListener(null);
    view2131362006 = null;
    view2131362000.setOnClickListener(null);
    view2131362000 = null;
    view2131362004.setOnClickListener(null);
    view2131362004 = null;
    view2131362002.setOnClickListener(null);
    view2131362002 = null;
    // After this line neither the activity nor any button is referenced by this binding.
    view2131362005.setOnClickListener(null);
    view2131362005 = null;
  }
}
