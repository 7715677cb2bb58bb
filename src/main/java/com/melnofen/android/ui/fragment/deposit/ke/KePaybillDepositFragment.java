/*
 * Shows a deposit screen with a list of payment channels, an optional promo image, an optional
 * warning banner and styled guide text, all built from JSON strings passed in when the fragment is
 * created. newInstance stores three strings in the arguments bundle. onCreateView reads them back,
 * binds the views, routes their clicks to onClick and then calls setupViews. setupViews parses the
 * deposit JSON first, so the promo image and its link are set before the channel list and guide
 * text are filled. The views and the parsed targetUrl are shared fields, so parsing and click
 * handling depend on onCreateView having looked the views up first.
 */
package com.melnofen.android.ui.fragment.deposit.ke;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.LinkNavigator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.payment.KenyaPayBillAdapter;
import com.melnofen.android.api.bean.deposit.KenyaDepositListInfo;
import com.melnofen.android.api.bean.deposit.RechargeListInfo;
import com.melnofen.android.api.bean.deposit.TipsBeanInfo;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.OnSpanClickListener;
import com.melnofen.android.uitls.SpannableTextHelper;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.widget.dialog.KenyaPayBillDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class KePaybillDepositFragment extends BaseFragment implements View.OnClickListener {
    public RecyclerView recyclerView;
    /**
     * Created once by setupRecycler and kept, so later calls only refresh it.
     */
    public KenyaPayBillAdapter payBillAdapter;
    public TextView guideDetailText;
    public LinearLayout detailLayout;
    /**
     * Built on the first tap of the detail row and reused for every later tap.
     */
    public KenyaPayBillDialog detailDialog;
    public LinearLayout errorLayout;
    public TextView errorText;
    public TextView errorActionText;
    /**
     * Banner text from the caller; the warning banner is shown only when this is non-blank.
     */
    public String fixItText;
    public ImageView adIconImage;
    /**
     * JSON object whose messages entry may carry two nested JSON strings, one for the promo image
     * and one for the tips; read by parseDepositInfo.
     */
    public String depositJsonData;
    /**
     * JSON array of channel items, parsed into RechargeListInfo.RechargeItem objects for the
     * adapter.
     */
    public String depositJsonArray;
    /**
     * Link opened when the promo image is tapped; it stays null unless parseDepositInfo found
     * promo image data.
     */
    public String targetUrl;
    /**
     * Set from the tips JSON text after passing it through MelnofenUtils.splitToParagraphs with
     * "#" as the separator argument; null when the tips or their text are blank.
     */
    public String tipsText;
    public TextView copyText;
    /**
     * The three keys written here are the ones onCreateView reads back, so renaming a key on only
     * one side leaves that field null.
     */
    public static KePaybillDepositFragment newInstance(String depositJsonData,String depositJsonArray,String fixItText) {
        Bundle args = new Bundle();
        KePaybillDepositFragment fragment = new KePaybillDepositFragment();
        args.putString("depositJsonData", depositJsonData);
        args.putString("depositJsonArray", depositJsonArray);
        args.putString("fixItText", fixItText);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Order matters: parseDepositInfo writes into views bound by onCreateView and sets targetUrl
     * before the list and guide text are built.
     */
    public final void setupViews() {
        parseDepositInfo();
        onViewsReady();
        setupRecycler(recyclerView);
        setupGuideTips();
    }

    public final void setupRecycler(RecyclerView rv) {
        // Without an attached activity there is no context for the adapter or the layout manager,
        // so nothing is set up.
        if (getActivity() == null) return;

        // Only the first call parses depositJsonArray and attaches the adapter; a repeat call
        // keeps the item list it already has.
        if (payBillAdapter == null) {
            payBillAdapter = new KenyaPayBillAdapter(getActivity(), 1);
            List<RechargeListInfo.RechargeItem> depositChannelList = JSON.parseArray(depositJsonArray, RechargeListInfo.RechargeItem.class);
            payBillAdapter.setRechargeItems(depositChannelList);
            rv.setLayoutManager(new LinearLayoutManager(getActivity()));
            rv.setAdapter(payBillAdapter);
        }

        // Runs on every call, so a repeat call just redraws the current rows.
        payBillAdapter.notifyDataSetChanged();
    }

    /**
     * The four lists are parallel: entry i of texts is drawn with colors[i], sizes[i] and
     * styles[i], so all four must keep nine entries in the same order.
     */
    public final void setupGuideTips() {
        ArrayList<String> texts = new ArrayList<>();
        ArrayList<Float> sizes = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        ArrayList<Integer> styles = new ArrayList<>();

        texts.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_pay_bill_guide_tips_one));
        texts.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_pay_bill_guide_tips_two));
        texts.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_pay_bill_guide_tips_three));
        texts.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_pay_bill_guide_tips_four));
        texts.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_pay_bill_guide_tips_five));
        texts.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_pay_bill_guide_tips_six));
        texts.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_pay_bill_guide_tips_seven));
        texts.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_pay_bill_guide_tips_eight));
        texts.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_pay_bill_guide_tips_nine));


        // Even indices get light grey (156,160,171) and odd indices dark grey (50,51,61), so
        // segment 0 is light, segment 1 is dark, and they alternate up to segment 8.
        colors.add(Color.rgb(156, 160, 171));
        colors.add(Color.rgb(50, 51, 61));
        colors.add(Color.rgb(156, 160, 171));
        colors.add(Color.rgb(50, 51, 61));
        colors.add(Color.rgb(156, 160, 171));
        colors.add(Color.rgb(50, 51, 61));
        colors.add(Color.rgb(156, 160, 171));
        colors.add(Color.rgb(50, 51, 61));
        colors.add(Color.rgb(156, 160, 171));

        sizes.add(12.0f);
        sizes.add(12.0f);
        sizes.add(12.0f);
        sizes.add(12.0f);
        sizes.add(12.0f);
        sizes.add(12.0f);
        sizes.add(12.0f);
        sizes.add(12.0f);
        sizes.add(12.0f);

        // Normal and bold alternate in step with the colours, so each dark segment is also bold.
        styles.add(Typeface.NORMAL);
        styles.add(Typeface.BOLD);
        styles.add(Typeface.NORMAL);
        styles.add(Typeface.BOLD);
        styles.add(Typeface.NORMAL);
        styles.add(Typeface.BOLD);
        styles.add(Typeface.NORMAL);
        styles.add(Typeface.BOLD);
        styles.add(Typeface.NORMAL);

        // The span click callback has an empty body, so tapping the guide text does nothing.
        SpannableTextHelper.applySpans(MyApp.instance, guideDetailText, texts, colors, sizes, styles, new OnSpanClickListener() {
            @Override
            public void onSpanClick(int spanIndex) {
            }
        });
    }

    /**
     * Needs an attached activity to build the dialog; the first call creates it and later calls
     * show the same instance again.
     */
    public final void showDetailDialog() {
        if (getActivity() == null) return;

        if (detailDialog == null) {
            detailDialog = new KenyaPayBillDialog(getActivity());
        }

        detailDialog.show();
    }

    @Override
    public void onClick(View v) {
        // In the code shown, only detailLayout, copyText, errorActionText and adIconImage
        // register this listener.
        switch (v.getId()) {
            // A tap on the detail row opens the channel detail dialog.
            case R.id.item_kenya_pay_bill_deposit_detail_ll:
                showDetailDialog();
                break;
            case R.id.kenya_pay_bill_copy:
                if (getActivity() == null) return;
                // Puts a fixed string on the system clipboard, not a value from the deposit JSON,
                // then confirms with a toast.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText("999880");
                ToastUtils.showToast("copy success!");
                break;
            // Opens the link parsed from the promo JSON; targetUrl is set only when that JSON was
            // present, and in that case the image is also made visible.
            case R.id.ad_nigeria_icon_iv:
                LinkNavigator.openWebPage(getActivity(),targetUrl);
                break;
            // The error banner's action opens the transaction status page path.
            case R.id.item_nigeria_deposit_title_error_atv:
                if (getActivity() != null) {
                    LinkNavigator.openWebPage(getActivity(),"/transactionStatus.html");
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout parameters declared on the XML root are not applied
        // against the container.
        View rootView = inflater.inflate(R.layout.fragment_deposit_paybill_ke, null);
        Bundle args = getArguments();
        if (args != null) {
            depositJsonData = args.getString("depositJsonData");
            fixItText = args.getString("fixItText");
            depositJsonArray = args.getString("depositJsonArray");
        }
        errorLayout = rootView.findViewById(R.id.item_nigeria_deposit_title_error_ll);
        errorText = rootView.findViewById(R.id.item_nigeria_deposit_title_error_tv);

        // The banner is visible only when the caller passed non-blank text; otherwise it is set to
        // GONE and takes no space.
        if (!MelnofenUtils.isBlank(fixItText)) {
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(MelnofenUtils.isBlank(fixItText) ? MyApp.instance.getResources().getString(R.string.your_payment_may) : fixItText);
        } else {
            errorLayout.setVisibility(View.GONE);
        }

        errorActionText = rootView.findViewById(R.id.item_nigeria_deposit_title_error_atv);
        adIconImage = rootView.findViewById(R.id.ad_nigeria_icon_iv);
        copyText = rootView.findViewById(R.id.kenya_pay_bill_copy);
        recyclerView = rootView.findViewById(R.id.item_kenya_pay_bill_deposit_rv);
        detailLayout = rootView.findViewById(R.id.item_kenya_pay_bill_deposit_detail_ll);
        guideDetailText = rootView.findViewById(R.id.item_kenya_pay_bill_deposit_guide_detail_tv);


        // All four click targets share onClick, which tells them apart by view id.
        errorActionText.setOnClickListener(this);
        adIconImage.setOnClickListener(this);
        detailLayout.setOnClickListener(this);
        copyText.setOnClickListener(this);
        // Called last, after every view above is bound, because parsing and list setup write into
        // those views.
        setupViews();

        return rootView;
    }

    /**
     * Does nothing when depositJsonData is blank or parses to no messages, and then the promo
     * image keeps the visibility it has in the layout.
     */
    public final void parseDepositInfo() {
        if (!MelnofenUtils.isBlank(depositJsonData)) {
            KenyaDepositListInfo depositListInfo = JSON.parseObject(depositJsonData, KenyaDepositListInfo.class);

            if (depositListInfo != null) {
                KenyaDepositListInfo.MessagesBean messagesBean = depositListInfo.getMessages();
                if (messagesBean != null) {
                    String adPicInfo = messagesBean.getActivity_url();
                    String tips = messagesBean.getTips();

                    if (!TextUtils.isEmpty(adPicInfo)) {
                        adIconImage.setVisibility(View.VISIBLE);
                        // activity_url is itself a JSON object: its url field is the image that
                        // Glide loads, and its targetUrl field is where a tap on the image goes.
                        JSONObject jsonObject = JSON.parseObject(adPicInfo);
                        String adPicUrl = jsonObject.getString("url");
                        targetUrl = jsonObject.getString("targetUrl");
                        Glide.with(this).load(adPicUrl).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(adIconImage);
                    } else {
                        adIconImage.setVisibility(View.GONE);
                    }

                    // tips is also nested JSON, parsed into TipsBeanInfo, and only its text field
                    // is used.
                    if (!MelnofenUtils.isBlank(tips)) {
                        TipsBeanInfo tipsBeanInfo = JSON.parseObject(tips, TipsBeanInfo.class);
                        String text = tipsBeanInfo.getText();

                        if (!MelnofenUtils.isBlank(text)) {
                            tipsText = MelnofenUtils.splitToParagraphs(text, "#");
                        }
                    }
                }
            }
        }
    }

    /**
     * Empty hook that setupViews calls between parsing and list setup.
     */
    public final void onViewsReady() {

    }
}
