/*
 * Resolves Android data binding objects for this app's layouts. Given a layout resource id and the
 * inflated root view or views, it checks the root's tag and constructs the matching binding class.
 * A SparseIntArray turns each R.layout id into a dense local number from 1 to 60, and that number
 * drives the switch statements. InnerLayoutIdLookup works the other way, from tag string back to
 * R.layout id, and InnerBrLookup turns binding-variable ids into their names. A lookup that misses
 * yields 0 or null; a recognised layout whose root has no tag always throws, and a wrong tag
 * throws wherever the switch has a case for that layout.
 */
package com.branelin.huaxu;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.branelin.huaxu.databinding.ActivityAccountManagementBindingImpl;
import com.branelin.huaxu.databinding.ActivityAccountSafeBindingImpl;
import com.branelin.huaxu.databinding.ActivityAvatarCropBindingImpl;
import com.branelin.huaxu.databinding.ActivityBindingPhoneBindingImpl;
import com.branelin.huaxu.databinding.ActivityBrowserPhotoBindingImpl;
import com.branelin.huaxu.databinding.ActivityBubbleBindingImpl;
import com.branelin.huaxu.databinding.ActivityCaptureBindingImpl;
import com.branelin.huaxu.databinding.ActivityChatBindingImpl;
import com.branelin.huaxu.databinding.ActivityChatPickerBindingImpl;
import com.branelin.huaxu.databinding.ActivityEditNameBindingImpl;
import com.branelin.huaxu.databinding.ActivityEditProfileBindingImpl;
import com.branelin.huaxu.databinding.ActivityFeedbackBindingImpl;
import com.branelin.huaxu.databinding.ActivityFollowBindingImpl;
import com.branelin.huaxu.databinding.ActivityFollowerBindingImpl;
import com.branelin.huaxu.databinding.ActivityHomeBindingImpl;
import com.branelin.huaxu.databinding.ActivityIdentityVerificationBindingImpl;
import com.branelin.huaxu.databinding.ActivityImagePickerBindingImpl;
import com.branelin.huaxu.databinding.ActivityLocationFetchMapBindingImpl;
import com.branelin.huaxu.databinding.ActivityLoginBindingImpl;
import com.branelin.huaxu.databinding.ActivityLoginNavBindingImpl;
import com.branelin.huaxu.databinding.ActivityMsgBindingImpl;
import com.branelin.huaxu.databinding.ActivityMyBindingImpl;
import com.branelin.huaxu.databinding.ActivityPhotoPickerBindingImpl;
import com.branelin.huaxu.databinding.ActivityPickCountryBindingImpl;
import com.branelin.huaxu.databinding.ActivityPickerEditBindingImpl;
import com.branelin.huaxu.databinding.ActivityPlaceSearchBindingImpl;
import com.branelin.huaxu.databinding.ActivityPostBindingImpl;
import com.branelin.huaxu.databinding.ActivityPrivacySettingsBindingImpl;
import com.branelin.huaxu.databinding.ActivityPublishBindingImpl;
import com.branelin.huaxu.databinding.ActivityRegisterBindingImpl;
import com.branelin.huaxu.databinding.ActivitySelectAvatarBindingImpl;
import com.branelin.huaxu.databinding.ActivitySetPwdBindingImpl;
import com.branelin.huaxu.databinding.ActivitySettingBindingImpl;
import com.branelin.huaxu.databinding.ActivityVerifyMobileBindingImpl;
import com.branelin.huaxu.databinding.ActivityVideoEditBindingImpl;
import com.branelin.huaxu.databinding.BackBtnDarkBindingImpl;
import com.branelin.huaxu.databinding.CommentPopupBindingImpl;
import com.branelin.huaxu.databinding.CommentReplyItemBindingImpl;
import com.branelin.huaxu.databinding.EdittextBottomPopupBindingImpl;
import com.branelin.huaxu.databinding.FeedCoverItemBindingImpl;
import com.branelin.huaxu.databinding.FeedGridItemBindingImpl;
import com.branelin.huaxu.databinding.FragmentCameraBindingImpl;
import com.branelin.huaxu.databinding.FragmentFeedCoverBindingImpl;
import com.branelin.huaxu.databinding.FragmentGalleryBindingImpl;
import com.branelin.huaxu.databinding.ImageMatchBottomDialogBindingImpl;
import com.branelin.huaxu.databinding.ItemChatBindingImpl;
import com.branelin.huaxu.databinding.ItemCommentBindingImpl;
import com.branelin.huaxu.databinding.ItemLanternImageBindingImpl;
import com.branelin.huaxu.databinding.ItemLanternVideoBindingImpl;
import com.branelin.huaxu.databinding.ItemPhotoBindingImpl;
import com.branelin.huaxu.databinding.ItemSettingBindingImpl;
import com.branelin.huaxu.databinding.ItemUserBindingImpl;
import com.branelin.huaxu.databinding.LanternFragmentBindingImpl;
import com.branelin.huaxu.databinding.LayoutRefreshViewBindingImpl;
import com.branelin.huaxu.databinding.MsgItemBindingImpl;
import com.branelin.huaxu.databinding.MyToolbarBindingImpl;
import com.branelin.huaxu.databinding.MyTopBindingImpl;
import com.branelin.huaxu.databinding.PickerDefaultTitleBarBindingImpl;
import com.branelin.huaxu.databinding.ReportPopupBindingImpl;
import com.branelin.huaxu.databinding.SettingItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state lives in static tables filled once by static initialisers, so instances have no fields
 * of their own and every instance answers the same way. Adding a layout touches four places that
 * must agree: a LAYOUT_ constant, its put into INTERNAL_LAYOUT_ID_LOOKUP, a case in getDataBinder
 * with the matching tag string, and an entry in InnerLayoutIdLookup. If the put or the case is
 * left out, getDataBinder returns null for that layout. If the tag entry is left out, getLayoutId
 * returns 0 for it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for an absent key and
   * getDataBinder treats 0 as "not mine". Each number must be unique because it selects exactly
   * one switch case. The values run 1 to 60 in alphabetical order of the layout names; that order
   * is only a convention and no lookup relies on it.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTMANAGEMENT = 1;

  private static final int LAYOUT_ACTIVITYACCOUNTSAFE = 2;

  private static final int LAYOUT_ACTIVITYAVATARCROP = 3;

  private static final int LAYOUT_ACTIVITYBINDINGPHONE = 4;

  private static final int LAYOUT_ACTIVITYBROWSERPHOTO = 5;

  private static final int LAYOUT_ACTIVITYBUBBLE = 6;

  private static final int LAYOUT_ACTIVITYCAPTURE = 7;

  private static final int LAYOUT_ACTIVITYCHAT = 8;

  private static final int LAYOUT_ACTIVITYCHATPICKER = 9;

  private static final int LAYOUT_ACTIVITYEDITNAME = 10;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 11;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 12;

  private static final int LAYOUT_ACTIVITYFOLLOW = 13;

  private static final int LAYOUT_ACTIVITYFOLLOWER = 14;

  private static final int LAYOUT_ACTIVITYHOME = 15;

  private static final int LAYOUT_ACTIVITYIDENTITYVERIFICATION = 16;

  private static final int LAYOUT_ACTIVITYIMAGEPICKER = 17;

  private static final int LAYOUT_ACTIVITYLOCATIONFETCHMAP = 18;

  private static final int LAYOUT_ACTIVITYLOGIN = 19;

  private static final int LAYOUT_ACTIVITYLOGINNAV = 20;

  private static final int LAYOUT_ACTIVITYMSG = 21;

  private static final int LAYOUT_ACTIVITYMY = 22;

  private static final int LAYOUT_ACTIVITYPHOTOPICKER = 23;

  private static final int LAYOUT_ACTIVITYPICKCOUNTRY = 24;

  private static final int LAYOUT_ACTIVITYPICKEREDIT = 25;

  private static final int LAYOUT_ACTIVITYPLACESEARCH = 26;

  private static final int LAYOUT_ACTIVITYPOST = 27;

  private static final int LAYOUT_ACTIVITYPRIVACYSETTINGS = 28;

  private static final int LAYOUT_ACTIVITYPUBLISH = 29;

  private static final int LAYOUT_ACTIVITYREGISTER = 30;

  private static final int LAYOUT_ACTIVITYSELECTAVATAR = 31;

  private static final int LAYOUT_ACTIVITYSETPWD = 32;

  private static final int LAYOUT_ACTIVITYSETTING = 33;

  private static final int LAYOUT_ACTIVITYVERIFYMOBILE = 34;

  private static final int LAYOUT_ACTIVITYVIDEOEDIT = 35;

  /**
   * One of four layouts whose binding class is built from an array of root views; the others are
   * LAYOUT_LAYOUTREFRESHVIEW, LAYOUT_MYTOOLBAR and LAYOUT_MYTOP. Only these four have cases in the
   * View[] overload of getDataBinder.
   */
  private static final int LAYOUT_BACKBTNDARK = 36;

  private static final int LAYOUT_COMMENTPOPUP = 37;

  private static final int LAYOUT_COMMENTREPLYITEM = 38;

  private static final int LAYOUT_EDITTEXTBOTTOMPOPUP = 39;

  private static final int LAYOUT_FEEDCOVERITEM = 40;

  private static final int LAYOUT_FEEDGRIDITEM = 41;

  private static final int LAYOUT_FRAGMENTCAMERA = 42;

  private static final int LAYOUT_FRAGMENTFEEDCOVER = 43;

  private static final int LAYOUT_FRAGMENTGALLERY = 44;

  private static final int LAYOUT_IMAGEMATCHBOTTOMDIALOG = 45;

  private static final int LAYOUT_ITEMCHAT = 46;

  private static final int LAYOUT_ITEMCOMMENT = 47;

  private static final int LAYOUT_ITEMLANTERNIMAGE = 48;

  private static final int LAYOUT_ITEMLANTERNVIDEO = 49;

  private static final int LAYOUT_ITEMPHOTO = 50;

  private static final int LAYOUT_ITEMSETTING = 51;

  private static final int LAYOUT_ITEMUSER = 52;

  private static final int LAYOUT_LANTERNFRAGMENT = 53;

  /**
   * Also built from a view array, like LAYOUT_BACKBTNDARK, so it appears in both getDataBinder
   * overloads.
   */
  private static final int LAYOUT_LAYOUTREFRESHVIEW = 54;

  private static final int LAYOUT_MSGITEM = 55;

  /**
   * Built from a view array as well; handled by both overloads.
   */
  private static final int LAYOUT_MYTOOLBAR = 56;

  /**
   * The fourth layout built from a view array; handled by both overloads.
   */
  private static final int LAYOUT_MYTOP = 57;

  private static final int LAYOUT_PICKERDEFAULTTITLEBAR = 58;

  private static final int LAYOUT_REPORTPOPUP = 59;

  /**
   * Highest local number. It equals the number of layouts and the 60 passed as initial capacity to
   * the two layout tables.
   */
  private static final int LAYOUT_SETTINGITEM = 60;

  /**
   * Keyed by R.layout resource id, valued by the local LAYOUT_ number. The 60 is only an initial
   * capacity, and the array grows if more entries are put. It is filled once in the static block
   * below, when the class initialises, and only read after that.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(60);

  static {
    // Each put pairs a resource id from R.layout with its local number. For example,
    // R.layout.activity_account_management maps to 1, so getDataBinder(component, view,
    // R.layout.activity_account_management) reaches the first switch case. If two puts used the
    // same key, the later one would win and the earlier layout would become unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_account_management, LAYOUT_ACTIVITYACCOUNTMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_account_safe, LAYOUT_ACTIVITYACCOUNTSAFE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_avatar_crop, LAYOUT_ACTIVITYAVATARCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_binding_phone, LAYOUT_ACTIVITYBINDINGPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_browser_photo, LAYOUT_ACTIVITYBROWSERPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_bubble, LAYOUT_ACTIVITYBUBBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_capture, LAYOUT_ACTIVITYCAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_chat_picker, LAYOUT_ACTIVITYCHATPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_edit_name, LAYOUT_ACTIVITYEDITNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_follow, LAYOUT_ACTIVITYFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_follower, LAYOUT_ACTIVITYFOLLOWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_identity_verification, LAYOUT_ACTIVITYIDENTITYVERIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_image_picker, LAYOUT_ACTIVITYIMAGEPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_location_fetch_map, LAYOUT_ACTIVITYLOCATIONFETCHMAP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_login_nav, LAYOUT_ACTIVITYLOGINNAV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_msg, LAYOUT_ACTIVITYMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_my, LAYOUT_ACTIVITYMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_photo_picker, LAYOUT_ACTIVITYPHOTOPICKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_pick_country, LAYOUT_ACTIVITYPICKCOUNTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_picker_edit, LAYOUT_ACTIVITYPICKEREDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_place_search, LAYOUT_ACTIVITYPLACESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_post, LAYOUT_ACTIVITYPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_privacy_settings, LAYOUT_ACTIVITYPRIVACYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_publish, LAYOUT_ACTIVITYPUBLISH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_select_avatar, LAYOUT_ACTIVITYSELECTAVATAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_set_pwd, LAYOUT_ACTIVITYSETPWD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_verify_mobile, LAYOUT_ACTIVITYVERIFYMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.activity_video_edit, LAYOUT_ACTIVITYVIDEOEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.back_btn_dark, LAYOUT_BACKBTNDARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.comment_popup, LAYOUT_COMMENTPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.comment_reply_item, LAYOUT_COMMENTREPLYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.edittext_bottom_popup, LAYOUT_EDITTEXTBOTTOMPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.feed_cover_item, LAYOUT_FEEDCOVERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.feed_grid_item, LAYOUT_FEEDGRIDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.fragment_feed_cover, LAYOUT_FRAGMENTFEEDCOVER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.fragment_gallery, LAYOUT_FRAGMENTGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.image_match_bottom_dialog, LAYOUT_IMAGEMATCHBOTTOMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.item_chat, LAYOUT_ITEMCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.item_comment, LAYOUT_ITEMCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.item_lantern_image, LAYOUT_ITEMLANTERNIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.item_lantern_video, LAYOUT_ITEMLANTERNVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.item_photo, LAYOUT_ITEMPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.item_setting, LAYOUT_ITEMSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.item_user, LAYOUT_ITEMUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.lantern_fragment, LAYOUT_LANTERNFRAGMENT);
    // layout_refresh_view maps to 54, one of the four local numbers that the View[] overload also
    // handles.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.layout_refresh_view, LAYOUT_LAYOUTREFRESHVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.msg_item, LAYOUT_MSGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.my_toolbar, LAYOUT_MYTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.my_top, LAYOUT_MYTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.picker_default_title_bar, LAYOUT_PICKERDEFAULTTITLEBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.report_popup, LAYOUT_REPORTPOPUP);
    // Last put. The table now holds 60 keys, matching the value of LAYOUT_SETTINGITEM.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.branelin.huaxu.R.layout.setting_item, LAYOUT_SETTINGITEM);
  }

  /**
   * Builds a binding for a single root view. It translates layoutId to a local number, requires a
   * tag on the view, and lets the switch pick the binding class once the tag string confirms it.
   * For example, R.layout.activity_home gives 15, and a view tagged "layout/activity_home_0"
   * yields a new ActivityHomeBindingImpl; the same view with any other tag throws
   * IllegalArgumentException. A layoutId that is absent from the table returns null without
   * reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, and no LAYOUT_ constant uses 0, so 0 here
    // means this mapper does not know the layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive local numbers enter the switch. Every constant lies between 1 and 60, so this
    // test passes exactly for ids put in the static block.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is recognised, so views of layouts this mapper does not
      // know are never required to carry a tag.
      final Object tag = view.getTag();
      // A recognised layout with an untagged root cannot be matched to its binding, so the method
      // throws here instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare the tag with the layout's "layout/<name>_0" string,
      // construct the binding from component and view on a match, and otherwise throw with the
      // received tag in the message. No case falls through to the next, because every branch
      // either returns or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYACCOUNTMANAGEMENT: {
          // equals is called on the string literal, so a tag of any type is accepted without a
          // cast. A tag that is not an equal String, such as an Integer, fails the match and
          // reaches the throw below.
          if ("layout/activity_account_management_0".equals(tag)) {
            return new ActivityAccountManagementBindingImpl(component, view);
          }
          // The message includes the tag the view actually had. A view inflated from a different
          // layout, or one whose tag was replaced with setTag, shows here with its real value.
          throw new IllegalArgumentException("The tag for activity_account_management is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYACCOUNTSAFE: {
          if ("layout/activity_account_safe_0".equals(tag)) {
            return new ActivityAccountSafeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account_safe is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAVATARCROP: {
          if ("layout/activity_avatar_crop_0".equals(tag)) {
            return new ActivityAvatarCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_avatar_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBINDINGPHONE: {
          if ("layout/activity_binding_phone_0".equals(tag)) {
            return new ActivityBindingPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_binding_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBROWSERPHOTO: {
          if ("layout/activity_browser_photo_0".equals(tag)) {
            return new ActivityBrowserPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_browser_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBUBBLE: {
          if ("layout/activity_bubble_0".equals(tag)) {
            return new ActivityBubbleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bubble is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCAPTURE: {
          if ("layout/activity_capture_0".equals(tag)) {
            return new ActivityCaptureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_capture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATPICKER: {
          if ("layout/activity_chat_picker_0".equals(tag)) {
            return new ActivityChatPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITNAME: {
          if ("layout/activity_edit_name_0".equals(tag)) {
            return new ActivityEditNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITPROFILE: {
          if ("layout/activity_edit_profile_0".equals(tag)) {
            return new ActivityEditProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOLLOW: {
          if ("layout/activity_follow_0".equals(tag)) {
            return new ActivityFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFOLLOWER: {
          if ("layout/activity_follower_0".equals(tag)) {
            return new ActivityFollowerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_follower is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIDENTITYVERIFICATION: {
          if ("layout/activity_identity_verification_0".equals(tag)) {
            return new ActivityIdentityVerificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_identity_verification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMAGEPICKER: {
          if ("layout/activity_image_picker_0".equals(tag)) {
            return new ActivityImagePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCATIONFETCHMAP: {
          if ("layout/activity_location_fetch_map_0".equals(tag)) {
            return new ActivityLocationFetchMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_location_fetch_map is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINNAV: {
          // Matching is on the whole string, not a prefix. The tag "layout/activity_login_0" does
          // not satisfy this case, and "layout/activity_login_nav_0" does not satisfy the
          // activity_login case above.
          if ("layout/activity_login_nav_0".equals(tag)) {
            return new ActivityLoginNavBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_nav is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMSG: {
          if ("layout/activity_msg_0".equals(tag)) {
            return new ActivityMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMY: {
          if ("layout/activity_my_0".equals(tag)) {
            return new ActivityMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOPICKER: {
          if ("layout/activity_photo_picker_0".equals(tag)) {
            return new ActivityPhotoPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICKCOUNTRY: {
          if ("layout/activity_pick_country_0".equals(tag)) {
            return new ActivityPickCountryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pick_country is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPICKEREDIT: {
          if ("layout/activity_picker_edit_0".equals(tag)) {
            return new ActivityPickerEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_picker_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLACESEARCH: {
          if ("layout/activity_place_search_0".equals(tag)) {
            return new ActivityPlaceSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_place_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOST: {
          if ("layout/activity_post_0".equals(tag)) {
            return new ActivityPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_post is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPRIVACYSETTINGS: {
          if ("layout/activity_privacy_settings_0".equals(tag)) {
            return new ActivityPrivacySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_privacy_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUBLISH: {
          if ("layout/activity_publish_0".equals(tag)) {
            return new ActivityPublishBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_publish is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTAVATAR: {
          if ("layout/activity_select_avatar_0".equals(tag)) {
            return new ActivitySelectAvatarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_avatar is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETPWD: {
          if ("layout/activity_set_pwd_0".equals(tag)) {
            return new ActivitySetPwdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_set_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVERIFYMOBILE: {
          if ("layout/activity_verify_mobile_0".equals(tag)) {
            return new ActivityVerifyMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_verify_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOEDIT: {
          if ("layout/activity_video_edit_0".equals(tag)) {
            return new ActivityVideoEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_edit is invalid. Received: " + tag);
        }
        // The tag check is the same as in the other cases; only the constructor argument differs.
        case  LAYOUT_BACKBTNDARK: {
          if ("layout/back_btn_dark_0".equals(tag)) {
            // BackBtnDarkBindingImpl is constructed from an array of root views, so the single
            // view is wrapped in a one-element array. The View[] overload below passes the
            // caller's array straight to the same constructor.
            return new BackBtnDarkBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for back_btn_dark is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMENTPOPUP: {
          if ("layout/comment_popup_0".equals(tag)) {
            return new CommentPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_COMMENTREPLYITEM: {
          if ("layout/comment_reply_item_0".equals(tag)) {
            return new CommentReplyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_reply_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITTEXTBOTTOMPOPUP: {
          if ("layout/edittext_bottom_popup_0".equals(tag)) {
            return new EdittextBottomPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edittext_bottom_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDCOVERITEM: {
          if ("layout/feed_cover_item_0".equals(tag)) {
            return new FeedCoverItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_cover_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FEEDGRIDITEM: {
          if ("layout/feed_grid_item_0".equals(tag)) {
            return new FeedGridItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feed_grid_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMERA: {
          if ("layout/fragment_camera_0".equals(tag)) {
            return new FragmentCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDCOVER: {
          if ("layout/fragment_feed_cover_0".equals(tag)) {
            return new FragmentFeedCoverBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feed_cover is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGALLERY: {
          if ("layout/fragment_gallery_0".equals(tag)) {
            return new FragmentGalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEMATCHBOTTOMDIALOG: {
          if ("layout/image_match_bottom_dialog_0".equals(tag)) {
            return new ImageMatchBottomDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_match_bottom_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHAT: {
          if ("layout/item_chat_0".equals(tag)) {
            return new ItemChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMMENT: {
          if ("layout/item_comment_0".equals(tag)) {
            return new ItemCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLANTERNIMAGE: {
          if ("layout/item_lantern_image_0".equals(tag)) {
            return new ItemLanternImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lantern_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLANTERNVIDEO: {
          if ("layout/item_lantern_video_0".equals(tag)) {
            return new ItemLanternVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lantern_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPHOTO: {
          if ("layout/item_photo_0".equals(tag)) {
            return new ItemPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_photo is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTING: {
          if ("layout/item_setting_0".equals(tag)) {
            return new ItemSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSER: {
          if ("layout/item_user_0".equals(tag)) {
            return new ItemUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user is invalid. Received: " + tag);
        }
        case  LAYOUT_LANTERNFRAGMENT: {
          if ("layout/lantern_fragment_0".equals(tag)) {
            return new LanternFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lantern_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREFRESHVIEW: {
          if ("layout/layout_refresh_view_0".equals(tag)) {
            // Same one-element wrapping as back_btn_dark, so on this path the binding receives an
            // array of length 1.
            return new LayoutRefreshViewBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for layout_refresh_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MSGITEM: {
          if ("layout/msg_item_0".equals(tag)) {
            return new MsgItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msg_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MYTOOLBAR: {
          if ("layout/my_toolbar_0".equals(tag)) {
            // Wrapped in a one-element array, like the other array-built layouts.
            return new MyToolbarBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for my_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_MYTOP: {
          if ("layout/my_top_0".equals(tag)) {
            // The last of the four one-element wrappings. The View[] overload handles the
            // multi-view form of the same layout.
            return new MyTopBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for my_top is invalid. Received: " + tag);
        }
        case  LAYOUT_PICKERDEFAULTTITLEBAR: {
          if ("layout/picker_default_title_bar_0".equals(tag)) {
            return new PickerDefaultTitleBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for picker_default_title_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_REPORTPOPUP: {
          if ("layout/report_popup_0".equals(tag)) {
            return new ReportPopupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for report_popup is invalid. Received: " + tag);
        }
        // Final case. Only the puts above create entries, and each value has a case, so every
        // positive local number lands on a case. Any number without a case would leave the switch
        // and reach the return below.
        case  LAYOUT_SETTINGITEM: {
          if ("layout/setting_item_0".equals(tag)) {
            return new SettingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for setting_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP. Null signals that this mapper has
    // no binding for the layout, unlike the exceptions above, which reject a layout it does
    // recognise.
    return null;
  }

  /**
   * Builds a binding from several root views, checking only the tag of views[0]; the other views
   * go to the constructor unchecked. Only the four array-built layouts have cases here. A
   * recognised layout outside those four, such as activity_home with a non-null tag, leaves the
   * switch and returns null. The same layout with an untagged first view still throws, because the
   * tag check comes before the switch.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists. A
    // null element in position 0 would still throw NullPointerException at getTag.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same id translation as the single-view overload; 0 again means unknown and skips to the
    // final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag identifies the layout. For example, views {a, b} with a tagged
      // "layout/my_top_0" and layoutId R.layout.my_top yield MyTopBindingImpl whatever b's tag is.
      final Object tag = views[0].getTag();
      // Thrown for any recognised layout, including those with no case in this switch, because the
      // check runs first.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Unlike the single-view switch, this one lists only four cases; all other local numbers
      // fall out of it.
      switch(localizedLayoutId) {
        case  LAYOUT_BACKBTNDARK: {
          if ("layout/back_btn_dark_0".equals(tag)) {
            // The caller's array is passed to the constructor as is, so the binding receives every
            // root view, not only the tagged first one.
            return new BackBtnDarkBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for back_btn_dark is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREFRESHVIEW: {
          if ("layout/layout_refresh_view_0".equals(tag)) {
            return new LayoutRefreshViewBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for layout_refresh_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MYTOOLBAR: {
          if ("layout/my_toolbar_0".equals(tag)) {
            return new MyToolbarBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for my_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_MYTOP: {
          if ("layout/my_top_0".equals(tag)) {
            return new MyTopBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for my_top is invalid. Received: " + tag);
        }
      }
    }
    // Null here covers unknown layouts and recognised layouts that are not built from a view
    // array.
    return null;
  }

  /**
   * Maps a tag string back to its R.layout id through InnerLayoutIdLookup, the inverse of the tag
   * checks in getDataBinder. A null tag and an unknown tag both give 0, so callers cannot tell
   * them apart. For example, "layout/item_user_0" gives R.layout.item_user, while
   * "layout/item_user_1" gives 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get accepts a null key and would return null, which already leads to 0. This check
    // is an early exit, not a guard against an exception.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The Integer is unboxed only after the null test; unboxing a null Integer would throw
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding-variable id into its name using InnerBrLookup. SparseArray.get returns null
   * for an absent key, so any id outside 0 to 12 gives null. Id 0 gives "_all" and id 12 gives
   * "user".
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the mappers of two libraries: the androidx base adapters mapper and the one in
   * com.chad.library. Each call builds a new list and new mapper instances. The capacity 2 matches
   * the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.chad.library.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table from binding-variable index to name, read by convertBrIdToString. Keys run 0 to 12
   * without gaps, which matches the capacity of 13. Entries are put once, when the nested class
   * initialises.
   */
  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(13);

    static {
      // Key 0 holds "_all", which is not one of the variable names below; keys 1 to 12 hold the
      // names in alphabetical order.
      sKeys.put(0, "_all");
      sKeys.put(1, "avatar");
      sKeys.put(2, "chat");
      sKeys.put(3, "comment");
      sKeys.put(4, "commentReply");
      sKeys.put(5, "expand");
      sKeys.put(6, "feed");
      sKeys.put(7, "fromUser");
      sKeys.put(8, "msg");
      sKeys.put(9, "name");
      sKeys.put(10, "text");
      sKeys.put(11, "toUser");
      sKeys.put(12, "user");
    }

    /**
     * The private constructor prevents instantiation from outside the enclosing class; the class
     * exists only for its static table.
     */
    private InnerBrLookup() {}
  }

  /**
   * Tag-to-layout table used by getLayoutId. Each key is the exact string that a getDataBinder
   * case compares against, so the two must change together. If a tag is renamed in one place but
   * not the other, getLayoutId and getDataBinder disagree about the same view.
   */
  public static class InnerLayoutIdLookup {
    /**
     * 60 is an initial capacity for the HashMap, not a limit on entries.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(60);

    static {
      // Values are R.layout ids, not local LAYOUT_ numbers. For example,
      // "layout/activity_account_management_0" gives R.layout.activity_account_management, which
      // INTERNAL_LAYOUT_ID_LOOKUP then turns into 1.
      sKeys.put("layout/activity_account_management_0", com.branelin.huaxu.R.layout.activity_account_management);
      sKeys.put("layout/activity_account_safe_0", com.branelin.huaxu.R.layout.activity_account_safe);
      sKeys.put("layout/activity_avatar_crop_0", com.branelin.huaxu.R.layout.activity_avatar_crop);
      sKeys.put("layout/activity_binding_phone_0", com.branelin.huaxu.R.layout.activity_binding_phone);
      sKeys.put("layout/activity_browser_photo_0", com.branelin.huaxu.R.layout.activity_browser_photo);
      sKeys.put("layout/activity_bubble_0", com.branelin.huaxu.R.layout.activity_bubble);
      sKeys.put("layout/activity_capture_0", com.branelin.huaxu.R.layout.activity_capture);
      sKeys.put("layout/activity_chat_0", com.branelin.huaxu.R.layout.activity_chat);
      sKeys.put("layout/activity_chat_picker_0", com.branelin.huaxu.R.layout.activity_chat_picker);
      sKeys.put("layout/activity_edit_name_0", com.branelin.huaxu.R.layout.activity_edit_name);
      sKeys.put("layout/activity_edit_profile_0", com.branelin.huaxu.R.layout.activity_edit_profile);
      sKeys.put("layout/activity_feedback_0", com.branelin.huaxu.R.layout.activity_feedback);
      sKeys.put("layout/activity_follow_0", com.branelin.huaxu.R.layout.activity_follow);
      sKeys.put("layout/activity_follower_0", com.branelin.huaxu.R.layout.activity_follower);
      sKeys.put("layout/activity_home_0", com.branelin.huaxu.R.layout.activity_home);
      sKeys.put("layout/activity_identity_verification_0", com.branelin.huaxu.R.layout.activity_identity_verification);
      sKeys.put("layout/activity_image_picker_0", com.branelin.huaxu.R.layout.activity_image_picker);
      sKeys.put("layout/activity_location_fetch_map_0", com.branelin.huaxu.R.layout.activity_location_fetch_map);
      sKeys.put("layout/activity_login_0", com.branelin.huaxu.R.layout.activity_login);
      sKeys.put("layout/activity_login_nav_0", com.branelin.huaxu.R.layout.activity_login_nav);
      sKeys.put("layout/activity_msg_0", com.branelin.huaxu.R.layout.activity_msg);
      sKeys.put("layout/activity_my_0", com.branelin.huaxu.R.layout.activity_my);
      sKeys.put("layout/activity_photo_picker_0", com.branelin.huaxu.R.layout.activity_photo_picker);
      sKeys.put("layout/activity_pick_country_0", com.branelin.huaxu.R.layout.activity_pick_country);
      sKeys.put("layout/activity_picker_edit_0", com.branelin.huaxu.R.layout.activity_picker_edit);
      sKeys.put("layout/activity_place_search_0", com.branelin.huaxu.R.layout.activity_place_search);
      sKeys.put("layout/activity_post_0", com.branelin.huaxu.R.layout.activity_post);
      sKeys.put("layout/activity_privacy_settings_0", com.branelin.huaxu.R.layout.activity_privacy_settings);
      sKeys.put("layout/activity_publish_0", com.branelin.huaxu.R.layout.activity_publish);
      sKeys.put("layout/activity_register_0", com.branelin.huaxu.R.layout.activity_register);
      sKeys.put("layout/activity_select_avatar_0", com.branelin.huaxu.R.layout.activity_select_avatar);
      sKeys.put("layout/activity_set_pwd_0", com.branelin.huaxu.R.layout.activity_set_pwd);
      sKeys.put("layout/activity_setting_0", com.branelin.huaxu.R.layout.activity_setting);
      sKeys.put("layout/activity_verify_mobile_0", com.branelin.huaxu.R.layout.activity_verify_mobile);
      sKeys.put("layout/activity_video_edit_0", com.branelin.huaxu.R.layout.activity_video_edit);
      sKeys.put("layout/back_btn_dark_0", com.branelin.huaxu.R.layout.back_btn_dark);
      sKeys.put("layout/comment_popup_0", com.branelin.huaxu.R.layout.comment_popup);
      sKeys.put("layout/comment_reply_item_0", com.branelin.huaxu.R.layout.comment_reply_item);
      sKeys.put("layout/edittext_bottom_popup_0", com.branelin.huaxu.R.layout.edittext_bottom_popup);
      sKeys.put("layout/feed_cover_item_0", com.branelin.huaxu.R.layout.feed_cover_item);
      sKeys.put("layout/feed_grid_item_0", com.branelin.huaxu.R.layout.feed_grid_item);
      sKeys.put("layout/fragment_camera_0", com.branelin.huaxu.R.layout.fragment_camera);
      sKeys.put("layout/fragment_feed_cover_0", com.branelin.huaxu.R.layout.fragment_feed_cover);
      sKeys.put("layout/fragment_gallery_0", com.branelin.huaxu.R.layout.fragment_gallery);
      sKeys.put("layout/image_match_bottom_dialog_0", com.branelin.huaxu.R.layout.image_match_bottom_dialog);
      sKeys.put("layout/item_chat_0", com.branelin.huaxu.R.layout.item_chat);
      sKeys.put("layout/item_comment_0", com.branelin.huaxu.R.layout.item_comment);
      sKeys.put("layout/item_lantern_image_0", com.branelin.huaxu.R.layout.item_lantern_image);
      sKeys.put("layout/item_lantern_video_0", com.branelin.huaxu.R.layout.item_lantern_video);
      sKeys.put("layout/item_photo_0", com.branelin.huaxu.R.layout.item_photo);
      sKeys.put("layout/item_setting_0", com.branelin.huaxu.R.layout.item_setting);
      sKeys.put("layout/item_user_0", com.branelin.huaxu.R.layout.item_user);
      sKeys.put("layout/lantern_fragment_0", com.branelin.huaxu.R.layout.lantern_fragment);
      sKeys.put("layout/layout_refresh_view_0", com.branelin.huaxu.R.layout.layout_refresh_view);
      sKeys.put("layout/msg_item_0", com.branelin.huaxu.R.layout.msg_item);
      sKeys.put("layout/my_toolbar_0", com.branelin.huaxu.R.layout.my_toolbar);
      sKeys.put("layout/my_top_0", com.branelin.huaxu.R.layout.my_top);
      sKeys.put("layout/picker_default_title_bar_0", com.branelin.huaxu.R.layout.picker_default_title_bar);
      sKeys.put("layout/report_popup_0", com.branelin.huaxu.R.layout.report_popup);
      // Last entry. The map now holds 60 keys, one for each layout in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/setting_item_0", com.branelin.huaxu.R.layout.setting_item);
    }

    /**
     * Private constructor, as in InnerBrLookup: the class exists only for its static map.
     */
    private InnerLayoutIdLookup() {}
  }
}
