/*
 * Builds a deposit screen from JSON handed in through the fragment arguments, then fills a list
 * from a server reply. onCreateView reads the arguments and binds every view first. It then
 * creates airtelList and calls loadData3, which parses the argument JSON, attaches the list
 * adapter, styles the guide text and starts the list request. The reply comes back through the
 * handler in ApiHandlerGetBetAirtelMessageList, which refills the same airtelList the adapter
 * holds. Clicks on the ad icon, the error action and the copy button all go through onClick.
 */
package com.melnofen.android.ui.fragment.deposit.ke;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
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
import com.melnofen.android.adapter.payment.KenyaAirtelAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.deposit.KenyaAirtelListInfo;
import com.melnofen.android.api.bean.deposit.KenyaDepositListInfo;
import com.melnofen.android.api.bean.deposit.TipsBeanInfo;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.OnSpanClickListener;
import com.melnofen.android.uitls.SpannableTextHelper;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the single click listener for the three clickable views bound in onCreateView, telling
 * them apart by view id.
 */
public class KeAirtelDepositFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Read from the "depositJsonData" argument and parsed by parseDepositData; when blank, the ad
     * icon and tips are left as the layout sets them.
     */
    public String depositJson;
    /**
     * Read from the "fixItText" argument; a non-blank value shows the error banner with this text.
     */
    public String fixItText;
    public TextView errorActionText;
    public ImageView adIconImage;
    public TextView copyButton;
    public RecyclerView billRecyclerView;
    public TextView guideDetailText;
    public LinearLayout errorLayout;
    public TextView errorTitleText;
    /**
     * Set through setIndex and passed to the handler in onCreateView, so setIndex has to run
     * before the view is created for its value to be used.
     */
    public int index;
    /**
     * One list instance shared with the adapter; it is refilled in place, never replaced, so the
     * adapter keeps seeing current data.
     */
    public ArrayList<KenyaAirtelListInfo.DataBean> airtelList;
    public KenyaAirtelAdapter adapter;
    /**
     * Taken from the "targetUrl" key of the activity JSON and opened when the ad icon is clicked;
     * it stays null when there is no activity data.
     */
    public String targetUrl;
    /**
     * Holds the tips text split into paragraphs on "#", and stays null when the tips or their text
     * are blank.
     */
    public String tipsText;

    /**
     * Packs the three strings into the argument Bundle under fixed keys, which onCreateView reads
     * back after the system recreates the fragment.
     */
    public static KeAirtelDepositFragment newInstance(String depositJson, String data, String fixItText) {
        Bundle args = new Bundle();
        KeAirtelDepositFragment fragment = new KeAirtelDepositFragment();
        args.putString("depositJsonData", depositJson);
        args.putString("depositJsonArray", data);
        args.putString("fixItText", fixItText);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order matters: parsing sets the ad icon's visibility, and refreshList attaches the adapter
     * to the still-empty list before the request can fill it. All of it needs the views that
     * onCreateView binds first.
     */
    public final void loadData3() {
        parseDepositData();
        refreshList();
        setupTips();
        // The string matches the name of ApiHandlerGetBetAirtelMessageList, which handles the
        // Message carrying the reply.
        Api.getBetAirtelMessageList(handler, "ApiHandlerGetBetAirtelMessageList");
    }

    /**
     * Changes the list only when arg1 is API_OK, result is 1 and data is non-null; any other reply
     * leaves the list as it was.
     */
    public void ApiHandlerGetBetAirtelMessageList(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                ArrayList data = (ArrayList)response.data;
                if(data != null) {
                    // The raw list is turned back into JSON text through toString and parsed again
                    // into typed DataBean items.
                    List<KenyaAirtelListInfo.DataBean> list = JSON.parseArray(data.toString(), KenyaAirtelListInfo.DataBean.class);
                    // 清空原始数据
                    airtelList.clear();
                    airtelList.addAll(list);
                    refreshList();
                }
            }
        }
    }

    /**
     * 刷新列表
     */
    public final void refreshList() {
        // Skips the whole step when the fragment is no longer attached, for example if a reply
        // arrives after it was removed.
        if (getActivity() != null) {
            // Builds the adapter and layout manager only once; later calls just notify the
            // existing adapter.
            if (adapter == null) {
                adapter = new KenyaAirtelAdapter(getActivity(), airtelList);
                billRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                billRecyclerView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Four parallel lists describe one span each, so entry i in every list belongs to tip string
     * i. All four hold 13 entries and must stay the same length when a tip is added or removed.
     */
    public final void setupTips() {
        ArrayList<String> stringList = new ArrayList<String>();
        ArrayList<Float> stringSize = new ArrayList<Float>();
        ArrayList<Integer> color = new ArrayList<Integer>();
        ArrayList<Integer> textType = new ArrayList<Integer>();

        stringList.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_airtel_guide_tips_one));
        stringList.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_airtel_guide_tips_two));
        stringList.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_airtel_guide_tips_three));
        stringList.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_airtel_guide_tips_four));
        stringList.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_airtel_guide_tips_five));
        stringList.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_airtel_guide_tips_six));
        stringList.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_airtel_guide_tips_seven));
        stringList.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_airtel_guide_tips_eight));
        stringList.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_airtel_guide_tips_nine));
        stringList.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_airtel_guide_tips_ten));
        stringList.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_airtel_guide_tips_eleven));
        stringList.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_airtel_guide_tips_twelve));
        stringList.add(MyApp.instance.getResources().getString(R.string.string_deposit_kenya_airtel_guide_tips_thirteen));

        // The colours alternate: even indices get grey (156,160,171) and odd indices get dark
        // (50,51,61). Tip one is grey and tip two is dark, and so on down to tip thirteen, which
        // is grey.
        color.add(Color.rgb(156, 160, 171));
        color.add(Color.rgb(50, 51, 61));
        color.add(Color.rgb(156, 160, 171));
        color.add(Color.rgb(50, 51, 61));
        color.add(Color.rgb(156, 160, 171));
        color.add(Color.rgb(50, 51, 61));
        color.add(Color.rgb(156, 160, 171));
        color.add(Color.rgb(50, 51, 61));
        color.add(Color.rgb(156, 160, 171));
        color.add(Color.rgb(50, 51, 61));
        color.add(Color.rgb(156, 160, 171));
        color.add(Color.rgb(50, 51, 61));
        color.add(Color.rgb(156, 160, 171));

        stringSize.add(12f);
        stringSize.add(12f);
        stringSize.add(12f);
        stringSize.add(12f);
        stringSize.add(12f);
        stringSize.add(12f);
        stringSize.add(12f);
        stringSize.add(12f);
        stringSize.add(12f);
        stringSize.add(12f);
        stringSize.add(12f);
        stringSize.add(12f);
        stringSize.add(12f);

        // The types alternate in step with the colours, 0 at even indices and 1 at odd ones; the
        // size is 12 for every span.
        textType.add(0);
        textType.add(1);
        textType.add(0);
        textType.add(1);
        textType.add(0);
        textType.add(1);
        textType.add(0);
        textType.add(1);
        textType.add(0);
        textType.add(1);
        textType.add(0);
        textType.add(1);
        textType.add(0);

        SpannableTextHelper.applySpans(
                MyApp.instance, guideDetailText, stringList, color, stringSize, textType,
                new OnSpanClickListener() {
                    @Override
                    public void onSpanClick(int index) {

                    }
                }
        );
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ad_nigeria_icon_iv) {
            // targetUrl is set only when activity data exists, and in that case the icon is made
            // visible; otherwise the icon is GONE and cannot be clicked.
            LinkNavigator.openWebPage(getActivity(), targetUrl);
        } else if (id == R.id.item_nigeria_deposit_title_error_atv) {
            if (getActivity() != null) {
                // Passes a relative page path rather than a full address.
                LinkNavigator.openWebPage(getActivity(), "/transactionStatus.html");
            }
        } else if(id == R.id.kenya_pay_bill_copy){
            // Copies the fixed text "MELNOFEN", whatever the list holds.
            if(getActivity() == null) return;
            ClipboardManager copyMa = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            copyMa.setText("MELNOFEN");
            ToastUtils.showToast("copy success!");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_deposit_airtel_ke, null);
        // getArguments returns null if the fragment was created without newInstance, and then both
        // fields stay null.
        Bundle data = getArguments();
        if (data != null) {
            depositJson = data.getString("depositJsonData");
            fixItText   = data.getString("fixItText");
        }
        handler.onProgressChanged(2131297882L, index);
        errorLayout = view.findViewById(R.id.item_nigeria_deposit_title_error_ll);
        errorTitleText = view.findViewById(R.id.item_nigeria_deposit_title_error_tv);
        // Because the banner only shows for non-blank text, the fallback string in the ternary
        // below is never chosen.
        if (!MelnofenUtils.isBlank(fixItText)) {
            errorLayout.setVisibility(View.VISIBLE);
            errorTitleText.setText(MelnofenUtils.isBlank(fixItText) ? MyApp.instance.getResources().getString(R.string.your_payment_may) : fixItText);
        } else {
            errorLayout.setVisibility(View.GONE);
        }
        errorActionText = view.findViewById(R.id.item_nigeria_deposit_title_error_atv);
        adIconImage = view.findViewById(R.id.ad_nigeria_icon_iv);
        copyButton = view.findViewById(R.id.kenya_pay_bill_copy);
        billRecyclerView = view.findViewById(R.id.item_kenya_pay_bill_deposit_rv);
        guideDetailText = view.findViewById(R.id.item_kenya_pay_bill_deposit_guide_detail_tv);

        errorActionText.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        adIconImage.setOnClickListener(this);

        // Created before loadData3 because refreshList hands this instance to the adapter, and the
        // reply later clears and refills it.
        airtelList = new ArrayList<>();
        loadData3();
        return view;
    }

    /**
     * Expects JSON with a messages object. Its activity_url field is itself a JSON string with
     * "url" and "targetUrl", and its tips field is a JSON string with "text". For example, an
     * activity_url of {"url":U,"targetUrl":T} loads the icon from U, and clicking it opens T.
     */
    public final void parseDepositData() {
        if (!MelnofenUtils.isBlank(depositJson)) {
            KenyaDepositListInfo depositListInfo = JSON.parseObject(depositJson, KenyaDepositListInfo.class);
            if (depositListInfo != null) {
                KenyaDepositListInfo.MessagesBean messages = depositListInfo.getMessages();
                if (messages != null) {
                    String activityUrl = messages.getActivity_url();
                    String tips = messages.getTips();

                    // 是否有活动广告
                    if (!TextUtils.isEmpty(activityUrl)) {
                        adIconImage.setVisibility(View.VISIBLE);
                        // activity_url is JSON nested as a string, so it is parsed a second time
                        // here.
                        JSONObject json = JSON.parseObject(activityUrl);
                        String iconUrl = json.getString("url");
                        targetUrl = json.getString("targetUrl");

                        // Glide ties the load to this fragment's lifecycle, and
                        // DiskCacheStrategy.ALL caches both the original and the resized image.
                        Glide.with(this)
                                .load(iconUrl)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(adIconImage);
                    } else {
                        // 没有活动广告
                        adIconImage.setVisibility(View.GONE);
                    }

                    if (!MelnofenUtils.isBlank(tips)) {
                        // tips is also a JSON string nested inside the message, so it needs its
                        // own parse.
                        TipsBeanInfo beanInfo = JSON.parseObject(tips, TipsBeanInfo.class);
                        String beanInfoText = beanInfo.getText();
                        if (!MelnofenUtils.isBlank(beanInfoText)) {
                            tipsText = MelnofenUtils.splitToParagraphs(beanInfoText, "#");
                        }
                    }
                }
            }
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
