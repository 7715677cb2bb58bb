/*
 * Binds a ConstraintLayout-rooted layout holding three image views, one LinearLayout and eleven
 * text views, and keeps each in a final field. The bind method finds the fifteen children by
 * resource ID in a fixed order. It returns a complete binding only when every lookup succeeds;
 * otherwise it throws NullPointerException naming the first ID it could not find. Callers can also
 * use the constructor directly, which stores the views it is given without any lookup or check.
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

public final class LayoutMyLicenseBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivAge;

    @NonNull
    public final ImageView ivLicLicense;

    @NonNull
    public final ImageView ivLicPartners;

    /**
     * Not looked up by ID: bind fills it with the root view itself, so layout and rootView refer
     * to the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final LinearLayout llAbout;

    @NonNull
    public final TextView tvAbout;

    @NonNull
    public final TextView tvFaqs;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvInfo2;

    @NonNull
    public final TextView tvReserved;

    @NonNull
    public final TextView tvResponsible;

    @NonNull
    public final TextView tvTc;

    @NonNull
    public final TextView tvSettings;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final TextView tvPrivacyPolicy;

    @NonNull
    public final TextView tvLiveChat;

    /**
     * Assigns every argument to its field unchanged; bind is the path in this code that supplies
     * views all found under one root.
     */
    public LayoutMyLicenseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivAge,
                                  @NonNull ImageView ivLicLicense, @NonNull ImageView ivLicPartners,
                                  @NonNull ConstraintLayout layout, @NonNull LinearLayout llAbout,
                                  @NonNull TextView tvAbout, @NonNull TextView tvFaqs, @NonNull TextView tvInfo,
                                  @NonNull TextView tvInfo2, @NonNull TextView tvReserved,
                                  @NonNull TextView tvResponsible, @NonNull TextView tvTc,
                                  @NonNull TextView tvSettings, @NonNull TextView tvShare, @NonNull TextView tvPrivacyPolicy, @NonNull TextView tvLiveChat) {
        this.rootView = rootView;
        this.ivAge = ivAge;
        this.ivLicLicense = ivLicLicense;
        this.ivLicPartners = ivLicPartners;
        this.layout = layout;
        this.llAbout = llAbout;
        this.tvAbout = tvAbout;
        this.tvFaqs = tvFaqs;
        this.tvInfo = tvInfo;
        this.tvInfo2 = tvInfo2;
        this.tvReserved = tvReserved;
        this.tvResponsible = tvResponsible;
        this.tvTc = tvTc;
        this.tvSettings = tvSettings;
        this.tvShare = tvShare;
        this.tvPrivacyPolicy = tvPrivacyPolicy;
        this.tvLiveChat = tvLiveChat;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Lookups run in a fixed order, and the first null ends the search, so the error names the
     * earliest missing ID even if later ones are also absent.
     */
    @NonNull
    public static LayoutMyLicenseBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out of this block to the error code below, with id still
        // holding the ID that failed.
        missingId: {
            id = R.id.iv_age;
            ImageView ivAge = ViewBindings.findChildViewById(rootView, id);
            if (ivAge == null) {
                break missingId;
            }

            id = R.id.iv_lic_license;
            ImageView ivLicLicense = ViewBindings.findChildViewById(rootView, id);
            if (ivLicLicense == null) {
                break missingId;
            }

            id = R.id.iv_lic_partners;
            ImageView ivLicPartners = ViewBindings.findChildViewById(rootView, id);
            if (ivLicPartners == null) {
                break missingId;
            }

            // The cast runs once the first three lookups succeed and before the rest, so a root
            // that is not a ConstraintLayout throws ClassCastException here even when all
            // remaining children exist.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.ll_about;
            LinearLayout llAbout = ViewBindings.findChildViewById(rootView, id);
            if (llAbout == null) {
                break missingId;
            }

            id = R.id.tv_about;
            TextView tvAbout = ViewBindings.findChildViewById(rootView, id);
            if (tvAbout == null) {
                break missingId;
            }

            id = R.id.tv_faqs;
            TextView tvFaqs = ViewBindings.findChildViewById(rootView, id);
            if (tvFaqs == null) {
                break missingId;
            }

            id = R.id.tv_info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tv_info2;
            TextView tvInfo2 = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo2 == null) {
                break missingId;
            }

            id = R.id.tv_reserved;
            TextView tvReserved = ViewBindings.findChildViewById(rootView, id);
            if (tvReserved == null) {
                break missingId;
            }

            id = R.id.tv_responsible;
            TextView tvResponsible = ViewBindings.findChildViewById(rootView, id);
            if (tvResponsible == null) {
                break missingId;
            }

            id = R.id.tv_tc;
            TextView tvTc = ViewBindings.findChildViewById(rootView, id);
            if (tvTc == null) {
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

            id = R.id.tv_privacy_policy;
            TextView tvPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPrivacyPolicy == null) {
                break missingId;
            }

            id = R.id.tv_live_chat;
            TextView tvLiveChat = ViewBindings.findChildViewById(rootView, id);
            if (tvLiveChat == null) {
                break missingId;
            }

            // Argument order must follow the constructor's parameters exactly; eleven of them
            // share the TextView type, so a swap would compile and quietly bind the wrong views.
            return new LayoutMyLicenseBinding((ConstraintLayout) rootView, ivAge, ivLicLicense,
                    ivLicPartners, layout, llAbout, tvAbout, tvFaqs, tvInfo, tvInfo2, tvReserved,
                    tvResponsible, tvTc, tvSettings, tvShare, tvPrivacyPolicy, tvLiveChat);
        }
        // getResourceName turns the numeric ID left in id into its resource name, which the
        // exception message then includes.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
