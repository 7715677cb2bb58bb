/*
 * Binds a footer layout whose root is a LinearLayout to typed, final references for its child
 * views: image views, text views, one ConstraintLayout and one plain View. bind looks up each
 * required id under the root in field order and stops at the first one that is absent. Only when
 * every lookup succeeds does it pass the root and all children to the constructor. The constructor
 * just stores them, and getRoot returns the root for the caller to add to a view hierarchy. A
 * binding cannot be changed after construction and refers only to the tree it was bound from.
 */
package com.melnofen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melnofen.androidgsavvggplay.R;

/**
 * Only bind checks that each required child exists; building an instance directly with the
 * constructor skips that check.
 */
public final class SportsListFooterNewBinding implements ViewBinding {
  /**
   * Same object as the view passed to bind, after the cast to LinearLayout; unlike the other
   * fields, it is never searched for by id.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * The one ConstraintLayout child; bind's lookup gives it this type, so the view at
   * cl_other_partner must be a ConstraintLayout or a subclass, or binding fails with
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout clOtherPartner;

  @NonNull
  public final ImageView ivAge;

  @NonNull
  public final ImageView ivAwards;

  @NonNull
  public final ImageView ivFacebook;

  @NonNull
  public final ImageView ivInstagram;

  @NonNull
  public final ImageView ivLicPartners;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivTiktok;

  @NonNull
  public final ImageView ivTwitter;

  @NonNull
  public final ImageView ivYoutube;

  @NonNull
  public final TextView tvAboutUs;

  @NonNull
  public final TextView tvBettingGuide;

  @NonNull
  public final TextView tvBonusAndPromotions;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvCallSecond;

  @NonNull
  public final TextView tvCallThird;

  @NonNull
  public final TextView tvCasino;

  @NonNull
  public final TextView tvCasinoGuide;

  @NonNull
  public final TextView tvContactUs;

  @NonNull
  public final TextView tvCsr;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFastGame;

  @NonNull
  public final TextView tvHelpCenter;

  @NonNull
  public final TextView tvLicense;

  @NonNull
  public final TextView tvLicenseInfo;

  @NonNull
  public final TextView tvLicenseReserved;

  @NonNull
  public final TextView tvLicenseStatement;

  @NonNull
  public final TextView tvLiveChat;

  @NonNull
  public final TextView tvLiveGuide;

  @NonNull
  public final TextView tvOnlineChat;

  @NonNull
  public final TextView tvPrivacyPolicy;

  @NonNull
  public final TextView tvResponsibleGambling;

  @NonNull
  public final TextView tvRewardsClub;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvSmsTo;

  @NonNull
  public final TextView tvSportsGuide;

  @NonNull
  public final TextView tvSportsNews;

  @NonNull
  public final TextView tvTermsUse;

  @NonNull
  public final TextView tvWhatsApp;

  @NonNull
  public final TextView tvWhatsAppSecond;

  /**
   * Typed as plain View, so any view class at view_extra_links satisfies bind; it is the only
   * child here not narrowed to an image, text or constraint layout.
   */
  @NonNull
  public final View viewExtraLinks;

