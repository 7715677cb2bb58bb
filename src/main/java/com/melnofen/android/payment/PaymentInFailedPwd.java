/*
 * Shows a failed deposit with a retry button, a support-contact row and a help list fetched from
 * the server. showFailure fills in the failure text and enables retry, and setButtonState moves
 * the retry button between enabled, waiting and greyed out. The waiting state runs a 30-second
 * timer that re-enables the button when it runs out. The help list is requested on each start,
 * filtered by channel and shown through one reused adapter. All view work is meant for the main
 * thread, which both RxJava chains observe on.
 */
package com.melnofen.android.payment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.payment.model.ContentItem;
import com.melnofen.android.payment.model.PaymentService;
import com.melnofen.android.payment.views.RcvIntroduceAdapter;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class PaymentInFailedPwd extends PaymentBaseFragment {
    public LinearLayout tryAgainFrame;
    public TextView tipText;
    public TextView timerText;
    public TextView tryAgainText;
    public TextView errorMessage;
    public RelativeLayout liveChatButton;
    public RelativeLayout whatsAppButton;
    public RecyclerView introduceList;
    /**
     * Handle to the help-list request, kept so onStop can cancel it while it is still running.
     */
    public Disposable loadDisposable;
    public TextView blowListTitle;
    public RcvIntroduceAdapter introduceAdapter;
    /**
     * Cleared by showFailure whenever a failure is shown.
     */
    public boolean loading = false;
    /**
     * Selects which help items stay visible, matched against item titles in
     * handleIntroduceResponse; empty or null keeps every item.
     */
    public String channel = "";
    public String amount;
    public String failureDetail;
    /**
     * Starts at 2 and is replaced by the type passed to showFailure.
     */
    public int failureType = 2;
    public Disposable timerDisposable = null;
    /**
     * Seconds left in the waiting state, reset to 30 each time setButtonState(0) runs and lowered
     * once per timer tick.
     */
    public int countdown = 30;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View paymentInFailedPwd = inflater.inflate(R.layout.payment_in_failed_pwd, null);
        tryAgainFrame = paymentInFailedPwd.findViewById(R.id.ll_btn_try_again_frame);
        tipText = paymentInFailedPwd.findViewById(R.id.tv_payment_failed_tip);
        timerText = paymentInFailedPwd.findViewById(R.id.tv_loading_timer);
        tryAgainText = paymentInFailedPwd.findViewById(R.id.tv_btn_try_again);
        errorMessage = paymentInFailedPwd.findViewById(R.id.tv_payment_failed_error_message);
        liveChatButton = paymentInFailedPwd.findViewById(R.id.rl_button_livechat);
        whatsAppButton = paymentInFailedPwd.findViewById(R.id.rl_button_whatsapp);
        introduceList = paymentInFailedPwd.findViewById(R.id.rcv_payment_introduce);
        blowListTitle = paymentInFailedPwd.findViewById(R.id.tv_blow_list_title);

        // Must run after every findViewById above, because the listeners are attached to the views
        // just looked up.
        bindClickListeners();
        return paymentInFailedPwd;
    }

    public final void bindClickListeners() {
        tryAgainFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes message code 16 to the base class's sendMessageWhat, which decides what
                // retrying does.
                sendMessageWhat(16);
            }
        });
        liveChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openAiHelpConversation();
            }
        });
        whatsAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openSupportChat(getActivity());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the dispose in onStop, so the list is fetched again every time the fragment
        // becomes started.
        loadIntroduce();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops a pending help-list request; onStart loads it again.
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the interval so its ticks no longer touch this fragment's views after it is
        // destroyed.
        cancelCountdown();
    }

    /**
     * Shared by the list rows; a row tap expands or collapses that item, and the two contact
     * actions match the buttons above the list.
     */
    public RcvIntroduceAdapter.OnIntroduceActionListener introduceListener = new RcvIntroduceAdapter.OnIntroduceActionListener() {
        @Override
        public void onItemClick(ContentItem contendItem, int position) {
            contendItem.isSpread = !contendItem.isSpread;
            // Rebinds only the tapped row so the new isSpread value is drawn without refreshing
            // the whole list.
            introduceAdapter.notifyItemChanged(position);
        }

        @Override
        public void onLiveChatClick(int size) {
            CommonUtils.openAiHelpConversation();
        }

        @Override
        public void onWhatsappClick(int size) {
            CommonUtils.openSupportChat(getActivity());
        }
    };

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread, so
     * handleIntroduceResponse can change views directly. The disposable is stored so onStop can
     * cancel it. Errors are only logged and leave the current list as it is.
     */
    public final void loadIntroduce() {
        loadDisposable = PaymentService.getDepositIntroduce(UserSession.getToken(), "deposit")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse melnofenResponse) {
                        Log.i("PSF", "loadMPESAOnlineIntroduce-Observable-accept");
                        // The single response is handled first; the subscription is released
                        // afterwards.
                        handleIntroduceResponse(melnofenResponse);
                        if (loadDisposable != null) {
                            loadDisposable.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i("PSF", "loadMPESAOnlineIntroduce-Observable-onError " + throwable.toString());
                        if (loadDisposable != null) {
                            loadDisposable.dispose();
                        }
                    }
                });
    }

    /**
     * Expects amount to be a parseable number: Float.parseFloat throws NumberFormatException on
     * other text and NullPointerException on null. setButtonState(1) runs first and writes its own
     * button text, which the psdk_try_again text below replaces. The title reads "Deposit", then
     * the currency unit, a space and the amount formatted with the "#,##0" pattern, then "Failed".
     */
    public void showFailure(int type, String msg, String amount, String detail){
        setButtonState(1);
        loading = false;
        failureType = type;
        String floatAmountStr = CommonUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0");
        String currencyUnit = CountryUtil.getCurrencyUnit();
        String failedAmount = currencyUnit + " " + floatAmountStr;
        tipText.setText("Deposit " + failedAmount + " Failed");
        errorMessage.setText(msg);
        tryAgainText.setText(MyApp.instance.getResources().getString(R.string.psdk_try_again));
        this.amount = amount;
        this.failureDetail = detail;
    }

    /**
     * State 1 enables the button and stops the timer, 0 disables it and starts a fresh 30-second
     * countdown, 2 greys the text and disables the button with no timer. Any other value changes
     * nothing.
     */
    public final void setButtonState(int state){
        switch (state) {
            case 1:
                tryAgainText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                tryAgainFrame.setBackgroundResource(R.drawable.payment_pay_button_selector);
                tryAgainFrame.setEnabled(true);
                timerText.setVisibility(View.GONE);
                cancelCountdown();
                tryAgainText.setText(String.format(MyApp.instance.getResources().getString(R.string.psdk_completed_verification)));
                break;
            case 0:
                tryAgainText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                tryAgainFrame.setBackgroundResource(R.drawable.shape_login_btn_select);
                tryAgainFrame.setEnabled(false);
                timerText.setVisibility(View.VISIBLE);
                // Reset before startCountdown, so each entry into the waiting state counts down
                // from 30 again instead of continuing an earlier count.
                countdown = 30;
                tryAgainText.setText("Transaction in progress");
                startCountdown();
                break;
            case 2:
                tryAgainText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                tryAgainFrame.setBackgroundResource(R.drawable.payment_pay_button_selector);
                tryAgainFrame.setEnabled(false);
                timerText.setVisibility(View.GONE);
                cancelCountdown();
                break;
        }
    }

    /**
     * Disposes any running timer first, so two intervals never decrease the same counter.
     * Observable.interval first fires one second after subscribing, so the timer text keeps its
     * previous value until then.
     */
    public final void startCountdown() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        timerDisposable = Observable.interval(1L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        countdown--;
                        // Starting from 30, tick 1 leaves 29 and shows "(29s)", and tick 29 shows
                        // "(1s)". Tick 30 reaches 0 and switches to state 1, so the button comes
                        // back after about 30 seconds.
                        if (countdown <= 0) {
                            cancelCountdown();
                            setButtonState(1);
                        } else {
                            timerText.setText(String.format("(%ds)", countdown));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * Safe to call repeatedly: it disposes only when a timer exists and then clears the reference.
     */
    public final void cancelCountdown() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * Acts only when the response is non-null and result equals 1. Any other result leaves the
     * list unchanged. Expects data to be a Gson LinkedTreeMap holding "head" and "list" keys.
     */
    public final void handleIntroduceResponse(MelnofenResponse melnofenResponse) {
        if (melnofenResponse != null && melnofenResponse.result == 1) {
            Gson gson = new Gson();
            Type contentType = new TypeToken<ArrayList<ContentItem>>() {
            }.getType();
            String headText = ((LinkedTreeMap) melnofenResponse.data).get("head").toString();
            // Gson turns untyped JSON into LinkedTreeMap objects, so the "list" value is written
            // back to JSON and read again as ArrayList<ContentItem> to get typed items.
            ArrayList<ContentItem> list = gson.fromJson(gson.toJson(((LinkedTreeMap) melnofenResponse.data).get("list")), contentType);

            // A channel containing "pesa" in any letter case keeps items whose titles contain
            // "pesa", and any other non-empty channel keeps titles containing "airtel". For
            // example, a channel of "Airtel" removes an item titled "Pesa guide".
            if (channel != null && channel.length() > 0) {
                String lowerChannel = channel.toLowerCase();
                String filterChannel = "pesa";
                if (lowerChannel.indexOf("pesa") >= 0) {
                    filterChannel = "pesa";
                } else {
                    filterChannel = "airtel";
                }

                Iterator<ContentItem> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ContentItem item = iterator.next();
                    // Every item's title must be non-null here, since toLowerCase is called on it.
                    if (item.title.toLowerCase().indexOf(filterChannel) < 0) {
                        iterator.remove();
                    }
                }
            }

            // The adapter is built once and reused by later loads. setAdapter runs on every load
            // so the RecyclerView is attached to it the first time.
            if (introduceAdapter == null) {
                introduceAdapter = new RcvIntroduceAdapter(getContext(), introduceListener);
            }
            introduceList.setAdapter(introduceAdapter);
            introduceAdapter.setItems(list);
            // A full refresh is needed because setItems replaces the whole list.
            introduceAdapter.notifyDataSetChanged();
        }
    }


}
