/*
 * Connects the data-binding runtime to the generated binding classes of this app's twenty-five
 * layouts. A resource layout id is first narrowed to a local constant from 1 to 25 through
 * INTERNAL_LAYOUT_ID_LOOKUP. A switch on that constant then checks the root view's tag and builds
 * the matching binding object. The reverse path, from a tag string back to a layout id, runs
 * through the InnerLayoutIdLookup holder, and InnerBrLookup turns binding-variable ids into names.
 * Layouts this mapper does not register come back as null, and collectDependencies supplies one
 * further mapper from the data-binding library.
 */
package com.tallavik.shareapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallavik.shareapp.databinding.ActivityBackupBindingImpl;
import com.tallavik.shareapp.databinding.ActivityMainBindingImpl;
import com.tallavik.shareapp.databinding.ActivityPrivacyPolicyBindingImpl;
import com.tallavik.shareapp.databinding.ActivitySettingBindingImpl;
import com.tallavik.shareapp.databinding.ActivitySplashBindingImpl;
import com.tallavik.shareapp.databinding.AdViewBindingImpl;
import com.tallavik.shareapp.databinding.BottomSheetDialogBackupApkLayoutBindingImpl;
import com.tallavik.shareapp.databinding.BottomSheetDialogLayoutBindingImpl;
import com.tallavik.shareapp.databinding.BottomSheetDialogSongLayoutBindingImpl;
import com.tallavik.shareapp.databinding.BottomSheetDialogVideoLayoutBindingImpl;
import com.tallavik.shareapp.databinding.DeleteDialogBindingImpl;
import com.tallavik.shareapp.databinding.FragementBackupApkListBindingImpl;
import com.tallavik.shareapp.databinding.FragmentApkBindingImpl;
import com.tallavik.shareapp.databinding.FragmentBackupImageListBindingImpl;
import com.tallavik.shareapp.databinding.FragmentBackupSongListBindingImpl;
import com.tallavik.shareapp.databinding.FragmentBackupVideoListBindingImpl;
import com.tallavik.shareapp.databinding.FragmentImageBindingImpl;
import com.tallavik.shareapp.databinding.FragmentSongBindingImpl;
import com.tallavik.shareapp.databinding.FragmentVideoBindingImpl;
import com.tallavik.shareapp.databinding.InflatorImageListBindingImpl;
import com.tallavik.shareapp.databinding.InflatorListAdsBindingImpl;
import com.tallavik.shareapp.databinding.InflatorSongsListBindingImpl;
import com.tallavik.shareapp.databinding.InflatorTabBindingImpl;
import com.tallavik.shareapp.databinding.InflatorVideoListBindingImpl;
import com.tallavik.shareapp.databinding.MyAdpterItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * No instance state is kept; every table is static and filled once when its class is loaded, so
 * one instance behaves the same as any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 25 with no gaps or repeats. None may be 0, because getDataBinder reads
   * 0 from the lookup as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYBACKUP = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYPRIVACYPOLICY = 3;

  private static final int LAYOUT_ACTIVITYSETTING = 4;

  private static final int LAYOUT_ACTIVITYSPLASH = 5;

  private static final int LAYOUT_ADVIEW = 6;

  private static final int LAYOUT_BOTTOMSHEETDIALOGBACKUPAPKLAYOUT = 7;

  private static final int LAYOUT_BOTTOMSHEETDIALOGLAYOUT = 8;

  private static final int LAYOUT_BOTTOMSHEETDIALOGSONGLAYOUT = 9;

  private static final int LAYOUT_BOTTOMSHEETDIALOGVIDEOLAYOUT = 10;

  private static final int LAYOUT_DELETEDIALOG = 11;

  private static final int LAYOUT_FRAGEMENTBACKUPAPKLIST = 12;

  private static final int LAYOUT_FRAGMENTAPK = 13;

  private static final int LAYOUT_FRAGMENTBACKUPIMAGELIST = 14;

  private static final int LAYOUT_FRAGMENTBACKUPSONGLIST = 15;

  private static final int LAYOUT_FRAGMENTBACKUPVIDEOLIST = 16;

  private static final int LAYOUT_FRAGMENTIMAGE = 17;

  private static final int LAYOUT_FRAGMENTSONG = 18;

  private static final int LAYOUT_FRAGMENTVIDEO = 19;

  private static final int LAYOUT_INFLATORIMAGELIST = 20;

  private static final int LAYOUT_INFLATORLISTADS = 21;

  private static final int LAYOUT_INFLATORSONGSLIST = 22;

  private static final int LAYOUT_INFLATORTAB = 23;

  private static final int LAYOUT_INFLATORVIDEOLIST = 24;

  private static final int LAYOUT_MYADPTERITEM = 25;

  /**
   * Maps R.layout resource ids to the local constants above, and 25 is only a starting capacity.
   * SparseIntArray.get returns 0 for a missing key, and the > 0 checks below rely on that.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(25);

  static {
    // Each layout must be registered here, given a case in the switch of getDataBinder, and listed
    // in InnerLayoutIdLookup. If it is left out here or in the switch, its binding is never built
    // and null comes back. If it is left out of InnerLayoutIdLookup, getLayoutId returns 0 for its
    // tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_backup, LAYOUT_ACTIVITYBACKUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_policy, LAYOUT_ACTIVITYPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.ad_view, LAYOUT_ADVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dialog_backup_apk_layout, LAYOUT_BOTTOMSHEETDIALOGBACKUPAPKLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dialog_layout, LAYOUT_BOTTOMSHEETDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dialog_song_layout, LAYOUT_BOTTOMSHEETDIALOGSONGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dialog_video_layout, LAYOUT_BOTTOMSHEETDIALOGVIDEOLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.delete_dialog, LAYOUT_DELETEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragement_backup_apk_list, LAYOUT_FRAGEMENTBACKUPAPKLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_apk, LAYOUT_FRAGMENTAPK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_backup_image_list, LAYOUT_FRAGMENTBACKUPIMAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_backup_song_list, LAYOUT_FRAGMENTBACKUPSONGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_backup_video_list, LAYOUT_FRAGMENTBACKUPVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image, LAYOUT_FRAGMENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_song, LAYOUT_FRAGMENTSONG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inflator_image_list, LAYOUT_INFLATORIMAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inflator_list_ads, LAYOUT_INFLATORLISTADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inflator_songs_list, LAYOUT_INFLATORSONGSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inflator_tab, LAYOUT_INFLATORTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.inflator_video_list, LAYOUT_INFLATORVIDEOLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_adpter_item, LAYOUT_MYADPTERITEM);
  }

  /**
   * Builds the binding for a layout with a single root view. The steps run in order: resolve the
   * local id, require a tag on the root, then require that tag to be exactly the string expected
   * for that layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_song resolves to 18 (LAYOUT_FRAGMENTSONG), while any id not
    // registered above resolves to 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag fails here with RuntimeException, before the switch, so it never reaches the
      // per-layout IllegalArgumentException below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare the tag against one exact string, then build that
      // layout's binding or throw. Because the literal is the receiver of equals, a tag of any
      // non-String type also fails the comparison and throws.
      switch(localizedLayoutId) {
        // Worked case: a view from activity_backup gets local id 1, and with tag
        // "layout/activity_backup_0" an ActivityBackupBindingImpl is created around it. The same
        // layout id with tag "layout/activity_backup_1" throws IllegalArgumentException quoting
        // the received tag.
        case  LAYOUT_ACTIVITYBACKUP: {
          if ("layout/activity_backup_0".equals(tag)) {
            return new ActivityBackupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_backup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYPOLICY: {
          if ("layout/activity_privacy_policy_0".equals(tag)) {
            return new ActivityPrivacyPolicyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ADVIEW: {
          if ("layout/ad_view_0".equals(tag)) {
            return new AdViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ad_view is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDIALOGBACKUPAPKLAYOUT: {
          if ("layout/bottom_sheet_dialog_backup_apk_layout_0".equals(tag)) {
            return new BottomSheetDialogBackupApkLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog_backup_apk_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDIALOGLAYOUT: {
          if ("layout/bottom_sheet_dialog_layout_0".equals(tag)) {
            return new BottomSheetDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDIALOGSONGLAYOUT: {
          if ("layout/bottom_sheet_dialog_song_layout_0".equals(tag)) {
            return new BottomSheetDialogSongLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog_song_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETDIALOGVIDEOLAYOUT: {
          if ("layout/bottom_sheet_dialog_video_layout_0".equals(tag)) {
            return new BottomSheetDialogVideoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_dialog_video_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DELETEDIALOG: {
          if ("layout/delete_dialog_0".equals(tag)) {
            return new DeleteDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for delete_dialog is invalid. Received: " + tag);
        }
        // The name fragement_backup_apk_list must be written the same way in the resource
        // reference, this tag literal and InnerLayoutIdLookup; if the literal differs from the
        // view's real tag, the check throws.
        case  LAYOUT_FRAGEMENTBACKUPAPKLIST: {
          if ("layout/fragement_backup_apk_list_0".equals(tag)) {
            return new FragementBackupApkListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragement_backup_apk_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPK: {
          if ("layout/fragment_apk_0".equals(tag)) {
            return new FragmentApkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_apk is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBACKUPIMAGELIST: {
          if ("layout/fragment_backup_image_list_0".equals(tag)) {
            return new FragmentBackupImageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_backup_image_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBACKUPSONGLIST: {
          if ("layout/fragment_backup_song_list_0".equals(tag)) {
            return new FragmentBackupSongListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_backup_song_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBACKUPVIDEOLIST: {
          if ("layout/fragment_backup_video_list_0".equals(tag)) {
            return new FragmentBackupVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_backup_video_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGE: {
          if ("layout/fragment_image_0".equals(tag)) {
            return new FragmentImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSONG: {
          if ("layout/fragment_song_0".equals(tag)) {
            return new FragmentSongBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_song is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEO: {
          if ("layout/fragment_video_0".equals(tag)) {
            return new FragmentVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
        }
        case  LAYOUT_INFLATORIMAGELIST: {
          if ("layout/inflator_image_list_0".equals(tag)) {
            return new InflatorImageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inflator_image_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INFLATORLISTADS: {
          if ("layout/inflator_list_ads_0".equals(tag)) {
            return new InflatorListAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inflator_list_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_INFLATORSONGSLIST: {
          if ("layout/inflator_songs_list_0".equals(tag)) {
            return new InflatorSongsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inflator_songs_list is invalid. Received: " + tag);
        }
        case  LAYOUT_INFLATORTAB: {
          if ("layout/inflator_tab_0".equals(tag)) {
            return new InflatorTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inflator_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_INFLATORVIDEOLIST: {
          if ("layout/inflator_video_list_0".equals(tag)) {
            return new InflatorVideoListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for inflator_video_list is invalid. Received: " + tag);
        }
        // All 25 local ids have a case, so the switch itself never falls through. A null result
        // comes only from a layout id that is not registered.
        case  LAYOUT_MYADPTERITEM: {
          if ("layout/my_adpter_item_0".equals(tag)) {
            return new MyAdpterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_adpter_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0. Null tells the caller that this mapper does not handle
    // the layout.
    return null;
  }

  /**
   * Variant for layouts whose root yields several views. Null or empty input returns null at once,
   * before any lookup.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. A missing tag still throws RuntimeException when the
      // layout is known.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here has a multi-view case, so once the tag check passes every call ends in null,
    // whether the layout is known or not.
    return null;
  }

  /**
   * Reverse lookup from a root view's tag string to its layout, for example
   * "layout/delete_dialog_0" gives R.layout.delete_dialog.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map, the same result as an unregistered tag below.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys loads that holder class and runs its static
    // block, so the string map is built only when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check keeps auto-unboxing from throwing NullPointerException for a tag that is not
    // in the map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name. Only 0 is known, giving "_all" to match BR._all.
   * SparseArray.get returns null for any other id, and that null is passed straight back to the
   * caller.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for the id-to-name table. As a nested static class it is loaded only when
   * convertBrIdToString first reads sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Key and name must stay in step with BR._all, which is 0.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holder for the tag-to-layout table read by getLayoutId. Its keys are the same strings
   * getDataBinder compares tags against, so the two must change together.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Each key has the form "layout/<layout name>_0" and maps to that layout's R.layout id. That
      // is the inverse of the tag check in getDataBinder.
      sKeys.put("layout/activity_backup_0", com.tallavik.shareapp.R.layout.activity_backup);
      sKeys.put("layout/activity_main_0", com.tallavik.shareapp.R.layout.activity_main);
      sKeys.put("layout/activity_privacy_policy_0", com.tallavik.shareapp.R.layout.activity_privacy_policy);
      sKeys.put("layout/activity_setting_0", com.tallavik.shareapp.R.layout.activity_setting);
      sKeys.put("layout/activity_splash_0", com.tallavik.shareapp.R.layout.activity_splash);
      sKeys.put("layout/ad_view_0", com.tallavik.shareapp.R.layout.ad_view);
      sKeys.put("layout/bottom_sheet_dialog_backup_apk_layout_0", com.tallavik.shareapp.R.layout.bottom_sheet_dialog_backup_apk_layout);
      sKeys.put("layout/bottom_sheet_dialog_layout_0", com.tallavik.shareapp.R.layout.bottom_sheet_dialog_layout);
      sKeys.put("layout/bottom_sheet_dialog_song_layout_0", com.tallavik.shareapp.R.layout.bottom_sheet_dialog_song_layout);
      sKeys.put("layout/bottom_sheet_dialog_video_layout_0", com.tallavik.shareapp.R.layout.bottom_sheet_dialog_video_layout);
      sKeys.put("layout/delete_dialog_0", com.tallavik.shareapp.R.layout.delete_dialog);
      sKeys.put("layout/fragement_backup_apk_list_0", com.tallavik.shareapp.R.layout.fragement_backup_apk_list);
      sKeys.put("layout/fragment_apk_0", com.tallavik.shareapp.R.layout.fragment_apk);
      sKeys.put("layout/fragment_backup_image_list_0", com.tallavik.shareapp.R.layout.fragment_backup_image_list);
      sKeys.put("layout/fragment_backup_song_list_0", com.tallavik.shareapp.R.layout.fragment_backup_song_list);
      sKeys.put("layout/fragment_backup_video_list_0", com.tallavik.shareapp.R.layout.fragment_backup_video_list);
      sKeys.put("layout/fragment_image_0", com.tallavik.shareapp.R.layout.fragment_image);
      sKeys.put("layout/fragment_song_0", com.tallavik.shareapp.R.layout.fragment_song);
      sKeys.put("layout/fragment_video_0", com.tallavik.shareapp.R.layout.fragment_video);
      sKeys.put("layout/inflator_image_list_0", com.tallavik.shareapp.R.layout.inflator_image_list);
      sKeys.put("layout/inflator_list_ads_0", com.tallavik.shareapp.R.layout.inflator_list_ads);
      sKeys.put("layout/inflator_songs_list_0", com.tallavik.shareapp.R.layout.inflator_songs_list);
      sKeys.put("layout/inflator_tab_0", com.tallavik.shareapp.R.layout.inflator_tab);
      sKeys.put("layout/inflator_video_list_0", com.tallavik.shareapp.R.layout.inflator_video_list);
      sKeys.put("layout/my_adpter_item_0", com.tallavik.shareapp.R.layout.my_adpter_item);
    }
  }
}
