/*
 * Fills one page of the gift instructions pager, choosing its content from the "page" argument
 * stored by newInstance. onCreateView inflates a single shared layout, builds eleven image URLs on
 * Api.GIFTS_INSTRUCTIONS_HOST, binds every view to a field, reads the country code and then calls
 * showPageContent. Pages 0 to 2 use the first layout, with up to four steps that each have a
 * title, text, an example and an image loaded through Glide. Page 3 hides that layout and shows
 * the second one, a FAQ text filled with a phone number. Only the codes "ug", "ke", "tz", "ng" and
 * "gh" select country-specific text.
 */
package com.melnofen.android.ui.activity.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryPrefs;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class GiftsInstructionsFragment extends BaseFragment {

    public TextView titleText, faqTitleText;

    public TextView stepTitle1, stepContent1, stepExample1;
    public ImageView stepImage1;
    public TextView stepTitle2, stepContent2, stepExample2;
    public ImageView stepImage2;
    public TextView stepTitle3, stepContent3, stepExample3;
    public ImageView stepImage3;
    public TextView stepTitle4, stepContent4, stepExample4;
    public ImageView stepImage4;
    public LinearLayout dialogLayout1;
    public LinearLayout dialogLayout2;

    public TextView contactPhoneText;

    public String typeImageUrl1, typeImageUrl2, typeImageUrl3, typeImageUrl4;
    public String usageImageUrl1, usageImageUrl2, usageImageUrl3, usageImageUrl4;
    public String howToImageUrl1, howToImageUrl2, howToImageUrl3;

    public String countryCode;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; state
     * therefore travels in the arguments Bundle rather than in constructor parameters.
     */
    public GiftsInstructionsFragment() {

    }

    /**
     * The page index is stored in the arguments so that it survives recreation, and
     * showPageContent reads it back. Values 0 to 3 each select a layout; any other value leaves
     * the inflated layout untouched.
     */
    public static GiftsInstructionsFragment newInstance(int page) {
        Bundle bundle = new Bundle();
        GiftsInstructionsFragment fragment = new GiftsInstructionsFragment();
        bundle.putInt("page", page);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflating with a null parent returns a detached view, and the layout_ attributes on the
        // layout's root element are not applied.
        View view = inflater.inflate(R.layout.fragment_gifts_instructions, null);

        // 顶部标题
        titleText = view.findViewById(R.id.tv_gifts_type_title);
        faqTitleText = view.findViewById(R.id.tv_gifts_type_title_02);

        // 拼接相对应的图片链接
        typeImageUrl1 = Api.GIFTS_INSTRUCTIONS_HOST + "/images/activity/AAWtelPjRHGOoCO.png";
        typeImageUrl2 = Api.GIFTS_INSTRUCTIONS_HOST + "/images/activity/pZnXJLjGvHMzLNL.png";
        typeImageUrl3 = Api.GIFTS_INSTRUCTIONS_HOST + "/images/activity/qHturCbOeykslvz.png";
        typeImageUrl4 = Api.GIFTS_INSTRUCTIONS_HOST + "/images/activity/XLpoiQJTfEDgJwu.png";
        usageImageUrl1 = Api.GIFTS_INSTRUCTIONS_HOST + "/images/activity/dwRjmyRPvWKixez.png";
        usageImageUrl2 = Api.GIFTS_INSTRUCTIONS_HOST + "/images/activity/yylygoGRWowaLUM.png";
        usageImageUrl3 = Api.GIFTS_INSTRUCTIONS_HOST + "/images/activity/acpwgVQGFzbnzCH.png";
        usageImageUrl4 = Api.GIFTS_INSTRUCTIONS_HOST + "/images/activity/ZuJdhxkGdrVItVy.png";
        howToImageUrl1 = Api.GIFTS_INSTRUCTIONS_HOST + "/images/activity/blMgAmjkQsiLUyM.png";
        howToImageUrl2 = Api.GIFTS_INSTRUCTIONS_HOST + "/images/activity/edRvWHEVOTuKLEJ.png";
        howToImageUrl3 = Api.GIFTS_INSTRUCTIONS_HOST + "/images/activity/BwXHTUdNzrukbMd.png";

        // 类型第一步，标题、内容、示例、截图
        stepTitle1 = view.findViewById(R.id.tv_gifts_step_type_title_01);
        stepContent1 = view.findViewById(R.id.tv_gifts_step_type_content_01);
        stepExample1 = view.findViewById(R.id.tv_gifts_step_type_example_01);
        stepImage1 = view.findViewById(R.id.iv_gifts_step_type_example_image_01);

        // 类型第二步，标题、内容、示例、截图
        stepTitle2 = view.findViewById(R.id.tv_gifts_step_type_title_02);
        stepContent2 = view.findViewById(R.id.tv_gifts_step_type_content_02);
        stepExample2 = view.findViewById(R.id.tv_gifts_step_type_example_02);
        stepImage2 = view.findViewById(R.id.iv_gifts_step_type_example_image_02);

        // 类型第三步，标题、内容、示例、截图
        stepTitle3 = view.findViewById(R.id.tv_gifts_step_type_title_03);
        stepContent3 = view.findViewById(R.id.tv_gifts_step_type_content_03);
        stepExample3 = view.findViewById(R.id.tv_gifts_step_type_example_03);
        stepImage3 = view.findViewById(R.id.iv_gifts_step_type_example_image_03);

        // 类型第四步，标题、内容、示例、截图
        stepTitle4 = view.findViewById(R.id.tv_gifts_step_type_title_04);
        stepContent4 = view.findViewById(R.id.tv_gifts_step_type_content_04);
        stepExample4 = view.findViewById(R.id.tv_gifts_step_type_example_04);
        stepImage4 = view.findViewById(R.id.iv_gifts_step_type_example_image_04);

        // 联系电话
        contactPhoneText = view.findViewById(R.id.tv_gifts_step_type_04_example_01);

        // 两种界面对应的布局 1,2
        dialogLayout1 = view.findViewById(R.id.ll_dialog_type_layout_01);
        dialogLayout2 = view.findViewById(R.id.ll_dialog_type_layout_02);

        // The country code is read when the view is built, so a page keeps the value it had at
        // that moment. Pages 2 and 3 call equals on it directly.
        countryCode = CountryPrefs.getCountryCode();

        // 显示当前的页面
        showPageContent();

        // showPageContent has already run by this point, because it dereferences every view field
        // assigned above and would fail if it were called before them.
        return view;
    }

    /**
     * 设置页面布局
     */
    public final void showPageContent() {
        // The arguments are null only when the fragment was built without newInstance; in that
        // case the host activity is closed instead of showing an empty page.
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return;
        }

        // getInt returns 0 when the key is missing, so an arguments Bundle without "page" displays
        // the gift types page.
        int pageType = bundle.getInt("page");
        if (pageType == 0) {
            // 礼物类型界面
            dialogLayout1.setVisibility(View.VISIBLE);
            dialogLayout2.setVisibility(View.GONE);
            titleText.setText(getString(R.string.types_of_gift));
            stepTitle1.setText(getString(R.string.types_of_gift_title1));
            stepContent1.setText(getString(R.string.types_of_gift_content1));
            stepExample1.setText(getString(R.string.types_of_gift_example1));
            if (getActivity() != null) {
                // Glide ties the request to the activity's lifecycle, and DiskCacheStrategy.ALL
                // keeps the downloaded image on disk so that later views of the page can reuse it
                // without fetching it again.
                Glide.with(getActivity()).load(typeImageUrl1).diskCacheStrategy(DiskCacheStrategy.ALL).into(stepImage1);
            }

            stepTitle2.setText(getString(R.string.types_of_gift_title2));
            stepContent2.setText(getString(R.string.types_of_gift_content2));
            stepExample2.setText(getString(R.string.types_of_gift_example2));
            if (getActivity() != null) {
                Glide.with(getActivity()).load(typeImageUrl2).diskCacheStrategy(DiskCacheStrategy.ALL).into(stepImage2);
            }

            stepTitle3.setText(getString(R.string.types_of_gift_title3));
            stepContent3.setText(getString(R.string.types_of_gift_content3));
            stepExample3.setText(getString(R.string.types_of_gift_example3));
            if (getActivity() != null) {
                Glide.with(getActivity()).load(typeImageUrl3).diskCacheStrategy(DiskCacheStrategy.ALL).into(stepImage3);
            }

            stepTitle4.setText(getString(R.string.types_of_gift_title4));
            stepContent4.setText(getString(R.string.types_of_gift_content4));
            stepExample4.setText(getString(R.string.types_of_gift_example4));
            if (getActivity() != null) {
                Glide.with(getActivity()).load(typeImageUrl4).diskCacheStrategy(DiskCacheStrategy.ALL).into(stepImage4);
            }
        } else if (pageType == 1) {
            // 礼物用法界面
            dialogLayout1.setVisibility(View.VISIBLE);
            dialogLayout2.setVisibility(View.GONE);
            titleText.setText(getString(R.string.usages_of_gift));
            stepTitle1.setText(getString(R.string.usages_of_gift_title1));
            stepContent1.setText(getString(R.string.usages_of_gift_content1));
            // The usage page has no example lines, so each step's example view is hidden while its
            // title, text and image are still filled in.
            stepExample1.setVisibility(View.GONE);
            if (getActivity() != null) {
                Glide.with(getActivity()).load(usageImageUrl1).diskCacheStrategy(DiskCacheStrategy.ALL).into(stepImage1);
            }

            stepTitle2.setText(getString(R.string.usages_of_gift_title2));
            stepContent2.setText(getString(R.string.usages_of_gift_content2));
            stepExample2.setVisibility(View.GONE);
            if (getActivity() != null) {
                Glide.with(getActivity()).load(usageImageUrl2).diskCacheStrategy(DiskCacheStrategy.ALL).into(stepImage2);
            }

            stepTitle3.setText(getString(R.string.usages_of_gift_title3));
            stepContent3.setText(getString(R.string.usages_of_gift_content3));
            stepExample3.setVisibility(View.GONE);
            if (getActivity() != null) {
                Glide.with(getActivity()).load(usageImageUrl3).diskCacheStrategy(DiskCacheStrategy.ALL).into(stepImage3);
            }

            stepTitle4.setText(getString(R.string.usages_of_gift_title4));
            stepContent4.setText(getString(R.string.usages_of_gift_content4));
            stepExample4.setVisibility(View.GONE);
            if (getActivity() != null) {
                Glide.with(getActivity()).load(usageImageUrl4).diskCacheStrategy(DiskCacheStrategy.ALL).into(stepImage4);
            }
        } else if (pageType == 2) {
            // 使用方法界面
            dialogLayout1.setVisibility(View.VISIBLE);
            dialogLayout2.setVisibility(View.GONE);
            titleText.setText(getString(R.string.how_to_use));
            stepTitle1.setText(getString(R.string.how_to_use_title1));
            // Each fragment inflates its own copy of the layout, so this padding and background
            // change only this page's titles; that is why the other pages never reset them. The
            // padding is AppUtils.dpToPx(MyApp.instance, 7) on the left and right, and zero on the
            // top and bottom.
            stepTitle1.setPadding(AppUtils.dpToPx(MyApp.instance, 7.0F), 0, AppUtils.dpToPx(MyApp.instance, 7.0F), 0);
            stepTitle1.setBackground(getResources().getDrawable(R.drawable.shape_me_about_us_new_bg));
            stepContent1.setText(getString(R.string.how_to_use_content1));
            stepExample1.setVisibility(View.GONE);
            if (getActivity() != null) {
                Glide.with(getActivity()).load(howToImageUrl1).diskCacheStrategy(DiskCacheStrategy.ALL).into(stepImage1);
            }

            stepTitle2.setText(getString(R.string.how_to_use_title2));
            stepTitle2.setPadding(AppUtils.dpToPx(MyApp.instance, 7.0F), 0, AppUtils.dpToPx(MyApp.instance, 7.0F), 0);
            stepTitle2.setBackground(getResources().getDrawable(R.drawable.shape_me_about_us_new_bg));
            stepContent2.setText(getString(R.string.how_to_use_content2));
            stepExample2.setVisibility(View.GONE);
            if (getActivity() != null) {
                Glide.with(getActivity()).load(howToImageUrl2).diskCacheStrategy(DiskCacheStrategy.ALL).into(stepImage2);
            }

            stepTitle3.setText(getString(R.string.how_to_use_title3));
            stepTitle3.setPadding(AppUtils.dpToPx(MyApp.instance, 7.0F), 0, AppUtils.dpToPx(MyApp.instance, 7.0F), 0);
            stepTitle3.setBackground(getResources().getDrawable(R.drawable.shape_me_about_us_new_bg));
            // The third step's text depends on the country. If the code matches none of the five,
            // the text from the inflated layout stays in place.
            if (countryCode.equals("ug")) {
                stepContent3.setText(getString(R.string.how_to_use_content3_ug));
            } else if (countryCode.equals("ke")) {
                stepContent3.setText(getString(R.string.how_to_use_content3_ke));
            } else if (countryCode.equals("tz")) {
                stepContent3.setText(getString(R.string.how_to_use_content3_tz));
            } else if (countryCode.equals("ng")) {
                stepContent3.setText(getString(R.string.how_to_use_content3_ng));
            } else if (countryCode.equals("gh")) {
                stepContent3.setText(getString(R.string.how_to_use_content3_gh));
            }
            stepExample3.setVisibility(View.GONE);
            if (getActivity() != null) {
                Glide.with(getActivity()).load(howToImageUrl3).diskCacheStrategy(DiskCacheStrategy.ALL).into(stepImage3);
            }

            // This page has only three steps, so every view of the fourth step is hidden.
            stepTitle4.setVisibility(View.GONE);
            stepContent4.setVisibility(View.GONE);
            stepExample4.setVisibility(View.GONE);
            stepImage4.setVisibility(View.GONE);
        } else if (pageType == 3) {
            // 问题细节界面
            dialogLayout1.setVisibility(View.GONE);
            dialogLayout2.setVisibility(View.VISIBLE);
            faqTitleText.setText(getString(R.string.faq));

            // phoneText stays null if the country code matches none of the five branches.
            String phoneText = null;
            if (countryCode.equals("ug")) {
                phoneText = "0700000001";
            } else if (countryCode.equals("ke")) {
                phoneText = "0700000002";
            } else if (countryCode.equals("tz")) {
                phoneText = "0700000003";
            } else if (countryCode.equals("ng")) {
                phoneText = "08000000004";
            } else if (countryCode.equals("gh")) {
                phoneText = "0200000005";
            }
            // The FAQ string is a format resource with one argument, and the phone number selected
            // above is passed into it. The resources come from MyApp.instance, not from the
            // fragment's own context.
            contactPhoneText.setText(String.format(MyApp.instance.getResources().getString(R.string.if_you_have_any_other_questions_about_gifts_please_feel_free_to_contact_our_customer_service_s_anytime_thanks), phoneText));
        }
    }
}
