/*
 * Shows the user's saved payment cards from two providers, lets one be picked and charges the
 * entered amount to it, moving to other payment routes when a charge is refused as fraud.
 * initDeposit supplies the amount and the card-list JSON, which parseCardList merges into cardList
 * for the RecyclerView adapter. Pressing pay starts an Api request whose tag string equals the
 * name of one of the public handler methods below, and those handlers chain further requests
 * through shared fields such as selectedFlutterId, selectedBankName and selectedCard. The loading
 * flag and updatePayButtonState keep the pay button locked while a chain runs. Results go out as
 * EventBus Messages and as PaymentMessage values on a lazily created PublishSubject, and the view
 * must exist before initDeposit runs because both it and the handlers touch the button and list
 * views.
 */
package com.melnofen.android.payment.views.ngfragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.deposit.NigeriaChooseYourCardAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.deposit.ChooseYourBankUssdInfo;
import com.melnofen.android.api.bean.deposit.ChooseYourCardListInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.payment.model.PaymentMessage;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.NormalDeleteDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.ChangeInstantTransferPayDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.ChangeUssdCodePayDialog;
import com.melnofen.androidgsavvggplay.R;

import app.payment.dialog.SomethingWrongDialog;

import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observable;

/**
 * Each public Api handler here has the exact name of a tag string given with one of this class's
 * Api requests, so a handler and its tag are renamed together.
 */
public class NGFragmentChooseYourCard extends BaseFragment implements View.OnClickListener {

    private final int stateDisabled = 3;
    private final int stateEnabled = 4;
    private final int stateLoading = 5;
    /**
     * Set by stateLoading and cleared only by the API handlers; while true, updatePayButtonState
     * ignores enabled and disabled requests, so every handler clears it before asking to re-enable
     * the button.
     */
    private boolean loading = false;

    /**
     * Toggled by the delete row; while true the adapter is marked unselectable, the select icon
     * opens the delete dialog and row taps no longer change the selection.
     */
    private Boolean deleteMode = false;

    private View rootView;
    private RelativeLayout createNewCardLayout;
    private RelativeLayout deleteCardLayout;
    private TextView deleteTextView;
    private RecyclerView recyclerView;
    private NigeriaChooseYourCardAdapter adapter;
    private List<ChooseYourCardListInfo> cardList;
    private LinearLayout payButtonLayout;
    private LoadingView loadingView;
    private TextView payButtonText;

    private boolean cardListChanged;
    private int amount;
    private String customerEmail;
    private String customerName;
    private String customerPhone;
    /**
     * Filled from the selected card when pay is pressed; selectedFlutterId feeds the fraud retry
     * in ApiHandlePaystackDepositUseAuth1, and selectedBankName later decides between the USSD and
     * bank-transfer fallbacks.
     */
    private String selectedCardId;
    private String selectedFlutterId;
    /**
     * Card chosen for deletion; ApiHandlerGetFlutterDepositDelUserAuth2 reads its id after the
     * first delete returns, so it has to stay unchanged until that chain ends.
     */
    private ChooseYourCardListInfo selectedCard;
    private String selectedBankName;
    private String selectedSource;

    private ChangeInstantTransferPayDialog instantTransferDialog;

    private boolean flagA = false;
    private boolean flagB = false;
    private boolean flagC = false;

    /**
     * Created once by showDeleteDialog and reused for every deletion.
     */
    private NormalDeleteDialog confirmDialog;
    /**
     * Tapped item view whose tag holds the card the confirm button deletes.
     */
    private View selectedView;

    private final int requestCodeDelete = 351;
    private final int requestCodeAdd = 433;

    //subject that forwards payment events to its subscribers
    private PublishSubject<PaymentMessage> paymentSubject;

    public NGFragmentChooseYourCard() {
        super();
    }

