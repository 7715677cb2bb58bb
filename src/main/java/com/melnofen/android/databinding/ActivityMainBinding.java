/*
 * Binds the views of the activity_main layout to typed final fields, so callers reach them without
 * repeated id lookups. inflate builds the tree from R.layout.activity_main, adds it to a parent if
 * asked, and hands the root to bind. bind looks up each required child by id below that root and
 * builds the two included layouts through their own binding classes. It then passes everything to
 * the constructor, which sets every field once, so an instance holds a fixed set of references
 * into one inflated tree. If a required view is absent, bind throws a NullPointerException naming
 * the first missing id instead of returning a partly filled binding.
 */
package com.melnofen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.android.widget.ShadowLinearLayout;
import com.melnofen.android.widget.ShadowRelativeLayout;
import com.melnofen.androidgsavvggplay.R;

/**
 * Holds one reference per required view of a single tree. Build instances through bind or inflate,
 * because the constructor does no lookups or checks of its own.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout: bind casts the root once for that field and again in its return,
   * so both names point at one view. getRoot returns this field.
   */
  @NonNull
  public final DrawerLayout rootView;

  @NonNull
  public final LinearLayout appBalanceContainer;

  @NonNull
  public final TextView appBalanceTv;

  @NonNull
  public final TextView appBottomJalvedor;

  @NonNull
  public final ImageView appBottomJalvedorIv;

  @NonNull
  public final RelativeLayout appBottomJalvedorRl;

  @NonNull
  public final TextView appBottomTabSlip;

  /**
   * Typed with a custom layout class from the widget package. If the layout puts a view of another
   * class under this id, bind fails with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final ShadowLinearLayout appBottomTabs;

  @NonNull
  public final TextView appDeposit;

  @NonNull
  public final TextView appLoginBtn;

  @NonNull
  public final ImageView appMessageBtn;

  @NonNull
  public final TextView appRegisterBtn;

  @NonNull
  public final ImageView appSearchBtn;

  @NonNull
  public final LinearLayout appTitleHasLoginContainer;

  @NonNull
  public final LinearLayout appTitleNoLoginContainer;

  @NonNull
  public final LinearLayout appTitleUserContainer;

  /**
   * Typed only as View, like firstDepositClose, firstRegisterClose, viewBottom and viewMessageNum,
   * so callers must cast to use anything beyond View methods. In exchange, bind accepts any view
   * class under this id.
   */
  @NonNull
  public final View bottomView;

  /**
   * This is a nested binding for the cl_jalvedor view, not the view itself. Its own required
   * children are checked when bind() calls ViewJalvedorBinding.bind, so a missing child there fails
   * the whole bind.
   */
  @NonNull
  public final ViewJalvedorBinding clJalvedor;

  /**
   * Not found by id lookup: bind fills this by casting rootView itself, so no missing-id check
   * covers it and it is identical to rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final View firstDepositClose;

  @NonNull
  public final TextView firstDepositTxt;

  @NonNull
  public final View firstRegisterClose;

  @NonNull
  public final RelativeLayout firstRegisterTip;

  @NonNull
  public final TextView firstRegisterTxt;

  /**
   * Nested binding for the in_common_bottom_tip view. As with clJalvedor, a failure inside
   * CommonBottomTipBinding.bind propagates out of bind().
   */
  @NonNull
  public final CommonBottomTipBinding inCommonBottomTip;

  @NonNull
  public final ImageView ivDeposit;

  @NonNull
  public final ImageView ivRegister;

  @NonNull
  public final LinearLayout llCommonBottonTip;

  @NonNull
  public final ImageView mainBottomBetsIcon;

  @NonNull
  public final TextView mainBottomBetsText;

  @NonNull
  public final ImageView mainBottomHomeIconNew;

  @NonNull
  public final TextView mainBottomHomeTextNew;

  @NonNull
  public final ImageView mainBottomLiveIcon;

  @NonNull
  public final TextView mainBottomLiveText;

  @NonNull
  public final ImageView mainBottomMeIcon;

  @NonNull
  public final TextView mainBottomMeText;

  @NonNull
  public final FrameLayout mainContentFragments;

  @NonNull
  public final ImageView mainLogo;

  @NonNull
  public final RelativeLayout newDepositTip;

  @NonNull
  public final RelativeLayout rlAppMessageBtn;

  @NonNull
  public final RelativeLayout rlBetsContainer;

  @NonNull
  public final RelativeLayout rlDepositGiftBlackTipContainer;

  @NonNull
  public final RelativeLayout rlDepositGiftRedTipContainer;

  @NonNull
  public final RelativeLayout rlDepositTipContainer;

  @NonNull
  public final RelativeLayout rlHomeContainerNew;

  @NonNull
  public final RelativeLayout rlLiveContainer;

  @NonNull
  public final RelativeLayout rlMeContainer;

  @NonNull
  public final ShadowRelativeLayout srlDeposit;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final TextView tvDepositBlackTip;

  @NonNull
  public final TextView tvDepositRedTip;

  @NonNull
  public final TextView tvDepositTip;

  @NonNull
  public final TextView tvLiveNum;

  @NonNull
  public final TextView tvTest;

  @NonNull
  public final TextView tvTriangle;

  @NonNull
  public final TextView tvTriangleBlack;

  @NonNull
  public final TextView tvTriangleRed;

  /**
   * Typed TextView, although viewBottom and viewMessageNum are plain View. The lookup result is
   * assigned to TextView in bind, so a non-TextView under this id throws ClassCastException there.
   */
  @NonNull
  public final TextView viewBetHas;

  @NonNull
  public final View viewBottom;

  @NonNull
  public final TextView viewMeHas;

  @NonNull
  public final View viewMessageNum;

  /**
   * Same custom class as srlDeposit. It is the last constructor argument and the last id bind
   * resolves.
   */
  @NonNull
  public final ShadowRelativeLayout xxx;

  /**
   * Stores each argument as given, with parameters in field order. Many neighbouring parameters
   * share a type, so swapping two TextView or RelativeLayout arguments still compiles and silently
   * binds the wrong views. Callers outside bind must keep that order exactly.
   */
  public ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull LinearLayout appBalanceContainer, @NonNull TextView appBalanceTv,
      @NonNull TextView appBottomJalvedor, @NonNull ImageView appBottomJalvedorIv,
      @NonNull RelativeLayout appBottomJalvedorRl, @NonNull TextView appBottomTabSlip,
      @NonNull ShadowLinearLayout appBottomTabs, @NonNull TextView appDeposit,
      @NonNull TextView appLoginBtn, @NonNull ImageView appMessageBtn,
      @NonNull TextView appRegisterBtn, @NonNull ImageView appSearchBtn,
      @NonNull LinearLayout appTitleHasLoginContainer,
      @NonNull LinearLayout appTitleNoLoginContainer,
      @NonNull LinearLayout appTitleUserContainer, @NonNull View bottomView,
      @NonNull ViewJalvedorBinding clJalvedor, @NonNull DrawerLayout drawerLayout,
      @NonNull View firstDepositClose, @NonNull TextView firstDepositTxt,
      @NonNull View firstRegisterClose, @NonNull RelativeLayout firstRegisterTip,
      @NonNull TextView firstRegisterTxt, @NonNull CommonBottomTipBinding inCommonBottomTip,
      @NonNull ImageView ivDeposit, @NonNull ImageView ivRegister,
      @NonNull LinearLayout llCommonBottonTip, @NonNull ImageView mainBottomBetsIcon,
      @NonNull TextView mainBottomBetsText, @NonNull ImageView mainBottomHomeIconNew,
      @NonNull TextView mainBottomHomeTextNew, @NonNull ImageView mainBottomLiveIcon,
      @NonNull TextView mainBottomLiveText, @NonNull ImageView mainBottomMeIcon,
      @NonNull TextView mainBottomMeText, @NonNull FrameLayout mainContentFragments,
      @NonNull ImageView mainLogo, @NonNull RelativeLayout newDepositTip,
      @NonNull RelativeLayout rlAppMessageBtn, @NonNull RelativeLayout rlBetsContainer,
      @NonNull RelativeLayout rlDepositGiftBlackTipContainer,
      @NonNull RelativeLayout rlDepositGiftRedTipContainer,
      @NonNull RelativeLayout rlDepositTipContainer, @NonNull RelativeLayout rlHomeContainerNew,
      @NonNull RelativeLayout rlLiveContainer, @NonNull RelativeLayout rlMeContainer,
      @NonNull ShadowRelativeLayout srlDeposit, @NonNull RelativeLayout titleContainer,
      @NonNull TextView tvDepositBlackTip, @NonNull TextView tvDepositRedTip,
      @NonNull TextView tvDepositTip, @NonNull TextView tvLiveNum, @NonNull TextView tvTest,
      @NonNull TextView tvTriangle, @NonNull TextView tvTriangleBlack,
      @NonNull TextView tvTriangleRed, @NonNull TextView viewBetHas, @NonNull View viewBottom,
      @NonNull TextView viewMeHas, @NonNull View viewMessageNum,
      @NonNull ShadowRelativeLayout xxx) {
    // Nothing here checks for null: the @NonNull marks only inform tools and lint. The non-null
    // guarantee for every field comes from the checks in bind.
    this.rootView = rootView;
    this.appBalanceContainer = appBalanceContainer;
    this.appBalanceTv = appBalanceTv;
    this.appBottomJalvedor = appBottomJalvedor;
    this.appBottomJalvedorIv = appBottomJalvedorIv;
    this.appBottomJalvedorRl = appBottomJalvedorRl;
    this.appBottomTabSlip = appBottomTabSlip;
    this.appBottomTabs = appBottomTabs;
    this.appDeposit = appDeposit;
    this.appLoginBtn = appLoginBtn;
    this.appMessageBtn = appMessageBtn;
    this.appRegisterBtn = appRegisterBtn;
    this.appSearchBtn = appSearchBtn;
    this.appTitleHasLoginContainer = appTitleHasLoginContainer;
    this.appTitleNoLoginContainer = appTitleNoLoginContainer;
    this.appTitleUserContainer = appTitleUserContainer;
    this.bottomView = bottomView;
    this.clJalvedor = clJalvedor;
    this.drawerLayout = drawerLayout;
    this.firstDepositClose = firstDepositClose;
    this.firstDepositTxt = firstDepositTxt;
    this.firstRegisterClose = firstRegisterClose;
    this.firstRegisterTip = firstRegisterTip;
    this.firstRegisterTxt = firstRegisterTxt;
    this.inCommonBottomTip = inCommonBottomTip;
    this.ivDeposit = ivDeposit;
    this.ivRegister = ivRegister;
    this.llCommonBottonTip = llCommonBottonTip;
    this.mainBottomBetsIcon = mainBottomBetsIcon;
    this.mainBottomBetsText = mainBottomBetsText;
    this.mainBottomHomeIconNew = mainBottomHomeIconNew;
    this.mainBottomHomeTextNew = mainBottomHomeTextNew;
    this.mainBottomLiveIcon = mainBottomLiveIcon;
    this.mainBottomLiveText = mainBottomLiveText;
    this.mainBottomMeIcon = mainBottomMeIcon;
    this.mainBottomMeText = mainBottomMeText;
    this.mainContentFragments = mainContentFragments;
    this.mainLogo = mainLogo;
    this.newDepositTip = newDepositTip;
    this.rlAppMessageBtn = rlAppMessageBtn;
    this.rlBetsContainer = rlBetsContainer;
    this.rlDepositGiftBlackTipContainer = rlDepositGiftBlackTipContainer;
    this.rlDepositGiftRedTipContainer = rlDepositGiftRedTipContainer;
    this.rlDepositTipContainer = rlDepositTipContainer;
    this.rlHomeContainerNew = rlHomeContainerNew;
    this.rlLiveContainer = rlLiveContainer;
    this.rlMeContainer = rlMeContainer;
    this.srlDeposit = srlDeposit;
    this.titleContainer = titleContainer;
    this.tvDepositBlackTip = tvDepositBlackTip;
    this.tvDepositRedTip = tvDepositRedTip;
    this.tvDepositTip = tvDepositTip;
    this.tvLiveNum = tvLiveNum;
    this.tvTest = tvTest;
    this.tvTriangle = tvTriangle;
    this.tvTriangleBlack = tvTriangleBlack;
    this.tvTriangleRed = tvTriangleRed;
    this.viewBetHas = viewBetHas;
    this.viewBottom = viewBottom;
    this.viewMeHas = viewMeHas;
    this.viewMessageNum = viewMessageNum;
    this.xxx = xxx;
  }

  /**
   * Narrows the ViewBinding return type to DrawerLayout, so callers get the drawer root without a
   * cast.
   */
  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the tree is inflated detached. With no parent, the root's
   * layout_ attributes from the XML get no params generated for them, and the caller must attach
   * the returned root itself.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and adds the root by hand. With attachToRoot true,
   * LayoutInflater.inflate would return the parent instead of the layout root, and bind would then
   * be searching from the wrong view.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when attaching is off, so it can still generate layout params for
    // the root from the XML attributes.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent is marked @Nullable, but it may be null only when attachToParent is false; with true
    // and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. A missing view therefore throws while the root is already attached
    // to parent, and nothing detaches it.
    return bind(root);
  }

  /**
   * Expects the root of an activity_main tree. findChildViewById searches each child's subtree
   * through findViewById, so it finds views at any depth but never matches rootView itself. The
   * first match in child order wins when ids repeat. If rootView is not a ViewGroup, every lookup
   * returns null and the first id, app_balance_container, is reported missing.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    // A labeled block instead of early throws: each null result jumps past the block with id still
    // set, so one throw site serves every lookup. The only normal way out of the block is the
    // return. A later lookup that forgets to reassign id first would report the previous id.
    missingId: {
      // id is set before each call so that, after a break, it names exactly the lookup that
      // failed. For example, if app_balance_tv is absent, the block exits with id equal to
      // R.id.app_balance_tv.
      id = R.id.app_balance_container;
      LinearLayout appBalanceContainer = ViewBindings.findChildViewById(rootView, id);
      if (appBalanceContainer == null) {
        break missingId;
      }

      id = R.id.app_balance_tv;
      TextView appBalanceTv = ViewBindings.findChildViewById(rootView, id);
      if (appBalanceTv == null) {
        break missingId;
      }

      id = R.id.app_bottom_jalvedor;
      TextView appBottomJalvedor = ViewBindings.findChildViewById(rootView, id);
      if (appBottomJalvedor == null) {
        break missingId;
      }

      id = R.id.app_bottom_jalvedor_iv;
      ImageView appBottomJalvedorIv = ViewBindings.findChildViewById(rootView, id);
      if (appBottomJalvedorIv == null) {
        break missingId;
      }

      id = R.id.app_bottom_jalvedor_rl;
      RelativeLayout appBottomJalvedorRl = ViewBindings.findChildViewById(rootView, id);
      if (appBottomJalvedorRl == null) {
        break missingId;
      }

      id = R.id.app_bottom_tab_slip;
      TextView appBottomTabSlip = ViewBindings.findChildViewById(rootView, id);
      if (appBottomTabSlip == null) {
        break missingId;
      }

      id = R.id.app_bottom_tabs;
      ShadowLinearLayout appBottomTabs = ViewBindings.findChildViewById(rootView, id);
      if (appBottomTabs == null) {
        break missingId;
      }

      id = R.id.app_deposit;
      TextView appDeposit = ViewBindings.findChildViewById(rootView, id);
      if (appDeposit == null) {
        break missingId;
      }

      id = R.id.app_login_btn;
      TextView appLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (appLoginBtn == null) {
        break missingId;
      }

      id = R.id.app_message_btn;
      ImageView appMessageBtn = ViewBindings.findChildViewById(rootView, id);
      if (appMessageBtn == null) {
        break missingId;
      }

      id = R.id.app_register_btn;
      TextView appRegisterBtn = ViewBindings.findChildViewById(rootView, id);
      if (appRegisterBtn == null) {
        break missingId;
      }

      id = R.id.app_search_btn;
      ImageView appSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (appSearchBtn == null) {
        break missingId;
      }

      id = R.id.app_title_has_login_container;
      LinearLayout appTitleHasLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (appTitleHasLoginContainer == null) {
        break missingId;
      }

      id = R.id.app_title_no_login_container;
      LinearLayout appTitleNoLoginContainer = ViewBindings.findChildViewById(rootView, id);
      if (appTitleNoLoginContainer == null) {
        break missingId;
      }

      id = R.id.app_title_user_container;
      LinearLayout appTitleUserContainer = ViewBindings.findChildViewById(rootView, id);
      if (appTitleUserContainer == null) {
        break missingId;
      }

      id = R.id.bottom_view;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // The root of the included layout is looked up as a plain View. It is used only to build the
      // nested binding, and the constructor receives that binding, not this view.
      id = R.id.cl_jalvedor;
      View clJalvedor = ViewBindings.findChildViewById(rootView, id);
      if (clJalvedor == null) {
        break missingId;
      }
      // Runs only after the null check above, because the nested bind needs the real included root
      // and searches below it.
      ViewJalvedorBinding binding_clJalvedor = ViewJalvedorBinding.bind(clJalvedor);

      // A cast, not an id lookup: the drawer is rootView itself, which findChildViewById never
      // returns. A root of another class throws ClassCastException here, and only after every
      // earlier lookup has succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.first_deposit_close;
      View firstDepositClose = ViewBindings.findChildViewById(rootView, id);
      if (firstDepositClose == null) {
        break missingId;
      }

      id = R.id.first_deposit_txt;
      TextView firstDepositTxt = ViewBindings.findChildViewById(rootView, id);
      if (firstDepositTxt == null) {
        break missingId;
      }

      id = R.id.first_register_close;
      View firstRegisterClose = ViewBindings.findChildViewById(rootView, id);
      if (firstRegisterClose == null) {
        break missingId;
      }

      id = R.id.first_register_tip;
      RelativeLayout firstRegisterTip = ViewBindings.findChildViewById(rootView, id);
      if (firstRegisterTip == null) {
        break missingId;
      }

      id = R.id.first_register_txt;
      TextView firstRegisterTxt = ViewBindings.findChildViewById(rootView, id);
      if (firstRegisterTxt == null) {
        break missingId;
      }

      // The second included layout follows the same pattern as cl_jalvedor: a plain View lookup,
      // then a nested binding built from it.
      id = R.id.in_common_bottom_tip;
      View inCommonBottomTip = ViewBindings.findChildViewById(rootView, id);
      if (inCommonBottomTip == null) {
        break missingId;
      }
      // Same order as clJalvedor: check for null first, then bind the included layout.
      CommonBottomTipBinding binding_inCommonBottomTip = CommonBottomTipBinding.bind(inCommonBottomTip);

      id = R.id.iv_deposit;
      ImageView ivDeposit = ViewBindings.findChildViewById(rootView, id);
      if (ivDeposit == null) {
        break missingId;
      }

      id = R.id.iv_register;
      ImageView ivRegister = ViewBindings.findChildViewById(rootView, id);
      if (ivRegister == null) {
        break missingId;
      }

      id = R.id.ll_common_botton_tip;
      LinearLayout llCommonBottonTip = ViewBindings.findChildViewById(rootView, id);
      if (llCommonBottonTip == null) {
        break missingId;
      }

      id = R.id.main_bottom_bets_icon;
      ImageView mainBottomBetsIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomBetsIcon == null) {
        break missingId;
      }

      id = R.id.main_bottom_bets_text;
      TextView mainBottomBetsText = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomBetsText == null) {
        break missingId;
      }

      id = R.id.main_bottom_home_icon_new;
      ImageView mainBottomHomeIconNew = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomHomeIconNew == null) {
        break missingId;
      }

      id = R.id.main_bottom_home_text_new;
      TextView mainBottomHomeTextNew = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomHomeTextNew == null) {
        break missingId;
      }

      id = R.id.main_bottom_live_icon;
      ImageView mainBottomLiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomLiveIcon == null) {
        break missingId;
      }

      id = R.id.main_bottom_live_text;
      TextView mainBottomLiveText = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomLiveText == null) {
        break missingId;
      }

      id = R.id.main_bottom_me_icon;
      ImageView mainBottomMeIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomMeIcon == null) {
        break missingId;
      }

      id = R.id.main_bottom_me_text;
      TextView mainBottomMeText = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomMeText == null) {
        break missingId;
      }

      // Each remaining lookup repeats the same steps: set id, find the view, break if it is null.
      // When adding a view to the layout, add its step with the id set first, and pass the result
      // to the constructor at its field's position.
      id = R.id.main_content_fragments;
      FrameLayout mainContentFragments = ViewBindings.findChildViewById(rootView, id);
      if (mainContentFragments == null) {
        break missingId;
      }

      id = R.id.main_logo;
      ImageView mainLogo = ViewBindings.findChildViewById(rootView, id);
      if (mainLogo == null) {
        break missingId;
      }

      id = R.id.new_deposit_tip;
      RelativeLayout newDepositTip = ViewBindings.findChildViewById(rootView, id);
      if (newDepositTip == null) {
        break missingId;
      }

      id = R.id.rl_app_message_btn;
      RelativeLayout rlAppMessageBtn = ViewBindings.findChildViewById(rootView, id);
      if (rlAppMessageBtn == null) {
        break missingId;
      }

      id = R.id.rl_bets_container;
      RelativeLayout rlBetsContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlBetsContainer == null) {
        break missingId;
      }

      id = R.id.rl_deposit_gift_black_tip_container;
      RelativeLayout rlDepositGiftBlackTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDepositGiftBlackTipContainer == null) {
        break missingId;
      }

      id = R.id.rl_deposit_gift_red_tip_container;
      RelativeLayout rlDepositGiftRedTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDepositGiftRedTipContainer == null) {
        break missingId;
      }

      id = R.id.rl_deposit_tip_container;
      RelativeLayout rlDepositTipContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlDepositTipContainer == null) {
        break missingId;
      }

      id = R.id.rl_home_container_new;
      RelativeLayout rlHomeContainerNew = ViewBindings.findChildViewById(rootView, id);
      if (rlHomeContainerNew == null) {
        break missingId;
      }

      id = R.id.rl_live_container;
      RelativeLayout rlLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlLiveContainer == null) {
        break missingId;
      }

      id = R.id.rl_me_container;
      RelativeLayout rlMeContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlMeContainer == null) {
        break missingId;
      }

      // Like appBottomTabs and xxx, this is assigned to a custom widget type, so the class check
      // happens when the generic lookup result is stored in this variable.
      id = R.id.srl_deposit;
      ShadowRelativeLayout srlDeposit = ViewBindings.findChildViewById(rootView, id);
      if (srlDeposit == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.tv_deposit_black_tip;
      TextView tvDepositBlackTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositBlackTip == null) {
        break missingId;
      }

      id = R.id.tv_deposit_red_tip;
      TextView tvDepositRedTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositRedTip == null) {
        break missingId;
      }

      id = R.id.tv_deposit_tip;
      TextView tvDepositTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDepositTip == null) {
        break missingId;
      }

      id = R.id.tv_live_num;
      TextView tvLiveNum = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveNum == null) {
        break missingId;
      }

      id = R.id.tv_test;
      TextView tvTest = ViewBindings.findChildViewById(rootView, id);
      if (tvTest == null) {
        break missingId;
      }

      id = R.id.tv_triangle;
      TextView tvTriangle = ViewBindings.findChildViewById(rootView, id);
      if (tvTriangle == null) {
        break missingId;
      }

      id = R.id.tv_triangle_black;
      TextView tvTriangleBlack = ViewBindings.findChildViewById(rootView, id);
      if (tvTriangleBlack == null) {
        break missingId;
      }

      id = R.id.tv_triangle_red;
      TextView tvTriangleRed = ViewBindings.findChildViewById(rootView, id);
      if (tvTriangleRed == null) {
        break missingId;
      }

      id = R.id.view_bet_has;
      TextView viewBetHas = ViewBindings.findChildViewById(rootView, id);
      if (viewBetHas == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_me_has;
      TextView viewMeHas = ViewBindings.findChildViewById(rootView, id);
      if (viewMeHas == null) {
        break missingId;
      }

      id = R.id.view_message_num;
      View viewMessageNum = ViewBindings.findChildViewById(rootView, id);
      if (viewMessageNum == null) {
        break missingId;
      }

      // The last required lookup. Reaching the return below means every id above resolved and both
      // nested bindings were built.
      id = R.id.xxx;
      ShadowRelativeLayout xxx = ViewBindings.findChildViewById(rootView, id);
      if (xxx == null) {
        break missingId;
      }

      // rootView is cast again here although drawerLayout already holds the same cast result. Both
      // fields therefore receive one object, and this cast cannot fail once the earlier one has
      // succeeded.
      return new ActivityMainBinding((DrawerLayout) rootView, appBalanceContainer, appBalanceTv,
          appBottomJalvedor, appBottomJalvedorIv, appBottomJalvedorRl, appBottomTabSlip,
          appBottomTabs, appDeposit, appLoginBtn, appMessageBtn, appRegisterBtn, appSearchBtn,
          appTitleHasLoginContainer, appTitleNoLoginContainer, appTitleUserContainer, bottomView,
          binding_clJalvedor, drawerLayout, firstDepositClose, firstDepositTxt, firstRegisterClose,
          firstRegisterTip, firstRegisterTxt, binding_inCommonBottomTip, ivDeposit, ivRegister,
          llCommonBottonTip, mainBottomBetsIcon, mainBottomBetsText, mainBottomHomeIconNew,
          mainBottomHomeTextNew, mainBottomLiveIcon, mainBottomLiveText, mainBottomMeIcon,
          mainBottomMeText, mainContentFragments, mainLogo, newDepositTip, rlAppMessageBtn,
          rlBetsContainer, rlDepositGiftBlackTipContainer, rlDepositGiftRedTipContainer,
          rlDepositTipContainer, rlHomeContainerNew, rlLiveContainer, rlMeContainer,
          srlDeposit, titleContainer, tvDepositBlackTip, tvDepositRedTip, tvDepositTip,
          tvLiveNum, tvTest, tvTriangle, tvTriangleBlack, tvTriangleRed, viewBetHas, viewBottom,
          viewMeHas, viewMessageNum, xxx);
    }
    // Reached only through a break, so id holds the failing lookup's id. getResourceName turns it
    // into the package:type/entry form, ending in id/tv_live_num when that lookup failed, so the
    // message names the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is reported; later ids are never checked. Adding one missing
    // view to the layout may therefore reveal the next on the following run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
