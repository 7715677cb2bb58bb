/*
 * Drives a Kenyan deposit screen: it asks the server which of M-PESA and Airtel are available,
 * shows a menu of those methods and sends a deposit request with the chosen one when the pay
 * button is clicked. onStart fetches the options, which set payMethod and selectedIndex and build
 * the menu; menu selections then change payMethod. onPayResult supplies the payer account and the
 * intro list, and the button reads both fields when clicked. The shared loading flag keeps the
 * button in its busy state until a pay request answers. Every subscription and the pending dialog
 * are kept in fields so that onDestroy can release them.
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
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.disposables.Disposable;

/**
 * Fragment fields are public and shared across the Rx callbacks, which all run on the main thread
 * because of observeOn(AndroidSchedulers.mainThread()).
 */
public class PaymentSubFragment2_ke extends PaymentBaseFragment {

    public boolean mpesaEnabled;
    public boolean airtelEnabled;

    public String payerAccount;
    public String payMethod;
    /**
     * True from the moment a pay request starts until its response or error arrives; while true,
     * setPayButtonState ignores states 1 and 2.
     */
    public Boolean loading = Boolean.FALSE;
    /**
     * Row of the menu treated as current; loadPaymentOptions resets it to 0 so that it matches the
     * first enabled method it picks.
     */
    public int selectedIndex = 0;

    public FXScrollMenu scrollMenu;
    public LinearLayout contentContainer;
    public LinearLayout loadingContainer;
    public RecyclerView introduceList;
    public TextView listTitle;
    public LoadingView payButtonLoading;
    public LinearLayout payButtonFrame;
    public TextView payButtonText;

    public ArrayList<FXScrollMenu.MenuItem2> menuItems;
    public RcvIntroduceAdapter introduceAdapter;

    public Disposable mpesaRequest;
    public Disposable mpesaRequest2;
    public Disposable hubTelRequest;
    public Disposable autoPayTimer;
    public OrderResultDialog pendingDialog;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is null, so the layout's own root layout parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.payment_ke_fragment2_ke, null);

        scrollMenu = view.findViewById(R.id.fxscrollmenu);


        contentContainer = view.findViewById(R.id.ll_content_container);
        loadingContainer = view.findViewById(R.id.ll_gh_deposit_page_loading);

        listTitle = view.findViewById(R.id.tv_blow_list_title);
        introduceList = view.findViewById(R.id.rcv_payment_introduce);