    /**
     * Handles the create-card row and the pay button; the delete row's clicks go to the listener
     * installed later in onCreateView instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_new_your_card_rl: {
                // openAddCard ignores both arguments and only publishes msgWhat 6.
                openAddCard(false, "");
                break;
            }

            case R.id.nigeria_pay_dialog_btn_ll: {
                // With no cards the button is left as it is and no request is sent.
                if (cardList.isEmpty()) break;
                // Locks the button before any request; each handler chain below unlocks it when it
                // ends.
                updatePayButtonState(stateLoading, null);
                // One request is sent per card marked selected; the row listener always leaves
                // exactly one card selected, since itemIds are unique positions.
                for (int i = 0; i < cardList.size(); i++) {
                    if (cardList.get(i).isSelect()) {
                        selectedCardId = cardList.get(i).getId();
                        selectedBankName = cardList.get(i).getBankName();

                        if (!MelnofenUtils.isBlank(cardList.get(i).getFlutterId())) {//card saved at both providers
                            selectedFlutterId = cardList.get(i).getFlutterId();
                            // Card known to both providers: Paystack is charged first, and a fraud
                            // refusal there makes ApiHandlePaystackDepositUseAuth1 retry with the
                            // Flutterwave id.
                            Api.getPaystackDepositUseAuth(handler, String.valueOf(amount), selectedCardId, "ApiHandlePaystackDepositUseAuth1");
                        } else if (!MelnofenUtils.isBlank(cardList.get(i).getSource()) && cardList.get(i).getSource().equals("flutter")) {//flutterwave card
                            // Flutter-only card: its result handler has no retry, and a fraud
                            // refusal just publishes msgWhat 6.
                            Api.getFlutterDepositUseAuth(handler, String.valueOf(amount), selectedCardId, "ApiHandleGetFlutterDepositUseAuth1");
                        } else {//paystack-only card
                            // Any other card, including one with a blank source; a fraud refusal
                            // here opens the inline web deposit page.
                            Api.getPaystackDepositUseAuth(handler, String.valueOf(amount), selectedCardId, "ApiHandlePaystackDepositUseAuth2");
                        }
                    }
                }
            }

            break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view tree is built once per fragment instance and returned again on later calls, so
        // listener setup and EventBus registration run only the first time.
        if (rootView == null) {
            // With a null parent, the layout_ attributes on the XML root are not applied against
            // container.
            rootView = inflater.inflate(R.layout.ngfragment_choose_your_card, null);
            deleteCardLayout = rootView.findViewById(R.id.rl_delete_card);
            recyclerView = rootView.findViewById(R.id.rv_choose_your_card_list);
            createNewCardLayout = rootView.findViewById(R.id.create_new_your_card_rl);
            deleteTextView = rootView.findViewById(R.id.tv_delete_card);
            payButtonLayout = rootView.findViewById(R.id.nigeria_pay_dialog_btn_ll);
            loadingView = rootView.findViewById(R.id.nigeria_pay_dialog_btn_loading_iv);
            payButtonText = rootView.findViewById(R.id.nigeria_pay_dialog_btn_tv);

            handler.onTextReceived("kNGFragmentChooseYourCard");

            bindClickListeners();

            // Paired with the unregister in onDestroy; it lets onEvent receive the deposit and
            // method-change Messages.
            EventBusUtils.register(NGFragmentChooseYourCard.this);

            // Installed after bindClickListeners, so this toggle replaces the fragment as the
            // delete row's listener, because a View keeps only one click listener.
            deleteCardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until a card list has been parsed there is no adapter, and the tap does
                    // nothing.
                    if (adapter != null) {
                        deleteMode = !deleteMode;
                        adapter.setUnselectable(deleteMode);
                        // Full rebind so every row redraws in the new mode.
                        adapter.notifyDataSetChanged();

                        if (deleteMode) {
                            deleteTextView.setText(R.string.psdk_resotre);
                        } else {
                            deleteTextView.setText(R.string.psdk_delete_card);
                        }
                    }
                }
            });
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(NGFragmentChooseYourCard.this);
    }

    /**
     * Expects every event to be an android.os.Message; the three deposit and method-change actions
     * all publish msgWhat 0 through emitRefresh, and other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message msg = (Message) event;
        switch (msg.what) {
            case EventBusAction.ACTION_NG_DEPOSITE_SUCCESS: {
                emitRefresh();
                break;
            }
            case EventBusAction.CHANGE_METHOD: {
                emitRefresh();
                break;
            }
            case EventBusAction.ACTION_DEPOSITE_SUCCESS: {
                emitRefresh();
                break;
            }

        }
    }

    /**
     * Publishes msgWhat 6 via emitFailure; neither argument changes what happens.
     */
    private void openAddCard(Boolean isFromOrderPay, String autoBindToken) {
        emitFailure();
    }

    /**
     * Points the three clickable areas at onClick; onCreateView then replaces the delete row's
     * listener.
     */
    public void bindClickListeners() {
        deleteCardLayout.setOnClickListener(NGFragmentChooseYourCard.this);
        createNewCardLayout.setOnClickListener(NGFragmentChooseYourCard.this);
        payButtonLayout.setOnClickListener(NGFragmentChooseYourCard.this);
    }

