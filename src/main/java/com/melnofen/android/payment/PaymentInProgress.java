/*
 * Shows a deposit that is waiting for confirmation, with a transactions button, support contacts
 * and a channel-filtered help list. refreshPage, which runs when the fragment is shown again,
 * reloads the list and locks the button behind a 30-second countdown. When the countdown ends the
 * button is enabled to open the transactions page and a second title line appears. For country
 * code "ke" with a channel containing "pesa", it also publishes a state message with code 3 on
 * stateSubject. Timer and list work run on the main thread.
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
import com.melnofen.android.payment.model.PaymentMessage;
import com.melnofen.android.payment.model.PaymentService;
import com.melnofen.android.payment.views.RcvIntroduceAdapter;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import app.navigation.LinkNavigator;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PaymentInProgress extends PaymentBaseFragment {
    public LinearLayout buttonFrame;
    public RelativeLayout liveChatButton;
    public RelativeLayout whatsAppButton;
    public TextView titleContent;
    public TextView titleContent2;
    public TextView buttonText;
    public TextView timerText;
    public RecyclerView introduceList;
    /**
     * Handle to the help-list request; here it is cancelled only in onDestroy, not on stop.
     */
    public Disposable loadDisposable;
    /**
     * Receives a message when the countdown ends, if it is non-null and the country and channel
     * conditions in startCountdown hold. Nothing here assigns it.
     */
    public PublishSubject<PaymentMessage> stateSubject;
    /**
     * Chooses both the help-list filter and, when it contains "pesa", whether the end-of-countdown
     * message is sent; empty keeps every item.
     */
    public String channel = "";
    public TextView blowListTitle;
    public RcvIntroduceAdapter introduceAdapter;
    public Disposable timerDisposable = null;
    /**
     * Seconds left before the button unlocks, reset to 30 by applyButtonState(2).
     */
    public int countdown = 30;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View paymentInProgress = inflater.inflate(R.layout.payment_in_progress, null);
        buttonFrame = paymentInProgress.findViewById(R.id.ll_btn_frame);
        liveChatButton = paymentInProgress.findViewById(R.id.rl_button_livechat);
        whatsAppButton = paymentInProgress.findViewById(R.id.rl_button_whatsapp);
        titleContent = paymentInProgress.findViewById(R.id.tv_title_content);
        titleContent2 = paymentInProgress.findViewById(R.id.tv_title_content2);
        buttonText = paymentInProgress.findViewById(R.id.tv_btn);
        introduceList = paymentInProgress.findViewById(R.id.rcv_payment_introduce);
        timerText = paymentInProgress.findViewById(R.id.tv_btn_timer);
        blowListTitle = paymentInProgress.findViewById(R.id.tv_blow_list_title);

        bindClickListeners();

        // The country code is compared ignoring case, so "KE" also gets this title; other
        // countries keep the layout's text.
        if (UserSession.getCountryCode().equalsIgnoreCase("ke")) {
            titleContent.setText("A confirmation pop-up should be sent to you by the mobile network operator to confirm your transaction.");
        }

        return paymentInProgress;
    }

    public final void bindClickListeners() {
        buttonFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigate to Transactions page
                LinkNavigator.openWebPage(getActivity(), "/transactions.html");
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
        // Unlike the failure screen, nothing is loaded here; the list is fetched through
        // refreshPage.
        super.onStart();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops both the countdown and any pending help-list request so neither touches views
        // after destruction.
        cancelCountdown();
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
    }

    /**
     * Row taps flip isSpread and redraw only that row; the contact actions match the two buttons
     * above the list.
     */
    public RcvIntroduceAdapter.OnIntroduceActionListener introduceListener = new RcvIntroduceAdapter.OnIntroduceActionListener() {
        @Override
        public void onItemClick(ContentItem contendItem, int position) {
            contendItem.isSpread = !contendItem.isSpread;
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
     * Requests on the io scheduler and handles the result on the main thread; errors are only
     * logged and the list stays as it is.
     */
    public final void loadIntroduce() {
        loadDisposable = PaymentService.getDepositIntroduce(UserSession.getToken(), "deposit")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse melnofenResponse) {
                        Log.i("PSF", "loadMPESAOnlineIntroduce-Observable-accept");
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
     * Resets the page each time it is shown: fetches the help list, hides the second title line
     * and starts a new 30-second lock on the button. It is public, so a host can also call it
     * directly.
     */
    public void refreshPage() {
        loadIntroduce();
        titleContent2.setVisibility(View.GONE);
        applyButtonState(2);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing the fragment refreshes the page; hiding it leaves the timer running.
        if (!hidden) {
            refreshPage();
        }
    }

    /**
     * State 1 enables the button with white text and stops the timer, 2 disables it and starts the
     * countdown, and 0 disables it with grey text. State 2 keeps the current text color. State 1
     * sets no text, so startCountdown sets the button text before calling it.
     */
    public final void applyButtonState(int state) {
        switch (state) {
            case 1:
                buttonText.setTextColor(getResources().getColor(R.color.white));
                buttonFrame.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                buttonFrame.setEnabled(true);
                cancelCountdown();
                break;
            case 2:
                buttonFrame.setBackgroundResource(R.drawable.payment_btn_select);
                buttonFrame.setEnabled(false);
                // Reset before startCountdown, so each refresh counts from 30 again.
                countdown = 30;
                buttonText.setText("Transaction in progress");
                startCountdown();
                break;
            case 0:
                buttonText.setTextColor(getResources().getColor(R.color.color_BBC2CA));
                buttonFrame.setBackgroundResource(R.drawable.withdraw_selector_btn_bg);
                buttonFrame.setEnabled(false);
                break;
        }
    }

    /**
     * Any earlier timer is disposed first, so a second refresh restarts the count instead of
     * running two intervals. The first tick arrives one second after subscribing.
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
                        // From 30, ticks 1 to 29 show "(29s)" down to "(1s)". Tick 30 reaches 0,
                        // ends the timer, reveals the second title line and enables the button
                        // with the psdk_view_transaction text.
                        if (countdown <= 0) {
                            cancelCountdown();
                            titleContent2.setVisibility(View.VISIBLE);
                            buttonText.setText(MyApp.instance.getResources().getString(R.string.psdk_view_transaction));
                            applyButtonState(1);
                            timerText.setVisibility(View.GONE);

                            // All four checks must pass: country code "ke" in any case, a non-null
                            // channel containing "pesa" in any case, and a non-null stateSubject.
                            // A channel of "Airtel" sends nothing.
                            if (UserSession.getCountryCode().equalsIgnoreCase("ke") && null != channel && channel.toLowerCase().indexOf("pesa") >= 0 && null != stateSubject) {
                                PaymentMessage message = new PaymentMessage();
                                message.msgWhat = 3;
                                stateSubject.onNext(message);
                            }
                        } else {
                            // Made visible on every tick because the end of the countdown hides
                            // it, and a later refresh must show it again.
                            timerText.setVisibility(View.VISIBLE);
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
     * Can be called more than once: it disposes only when a timer exists and then clears the
     * reference.
     */
    public final void cancelCountdown() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
    }

    /**
     * Handles only a non-null response with result 1. It expects data to be a Gson LinkedTreeMap
     * with "head" and "list", and "list" is written back to JSON and read again as typed
     * ContentItem objects.
     */
    public final void handleIntroduceResponse(MelnofenResponse melnofenResponse) {
        if (melnofenResponse != null && melnofenResponse.result == 1) {
            Gson gson = new Gson();
            Type contentType = new TypeToken<ArrayList<ContentItem>>() {
            }.getType();
            String headText = ((LinkedTreeMap) melnofenResponse.data).get("head").toString();
            ArrayList<ContentItem> list = gson.fromJson(gson.toJson(((LinkedTreeMap) melnofenResponse.data).get("list")), contentType);

            // A channel containing "pesa" keeps titles containing "pesa", and any other non-empty
            // channel keeps titles containing "airtel". Titles must be non-null for toLowerCase.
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
                    if (item.title.toLowerCase().indexOf(filterChannel) < 0) {
                        iterator.remove();
                    }
                }
            }

            // One adapter is created and reused across reloads; setItems replaces its items, so
            // the full notifyDataSetChanged follows.
            if (introduceAdapter == null) {
                introduceAdapter = new RcvIntroduceAdapter(getContext(), introduceListener);
            }
            introduceList.setAdapter(introduceAdapter);
            introduceAdapter.setItems(list);
            introduceAdapter.notifyDataSetChanged();
        }
    }
}
