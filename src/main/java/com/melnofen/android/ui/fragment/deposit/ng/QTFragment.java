/*
 * Builds the Quickteller deposit screen: onCreateView copies the deposit JSON from the arguments
 * into depositJson, then loadActivityBanner parses it to show an optional banner and fill
 * targetUrl, which openTargetUrl later opens. The two step labels are restyled in code: step 1 is
 * underlined and opens the Quickteller page in WebViewActivity, and step 2 highlights the account
 * part of the username. Other taps either post an EventBus message asking to switch payment method
 * or show a reusable QuickTellerDialog. depositJson and adIconImage must both be set before
 * loadActivityBanner runs, which is the order onCreateView uses.
 */
package com.melnofen.android.ui.fragment.deposit.ng;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.deposit.NigeriaDepositListInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.dialog.QuickTellerDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.navigation.LinkNavigator;

public class QTFragment extends BaseFragment {

    public TextView step1Text;
    public TextView stepTwoText;
    public ImageView adIconImage;
    public QuickTellerDialog progressDialog;
    public View quickTellerButton;
    public ImageView bgOutlineImage;
    /**
     * Raw deposit-list JSON from the "depositJsonData" argument; null when the fragment has no
     * arguments.
     */
    public String depositJson;
    /**
     * Link opened when the banner is tapped; only loadActivityBanner assigns it, so it stays null
     * when no activity_url was parsed.
     */
    public String targetUrl;

    /**
     * Opens the in-app WebViewActivity on a fixed Quickteller page, passing the page and toolbar
     * title as the "url" and "title" extras.
     */
    private void openQuickTellerLink(View view) {

        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", "https://www.quickteller.com/exampleco");
        intent.putExtra("title", "Quickteller");
        getContext().startActivity(intent);
    }

    /**
     * Click target of the Quickteller button; starts WebViewActivity with the same "url" and
     * "title" extras as the step 1 link.
     */
    private void openQuickTellerButton(View view) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", "https://www.quickteller.com/exampleco");
        intent.putExtra("title", "Quickteller");
        getContext().startActivity(intent);
    }

    /**
     * Stores the three values under the keys "method", "type" and "depositJsonData"; onCreateView
     * reads them back through getArguments().
     */
    public static QTFragment newInstance(String method, String type,
                                         String depositJson) {
        Bundle args = new Bundle();
        QTFragment fragment = new QTFragment();
        args.putString("method", method);
        args.putString("type", type);
        args.putString("depositJsonData", depositJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qt, null);

        Bundle arguments = getArguments();
        if (arguments != null) {
            String depositJson = arguments.getString("depositJsonData");
            this.depositJson = depositJson;
        }

        adIconImage = view.findViewById(R.id.ad_nigeria_icon_iv);
        // Runs after adIconImage is looked up and depositJson is copied from the arguments,
        // because loadActivityBanner reads both.
        loadActivityBanner();
        adIconImage.setOnClickListener(this::openTargetUrl);

        step1Text = view.findViewById(R.id.textview_qt_m2_step1);
        String text = step1Text.getText().toString();
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // Underlines from character 6 to the end of the layout text, so the label must be at least
        // 6 characters long; EXCLUSIVE_INCLUSIVE makes text added at the end take the underline
        // too.
        style.setSpan(new UnderlineSpan(), 6, text.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        step1Text.setText(style);
        step1Text.setOnClickListener(this::openQuickTellerLink);

        // 设置Step2 的文字
        stepTwoText = view.findViewById(R.id.textview_qt_m2_step2);
        String stepTwoStart = MyApp.instance.getResources().getString(R.string.quick_teller_fragment_m2_step2_1);
        String stepTwoEnd = MyApp.instance.getResources().getString(R.string.quick_teller_fragment_m2_step2_2);

        // Masked placeholder that is shown when there is no logged-in user or the account cannot
        // be cut out of the username.
        String account = "*********";
        try {
            if (UserSession.getUserInfo() != null) {
                String username = UserSession.getUserInfo().username;
                int length = CountryUtil.getCountryCode().length();
                // Drops the country-code prefix from the username: with a 3-character code and a
                // 12-character username, the last 9 characters remain.
                account = username.substring(length);
            }
        } catch (Exception e) {
            // A null username or one shorter than the country code throws here; the exception is
            // logged and the placeholder is kept.
            AppUtils.logException(e, 63);
        }
        SpannableStringBuilder step2Style = new SpannableStringBuilder(String.format("%s%s%s", stepTwoStart, account, stepTwoEnd));
        // Colours only the account part opaque green (ARGB 0xff00ff00); if stepTwoStart has 10
        // characters and account has 9, the span covers 10 to 19.
        step2Style.setSpan(new ForegroundColorSpan(0xff00ff00), stepTwoStart.length(),

                stepTwoStart.length() + account.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        stepTwoText.setText(step2Style);

        View viewById = view.findViewById(R.id.change_method_ll);
        // The static method reference works because the listener needs no fragment state, only the
        // EventBus message.
        viewById.setOnClickListener(QTFragment::postChangeMethodEvent);

        //点击 QuickTeller 按钮
        quickTellerButton = view.findViewById(R.id.ll_quickteller_btn);
        quickTellerButton.setOnClickListener(this::openQuickTellerButton);

        bgOutlineImage = view.findViewById(R.id.img_bg_outline);
        bgOutlineImage.setOnClickListener(this::onBgOutlineClick);

        return view;
    }

    public static void postChangeMethodEvent(View view) {
        final Message message = new Message();
        message.what = EventBusAction.NG_CHANGE_PAY_METHOD;
        EventBusUtils.sendEvent(message);
    }

    public void loadActivityBanner() {
        // Leaves the banner's visibility as the layout sets it when the JSON is blank or has no
        // messages block; it is only hidden when activity_url is empty.
        if (!AppUtils.isBlank(depositJson)) {
            NigeriaDepositListInfo nigeriaDepositListInfo = JSON.parseObject(depositJson, NigeriaDepositListInfo.class);
            if (nigeriaDepositListInfo != null) {
                NigeriaDepositListInfo.MessagesBean messages = nigeriaDepositListInfo.getMessages();
                if (messages != null) {
                    String activity_url = messages.getActivity_url();
                    if (!TextUtils.isEmpty(activity_url)) {
                        adIconImage.setVisibility(View.VISIBLE);
                        // activity_url is itself a JSON string: "url" is the banner image and
                        // "targetUrl" is the page that opens when the banner is tapped.
                        JSONObject jsonObject = JSON.parseObject(activity_url);
                        String url = jsonObject.getString("url");
                        targetUrl = jsonObject.getString("targetUrl");

                        // DiskCacheStrategy.ALL makes Glide keep both the downloaded image and its
                        // resized copy on disk.
                        Glide.with(this).load(url)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(adIconImage);
                    } else {
                        adIconImage.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void openTargetUrl(View view) {
        LinkNavigator.openWebPage(getActivity(), targetUrl);
    }

    private void onBgOutlineClick(View view) {
        showLoadingDialog();
    }

    public void showLoadingDialog() {
        if (getActivity() == null) {
            return;
        }
        // Creates the dialog once and reuses it on later taps; the method does nothing while the
        // fragment is detached from an activity.
        if (progressDialog == null) {
            progressDialog = new QuickTellerDialog(getActivity());
        }
        progressDialog.show();
    }
}