        payButtonFrame = view.findViewById(R.id.ll_pay_btn_frame);
        payButtonLoading = view.findViewById(R.id.pay_btn_loading_iv);
        payButtonText = view.findViewById(R.id.tv_pay_btn);
        // Must run after payButtonFrame is assigned, because the click stream is bound to that
        // view.
        startAutoPayTimer();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each resource is released and nulled on its own check, since any of them may never have
        // been created, for example when no payment was started.
        if (mpesaRequest != null) {
            mpesaRequest.dispose();
            mpesaRequest = null;
        }
        if (autoPayTimer != null) {
            autoPayTimer.dispose();
            autoPayTimer = null;
        }
        if (pendingDialog != null) {
            pendingDialog.dismiss();
            pendingDialog = null;
        }
        if (mpesaRequest2 != null) {
            mpesaRequest2.dispose();
            mpesaRequest2 = null;
        }
        if (hubTelRequest != null) {
            hubTelRequest.dispose();
            hubTelRequest = null;
        }

    }

    @Override
    public void onStart() {
        super.onStart();

        // Runs on every start, so the options are fetched again each time the fragment becomes
        // visible; mpesaRequest then holds only the latest of these subscriptions.
        loadPaymentOptions();
    }

    /**
     * The account is stored before the button is updated, because state 1 formats payerAccount
     * into the button text.
     */
    public void onPayResult(MelnofenResponse result, String account) {
        payerAccount = account;
        showIntroduce(result);
        setPayButtonState(1);
    }

    public final void showIntroduce(MelnofenResponse result) {
        // Nothing changes unless result is 1; the data is expected to be a map with a "head"
        // string and a "list" array.
        if (result != null && result.result == 1) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ContentItem>>() {
            }.getType();


            String headText = ((LinkedTreeMap) result.data).get("head").toString();
            // The raw "list" value is serialized and parsed again with the TypeToken, so each
            // entry becomes a typed ContentItem rather than a map.
            ArrayList<ContentItem> list = (ArrayList<ContentItem>) gson.fromJson(gson.toJson(((LinkedTreeMap) result.data).get("list")), type);
            listTitle.setText(headText);

            String countryCode = "ng";
            // When CountryCheck.isCountry reports false for "ng", an extra customer service entry
            // is appended after the server items.
            if (!CountryCheck.isCountry(countryCode)) {
                ContentItem serviceContent = new ContentItem();
                serviceContent.title = getResources().getString(R.string.customer_service);
                serviceContent.content = getResources().getString(R.string.reach_out_to_us_anytime);
                list.add(serviceContent);
            }


            // The adapter is created once and reused; later results only replace its items and
            // refresh the whole list.
            if (introduceAdapter == null) {
                introduceAdapter = new RcvIntroduceAdapter(getContext(), introduceListener);
            }
            introduceList.setAdapter(introduceAdapter);
            introduceAdapter.setItems(list);
            introduceAdapter.notifyDataSetChanged();
        }
    }

    public final void setPayButtonState(int state) {
        // State 0 is busy and disabled, state 1 is enabled with the account shown, and state 2 is
        // disabled with grey text and an empty account; other values do nothing.
        switch (state) {
            case 0:
                loading = true;
                payButtonLoading.setVisibility(View.VISIBLE);
                payButtonText.setText(MyApp.instance.getResources().getString(R.string.loading));
                payButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));

                payButtonFrame.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButtonFrame.setEnabled(false);
                break;
            case 1:
                // Skipped while a request is running, so onPayResult cannot re-enable the button
                // mid-request; callers clear loading first when a request ends.
                if (!loading) {
                    payButtonLoading.setVisibility(View.GONE);
                    payButtonText.setText(String.format(MyApp.instance.getResources().getString(R.string.psdk_pay), payerAccount));
                    payButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));

                    payButtonFrame.setBackgroundResource(R.drawable.payment_pay_button_selector);

                    payButtonFrame.setEnabled(true);
                }
                break;
            case 2:
                if (!loading) {
                    payButtonLoading.setVisibility(View.GONE);
                    payButtonText.setText(String.format(MyApp.instance.getResources().getString(R.string.psdk_pay), ""));
                    payButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));

                    payButtonFrame.setBackgroundResource(R.drawable.payment_pay_button_selector);

                    payButtonFrame.setEnabled(false);
                }
                break;
        }
    }

    // Pay button clicks start a payment with the selected method.
    public final void startAutoPayTimer() {
        // throttleFirst passes the first click and drops the others for 3 seconds; clicks at 0 s,
        // 1 s and 3.5 s give two pay requests.
        autoPayTimer = RxView.clicks(payButtonFrame)
                .throttleFirst(3L, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        requestPay(payMethod);
                    }
                });

    }

    public final void requestPay(String payMethod) {

        // With a blank method, for example before any options have loaded, the click is ignored
        // and the button keeps its state.
        if (MelnofenUtils.isBlank(payMethod))
            return;

        // Sets loading to true and disables the button before the network call, so repeat clicks
        // cannot start a second request.
        setPayButtonState(0);


        String authHeader = UserSession.getToken();

        // Only "mpesa" uses the M-PESA call; any other method, such as "airtelbackend", is passed
        // through to the Airtel deposit call.
        if (payMethod.equals("mpesa")) {
            mpesaRequest2 = PaymentService.mpesaOnlinePay(authHeader, payerAccount)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MelnofenResponse>() {
                        @Override
                        public void accept(MelnofenResponse response) {
                            Log.i("PSF", "requestMPESAOnlinePay-accept");
                            // Every response restores the button. On success the pending dialog
                            // opens. A failure with an info message is toasted.
                            loading = false;
                            setPayButtonState(1);
                            if (response != null && response.result == 1) {
                                showPendingDialog();
                            } else if (response != null && response.info != null) {
                                ToastUtils.showToast(response.info);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.i("PSF", "loadMPESAData-Observable-onError " + throwable.toString());
                            // Resetting loading first is what lets state 1 take effect and
                            // re-enable the button after a failure.
                            loading = false;
                            setPayButtonState(1);
                            if (mpesaRequest2 != null) {
                                mpesaRequest2.dispose();
                            }
                        }
                    });
        } else {
            // The method string is sent as a request parameter, together with the account set by
            // onPayResult.
            hubTelRequest = PaymentService.airtelDeposit(authHeader, payerAccount, payMethod)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MelnofenResponse>() {
                        @Override
                        public void accept(MelnofenResponse response) {
                            Log.i("PSF", "requestHubTelPay-Observable-accept");
                            // Same handling as the M-PESA branch: restore the button, then show
                            // the pending dialog on result 1 or toast the info message.
                            loading = false;
                            setPayButtonState(1);
                            if (response != null && response.result == 1) {
                                showPendingDialog();
                            } else if (response != null && response.info != null) {
                                ToastUtils.showToast(response.info);
                            }
                            // This subscription disposes itself once its single response has been
                            // handled.
                            if (hubTelRequest != null) {
                                hubTelRequest.dispose();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            Log.i("PSF", "requestHubTelPay-Observable-onError " + throwable.toString());
                            loading = false;
                            setPayButtonState(1);
                            if (hubTelRequest != null) {
                                hubTelRequest.dispose();
                            }
                        }
                    });

        }
    }

    public final void showPendingDialog() {
        // The response may arrive after the fragment has left its activity, so the dialog is only
        // built when an activity is present.
        if (getActivity() != null) {
            JSONObject showContent = new JSONObject();
            showContent.put("param", "pending");
            // The content is markup with myfont tags, passed as JSON that OrderResultDialog reads
            // under the "param" and "content" keys.
            showContent.put("content", "<p>\n" +
                    " <myfont color=\"#32333D\" size=\"19\">Pending Request</myfont>\n" +
                    " <br><br>\n" +
                    " <myfont color=\"#32333D\" size=\"13\" nobold=\"yes\">Your deposit request has been submitted, awaiting for confirmation. You can check the deposit records in a short while.</myfont>\n" +
                    "</p >");

            // Kept in a field so that onDestroy can dismiss it if the fragment goes away while it
            // is showing.
            pendingDialog = new OrderResultDialog(getActivity(), showContent.toJSONString());
            pendingDialog.show();
        }
    }

    public RcvIntroduceAdapter.OnIntroduceActionListener introduceListener = new RcvIntroduceAdapter.OnIntroduceActionListener() {
        @Override
        public void onItemClick(ContentItem item, int position) {
            // The title is lower-cased before the compare, so "Deposit Unsuccessful" also matches;
            // this row hands off through sendMessageWhat(3) instead of expanding.
            if (item.title.toLowerCase().equals("deposit unsuccessful"))
                sendMessageWhat(3);
            else {
                // Other rows toggle between expanded and collapsed, and only that row is redrawn.
                item.isSpread = !item.isSpread;
                introduceAdapter.notifyItemChanged(position);
            }
        }

        @Override
        public void onWhatsappClick(int position) {
            MelnofenUtils.openSupportChat(getActivity());
        }

        @Override
        public void onLiveChatClick(int position) {
            MelnofenUtils.openAiHelpConversation();
        }

    };

    public final void loadPaymentOptions() {
        mpesaRequest = PaymentService.getAirtelPaymentStatus(UserSession.getToken(), "kedeposit")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        if (response != null && response.result == 1) {
                            // The data is converted to a Gson tree so that each key can be read as
                            // a number no matter which map type was parsed.
                            JsonObject tree = (JsonObject) new Gson().toJsonTree(response.data);
                            double mepsa = 0;
                            double airtel = 0;

                            // A missing key leaves the value at 0, which counts the same as a
                            // disabled method.
                            if (tree.get("mepsa") != null)
                                mepsa = tree.get("mepsa").getAsDouble();
                            if (tree.get("airtel") != null)
                                airtel = tree.get("airtel").getAsDouble();

                            mpesaEnabled = true;
                            airtelEnabled = true;

                            // Only an exact zero disables a method; any other number, such as 1 or
                            // 0.5, leaves it enabled.
                            if (mepsa == 0)
                            {
                                mpesaEnabled = false;
                            }
                            if (airtel == 0)
                            {
                                airtelEnabled = false;
                            }

                            // M-PESA wins when both are enabled. With mepsa 0 and airtel 1, only
                            // Airtel is listed and payMethod becomes "airtelbackend". When both
                            // are 0, payMethod keeps its earlier value.
                            if (mpesaEnabled)
                            {
                                payMethod = "mpesa";
                            }
                            else if (airtelEnabled)
                            {
                                payMethod = "airtelbackend";
                            }

                            selectedIndex = 0;

                            // Called only when result is 1; on another result or an error the
                            // loading view stays up and the menu is never built.
                            showPaymentMenu(mpesaEnabled, airtelEnabled);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed lookup is only printed; no retry follows until the next
                        // onStart.
                        throwable.printStackTrace();
                    }
                });
    }

    public FXScrollMenu.SelectionListener menuListener = new FXScrollMenu.SelectionListener() {
        @Override
        public void onSelected(int section, int row, FXScrollMenu.MenuItem2 value) {
            // Only the row and the item text are used; the section is ignored.
            onMenuItemChanged(row, value.m_menuText);
        }
    };

    public final void onMenuItemChanged(int top, String text){
        // Selecting the row that is already current does nothing, so repeated taps leave payMethod
        // as it is.
        if (selectedIndex != top) {
            selectedIndex = top;

            // The method is picked from the item's text and not from its position, because the
            // rows shift when one method is disabled: Airtel is row 1 when both are listed but row
            // 0 when it is alone.
            if (text.equals("M-PESA")){
                selectMpesa();
            }else if (text.equals("Airtel")){
                selectAirtel();
            }
        }
    }

    public final void showPaymentMenu(boolean mps, boolean at){
        // Swaps the loading view for the content once the options are known.
        loadingContainer.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);

        buildMenuItems(mps, at);
    }


    public final void buildMenuItems(boolean mps, boolean at) {

        // A new list is built on each call; M-PESA is always added before Airtel, which matches
        // the order loadPaymentOptions uses to pick the default method.
        menuItems = new ArrayList<>();

        if (mps) {
            FXScrollMenu.MenuItem2 mpesaItem = new FXScrollMenu.MenuItem2();
            mpesaItem.m_menuIconImage = getResources().getDrawable(R.mipmap.icon_mpesa_paybill);
            mpesaItem.m_menuText = "M-PESA";
            menuItems.add(mpesaItem);
        }
        if (at) {
            FXScrollMenu.MenuItem2 airtelItem = new FXScrollMenu.MenuItem2();
            airtelItem.m_menuIconImage = getResources().getDrawable(R.mipmap.icon_mpesa_pay_airtel);
            airtelItem.m_menuText = "Airtel";
            menuItems.add(airtelItem);
        }

        // set data
        scrollMenu.setMenuItems(menuItems, selectedIndex, menuListener);
    }

    public final void selectAirtel(){
        // This value is sent as the method parameter of the Airtel deposit call in requestPay.
        payMethod = "airtelbackend";
    }

    public final void selectMpesa(){
        // This is the one value that makes requestPay use the M-PESA online pay call.
        payMethod = "mpesa";
    }
}