    /**
     * Rebuilds cardList from JSON holding optional flutter and paystack arrays, folds a card
     * present in both into one paystack entry that carries the Flutterwave id, then refreshes the
     * list.
     */
    private void parseCardList(String data) {
        // A fresh list is assigned before parsing, so on any exception cardList is left empty.
        cardList = new ArrayList<>();
        try {
            JSONObject payDataJson = JSON.parseObject(data);
            JSONArray flutterJsonArray = payDataJson.getJSONArray("flutter");
            JSONArray paystackJsonArray = payDataJson.getJSONArray("paystack");
            List<ChooseYourCardListInfo> flutterCards = new ArrayList<>();
            List<ChooseYourCardListInfo> paystackCards = new ArrayList<>();
            List<ChooseYourCardListInfo> cards = new ArrayList<>();

            // A missing key yields null and leaves that provider's list empty.
            if (flutterJsonArray != null) {
                flutterCards.addAll(JSON.parseArray(flutterJsonArray.toString(), ChooseYourCardListInfo.class));
            }

            if (paystackJsonArray != null) {
                paystackCards.addAll(JSON.parseArray(paystackJsonArray.toString(), ChooseYourCardListInfo.class));
            }

            // Merging is needed only when both providers have cards.
            if (flutterCards.size() > 0 && paystackCards.size() > 0) {
                // Paystack strictly longer puts the paystack loop outside; equal sizes or more
                // flutter cards put the flutter loop outside.
                if (paystackCards.size() > flutterCards.size()) {

                    for (int i = paystackCards.size() - 1; i >= 0; i--) {
                        for (int j = flutterCards.size(); j > 0; j--) {
                            // Cards match when bin followed by last4 forms the same text, e.g. bin
                            // 123456 and last4 4321 give 1234564321; a null part becomes the text
                            // null in Java concatenation.
                            String flutterKey = flutterCards.get(j - 1).getBin()
                                    + flutterCards.get(j - 1).getLast4();

                            String paystackKey = paystackCards.get(i).getBin()
                                    + paystackCards.get(i).getLast4();

                            if (flutterKey.equals(paystackKey)) {
                                String flutterId = flutterCards.get(j - 1).getId();
                                // The paystack card keeps its own id and gains the Flutterwave id,
                                // which onClick and the delete listener read to treat it as saved
                                // at both providers.
                                paystackCards.get(i).setFlutterId(flutterId);
                                // Removing the matched flutter card stops it from being merged
                                // twice or listed again; the break right after means the shifted
                                // indices are never read in this pass.
                                flutterCards.remove(j - 1);
                                break;
                            }
                        }
                    }

                } else {
                    // Walking flutter cards from the end lets remove(i) drop the current card
                    // without shifting the lower indices still to be visited.
                    for (int i = flutterCards.size() - 1; i >= 0; i--) {
                        for (int j = paystackCards.size(); j > 0; j--) {
                            String paystackKey = paystackCards.get(j - 1).getBin()
                                    + paystackCards.get(j - 1).getLast4();

                            String flutterKey = flutterCards.get(i).getBin()
                                    + flutterCards.get(i).getLast4();

                            if (paystackKey.equals(flutterKey)) {

                                String flutterId = flutterCards.get(i).getId();
                                // If two flutter cards share a key, both are removed and the
                                // paystack card ends with the id of the lower-index one, written
                                // last.
                                paystackCards.get(j - 1).setFlutterId(flutterId);

                                flutterCards.remove(i);
                                break;
                            }
                        }
                    }

                }
            }

            // Paystack cards come first, merged or not, then the unmatched flutter cards; e.g.
            // paystack A 1234561111 and B 1234562222 with flutter C 1234561111 give A carrying C's
            // id, then B.
            cards.addAll(paystackCards);
            cards.addAll(flutterCards);

            for (int i = 0; i < cards.size(); i++) {
                // itemId is the list position, which the row listener compares to find the tapped
                // card.
                cards.get(i).setItemId(i);
            }

            for (int i = 0; i < cards.size(); i++) {
                // Only index 0 is marked selected here; an empty list gets no selection.
                if (i == 0) cards.get(i).setSelect(true);
            }
            cardList.clear();
            cardList.addAll(cards);

            refreshAdapter();
        } catch (Exception e) {
            emitFailure();
        }
    }

    /**
     * The first call builds the adapter around the current cardList and attaches it with a
     * vertical LinearLayoutManager; later calls only ask the adapter to redraw.
     */
    private void refreshAdapter() {
        if (adapter == null) {
            adapter = new NigeriaChooseYourCardAdapter(getActivity(), cardItemClickListener, cardList, true);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }


    }

    /**
     * Creates the subject on the first call and returns the same one afterwards; as a
     * PublishSubject it gives subscribers only messages emitted after they subscribe.
     */
    public Observable<PaymentMessage> getPaymentObservable() {
        if (paymentSubject == null) {
            paymentSubject = PublishSubject.create();
        }
        return paymentSubject;
    }