  public SportsListFooterNewBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clOtherPartner, @NonNull ImageView ivAge, @NonNull ImageView ivAwards, @NonNull ImageView ivFacebook, @NonNull ImageView ivInstagram, @NonNull ImageView ivLicPartners, @NonNull ImageView ivLogo, @NonNull ImageView ivTiktok, @NonNull ImageView ivTwitter, @NonNull ImageView ivYoutube, @NonNull TextView tvAboutUs, @NonNull TextView tvBettingGuide, @NonNull TextView tvBonusAndPromotions, @NonNull TextView tvCall, @NonNull TextView tvCallSecond, @NonNull TextView tvCallThird, @NonNull TextView tvCasino, @NonNull TextView tvCasinoGuide, @NonNull TextView tvContactUs, @NonNull TextView tvCsr, @NonNull TextView tvEmail, @NonNull TextView tvFastGame, @NonNull TextView tvHelpCenter, @NonNull TextView tvLicense, @NonNull TextView tvLicenseInfo, @NonNull TextView tvLicenseReserved, @NonNull TextView tvLicenseStatement, @NonNull TextView tvLiveChat, @NonNull TextView tvLiveGuide, @NonNull TextView tvOnlineChat, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvResponsibleGambling, @NonNull TextView tvRewardsClub, @NonNull TextView tvSettings, @NonNull TextView tvShare, @NonNull TextView tvSmsTo, @NonNull TextView tvSportsGuide, @NonNull TextView tvSportsNews, @NonNull TextView tvTermsUse, @NonNull TextView tvWhatsApp, @NonNull TextView tvWhatsAppSecond, @NonNull View viewExtraLinks) {
    // The root is stored alongside the children so getRoot can return it without another lookup.
    this.rootView = rootView;
    this.clOtherPartner = clOtherPartner;
    this.ivAge = ivAge;
    this.ivAwards = ivAwards;
    this.ivFacebook = ivFacebook;
    this.ivInstagram = ivInstagram;
    this.ivLicPartners = ivLicPartners;
    this.ivLogo = ivLogo;
    this.ivTiktok = ivTiktok;
    this.ivTwitter = ivTwitter;
    this.ivYoutube = ivYoutube;
    this.tvAboutUs = tvAboutUs;
    this.tvBettingGuide = tvBettingGuide;
    this.tvBonusAndPromotions = tvBonusAndPromotions;
    this.tvCall = tvCall;
    this.tvCallSecond = tvCallSecond;
    this.tvCallThird = tvCallThird;
    this.tvCasino = tvCasino;
    this.tvCasinoGuide = tvCasinoGuide;
    this.tvContactUs = tvContactUs;
    this.tvCsr = tvCsr;
    this.tvEmail = tvEmail;
    this.tvFastGame = tvFastGame;
    this.tvHelpCenter = tvHelpCenter;
    this.tvLicense = tvLicense;
    this.tvLicenseInfo = tvLicenseInfo;
    this.tvLicenseReserved = tvLicenseReserved;
    this.tvLicenseStatement = tvLicenseStatement;
    this.tvLiveChat = tvLiveChat;
    this.tvLiveGuide = tvLiveGuide;
    this.tvOnlineChat = tvOnlineChat;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
    this.tvResponsibleGambling = tvResponsibleGambling;
    this.tvRewardsClub = tvRewardsClub;
    this.tvSettings = tvSettings;
    this.tvShare = tvShare;
    this.tvSmsTo = tvSmsTo;
    this.tvSportsGuide = tvSportsGuide;
    this.tvSportsNews = tvSportsNews;
    this.tvTermsUse = tvTermsUse;
    this.tvWhatsApp = tvWhatsApp;
    this.tvWhatsAppSecond = tvWhatsAppSecond;
    this.viewExtraLinks = viewExtraLinks;
  }

  /**
   * Returns the stored root as a LinearLayout, a narrower type than ViewBinding's View, so callers
   * need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws instead of returning null when a required child is absent, so a returned binding always
   * has every field set to a real view.
   */
  @NonNull
  public static SportsListFooterNewBinding bind(@NonNull View rootView) {
    // Last id attempted; its value when the labeled block is left tells the code after the block
    // which lookup failed.
    int id;
    // Every break inside jumps past the return to the resource-name lookup and throw; the block
    // ends in a return, so the code after it is reached only through a break.
    missingId: {
      // Lookups follow field order, starting with cl_other_partner; only the first missing id is
      // reported, so fixing one missing view can reveal the next one on the following run.
      id = R.id.cl_other_partner;
      // findChildViewById returns null if rootView has no descendant with this id; a view with the
      // id but of another class fails the generic cast with ClassCastException instead.
      ConstraintLayout clOtherPartner = ViewBindings.findChildViewById(rootView, id);
      // A null here means the layout lacks cl_other_partner; id already holds that value, so the
      // exception names it.
      if (clOtherPartner == null) {
        break missingId;
      }

      // Image lookups from iv_age through iv_youtube follow; each result must be an ImageView or a
      // subclass such as ImageButton for the cast to pass.
      id = R.id.iv_age;
      ImageView ivAge = ViewBindings.findChildViewById(rootView, id);
      if (ivAge == null) {
        break missingId;
      }

      id = R.id.iv_awards;
      ImageView ivAwards = ViewBindings.findChildViewById(rootView, id);
      if (ivAwards == null) {
        break missingId;
      }

      id = R.id.iv_facebook;
      ImageView ivFacebook = ViewBindings.findChildViewById(rootView, id);
      if (ivFacebook == null) {
        break missingId;
      }

      id = R.id.iv_instagram;
      ImageView ivInstagram = ViewBindings.findChildViewById(rootView, id);
      if (ivInstagram == null) {
        break missingId;
      }

      id = R.id.iv_lic_partners;
      ImageView ivLicPartners = ViewBindings.findChildViewById(rootView, id);
      if (ivLicPartners == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_tiktok;
      ImageView ivTiktok = ViewBindings.findChildViewById(rootView, id);
      if (ivTiktok == null) {
        break missingId;
      }

      id = R.id.iv_twitter;
      ImageView ivTwitter = ViewBindings.findChildViewById(rootView, id);
      if (ivTwitter == null) {
        break missingId;
      }

      id = R.id.iv_youtube;
      ImageView ivYoutube = ViewBindings.findChildViewById(rootView, id);
      if (ivYoutube == null) {
        break missingId;
      }

      // TextView lookups start here and run through tv_whats_app_second; each must resolve to a
      // TextView or subclass.
      id = R.id.tv_about_us;
      TextView tvAboutUs = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutUs == null) {
        break missingId;
      }

      id = R.id.tv_betting_guide;
      TextView tvBettingGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvBettingGuide == null) {
        break missingId;
      }

      id = R.id.tv_bonus_and_promotions;
      TextView tvBonusAndPromotions = ViewBindings.findChildViewById(rootView, id);
      if (tvBonusAndPromotions == null) {
        break missingId;
      }

      id = R.id.tv_call;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_call_second;
      TextView tvCallSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvCallSecond == null) {
        break missingId;
      }

      id = R.id.tv_call_third;
      TextView tvCallThird = ViewBindings.findChildViewById(rootView, id);
      if (tvCallThird == null) {
        break missingId;
      }

      id = R.id.tv_casino;
      TextView tvCasino = ViewBindings.findChildViewById(rootView, id);
      if (tvCasino == null) {
        break missingId;
      }

      id = R.id.tv_casino_guide;
      TextView tvCasinoGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvCasinoGuide == null) {
        break missingId;
      }

      id = R.id.tv_contact_us;
      TextView tvContactUs = ViewBindings.findChildViewById(rootView, id);
      if (tvContactUs == null) {
        break missingId;
      }

      id = R.id.tv_csr;
      TextView tvCsr = ViewBindings.findChildViewById(rootView, id);
      if (tvCsr == null) {
        break missingId;
      }

      id = R.id.tv_email;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tv_fast_game;
      TextView tvFastGame = ViewBindings.findChildViewById(rootView, id);
      if (tvFastGame == null) {
        break missingId;
      }

      id = R.id.tv_help_center;
      TextView tvHelpCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpCenter == null) {
        break missingId;
      }

      id = R.id.tv_license;
      TextView tvLicense = ViewBindings.findChildViewById(rootView, id);
      if (tvLicense == null) {
        break missingId;
      }

      id = R.id.tv_license_info;
      TextView tvLicenseInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseInfo == null) {
        break missingId;
      }

      id = R.id.tv_license_reserved;
      TextView tvLicenseReserved = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseReserved == null) {
        break missingId;
      }

      id = R.id.tv_license_statement;
      TextView tvLicenseStatement = ViewBindings.findChildViewById(rootView, id);
      if (tvLicenseStatement == null) {
        break missingId;
      }

      id = R.id.tv_live_chat;
      TextView tvLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveChat == null) {
        break missingId;
      }

      id = R.id.tv_live_guide;
      TextView tvLiveGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveGuide == null) {
        break missingId;
      }

      id = R.id.tv_online_chat;
      TextView tvOnlineChat = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlineChat == null) {
        break missingId;
      }

      id = R.id.tv_privacy_policy;
      TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.tv_responsible_gambling;
      TextView tvResponsibleGambling = ViewBindings.findChildViewById(rootView, id);
      if (tvResponsibleGambling == null) {
        break missingId;
      }

      id = R.id.tv_rewards_club;
      TextView tvRewardsClub = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardsClub == null) {
        break missingId;
      }

      id = R.id.tv_settings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_sms_to;
      TextView tvSmsTo = ViewBindings.findChildViewById(rootView, id);
      if (tvSmsTo == null) {
        break missingId;
      }

      id = R.id.tv_sports_guide;
      TextView tvSportsGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvSportsGuide == null) {
        break missingId;
      }

      id = R.id.tv_sports_news;
      TextView tvSportsNews = ViewBindings.findChildViewById(rootView, id);
      if (tvSportsNews == null) {
        break missingId;
      }

      id = R.id.tv_terms_use;
      TextView tvTermsUse = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsUse == null) {
        break missingId;
      }

      id = R.id.tv_whats_app;
      TextView tvWhatsApp = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsApp == null) {
        break missingId;
      }

      id = R.id.tv_whats_app_second;
      TextView tvWhatsAppSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvWhatsAppSecond == null) {
        break missingId;
      }

      // Final lookup; once it passes, all required children are known to exist and the binding can
      // be built.
      id = R.id.view_extra_links;
      View viewExtraLinks = ViewBindings.findChildViewById(rootView, id);
      if (viewExtraLinks == null) {
        break missingId;
      }

      // The cast of rootView is the last check: a root that is not a LinearLayout gets through all
      // lookups above and then fails here with ClassCastException.
      return new SportsListFooterNewBinding((LinearLayout) rootView, clOtherPartner, ivAge, ivAwards, ivFacebook, ivInstagram, ivLicPartners, ivLogo, ivTiktok, ivTwitter, ivYoutube, tvAboutUs, tvBettingGuide, tvBonusAndPromotions, tvCall, tvCallSecond, tvCallThird, tvCasino, tvCasinoGuide, tvContactUs, tvCsr, tvEmail, tvFastGame, tvHelpCenter, tvLicense, tvLicenseInfo, tvLicenseReserved, tvLicenseStatement, tvLiveChat, tvLiveGuide, tvOnlineChat, tvPrivacyPolicy, tvResponsibleGambling, tvRewardsClub, tvSettings, tvShare, tvSmsTo, tvSportsGuide, tvSportsNews, tvTermsUse, tvWhatsApp, tvWhatsAppSecond, viewExtraLinks);
    }
    // Example: if tv_call resolves but tv_call_second does not, id equals R.id.tv_call_second
    // here, and getResourceName yields its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose text is the fixed prefix followed by that resource
    // name, so the log points straight at the missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
