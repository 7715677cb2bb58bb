/*
 * Runs a mobile-money deposit screen. On start it asks which providers (MTN, Airtel, Yo) are
 * enabled, runs a separate MTN check when MTN is on, then shows a channel menu whose selection
 * sets the channel string. handlePaymentResponse, called from outside this class, supplies the
 * introduction list and the amount shown on the pay button. A pay click, throttled to one per
 * three seconds, starts the deposit request and puts the button into a 30-second loading state
 * driven by an Rx interval. The loading flag blocks other button states until the request fails or
 * the timer ends, and onDestroy disposes the subscriptions held in fields.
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
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.jakewharton.rxbinding2.view.RxView;

public class PaymentSubFragment2_ug extends PaymentBaseFragment{

    /**
     * Rebuilt on each buildMenu call in the fixed order MTN, Airtel, YoPay, so a provider's index
     * depends on which providers are enabled.
     */
    private ArrayList<FXScrollMenu.MenuItem2> menuItems;
    private FXScrollMenu channelMenu;
    private LinearLayout contentContainer;
    private LinearLayout loadingPage;

    private LinearLayout payButton;
    private TextView payButtonText;
    private TextView countdownText;
    private TextView titleText;
    private RecyclerView introduceRecycler;
    private LoadingView loadingView;

    /**
     * Live subscriptions for the deposit request, the config or MTN check, and the pay-button
     * clicks; each is disposed in onDestroy.
     */
    private Disposable hubPayDisposable,depositDisposable,payClickDisposable;
    private RcvIntroduceAdapter introduceAdapter;

    /**
     * Provider code sent when pay is clicked: "mtn", "airtelbackend" or "yo". Set by the config
     * responses and by menu selection, and null until one of them runs.
     */
    private String channel;
    /**
     * Set by handlePaymentResponse and inserted into the pay label by setPayButtonState(1).
     */
    private String amount;
    private OrderResultDialog dialog;
    /**
     * These three flags start false and are filled from the deposit config response; a request
     * error shows the menu with whatever values they hold.
     */
    private boolean mtnEnabled;
    private boolean airtelEnabled;
    private boolean yoEnabled;
    /**
     * True from setPayButtonState(0) until a failed response, an error or the end of the
     * countdown; while true, states 1 and 2 are ignored.
     */
    private Boolean loading=false;
    /**
     * Position in the currently built menu, not a fixed provider id; reset to 0 whenever the menu
     * is rebuilt.
     */
    private int selectedIndex=0;

    private FXScrollMenu.SelectionListener menuListener = new FXScrollMenu.SelectionListener() {
        @Override
        public void onSelected(int menuIndex, int index, FXScrollMenu.MenuItem2 menuItem) {
            selectChannel(index,menuItem.m_menuText);
        }
    };

    /**
     * Ignores a tap on the already selected index, so the first item's channel comes from the
     * config responses rather than from here.
     */
    private void selectChannel(int originIndex,String selectedTitle) {
        if(selectedIndex!=originIndex){
            selectedIndex=originIndex;
            // Matches on the menu text, and every text other than "MTN" and "Airtel" falls through
            // to Yo. For example, with a menu of Airtel and YoPay, tapping index 1 sets channel to
            // "yo".
            if(selectedTitle.equals("MTN")){
                selectMtn();
            }else if(selectedTitle.equals("Airtel")){
                selectAirtel();
            }else{
                selectYo();
            }
        }
    }

    private RcvIntroduceAdapter.OnIntroduceActionListener introduceListener = new RcvIntroduceAdapter.OnIntroduceActionListener() {

        @Override
        public void onItemClick(ContentItem pItem, int pPosition) {
            // Lower-casing makes the match ignore case; any other title toggles that row open or
            // closed.
            String title = pItem.title.toLowerCase();
            if(title.equals("deposit unsuccessful")){
                sendMessageWhat(3);
            }else{
                pItem.isSpread=!pItem.isSpread;
                // Refreshes only the tapped row so the changed isSpread value is drawn.
                introduceAdapter.notifyItemChanged(pPosition);
            }
        }

        @Override
        public void onWhatsappClick(int pPosition) {
            MelnofenUtils.openSupportChat(getActivity());
        }

        @Override
        public void onLiveChatClick(int pPosition) {
            MelnofenUtils.openAiHelpConversation();
        }
    };

    /**
     * Holds the one-second interval that drives the loading timer; null when no countdown runs.
     */
    @Nullable
    private Disposable countdownDisposable = null;
    /**
     * Seconds left in the loading state; reset to 30 by setPayButtonState(0).
     */
    private int countdown = 30;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout is not attached here and the fragment
        // attaches the returned view.
        View view = inflater.inflate(R.layout.payment_ke_fragment2_ug,null);
        initViews(view);

        return view;
    }

    private void initViews(View view){
        channelMenu = view.findViewById(R.id.fxscrollmenu);
        contentContainer = view.findViewById(R.id.ll_content_container);
        loadingPage = view.findViewById(R.id.ll_gh_deposit_page_loading);
        titleText = view.findViewById(R.id.tv_blow_list_title);
        introduceRecycler = view.findViewById(R.id.rcv_payment_introduce);
        payButton = view.findViewById(R.id.ll_pay_btn_frame);
        loadingView = view.findViewById(R.id.pay_btn_loading_iv);
        countdownText = view.findViewById(R.id.tv_loading_timer);
        payButtonText = view.findViewById(R.id.tv_pay_btn);
        // Binds the pay-button click stream as soon as the views are found.
        bindPayClicks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(depositDisposable!=null){
            depositDisposable.dispose();
            depositDisposable = null;
        }
        if(hubPayDisposable!=null){
            hubPayDisposable.dispose();
            hubPayDisposable = null;
        }
        if(payClickDisposable!=null){
            payClickDisposable.dispose();
            payClickDisposable=null;
        }
        if(dialog!=null){
            dialog.dismiss();
            dialog = null;
        }
        // Stops the timer so its callback does not update views after destruction.
        cancelCountdown();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the provider menu is requested and rebuilt each time the
        // fragment becomes visible.
        requestDepositConfig();
    }

    private void showMenu(boolean showMtn,boolean showAirtel,boolean showYo){
        // Hides the loading page and reveals the content once provider availability is known.
        loadingPage.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        buildMenu(showMtn,showAirtel,showYo);
    }

    private void buildMenu(boolean showMtn,boolean showAirtel,boolean showYo){
        menuItems = new ArrayList<FXScrollMenu.MenuItem2>();
        FXScrollMenu.MenuItem2 temp;
        if(showMtn){
            temp = new FXScrollMenu.MenuItem2();
            temp.m_menuIconImage = getResources().getDrawable(R.mipmap.ghana_deposit_indicator_icon_mtn);
            temp.m_menuText = "MTN";
            menuItems.add(temp);
        }
        if(showAirtel){
            temp = new FXScrollMenu.MenuItem2();
            temp.m_menuIconImage = getResources().getDrawable(R.mipmap.icon_mpesa_pay_airtel);
            temp.m_menuText = "Airtel";
            menuItems.add(temp);
        }
        if(showYo){
            temp = new FXScrollMenu.MenuItem2();
            temp.m_menuIconImage = getResources().getDrawable(R.mipmap.icon_yo_payments_nor_48);
            temp.m_menuText = "YoPay";
            menuItems.add(temp);
        }

        // Passes selectedIndex as the item to highlight; callers set it to 0, so the first enabled
        // provider starts selected.
        channelMenu.setMenuItems(menuItems,selectedIndex, menuListener);
    }

    private void selectAirtel(){
        channel = "airtelbackend";
    }

    private void selectMtn(){
        channel = "mtn";
    }

    private void selectYo(){
        channel = "yo";
    }

    private void requestHubTelPay(final String phone){
        // Enters the loading state before the request, which disables the button and starts the
        // 30-second timer.
        setPayButtonState(0);
        // Sends the token, the stored amount and the argument to the deposit endpoint on the io
        // scheduler and handles the result on the main thread.
        hubPayDisposable = PaymentService.depositByProvider(UserSession.getToken(), amount, phone).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        Log.i("PSF", "requestHubTelPay-Observable-accept");
                        // A result of 1 leaves the button loading until the countdown ends. A
                        // failure with an info message resets the button and shows the message; a
                        // failure with no info stays loading until the timer runs out.
                        if(response==null||response.result!=1){
                            if(response!=null&&response.info!=null){
                                loading = false;
                                setPayButtonState(1);
                                ToastUtils.showToast(response.info);
                            }
                        }

                        // Disposes the subscription after either outcome, since the request yields
                        // one response.
                        if(hubPayDisposable!=null){
                            hubPayDisposable.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i("PSF", "requestHubTelPay-Observable-onError "+throwable.toString());
                        // Clears loading first because setPayButtonState(1) does nothing while
                        // loading is true.
                        loading = false;
                        setPayButtonState(1);
                        if(hubPayDisposable!=null){
                            hubPayDisposable.dispose();
                        }
                    }
                });
    }

    private void requestDepositConfig(){
        // Fetches per-provider deposit switches; each is an integer and 0 means off.
        depositDisposable = PaymentService.getAirtelPaymentStatus(UserSession.getToken(),"deposit").subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        if(response!=null&&response.result==1){
                            // Turns the response data back into a JsonObject so the "mtn",
                            // "airtel" and "yo" fields can be read as ints.
                            JsonObject data =  (JsonObject)new Gson().toJsonTree(response.data);
                            int _mtnEnabled = data.get("mtn").getAsInt();
                            int _airtelEnabled = data.get("airtel").getAsInt();
                            int _yoEnabled = data.get("yo").getAsInt();
                            mtnEnabled = true;
                            airtelEnabled = true;
                            yoEnabled = true;

                            // When MTN is on, the menu is shown only after requestMtnDeposit
                            // answers; when it is off, the menu is shown below.
                            if(_mtnEnabled==0){
                                mtnEnabled = false;
                            }else{
                                requestMtnDeposit();
                            }

                            if(_airtelEnabled==0){
                                airtelEnabled = false;
                            }

                            if(_yoEnabled==0){
                                yoEnabled = false;
                            }

                            // Picks the first enabled fallback channel. For example, mtn=0,
                            // airtel=0, yo=1 sets "yo". If all three are 0, channel keeps its
                            // earlier value.
                            if(!mtnEnabled){
                                if(airtelEnabled){
                                    channel = "airtelbackend";
                                }else if(yoEnabled){
                                    channel = "yo";
                                }

                                selectedIndex=0;
                                showMenu(mtnEnabled,airtelEnabled,yoEnabled);
                            }

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        showMenu(mtnEnabled,airtelEnabled,yoEnabled);
                    }
                });
    }

    private void requestMtnDeposit(){
        // Reuses depositDisposable, so onDestroy disposes this MTN check rather than the config
        // request that started it.
        depositDisposable = PaymentService.checkMtnActivity(UserSession.getToken(),"deposit").subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MelnofenResponse>() {
            @Override
            public void accept(MelnofenResponse response) {
                // MTN is kept only when this check returns result 1; any other result or an error
                // turns it off and falls back to Airtel, then Yo.
                if(response!=null&&response.result==1){
                   channel = "mtn";
                    selectedIndex=0;
                    showMenu(mtnEnabled,airtelEnabled,yoEnabled);
                }else{
                    mtnEnabled = false;
                    if(airtelEnabled){
                        channel = "airtelbackend";
                    }else if(yoEnabled){
                        channel = "yo";
                    }
                    selectedIndex=0;
                    showMenu(mtnEnabled,airtelEnabled,yoEnabled);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                throwable.printStackTrace();
                mtnEnabled = false;
                if(airtelEnabled){
                    channel = "airtelbackend";
                }else if(yoEnabled){
                    channel = "yo";
                }
                selectedIndex=0;
                showMenu(mtnEnabled,airtelEnabled,yoEnabled);
            }
        });
    }


    /**
     * Stores the amount before setPayButtonState(1) so the pay label can show it.
     */
    public void handlePaymentResponse(MelnofenResponse response,String amount){
        this.amount = amount;
        showIntroduceList(response);
        setPayButtonState(1);
    }

    /**
     *设置支付按钮状态
     * @param state 0/loading;1/pay;2/unfocus
     */
    private void setPayButtonState(int state){
        // Only state 0 ignores the loading flag; states 1 and 2 redraw only when no payment is in
        // progress.
        switch (state){
            case 0:
                loading = true;
                countdown = 30;
                loadingView.setVisibility(View.VISIBLE);
                countdownText.setVisibility(View.VISIBLE);
                countdownText.setText(String.format("(%ds)",countdown));

                payButtonText.setText(MyApp.instance.getResources().getString(R.string.loading));
                payButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                payButton.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButton.setEnabled(false);
                startCountdown();
                break;
            case 1:
                // Shows the enabled pay button with the amount formatted into the label and stops
                // any timer.
                if(!loading){
                    loadingView.setVisibility(View.GONE);
                    countdownText.setVisibility(View.GONE);

                    payButtonText.setText(String.format(MyApp.instance.getResources().getString(R.string.psdk_pay),amount));
                    payButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    payButton.setBackgroundResource(R.drawable.payment_pay_button_selector);
                    payButton.setEnabled(true);
                    cancelCountdown();
                }
                break;
            case 2:
                if(!loading){
                    loadingView.setVisibility(View.GONE);
                    countdownText.setVisibility(View.GONE);

                    // The disabled variant shows the pay label with an empty amount in a muted
                    // colour.
                    payButtonText.setText(String.format(MyApp.instance.getResources().getString(R.string.psdk_pay),""));
                    payButtonText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    payButton.setBackgroundResource(R.drawable.payment_pay_button_selector);
                    payButton.setEnabled(false);
                    cancelCountdown();
                }
                break;
        }
    }

    private void startCountdown(){
        // Disposes any earlier interval so two timers never decrement countdown at once.
        if(countdownDisposable!=null){
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        // Ticks once per second on the main thread. Starting from 30, the first tick shows
        // "(29s)", and the thirtieth tick reaches 0, clears loading and restores the pay button.
        countdownDisposable = Observable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        countdown--;
                        if(countdown<=0){
                            cancelCountdown();
                            loading = false;
                            setPayButtonState(1);
                        }else{
                            countdownText.setText(String.format("(%ds)",countdown));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }

    private void cancelCountdown(){
        if(countdownDisposable!=null){
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
    }

    private void showIntroduceList(MelnofenResponse response){
        String head;
        ArrayList<ContentItem> listItems;
        // A response without result 1 leaves the list and title as they were.
        if(response!=null&&response.result==1){
            Gson gson = new Gson();
            Type introduceType = new TypeToken<ArrayList<ContentItem>>(){}.getType();
            // Gson decodes untyped data into LinkedTreeMap, so "list" is serialised back to JSON
            // and parsed again as ContentItem objects.
            head = ((LinkedTreeMap)response.data).get("head").toString();
            listItems = gson.fromJson(gson.toJson(((LinkedTreeMap)response.data).get("list")),introduceType);

            titleText.setText(head);
            // Appends a customer-service entry unless the country check for "ng" returns true.
            if(!CountryCheck.check("ng")){
                ContentItem temp = new ContentItem();
                temp.title=getResources().getString(R.string.customer_service);
                temp.content=getResources().getString(R.string.reach_out_to_us_anytime);
                listItems.add(temp);
            }

            // The adapter is created once and reused, with its items replaced on each response.
            if(introduceAdapter==null)
                introduceAdapter = new RcvIntroduceAdapter(getContext(),introduceListener);
            introduceRecycler.setAdapter(introduceAdapter);
            introduceAdapter.setItems(listItems);
            introduceAdapter.notifyDataSetChanged();
        }
    }

    private void bindPayClicks(){
        // throttleFirst passes only the first click in each three-second window, and the deposit
        // request receives the current channel value.
        payClickDisposable = RxView.clicks(payButton).throttleFirst(3L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                requestHubTelPay(channel);
            }
        });
    }
}