    //publish msgWhat to the payment subject
    private void emitMsgWhat(int msgWhat) {
        // Unlike emitRefresh and emitFailure this does not check for a subject, so
        // getPaymentObservable must have run before a list reload or a delete confirm reaches it.
        PaymentMessage paymentMessage = new PaymentMessage();
        paymentMessage.msgWhat = msgWhat;
        paymentSubject.onNext(paymentMessage);
    }

    //publish msgWhat 0 to the payment subject, if one exists
    private void emitRefresh() {
        if (paymentSubject != null) {

            PaymentMessage paymentMessage = new PaymentMessage();
            paymentMessage.msgWhat = 0;
            paymentSubject.onNext(paymentMessage);
        }
    }

    //publish msgWhat 6 to the payment subject, if one exists
    private void emitFailure() {
        if (paymentSubject != null) {

            PaymentMessage paymentMessage = new PaymentMessage();
            paymentMessage.msgWhat = 6;
            paymentSubject.onNext(paymentMessage);
        }
    }

    /**
     * Entry point once the view exists: stores the payer details, resets the bank and source
     * fields, shows the amount on an enabled button and parses resultJsonStr into the card list.
     */
    public void initDeposit(String payAmount, String payCustomerEmail, String payCustomerName, String payCustomerPhone, String resultJsonStr){
        try {
            // Text such as 50.5, an empty string or null throws, is printed and leaves amount at
            // its previous value, which is 0 on the first call.
            amount = Integer.valueOf(payAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        customerEmail = payCustomerEmail;
        customerName = payCustomerName;
        customerPhone = payCustomerPhone;
        cardListChanged = false;
        selectedBankName = "";
        selectedSource = "";
        // If a charge chain is still running, loading is true and this call leaves the button as
        // it is.
        updatePayButtonState(stateEnabled, String.valueOf(amount));
        parseCardList(resultJsonStr);
    }

    /* API callback */
    //saved card list loaded
    public void ApiHandlerGetUserDepositTokenList(Message msg) {
        // Uses the same merge as parseCardList. It emits msgWhat 6 whether or not cards were
        // found. When both arrays are missing or empty, cardList is cleared.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            // Only result 1 is handled; other results and failed calls leave the list untouched.
            if (response.result == 1) {

                // Here data arrives already as a fastjson JSONObject rather than as text as in
                // parseCardList.
                JSONObject payDataJson = (JSONObject) response.data;
                JSONArray flutterJsonArray = payDataJson.getJSONArray("flutter");
                JSONArray paystackJsonArray = payDataJson.getJSONArray("paystack");
                List<ChooseYourCardListInfo> flutterCards = new ArrayList<>();
                List<ChooseYourCardListInfo> paystackCards = new ArrayList<>();
                List<ChooseYourCardListInfo> cards = new ArrayList<>();

                if ((flutterJsonArray != null && flutterJsonArray.size() > 0) ||
                        (paystackJsonArray != null && paystackJsonArray.size() > 0)) {
                    if (flutterJsonArray != null) {
                        flutterCards.addAll(JSON.parseArray(flutterJsonArray.toString(), ChooseYourCardListInfo.class));
                    }

                    if (paystackJsonArray != null) {
                        paystackCards.addAll(JSON.parseArray(paystackJsonArray.toString(), ChooseYourCardListInfo.class));
                    }

                    if (flutterCards.size() > 0 && paystackCards.size() > 0) {

                        // Same outer-loop choice as parseCardList: paystack strictly longer puts
                        // paystack outside, otherwise flutter.
                        if (paystackCards.size() > flutterCards.size()) {
                            for (int i = paystackCards.size() - 1; i >= 0; i--) {
                                for (int j = flutterCards.size(); j > 0; j--) {
                                    String flutterKey = flutterCards.get(j - 1).getBin()
                                            + flutterCards.get(j - 1).getLast4();

                                    String paystackKey = paystackCards.get(i).getBin()
                                            + paystackCards.get(i).getLast4();

                                    if (flutterKey.equals(paystackKey)) {
                                        String flutterId = flutterCards.get(j - 1).getId();

                                        paystackCards.get(i).setFlutterId(flutterId);
                                        flutterCards.remove(j - 1);
                                        break;
                                    }
                                }
                            }
                        } else {
                            for (int i = flutterCards.size() - 1; i >= 0; i--) {
                                for (int j = paystackCards.size(); j > 0; j--) {
                                    String paystackKey = paystackCards.get(j - 1).getBin()
                                            + paystackCards.get(j - 1).getLast4();

                                    String flutterKey = flutterCards.get(i).getBin()
                                            + flutterCards.get(i).getLast4();

                                    if (paystackKey.equals(flutterKey)) {
                                        String flutterId = flutterCards.get(i).getId();

                                        paystackCards.get(j - 1).setFlutterId(flutterId);
                                        flutterCards.remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    cards.addAll(paystackCards);
                    cards.addAll(flutterCards);

                    for (int i = 0; i < cards.size(); i++) {
                        cards.get(i).setItemId(i);
                    }

                    // After a reload the selection resets to the first card, dropping any choice
                    // the user made.
                    for (int i = 0; i < cards.size(); i++) {
                        if (i == 0) cards.get(i).setSelect(true);
                    }

                    cardList.clear();
                    cardList.addAll(cards);

                    refreshAdapter();
                    emitMsgWhat(6);
                } else {
                    cardList.clear();
                    refreshAdapter();
                    emitMsgWhat(6);
                }
            }
        }
    }

    //delete flutterwave finished
    public void ApiHandlerGetFlutterDepositDelUserAuth1(Message msg) {
        // Result of deleting a flutter-only card; success reloads the list, which arrives in
        // ApiHandlerGetUserDepositTokenList.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                Api.getUserDepositTokenList(handler, "ApiHandlerGetUserDepositTokenList");
            } else {
                // A refusal shows the server's text when present; a failed call does nothing.
                if (!MelnofenUtils.isBlank(response.info)) ToastUtils.showToast(response.info);
            }
        }
    }

    //delete flutterwave result
    public void ApiHandlerGetFlutterDepositDelUserAuth2(Message msg) {
        // First step of deleting a card saved at both providers: once the Flutterwave copy is
        // gone, the Paystack record is deleted by selectedCard's own id, and that result reloads
        // the list.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                Api.getPaystackDepositDelUserAuth(handler, selectedCard.getId(), "ApiHandlerGetPaystackDepositDelUserAuth");
            } else {
                if (!MelnofenUtils.isBlank(response.info)) ToastUtils.showToast(response.info);
            }
        }
    }

    //delete paystack finished
    public void ApiHandlerGetPaystackDepositDelUserAuth(Message msg) {
        // Serves both the paystack-only delete and the second step of the two-provider delete.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                Api.getUserDepositTokenList(handler, "ApiHandlerGetUserDepositTokenList");
            } else {
                if (!MelnofenUtils.isBlank(response.info)) ToastUtils.showToast(response.info);
            }
        }
    }

