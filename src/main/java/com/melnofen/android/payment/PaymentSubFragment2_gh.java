/*
 * Shows a deposit screen where the user picks a Ghana mobile-money channel and submits a deposit
 * for an amount supplied from outside. On start it fetches the user's default type from the
 * server, maps it to a channel code and menu index, then reveals the content and builds the
 * channel menu, whose taps change channelCode. A caller passes the amount and the introduction
 * content through showPaymentData, which also enables the pay button. Throttled button clicks send
 * the deposit with the current channelCode, and isLoading with setPayButtonState keeps the button
 * disabled while a request is in flight.
 */
package com.melnofen.android.payment;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.payment.model.ContentItem;
import com.melnofen.android.payment.model.PaymentService;
import com.melnofen.android.payment.views.FXScrollMenu;
import com.melnofen.android.payment.views.RcvIntroduceAdapter;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.OrderResultDialog;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import country.CountryCheck;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * 加纳子界面2存款详情页
 * Ghana channel list
 */

public class PaymentSubFragment2_gh extends PaymentBaseFragment {

    public FXScrollMenu scrollMenu;
    public LinearLayout contentContainer;
    public LinearLayout loadingPage;

    /**
     * Order matters: index 0 is MTN, 1 Vodafone, 2 AirtelTigo, matching the indices set in
     * loadPaymentType.
     */
    public ArrayList<FXScrollMenu.MenuItem2> menuItems;
    public Disposable typeDisposable;
    public Disposable timerDisposable;

    /**
     * Starts at 0, so a first tap on the MTN tab is ignored by selectChannel even before the
     * server default arrives.
     */
    public int selectedIndex = 0;

    //渠道
    public String channelCode;
    /**
     * True from the moment a deposit request starts until its callback runs, and while true,
     * setPayButtonState ignores states 1 and 2.
     */
    public Boolean isLoading = false;
    /**
     * Set only by showPaymentData, and used both in the button label and in the deposit request.
     */
    public String payAmount;
    public Disposable payDisposable;
    public OrderResultDialog pendingDialog;
    public RecyclerView introduceList;
    public RcvIntroduceAdapter introduceAdapter;
    public TextView listTitle;
    public LinearLayout payBtnFrame;
    public LoadingView payBtnLoading;
    public TextView payBtnText;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.payment_ke_fragment2_gh, null);

        scrollMenu = rootView.findViewById(R.id.fxscrollmenu);
        contentContainer = rootView.findViewById(R.id.ll_content_container);
        loadingPage = rootView.findViewById(R.id.ll_gh_deposit_page_loading);

        listTitle = rootView.findViewById(R.id.tv_blow_list_title);
        introduceList = rootView.findViewById(R.id.rcv_payment_introduce);

        payBtnFrame = rootView.findViewById(R.id.ll_pay_btn_frame);
        payBtnLoading = rootView.findViewById(R.id.pay_btn_loading_iv);
        payBtnText = rootView.findViewById(R.id.tv_pay_btn);

        // The click subscription needs payBtnFrame, so it can only start after the views above are
        // bound.
        startPayDebounce();
        return rootView;
    }

    public final void startPayDebounce() {
        // throttleFirst passes the first click and drops further clicks for three seconds, so taps
        // at 0s, 1s, 2.5s and 3.2s send requests only at 0s and 3.2s.
        timerDisposable = RxView.clicks(payBtnFrame).throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        requestPayment(channelCode);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (typeDisposable != null) {
            typeDisposable.dispose();
            typeDisposable = null;
        }
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        if (payDisposable != null) {
            payDisposable.dispose();
            payDisposable = null;
        }
        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to the screen fetches again and resets the
        // selection to the server default when the type is recognised.
        loadPaymentType();
    }

    /**
     * Only the index is compared, so tapping the current tab does nothing. The text match is
     * exact, so any text other than "MTN" or "Vodafone", such as "AirtelTigo", selects the tigo
     * channel.
     */
    public final void selectChannel(int index, String channel) {

        if (selectedIndex != index) {
            selectedIndex = index;
            if (channel.equals("MTN")) {
                setMtnChannel();
            } else if (channel.equals("Vodafone")) {
                setVodafoneChannel();
            } else {
                setTigoChannel();
            }
        }
    }

    /**
     * Swaps the loading page for the content and rebuilds the menu, so the highlighted tab follows
     * the current selectedIndex.
     */
    public final void showPaymentContent() {
        contentContainer.setVisibility(View.VISIBLE);
        loadingPage.setVisibility(View.GONE);
        initMenuItems();
    }

    public final void initMenuItems() {
        menuItems = new ArrayList<>();

        FXScrollMenu.MenuItem2 item1 = new FXScrollMenu.MenuItem2();
        item1.m_menuIconImage = getResources().getDrawable(R.mipmap.ghana_deposit_indicator_icon_mtn);
        item1.m_menuText = "MTN";
        menuItems.add(item1);

        FXScrollMenu.MenuItem2 item2 = new FXScrollMenu.MenuItem2();
        item2.m_menuIconImage = getResources().getDrawable(R.mipmap.ghana_deposit_indicator_icon_vodafone);
        item2.m_menuText = "Vodafone";
        menuItems.add(item2);

        FXScrollMenu.MenuItem2 item3 = new FXScrollMenu.MenuItem2();
        item3.m_menuIconImage = getResources().getDrawable(R.mipmap.ghana_deposit_indicator_icon_tigo);
        item3.m_menuText = "AirtelTigo";
        menuItems.add(item3);


        // Passing selectedIndex keeps the highlighted tab in step with channelCode set by
        // loadPaymentType.
        scrollMenu.setMenuItems(menuItems, selectedIndex, menuListener);
    }

    public final void setTigoChannel() {
        channelCode = "tigo-gh";
    }

    public final void setMtnChannel() {
        channelCode = "mtn-gh";
    }

    public final void setVodafoneChannel() {
        channelCode = "vodafone-gh-ussd";
    }

    /**
     * Uses nTab as the channel index and ignores nRow.
     */
    public FXScrollMenu.SelectionListener menuListener = new FXScrollMenu.SelectionListener() {
        @Override
        public void onSelected(int nRow, int nTab, FXScrollMenu.MenuItem2 clickItem) {
            selectChannel(nTab, clickItem.m_menuText);
        }
    };

    /**
     * Example: data {"type":"Vodafone"} matches without regard to case, which gives index 1 and
     * "vodafone-gh-ussd" before the content is shown. An unknown type keeps the previous index and
     * code but still shows the content. When result is not 1, or the call fails, the loading page
     * stays visible.
     */
    public final void loadPaymentType() {

        typeDisposable = PaymentService.getDefaultWithdrawType(UserSession.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse melnofenResponse) {

                        if (melnofenResponse != null && melnofenResponse.result == 1) {
                            // Turns data, whatever Gson parsed it into, back into a JSON tree. The
                            // cast and the "type" lookup assume data is an object that has that
                            // key.
                            JsonObject jsonObject = (JsonObject) new Gson().toJsonTree(melnofenResponse.data);
                            String type = jsonObject.get("type").getAsString();
                            if (type.equalsIgnoreCase("mtn")) {
                                setMtnChannel();
                                selectedIndex = 0;
                            } else if (type.equalsIgnoreCase("vodafone")) {
                                selectedIndex = 1;
                                setVodafoneChannel();
                            } else if (type.equalsIgnoreCase("tigo")) {
                                selectedIndex = 2;
                                setTigoChannel();
                            }
                            showPaymentContent();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * State 0 sets isLoading and disables the button first. Each callback clears isLoading before
     * calling setPayButtonState(1), and reversing that order would make state 1 return early,
     * leaving the button stuck on loading.
     */
    public final void requestPayment(String channelCode) {
        setPayButtonState(0);
        payDisposable = PaymentService.hubtelDeposit(UserSession.getToken(), payAmount, channelCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse melnofenResponse) {
                        Log.i("PSF", "requestHubTelPay-Observable-accept");

                        // On success the pending dialog opens, and on a non-success response the
                        // server's info text, if present, is shown as a toast.
                        if (melnofenResponse != null && melnofenResponse.result == 1) {
                            showPendingDialog();
                            isLoading = false;
                            setPayButtonState(1);
                        } else if (melnofenResponse != null) {
                            isLoading = false;
                            setPayButtonState(1);
                            if (melnofenResponse.info != null) {
                                ToastUtils.showToast(melnofenResponse.info);
                            }
                        }
                        // The request yields a single response, so the subscription disposes
                        // itself once it has been handled.
                        if (payDisposable != null) {
                            payDisposable.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i("PSF", "requestHubTelPay-Observable-onError " + throwable.toString());
                        isLoading = false;
                        setPayButtonState(1);
                        if (payDisposable != null) {
                            payDisposable.dispose();
                        }
                    }
                });
    }

    /**
     * The amount must be stored before setPayButtonState(1), because that state formats payAmount
     * into the label.
     */
    public void showPaymentData(MelnofenResponse melnofenResponse, String amount) {
        this.payAmount = amount;
        bindIntroduceList(melnofenResponse);
        setPayButtonState(1);
    }


    /**
     * State 0 means loading and disabled, 1 means enabled with the amount, and 2 means disabled
     * with an empty amount in the label. States 1 and 2 do nothing while isLoading is true, and
     * any other value changes nothing.
     */
    public final void setPayButtonState(int state) {
        switch (state) {
            case 0:
                isLoading = true;
                payBtnLoading.setVisibility(View.VISIBLE);
                payBtnText.setText(MyApp.instance.getResources().getString(R.string.loading));
                payBtnText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                payBtnFrame.setBackgroundResource(R.drawable.shape_login_btn_select);
                payBtnFrame.setEnabled(false);
                break;
            case 1:
                if (isLoading) {
                    return;
                }
                payBtnLoading.setVisibility(View.GONE);
                // payAmount is substituted into the psdk_pay format string, so a null amount would
                // be formatted in as "null".
                payBtnText.setText(String.format(MyApp.instance.getResources().getString(R.string.psdk_pay), payAmount));
                payBtnText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                payBtnFrame.setBackgroundResource(R.drawable.payment_pay_button_selector);
                payBtnFrame.setEnabled(true);
                break;
            case 2:
                if (isLoading) {
                    return;
                }
                payBtnLoading.setVisibility(View.GONE);
                // An empty string is substituted into psdk_pay, and the text is greyed out.
                payBtnText.setText(String.format(MyApp.instance.getResources().getString(R.string.psdk_pay), ""));
                payBtnText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                payBtnFrame.setBackgroundResource(R.drawable.payment_pay_button_selector);
                payBtnFrame.setEnabled(false);
                break;
        }
    }

    /**
     * Skipped when the fragment is not attached to an activity. The dialog receives a JSON string
     * with param "pending" and markup content, and it is kept in pendingDialog so onDestroy can
     * dismiss it.
     */
    public final void showPendingDialog() {
        if (getActivity() != null) {
            JSONObject paramObject = new JSONObject();
            paramObject.put("param", "pending");
            paramObject.put("content", "<p>\n" +
                    " <myfont color=\"#32333D\" size=\"19\">Pending Request</myfont>\n" +
                    " <br><br>\n" +
                    " <myfont color=\"#32333D\" size=\"13\" nobold=\"yes\">Your deposit request has been submitted, awaiting for confirmation. You can check the deposit records in a short while.</myfont>\n" +
                    "</p >");

            pendingDialog = new OrderResultDialog(getActivity(), paramObject.toJSONString());
            pendingDialog.show();
        }

    }

    /**
     * Expects data as Gson's untyped map holding a "head" value and a "list" array. The list is
     * serialised back to JSON and parsed again with the TypeToken to obtain typed ContentItem
     * objects.
     */
    public final void bindIntroduceList(MelnofenResponse melnofenResponse) {

        if (melnofenResponse != null && melnofenResponse.result == 1) {

            Gson gson = new Gson();
            Type contentListType = new TypeToken<ArrayList<ContentItem>>() {
            }.getType();

            String head = ((LinkedTreeMap) melnofenResponse.data).get("head").toString();
            ArrayList<ContentItem> contentList = gson.fromJson(gson.toJson(((LinkedTreeMap) melnofenResponse.data).get("list")), contentListType);

            listTitle.setText(head);

            // A fixed Customer Service entry is added at the end of the list unless the country
            // check reports "ng".
            if (!CountryCheck.isCountry("ng")) {
                ContentItem customerServiceItem = new ContentItem();
                customerServiceItem.title = "Customer Service";
                customerServiceItem.content = "Reach out to us anytime and our 24/7 support will help in any way possible to ensure your happiness!";
                contentList.add(customerServiceItem);
            }

            // The adapter is created once and reused, and later calls only replace its items and
            // refresh the whole list.
            if (introduceAdapter == null) {
                introduceAdapter = new RcvIntroduceAdapter(this.getContext(), introduceListener);
            }
            introduceList.setAdapter(introduceAdapter);
            introduceAdapter.setItems(contentList);
            introduceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * An item whose lowercased title is "deposit unsuccessful" sends message 3 and does not
     * expand. Any other item toggles isSpread, and only that row is refreshed.
     */
    public RcvIntroduceAdapter.OnIntroduceActionListener introduceListener = new RcvIntroduceAdapter.OnIntroduceActionListener() {
        @Override
        public void onItemClick(ContentItem item, int position) {

            if (item.title.toLowerCase().equals("deposit unsuccessful")) {
                sendMessageWhat(3);
            } else {
                item.isSpread = !item.isSpread;
                introduceAdapter.notifyItemChanged(position);
            }
        }

        // Both contact callbacks ignore the position and hand off to MelnofenUtils helpers.
        @Override
        public void onWhatsappClick(int position) {
            MelnofenUtils.openSupportChat(getActivity());
        }

        @Override
        public void onLiveChatClick(int position) {
            MelnofenUtils.openAiHelpConversation();
        }
    };
}