    //flutterwave saved-card charge result
    public void ApiHandleGetFlutterDepositUseAuth1(Message msg) {
        // Flutter-only charge: the button is unlocked as soon as any reply arrives, before the
        // result is examined.
        if (msg.arg1 == Api.API_OK) {

            loading = false;
            updatePayButtonState(stateEnabled, String.valueOf(amount));

            MelnofenResponse response = (MelnofenResponse) msg.obj;

            switch (response.result) {
                case 1:
                    Message msg1 = new Message();
                    // Success is broadcast as ACTION_NG_DEPOSITE_SUCCESS, the action onEvent turns
                    // into msgWhat 0.
                    msg1.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                    EventBusUtils.sendEvent(msg1);
                    break;
                case Api.API_DENIED_BY_FRAUD:
                    // A fraud refusal ends the chain with msgWhat 6; no other payment route is
                    // tried.
                    emitFailure();
                    break;
                // Insufficient funds shows the server text in a SomethingWrongDialog, or a toast
                // when the fragment has no activity; blank text shows and publishes nothing.
                case Api.API_NOT_SUFFICIENT_FUNDS: {
                    if (!MelnofenUtils.isBlank(response.info)) {
                        if (getActivity() != null) {
                            SomethingWrongDialog somethingWrongDialog = new SomethingWrongDialog(getActivity());
                            somethingWrongDialog.setMessage(response.info);
                            somethingWrongDialog.show();
                        } else {
                            ToastUtils.showToast(response.info);
                        }
                    }
                }
                break;
                default:
                    // Every other result shows the for_your_fund_security string and publishes
                    // msgWhat 6.
                    ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.for_your_fund_security));
                    emitFailure();
                    break;
            }


        } else {
            // A failed call only unlocks the button.
            loading = false;
            updatePayButtonState(stateEnabled, String.valueOf(amount));
        }
    }

    //flutterwave retry after paystack declined the card
    public void ApiHandleGetFlutterDepositUseAuth2(Message msg) {
        // Flutter retry after a Paystack fraud refusal; a second fraud refusal keeps the button
        // locked while the chain moves on to the bank fallbacks.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            switch (response.result) {
                case 1:
                    loading = false;
                    updatePayButtonState(stateEnabled, String.valueOf(amount));
                    Message msg1 = new Message();
                    msg1.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                    EventBusUtils.sendEvent(msg1);
                    break;
                case Api.API_DENIED_BY_FRAUD:
                    // With a bank name from the card, a USSD option for that bank is looked up,
                    // and the button stays locked until ApiHandlerGetPaystackBanksCardChose ends.
                    if (!MelnofenUtils.isBlank(selectedBankName)){
                        Api.getPaystackBanks(handler, "ApiHandlerGetPaystackBanksCardChose");
                    } else {
                        // Without a bank name the button unlocks and the bank-transfer offer is
                        // requested straight away.
                        loading = false;
                        updatePayButtonState(stateEnabled, String.valueOf(amount));
                        Api.depositWithBankTransfer(handler, String.valueOf(amount), "ApiHandlerDepositWithBankTransferChoseCard");
                    }
                    break;
                default:
                    loading = false;
                    updatePayButtonState(stateEnabled, String.valueOf(amount));
                    if (!MelnofenUtils.isBlank(response.info)) {
                        if (getActivity() != null) {
                            SomethingWrongDialog somethingWrongDialog = new SomethingWrongDialog(getActivity());
                            somethingWrongDialog.setMessage(response.info);
                            somethingWrongDialog.show();
                        } else {
                            ToastUtils.showToast(response.info);
                        }
                    }
                    break;
            }
        } else {
            loading = false;
            updatePayButtonState(stateEnabled, String.valueOf(amount));
        }
    }

    /**
     * Charge for a card saved at both providers; on a fraud refusal the button stays locked
     * because the chain continues through the Flutterwave copy.
     */
    public void ApiHandlePaystackDepositUseAuth1(Message msg){
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            switch (response.result) {
                case 1:
                    loading = false;
                    updatePayButtonState(stateEnabled, String.valueOf(amount));
                    Message msg1 = new Message();
                    msg1.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                    EventBusUtils.sendEvent(msg1);
                    break;
                case Api.API_DENIED_BY_FRAUD:
                    // selectedFlutterId was set in onClick for this same card, so the retry
                    // charges its Flutterwave copy.
                    Api.getFlutterDepositUseAuth(handler, String.valueOf(amount), selectedFlutterId, "ApiHandleGetFlutterDepositUseAuth2");
                    break;
                default:
                    loading = false;
                    updatePayButtonState(stateEnabled, String.valueOf(amount));
                    if (!MelnofenUtils.isBlank(response.info)){
                        if (getActivity() != null) {
                            SomethingWrongDialog somethingWrongDialog = new SomethingWrongDialog(getActivity());
                            somethingWrongDialog.setMessage(response.info);
                            somethingWrongDialog.show();
                        } else {
                            ToastUtils.showToast(response.info);
                        }
                    }
                    break;
            }
        }else {
            loading = false;
            updatePayButtonState(stateEnabled, String.valueOf(amount));
        }
    }

    /**
     * Paystack-only charge: the button unlocks on any reply before the result is read.
     */
    public void ApiHandlePaystackDepositUseAuth2(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            loading = false;
            updatePayButtonState(stateEnabled, String.valueOf(amount));
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            switch (response.result) {
                case 1:
                    Message msg1 = new Message();
                    msg1.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                    EventBusUtils.sendEvent(msg1);
                    break;
                case Api.API_DENIED_BY_FRAUD:
                    // A fraud refusal opens WebViewActivity on ngFlutterInline.html under
                    // Api.H5_HOST with the amount and the title Deposit.
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("payAmount", String.valueOf(amount));
                    intent.putExtra("title", "Deposit");
                    intent.putExtra("url", Api.H5_HOST + "/ngFlutterInline.html");
                    startActivity(intent);
                    break;
                default:
                    if (!MelnofenUtils.isBlank(response.info)) {
                        if (getActivity() != null) {
                            SomethingWrongDialog somethingWrongDialog = new SomethingWrongDialog(getActivity());
                            somethingWrongDialog.setMessage(response.info);
                            somethingWrongDialog.show();
                        } else {
                            ToastUtils.showToast(response.info);
                        }
                    }
                    break;
            }
        } else {
            loading = false;
            updatePayButtonState(stateEnabled, String.valueOf(amount));
        }
    }

    /**
     * Last fallback after both providers refused the card: the Paystack bank list is searched for
     * an entry whose name equals selectedBankName exactly, case included.
     */
    public void ApiHandlerGetPaystackBanksCardChose(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                ArrayList<Object> dataList = (ArrayList<Object>) response.data;
                if (dataList != null && dataList.size() > 0 && !MelnofenUtils.isBlank(selectedBankName)) {
                    // The list is turned back into text with toString and re-parsed as
                    // ChooseYourBankUssdInfo entries; the same text is also handed to the USSD
                    // dialog.
                    List<ChooseYourBankUssdInfo> banksList = JSON.parseArray(dataList.toString(), ChooseYourBankUssdInfo.class);

                    boolean isMatchBank = false;
                    for (int i = 0; i < banksList.size(); i++){
                        // A match shows a ChangeUssdCodePayDialog with that bank's type and name
                        // plus the failure, fraud and dial-code strings; the loop does not stop,
                        // so several entries with the same name would each build a dialog.
                        if (banksList.get(i).getBankName().equals(selectedBankName)){
                            isMatchBank = true;
                            String type = banksList.get(i).getType();
                            DialogFragment ussdDialog = ChangeUssdCodePayDialog.newInstance(amount, type, banksList.get(i).getBankName(), MyApp.instance.getResources()
                                    .getString(R.string.failed_to_deposit), MyApp.instance.getResources()
                                    .getString(R.string.denied_by_fraud_system_please_change_another_method_to_pay), MyApp.instance.getResources()
                                    .getString(R.string.kindly_dial_the_ussd_code_below_to_complete_this_transaction), dataList.toString());
                            // Without a fragment manager the dialog is built but not shown, and
                            // since a match was found no bank transfer is requested either.
                            if (getFragmentManager() != null){
                                ussdDialog.show(getFragmentManager(),"ChangeUssdCodePayDialog");
                            }
                        }
                    }

                    // No bank of that name falls back to the bank-transfer offer.
                    if (!isMatchBank){
                        Api.depositWithBankTransfer(handler, String.valueOf(amount), "ApiHandlerDepositWithBankTransferChoseCard");
                    }
                } else {
                    // An empty list or a blank bank name also falls back to bank transfer.
                    Api.depositWithBankTransfer(handler, String.valueOf(amount), "ApiHandlerDepositWithBankTransferChoseCard");
                }

                // The button is unlocked in every branch here, even when a bank-transfer request
                // was just sent.
                loading = false;
                updatePayButtonState(stateEnabled, String.valueOf(amount));
            } else {
                loading = false;
                updatePayButtonState(stateEnabled, String.valueOf(amount));
            }
        } else {
            loading = false;
            updatePayButtonState(stateEnabled, String.valueOf(amount));
        }
    }

    /**
     * Shows bank-transfer details: transfer_account, transfer_bank and reference are read from
     * data, blanks become empty strings, and ChangeInstantTransferPayDialog displays them with the
     * amount and the failure and fraud strings.
     */
    public void ApiHandlerDepositWithBankTransferChoseCard(Message msg){
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            loading = false;
            updatePayButtonState(stateEnabled, String.valueOf(amount));

            // A result other than 1, or null data, shows nothing beyond the unlocked button.
            if (response.result == 1) {
                JSONObject dataJson = (JSONObject) response.data;

                if (dataJson != null){
                    String transferAccount = dataJson.getString("transfer_account");
                    String transferBank = dataJson.getString("transfer_bank");//银行
                    String reference = dataJson.getString("reference");

                    instantTransferDialog = ChangeInstantTransferPayDialog.newInstance(String.valueOf(amount),
                            MelnofenUtils.isBlank(transferAccount) ? "" : transferAccount,
                            MelnofenUtils.isBlank(transferBank) ? "" : transferBank,
                            MelnofenUtils.isBlank(reference) ? "" : reference,
                            MyApp.instance.getResources()
                            .getString(R.string.failed_to_deposit), MyApp.instance.getResources()
                            .getString(R.string.denied_by_fraud_system_please_change_another_method_to_pay));

                    if (getFragmentManager() != null){
                        instantTransferDialog.show(getFragmentManager(), "ChangeInstantTransfer");
                    }
                }
            }

        }else {
            loading = false;
            updatePayButtonState(stateEnabled, String.valueOf(amount));
        }
    }

    /**
     * The amount parameter shadows the field and holds the text to display; stateLoading ignores
     * it, which is why onClick passes null.
     */
    private void updatePayButtonState(int state, String amount) {
        switch (state) {
            case stateDisabled: {
                // While a charge chain is running this request is dropped.
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    // 0 is shown as it is; anything else is parsed as a float and regrouped with
                    // the #,##0 pattern, so it has to be numeric text.
                    if ("0".equals(amount)) {
                        amount = "0";
                    } else {
                        amount = MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0");
                    }
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_pay_ngn_money), amount));
                    payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(false);
                }
            }
            break;
            // Same as stateDisabled except for white text and an enabled button.
            case stateEnabled: {
                if (!loading) {
                    loadingView.setVisibility(View.GONE);
                    if ("0".equals(amount)) {
                        amount = "0";
                    } else {
                        amount = MelnofenUtils.formatFloatWithPattern(Float.parseFloat(amount), "#,##0");
                    }
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_pay_ngn_money), amount));
                    payButtonText.setTextColor(getResources().getColor(R.color.white));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(true);
                }
            }
            break;
            case stateLoading: {
                // Sets loading so later enabled or disabled requests are ignored until a handler
                // clears it.
                loading = true;
                loadingView.setVisibility(View.VISIBLE);
                payButtonText.setText(getResources().getString(R.string.loading));
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButtonLayout.setEnabled(false);
                loading = true;
            }
            break;

        }
    }

    /**
     * Cancels the shared confirm dialog if it was ever created.
     */
    private void dismissDialog() {
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
    }

    /**
     * Buttons of the delete confirm dialog: the first deletes the card and publishes msgWhat 7,
     * then falls through, with no break, into the second button's case, so both buttons close the
     * dialog.
     */
    private View.OnClickListener deleteDialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_normal_first_btn_tv:
                    if (selectedView != null) {
                        // The tag of selectedView must be a card; it is kept in selectedCard
                        // because the two-provider delete reads it again in a later handler.
                        selectedCard = (ChooseYourCardListInfo) selectedView.getTag();
                        // Same routing as the pay button: a Flutterwave id means delete both
                        // copies, a flutter source means Flutterwave only, anything else Paystack
                        // only.
                        if (!MelnofenUtils.isBlank(selectedCard.getFlutterId())){
                            Api.getFlutterDepositDelUserAuth(handler, selectedCard.getFlutterId(), "ApiHandlerGetFlutterDepositDelUserAuth2");
                        } else if (!MelnofenUtils.isBlank(selectedCard.getSource()) && selectedCard.getSource().equals("flutter")){
                            Api.getFlutterDepositDelUserAuth(handler, selectedCard.getId(), "ApiHandlerGetFlutterDepositDelUserAuth1");
                        } else {
                            Api.getPaystackDepositDelUserAuth(handler, selectedCard.getId(), "ApiHandlerGetPaystackDepositDelUserAuth");
                        }
                    }
                    // msgWhat 7 is published even when selectedView is null and nothing is
                    // deleted.
                    emitMsgWhat(7);
                case R.id.dialog_normal_second_btn_tv:
                    dismissDialog();
                    break;
            }
        }
    };

    /**
     * Listener handed to the adapter for each card row; row views carry their card as tag, read
     * here for selection and later for deletion.
     */
    private View.OnClickListener cardItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.item_card_choose_your_card_delete_iv: {
                    // When RapidTapGuard reports a rapid tap, selectedView keeps its earlier value
                    // but the dialog still opens, so confirming acts on that earlier card.
                    if (!RapidTapGuard.isRapidTap()) {
                        selectedView = v;
                    }
                    showDeleteDialog();
                }
                break;
                case R.id.item_card_choose_your_card_select_iv: {
                    if (deleteMode) {
                        if (!RapidTapGuard.isRapidTap()) {
                            selectedView = v;
                        }
                        showDeleteDialog();
                        break;
                    }
                    // outside delete mode the select icon selects the card
                }
                // Reached from the row or, outside delete mode, from the select icon; it marks
                // only the card with the tapped itemId and clears the rest, and does nothing in
                // delete mode.
                case R.id.item_card_choose_your_card_rl: {
                    if (!deleteMode) {
                        ChooseYourCardListInfo info = (ChooseYourCardListInfo) v.getTag();
                        for (ChooseYourCardListInfo chooseYourCardListInfo : cardList) {
                            if (chooseYourCardListInfo.getItemId() == info.getItemId()) {
                                chooseYourCardListInfo.setSelect(true);
                            } else {
                                chooseYourCardListInfo.setSelect(false);
                            }
                        }
                        refreshAdapter();

                    }
                }
                break;
            }

        }
    };

    /**
     * Builds the dialog once with confirm and cancel labels and the warning text, then reuses it;
     * without an activity nothing is built or shown.
     */
    private void showDeleteDialog() {
        if (confirmDialog == null) {
            if (getActivity() != null) {
                confirmDialog = new NormalDeleteDialog(getActivity(), deleteDialogClickListener);
                confirmDialog.setFirstButtonText(getResources().getString(R.string.confirm));
                confirmDialog.setSecondButtonText(getResources().getString(R.string.cancel));
                confirmDialog.setContentText(getResources().getString(R.string.this_card_will_no_longer_be_displayed_after_deleting));
            }
        }
        if (getActivity() != null) {
            confirmDialog.show();
        }
    }

    /**
     * Adds nothing to the base class's onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

}
