/*
 * Shows the user's saved deposit cards in a bottom dialog, merges the two providers' card lists
 * into one, and charges the chosen card a fixed amount. The card JSON comes in through the
 * fragment arguments and is merged by bin and last4 into cardInfos, which the adapter, row clicks,
 * pay button and dialog sizing all share. Tapping Pay sends a provider auth request, and the
 * ApiHandle methods named in each request handle the reply. Those handlers chain fallbacks: the
 * other provider, a USSD code, a bank transfer, a web page or the add card dialog. Deleting a card
 * goes through a confirm dialog and delete requests, then reloads the token list and merges it
 * again.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.cards;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.android.widget.dialog.NormalDeleteDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.ChangeInstantTransferPayDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.ChangeUssdCodePayDialog;
import com.melnofen.androidgsavvggplay.R;

import app.payment.dialog.SomethingWrongDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives clicks from the close, add card and pay views wired in bindClickListeners. Clicks on
 * card rows, delete icons and confirm buttons go to the separate listener fields further down.
 */
public class ChooseYourCardDialog extends BaseDialogFragment implements View.OnClickListener {

    public RelativeLayout closeLayout;
    public RecyclerView cardList;
    public RelativeLayout addCardLayout;

    /**
     * Built on the first refreshCardList call and reused after that. It is handed the cardInfos
     * list object itself, so that list is cleared and refilled in place instead of being replaced.
     */
    public NigeriaChooseYourCardAdapter cardAdapter;
    /**
     * Merged list that the adapter displays. It is created empty in onCreateView, so
     * updateLayoutForCount and the pay click need onCreateView to have run first. Each entry's
     * itemId is its position at merge time, and its select flag marks the card that gets charged.
     */
    public List<ChooseYourCardListInfo> cardInfos;
    public LinearLayout payButtonLayout;
    public TextView payButtonText;
    /**
     * Amount as passed to newInstance. It is sent to the API and to the button text as
     * String.valueOf(payAmount).
     */
    public int payAmount;
    public String cardListJson;
    public String bankAccountName;
    public String depositUserName;
    public String payMethod;
    public String depositType;
    /**
     * Filled from the selected card when Pay is tapped. The first auth request uses
     * selectedCardId. The Flutter retry after a Paystack fraud denial uses flutterCardId. The USSD
     * lookup and the add card dialog use bankName.
     */
    public String selectedCardId;
    public String flutterCardId;
    public LoadingView loadingView;
    /**
     * State codes that updatePayButton accepts. Any other value leaves the button unchanged.
     */
    public final int STATE_DISABLED = 3;
    public final int STATE_ENABLED = 4;
    public final int STATE_LOADING = 5;
    /**
     * STATE_LOADING sets this flag and the reply handlers clear it. While it is true,
     * STATE_ENABLED and STATE_DISABLED calls do nothing, so a handler must clear it before it asks
     * for STATE_ENABLED.
     */
    public boolean isLoading = false;
    public boolean isSubmitting = false;
    public boolean isRequestPending = false;
    public boolean retainPop;
    /**
     * Created on first use by showDeleteConfirm and reused for every later delete.
     */
    public NormalDeleteDialog deleteConfirmDialog;
    public AddYourCardDialog addCardDialog;
    public ChooseYourCardListInfo selectedCard;
    public String bankName;
    public ChangeInstantTransferPayDialog instantTransferDialog;
    /**
     * The delete icon tapped last. Its tag holds the ChooseYourCardListInfo that the confirm
     * button deletes.
     */
    public View clickedView;
    public boolean isCardRemoved = false;
    /**
     * Dialog heights in dp, converted to pixels in applyDialogSize. 351 applies when exactly one
     * card is listed; 433 applies in every other case.
     */
    public int singleCardHeight = 351;
    public int multiCardHeight = 433;

    /**
     * Stores the values in the arguments bundle under the keys onCreateView reads back, so both
     * places must change together. For example, cardListJson travels as "jsonList" and retainPop
     * as "mIsRetainPop". Fragment arguments are restored when the fragment is recreated, so the
     * values survive that.
     */
    public static ChooseYourCardDialog newInstance(int payAmount, String cardListJson, String bankAccountName, String depositUserName, String payMethod, Boolean retainPop, String depositType) {
        ChooseYourCardDialog dialog = new ChooseYourCardDialog();
        Bundle args = new Bundle();
        args.putInt("payAmount", payAmount);
        args.putString("jsonList", cardListJson);
        args.putString("bankAccountName", bankAccountName);
        args.putString("depositUserName", depositUserName);
        args.putString("pay_method", payMethod);
        args.putBoolean("mIsRetainPop", retainPop);
        args.putString("mDepositType", depositType);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Unregisters from the event bus after closing, so onEvent stops getting deposit and
     * method-change events. onDestroyView does the same when the view is torn down without a
     * dismiss.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtils.unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.create_new_your_card_rl:
                showAddCardDialog(false, "");
                break;
            // Switches the button to loading, then sends one auth request for each selected card.
            // A merged card that has a Flutter id tries Paystack first
            // (ApiHandlePaystackDepositUseAuth1). A card whose source is "flutter" goes to Flutter
            // (ApiHandleGetFlutterDepositUseAuth1). Any other card goes to Paystack
            // (ApiHandlePaystackDepositUseAuth2).
            case R.id.nigeria_pay_dialog_btn_ll:
                updatePayButton(STATE_LOADING, null);
                for (int i = 0; i < cardInfos.size(); i++) {
                    if (cardInfos.get(i).isSelect()) {
                        selectedCardId = cardInfos.get(i).getId();
                        bankName = cardInfos.get(i).getBankName();
                        // flutterCardId is kept for the Flutter retry in
                        // ApiHandlePaystackDepositUseAuth1. The other two branches leave it
                        // unchanged.
                        if(!MelnofenUtils.isBlank(cardInfos.get(i).getFlutterId())){
                            flutterCardId = cardInfos.get(i).getFlutterId();
                            // The last argument is the name of the method in this class that
                            // processes the reply.
                            Api.getPaystackDepositUseAuth(handler, String.valueOf(payAmount), selectedCardId, "ApiHandlePaystackDepositUseAuth1");
                        }else if(!MelnofenUtils.isBlank(cardInfos.get(i).getSource()) && cardInfos.get(i).getSource().equals("flutter")){
                            Api.getFlutterDepositUseAuth(handler, String.valueOf(payAmount), selectedCardId, "ApiHandleGetFlutterDepositUseAuth1");
                        } else {
                            Api.getPaystackDepositUseAuth(handler, String.valueOf(payAmount), selectedCardId, "ApiHandlePaystackDepositUseAuth2");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Handles the charge of a Flutter-only card and restores the button first on every path.
     * Result 1 posts the deposit success event, and onEvent answers it by dismissing this dialog.
     * A fraud denial, or any result other than 1 and insufficient funds, opens the add card dialog
     * in failed mode with the bank name and then closes this one. Insufficient funds only shows
     * the server message. A failed request (arg1 not API_OK) only restores the button.
     */
    public void ApiHandleGetFlutterDepositUseAuth1(Message msg){
        if (msg.arg1 == Api.API_OK) {
            isLoading = false;
            updatePayButton(STATE_ENABLED, String.valueOf(payAmount));
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                Message event = new Message();
                event.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                EventBusUtils.sendEvent(event);
            }else if (melnofenResponse.result == Api.API_DENIED_BY_FRAUD) {
                showAddCardDialog(true, bankName);
                dismiss();
            } else if (melnofenResponse.result == Api.API_NOT_SUFFICIENT_FUNDS) {
                // Shows the message in a dialog when an activity is attached and as a toast
                // otherwise. A blank info shows nothing.
                if (!MelnofenUtils.isBlank(melnofenResponse.info)) {
                    if(getActivity() != null){
                        SomethingWrongDialog somethingWrongDialog = new SomethingWrongDialog(getActivity());
                        somethingWrongDialog.setMessage(melnofenResponse.info);
                        somethingWrongDialog.show();
                    } else {
                        ToastUtils.showToast(melnofenResponse.info);
                    }
                }
            } else {
                ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.for_your_fund_security));
                showAddCardDialog(true, bankName);
                dismiss();
            }
        } else {
            isLoading = false;
            updatePayButton(STATE_ENABLED, String.valueOf(payAmount));
        }
    }

    /**
     * Second step of the merged-card chain, reached after Paystack denied the card for fraud.
     * Result 1 ends like any success. If Flutter also answers with a fraud denial, a known bank
     * name starts the bank list lookup for a USSD option, and a blank one goes straight to a bank
     * transfer request. The button stays in loading during the bank lookup, whose handler restores
     * it. Other results restore the button and show the server message.
     */
    public void ApiHandleGetFlutterDepositUseAuth2(Message msg){
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                isLoading = false;
                updatePayButton(STATE_ENABLED, String.valueOf(payAmount));
                Message event = new Message();
                event.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                EventBusUtils.sendEvent(event);
            } else if (melnofenResponse.result == Api.API_DENIED_BY_FRAUD) {
                if (!MelnofenUtils.isBlank(bankName)) {
                    Api.getPaystackBanks(handler, "ApiHandlerGetPaystackBanksCardChose");
                } else {
                    // The button is restored before the transfer request, so it is usable while
                    // that request is pending. ApiHandlerDepositWithBankTransferChoseCard restores
                    // it again when the reply arrives.
                    isLoading = false;
                    updatePayButton(STATE_ENABLED, String.valueOf(payAmount));
                    Api.depositWithBankTransfer(handler, String.valueOf(payAmount), "ApiHandlerDepositWithBankTransferChoseCard");
                }
            } else {
                isLoading = false;
                updatePayButton(STATE_ENABLED, String.valueOf(payAmount));
                if (!MelnofenUtils.isBlank(melnofenResponse.info)) {
                    if(getActivity() != null){
                        SomethingWrongDialog somethingWrongDialog = new SomethingWrongDialog(getActivity());
                        somethingWrongDialog.setMessage(melnofenResponse.info);
                        somethingWrongDialog.show();
                    } else {
                        ToastUtils.showToast(melnofenResponse.info);
                    }
                }
            }
        } else {
            isLoading = false;
            updatePayButton(STATE_ENABLED, String.valueOf(payAmount));
        }
    }

    /**
     * First step for a card known to both providers. On a fraud denial the button stays in loading
     * and the same amount is retried on Flutter with the stored Flutter id;
     * ApiHandleGetFlutterDepositUseAuth2 handles that reply. Every other path restores the button,
     * then either posts the success event on result 1 or shows the server message.
     */
    public void ApiHandlePaystackDepositUseAuth1(Message msg){
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                isLoading = false;
                updatePayButton(STATE_ENABLED, String.valueOf(payAmount));
                Message event = new Message();
                event.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                EventBusUtils.sendEvent(event);
            } else if (melnofenResponse.result == Api.API_DENIED_BY_FRAUD) {
                Api.getFlutterDepositUseAuth(handler, String.valueOf(payAmount), flutterCardId, "ApiHandleGetFlutterDepositUseAuth2");
            } else {
                isLoading = false;
                updatePayButton(STATE_ENABLED, String.valueOf(payAmount));
                if (!MelnofenUtils.isBlank(melnofenResponse.info)) {
                    if(getActivity() != null){
                        SomethingWrongDialog somethingWrongDialog = new SomethingWrongDialog(getActivity());
                        somethingWrongDialog.setMessage(melnofenResponse.info);
                        somethingWrongDialog.show();
                    } else {
                        ToastUtils.showToast(melnofenResponse.info);
                    }
                }
            }
        } else {
            isLoading = false;
            updatePayButton(STATE_ENABLED, String.valueOf(payAmount));
        }
    }

    /**
     * Handles the charge of a Paystack-only card and restores the button before checking the
     * result. A fraud denial opens WebViewActivity on the ngFlutterInline page under Api.H5_HOST,
     * passing the amount as a string extra, and leaves this dialog open.
     */
    public void ApiHandlePaystackDepositUseAuth2(Message msg){
        if (msg.arg1 == Api.API_OK) {
            isLoading = false;
            updatePayButton(STATE_ENABLED, String.valueOf(payAmount));
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                Message event = new Message();
                event.what = EventBusAction.ACTION_NG_DEPOSITE_SUCCESS;
                EventBusUtils.sendEvent(event);
            } else if (melnofenResponse.result == Api.API_DENIED_BY_FRAUD) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("payAmount", String.valueOf(payAmount));
                intent.putExtra("title", "Deposit");
                intent.putExtra("url", Api.H5_HOST+"/ngFlutterInline.html");
                startActivity(intent);
            } else {
                if (!MelnofenUtils.isBlank(melnofenResponse.info)) {
                    if (getActivity() != null) {
                        SomethingWrongDialog somethingWrongDialog = new SomethingWrongDialog(getActivity());
                        somethingWrongDialog.setMessage(melnofenResponse.info);
                        somethingWrongDialog.show();
                    } else {
                        ToastUtils.showToast(melnofenResponse.info);
                    }
                }
            }
        } else {
            isLoading = false;
            updatePayButton(STATE_ENABLED, String.valueOf(payAmount));
        }
    }

    /**
     * Shows the bank transfer details sent back by the server. The data object's transfer_account,
     * transfer_bank and reference values are passed on, with blanks replaced by "", together with
     * the failed-deposit title and the fraud-denial text from resources. Nothing is shown if the
     * result is not 1, the data is null or there is no fragment manager.
     */
    public void ApiHandlerDepositWithBankTransferChoseCard(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            isLoading = false;
            updatePayButton(STATE_ENABLED, String.valueOf(payAmount));
            if (melnofenResponse.result == 1) {
                JSONObject ngnTransferObject = (JSONObject) melnofenResponse.data;
                if(ngnTransferObject != null){
                    String transferAccount = ngnTransferObject.getString("transfer_account");
                    String transferBank = ngnTransferObject.getString("transfer_bank");
                    String reference = ngnTransferObject.getString("reference");
                    instantTransferDialog = ChangeInstantTransferPayDialog.newInstance(String.valueOf(payAmount),
                            MelnofenUtils.isBlank(transferAccount) ? "" : transferAccount,
                            MelnofenUtils.isBlank(transferBank) ? "" : transferBank,
                            MelnofenUtils.isBlank(reference) ? "" : reference,
                            MyApp.instance.getResources().getString(R.string.failed_to_deposit),
                            MyApp.instance.getResources().getString(R.string.denied_by_fraud_system_please_change_another_method_to_pay));
                    if(getFragmentManager() != null){
                        instantTransferDialog.show(getFragmentManager(), "ChangeInstantTransfer");
                    }
                }

            }

        } else {
            isLoading = false;
            updatePayButton(STATE_ENABLED, String.valueOf(payAmount));
        }
    }

    /**
     * Reply to deleting a Flutter-only card. On success the token list is fetched again so the
     * merged list is rebuilt from the server; otherwise the server message is shown as a toast.
     * Failed requests change nothing.
     */
    public void ApiHandlerGetFlutterDepositDelUserAuth1(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                Api.getUserDepositTokenList(handler, "ApiHandlerGetUserDepositTokenList");
            } else {
                if (!MelnofenUtils.isBlank(melnofenResponse.info)) {
                    ToastUtils.showToast(melnofenResponse.info);
                }
            }
        }
    }

    /**
     * First half of deleting a card held by both providers. After the Flutter copy is removed, the
     * Paystack copy is deleted using selectedCard's id, and
     * ApiHandlerGetPaystackDepositDelUserAuth reloads the list. If Flutter refuses, the Paystack
     * copy stays and the message is shown as a toast.
     */
    public void ApiHandlerGetFlutterDepositDelUserAuth2(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                Api.getPaystackDepositDelUserAuth(handler, selectedCard.getId(), "ApiHandlerGetPaystackDepositDelUserAuth");
            } else {
                if (!MelnofenUtils.isBlank(melnofenResponse.info)) {
                    ToastUtils.showToast(melnofenResponse.info);
                }
            }
        }
    }

    /**
     * Looks for a USSD option for the bank of the denied card. The bank list is parsed into
     * ChooseYourBankUssdInfo entries. Each entry whose bank name equals bankName exactly opens a
     * ChangeUssdCodePayDialog with that bank's type and the full list JSON. No match, an empty
     * list or a blank bankName falls back to a bank transfer request. The button is restored on
     * every path, including straight after the fallback request is sent.
     */
    public void ApiHandlerGetPaystackBanksCardChose(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                ArrayList<Map<String, Object>> data = (ArrayList<Map<String, Object>>) melnofenResponse.data;
                boolean hasUssd = false;
                if (data != null && data.size() > 0 && !MelnofenUtils.isBlank(bankName)) {
                    String json = data.toString();
                    List<ChooseYourBankUssdInfo> ussdInfos = JSON.parseArray(json, ChooseYourBankUssdInfo.class);
                    // The loop keeps going after a match, so each matching entry opens its own
                    // dialog.
                    for (int i = 0; i< ussdInfos.size() ; i ++) {
                        if (ussdInfos.get(i).getBankName().equals(bankName)) {
                            hasUssd = true;

                            String bankType = ussdInfos.get(i).getType();

                            ChangeUssdCodePayDialog changeUssdCodePayDialog = ChangeUssdCodePayDialog.newInstance(payAmount,
                                    bankType,
                                    ussdInfos.get(i).getBankName(),
                                    MyApp.instance.getResources().getString(R.string.failed_to_deposit),
                                    MyApp.instance.getResources().getString(R.string.denied_by_fraud_system_please_change_another_method_to_pay),
                                    MyApp.instance.getResources().getString(R.string.kindly_dial_the_ussd_code_below_to_complete_this_transaction),
                                    json);
                            if(getFragmentManager() != null){
                                changeUssdCodePayDialog.show(getFragmentManager(),"ChangeUssdCodePayDialog");
                            }
                        }
                    }
                    if(!hasUssd){
                        Api.depositWithBankTransfer(handler, String.valueOf(payAmount), "ApiHandlerDepositWithBankTransferChoseCard");
                    }
                } else {
                    Api.depositWithBankTransfer(handler, String.valueOf(payAmount), "ApiHandlerDepositWithBankTransferChoseCard");
                }
                isLoading = false;
                updatePayButton(STATE_ENABLED, String.valueOf(payAmount));
            } else {
                isLoading = false;
                updatePayButton(STATE_ENABLED, String.valueOf(payAmount));
            }
        } else {
            isLoading = false;
            updatePayButton(STATE_ENABLED, String.valueOf(payAmount));
        }
    }

    /**
     * Finishes deleting a merged card and is the only step for deleting a Paystack-only card.
     * Success reloads the list.
     */
    public void ApiHandlerGetPaystackDepositDelUserAuth(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                Api.getUserDepositTokenList(handler, "ApiHandlerGetUserDepositTokenList");
            } else {
                if (!MelnofenUtils.isBlank(melnofenResponse.info)) {
                    ToastUtils.showToast(melnofenResponse.info);
                }
            }
        }
    }

    /**
     * Rebuilds the list after a delete, using the same parsing and merge as onCreateView. When
     * both arrays are missing or empty, no cards are left, so the add card dialog opens and this
     * one closes. After each reload the selection goes back to the first card.
     */
    public void ApiHandlerGetUserDepositTokenList(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) msg.obj;
            if (melnofenResponse.result == 1) {
                JSONObject newCards = (JSONObject) melnofenResponse.data;
                JSONArray flutterCards = newCards.getJSONArray("flutter");
                JSONArray paystackCards = newCards.getJSONArray("paystack");
                List<ChooseYourCardListInfo> cardInfoList = new ArrayList<>();
                List<ChooseYourCardListInfo> paystackJsonList = new ArrayList<>();
                List<ChooseYourCardListInfo> syncCardList = new ArrayList<>();
                // && binds tighter than ||, so this is true when the Flutter list or the Paystack
                // list has at least one card.
                if (flutterCards != null && flutterCards.size() > 0 || paystackCards != null && paystackCards.size() > 0) {
                    if (flutterCards != null) {
                        String json = flutterCards.toString();
                        cardInfoList.addAll(JSON.parseArray(json, ChooseYourCardListInfo.class));
                    }
                    if (paystackCards != null) {
                        String json = paystackCards.toString();
                        paystackJsonList.addAll(JSON.parseArray(json, ChooseYourCardListInfo.class));
                    }
                    // Same merge by bin and last4 as in onCreateView. The merged Paystack entries
                    // keep the Flutter id, and their Flutter duplicates are removed.
                    if (cardInfoList.size() > 0 && paystackJsonList.size() > 0) {
                        if (paystackJsonList.size() > cardInfoList.size()) {
                            for (int i = paystackJsonList.size() -1; i >= 0 ; i --) {
                                for (int j = cardInfoList.size(); j > 0 ; j--) {
                                    String flutterBinAndLast4 = cardInfoList.get(j-1).getBin() + cardInfoList.get(j-1).getLast4();
                                    String paystackBinAndLast4 = paystackJsonList.get(i).getBin() + paystackJsonList.get(i).getLast4();
                                    if (flutterBinAndLast4.equals(paystackBinAndLast4)) {
                                        String flutterId = cardInfoList.get(j-1).getId();
                                        paystackJsonList.get(i).setFlutterId(flutterId);
                                        cardInfoList.remove(j-1);
                                        break;
                                    }
                                }
                            }
                        } else {
                            for (int i = cardInfoList.size() -1; i >= 0 ; i --) {
                                for (int j = paystackJsonList.size(); j > 0 ; j--) {
                                    String flutterBinAndLast4 = paystackJsonList.get(j-1).getBin() + paystackJsonList.get(j-1).getLast4();
                                    String paystackBinAndLast4 = cardInfoList.get(i).getBin() + cardInfoList.get(i).getLast4();
                                    if (flutterBinAndLast4.equals(paystackBinAndLast4)) {
                                        String flutterId = cardInfoList.get(i).getId();
                                        paystackJsonList.get(j-1).setFlutterId(flutterId);
                                        cardInfoList.remove(i);
                                        break;
                                    }
                                }
                            }
                        }

                    }
                    syncCardList.addAll(paystackJsonList);
                    syncCardList.addAll(cardInfoList);
                    // itemId is set to the position, and the row click listener uses it to find
                    // the tapped card.
                    for (int i = 0; i < syncCardList.size(); i++) {
                        syncCardList.get(i).setItemId(i);
                    }
                    // Selects index 0; the other entries' select values are not changed here.
                    for (int i = 0; i < syncCardList.size(); i++) {
                        if (i == 0) {
                            syncCardList.get(i).setSelect(true);
                        }
                    }
                    cardInfos.clear();
                    cardInfos.addAll(syncCardList);
                    refreshCardList();
                    updateLayoutForCount();
                } else {
                    showAddCardDialog(false, "");
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onStart() {
        // Sets up the window each time the dialog starts: slide animation style, transparent
        // background and pinned to the bottom edge.
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.mypopwindow_anim_style);
            // Color.alpha(0) returns 0, so this ColorDrawable is fully transparent and only the
            // layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.alpha(0)));
            window.setGravity(Gravity.BOTTOM);
        }
        // Applies the height and add-row visibility again on every start, using the current card
        // count.
        updateLayoutForCount();
    }

    /**
     * Sets the window to the full screen width and to heightDp converted to pixels. It does
     * nothing when there is no dialog.
     */
    public final void applyDialogSize(int heightDp) {
        if (getDialog() == null) return;

        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(
                    SystemInfo.getScreenWidth(),
                    MelnofenUtils.dpToPx(MyApp.instance, heightDp)
            );
        }
    }

    /**
     * One card shows the add row at 351dp, two cards show it at 433dp, and three or more hide it
     * at 433dp. An empty list also falls into the last branch, so the add row is hidden.
     */
    public final void updateLayoutForCount() {
        if (cardInfos.size() == 1) {
            addCardLayout.setVisibility(View.VISIBLE);
            applyDialogSize(singleCardHeight);
        } else if (cardInfos.size() == 2) {
            addCardLayout.setVisibility(View.VISIBLE);
            applyDialogSize(multiCardHeight);
        } else if (cardInfos.size() == 3) {
            addCardLayout.setVisibility(View.GONE);
            applyDialogSize(multiCardHeight);
        } else {
            addCardLayout.setVisibility(View.GONE);
            applyDialogSize(multiCardHeight);
        }
    }

    /**
     * The null check is needed because the confirm dialog is only created when a delete icon is
     * first tapped.
     */
    public final void cancelConfirmDialog() {
        if (deleteConfirmDialog != null) {
            deleteConfirmDialog.cancel();
        }
    }

    /**
     * Runs on the main thread. All three actions close this dialog; other what codes are ignored.
     * Every event delivered here is cast to Message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        Message msg = (Message) event;
        switch (msg.what) {
            case EventBusAction.ACTION_NG_DEPOSITE_SUCCESS:
                dismiss();
                break;
            case EventBusAction.CHANGE_METHOD:
                dismiss();
                break;
            case EventBusAction.ACTION_DEPOSITE_SUCCESS:
                dismiss();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_choose_your_card, null);
        Bundle bundle = getArguments();
        payAmount = bundle.getInt("payAmount");
        cardListJson = bundle.getString("jsonList");
        bankAccountName = bundle.getString("bankAccountName");
        depositUserName = bundle.getString("depositUserName");
        payMethod = bundle.getString("pay_method");
        retainPop = bundle.getBoolean("mIsRetainPop");
        depositType = bundle.getString("mDepositType");
        // Touching outside the sheet does not close it.
        getDialog().setCanceledOnTouchOutside(false);
        handler.onCallback("chooseYourCard");
        closeLayout = view.findViewById(R.id.close);
        cardList = view.findViewById(R.id.rv_choose_your_card_list);
        addCardLayout = view.findViewById(R.id.create_new_your_card_rl);
        payButtonLayout = view.findViewById(R.id.nigeria_pay_dialog_btn_ll);
        loadingView = view.findViewById(R.id.nigeria_pay_dialog_btn_loading_iv);
        payButtonText = view.findViewById(R.id.nigeria_pay_dialog_btn_tv);
        cardInfos = new ArrayList<>();

        // Registered here and unregistered in dismiss or onDestroyView, so events with codes 19,
        // 33 or 37 reach onEvent only while the view exists.
        EventBusUtils.register(this);

        // Any exception while parsing or merging, such as malformed JSON, closes this dialog and
        // opens the add card dialog. The listeners and button setup below still run.
        try{
            // The JSON is expected to be an object with optional "flutter" and "paystack" arrays
            // of cards; a missing array counts as empty.
            JSONObject newCards = JSON.parseObject(cardListJson);
            JSONArray flutterCards = newCards.getJSONArray("flutter");
            JSONArray paystackCards = newCards.getJSONArray("paystack");
            List<ChooseYourCardListInfo> cardInfoList = new ArrayList<>();
            List<ChooseYourCardListInfo> paystackJsonList = new ArrayList<>();
            List<ChooseYourCardListInfo> syncCardList = new ArrayList<>();
            if (flutterCards != null) {
                String json = flutterCards.toString();
                cardInfoList.addAll(JSON.parseArray(json, ChooseYourCardListInfo.class));
            }
            if (paystackCards != null) {
                String json = paystackCards.toString();
                paystackJsonList.addAll(JSON.parseArray(json, ChooseYourCardListInfo.class));
            }
            // Links a Paystack card to a Flutter card when bin followed by last4 match. The
            // Flutter id is copied into the Paystack entry's flutterId and the Flutter entry is
            // removed, so each card appears once. The outer loop runs over Paystack when it is
            // strictly larger and over Flutter otherwise. Both loops walk backwards, so removals
            // never shift indexes not yet visited. Example: Flutter [f1 123456+1111] and Paystack
            // [p1 123456+1111, p2 654321+2222]. p2 finds no match, p1 matches f1, so p1 gets
            // flutterId f1 and the Flutter list becomes empty.
            if (cardInfoList.size() > 0 && paystackJsonList.size() > 0) {
                if (paystackJsonList.size() > cardInfoList.size()) {
                    for (int i = paystackJsonList.size() -1; i >= 0 ; i --) {
                        for (int j = cardInfoList.size(); j > 0 ; j--) {
                            String flutterBinAndLast4 = cardInfoList.get(j-1).getBin() + cardInfoList.get(j-1).getLast4();
                            String paystackBinAndLast4 = paystackJsonList.get(i).getBin() + paystackJsonList.get(i).getLast4();
                            if (flutterBinAndLast4.equals(paystackBinAndLast4)) {
                                String flutterId = cardInfoList.get(j-1).getId();
                                paystackJsonList.get(i).setFlutterId(flutterId);
                                cardInfoList.remove(j-1);
                                break;
                            }
                        }
                    }
                } else {
                    for (int i = cardInfoList.size() -1; i >= 0 ; i --) {
                        for (int j = paystackJsonList.size(); j > 0 ; j--) {
                            String flutterBinAndLast4 = paystackJsonList.get(j-1).getBin() + paystackJsonList.get(j-1).getLast4();
                            String paystackBinAndLast4 = cardInfoList.get(i).getBin() + cardInfoList.get(i).getLast4();
                            if (flutterBinAndLast4.equals(paystackBinAndLast4)) {
                                String flutterId = cardInfoList.get(i).getId();
                                paystackJsonList.get(j-1).setFlutterId(flutterId);
                                cardInfoList.remove(i);
                                break;
                            }
                        }
                    }
                }

            }
            // Paystack entries come first, merged or not, followed by the Flutter cards left
            // unmatched. In the example the list is [p1, p2] with itemIds 0 and 1, and p1 is
            // selected.
            syncCardList.addAll(paystackJsonList);
            syncCardList.addAll(cardInfoList);
            for (int i = 0; i < syncCardList.size(); i++) {
                syncCardList.get(i).setItemId(i);
            }
            for (int i = 0; i < syncCardList.size(); i++) {
                if (i == 0) {
                    syncCardList.get(i).setSelect(true);
                }
            }
            cardInfos.clear();
            cardInfos.addAll(syncCardList);
            refreshCardList();
            updateLayoutForCount();
        } catch (Exception e) {
            dismiss();
            showAddCardDialog(false, "");
        }
        bindClickListeners();
        updatePayButton(STATE_ENABLED, String.valueOf(payAmount));

        return view;
    }


    /**
     * Called after the views are found in onCreateView; the listeners would not be attached if it
     * ran earlier.
     */
    public void bindClickListeners() {
        closeLayout.setOnClickListener(this);
        addCardLayout.setOnClickListener(this);
        payButtonLayout.setOnClickListener(this);
    }

    /**
     * The confirm button deletes the card stored in clickedView's tag, and the route mirrors the
     * pay route. A merged card removes its Flutter copy first using the Flutter id, a Flutter-only
     * card is removed by its own id, and any other card goes to Paystack. The confirm dialog
     * closes at once; the list only changes when the reload reply comes in.
     */
    public View.OnClickListener deleteConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_normal_first_btn_tv:
                    //删除银行卡
                    if (clickedView != null) {
                        // Stored in a field because ApiHandlerGetFlutterDepositDelUserAuth2 needs
                        // this card's id later to delete the Paystack copy.
                        selectedCard = (ChooseYourCardListInfo) clickedView.getTag();
                        if(!MelnofenUtils.isBlank(selectedCard.getFlutterId())){
                            Api.getFlutterDepositDelUserAuth(handler, selectedCard.getFlutterId(), "ApiHandlerGetFlutterDepositDelUserAuth2");
                        }else if(!MelnofenUtils.isBlank(selectedCard.getSource()) && selectedCard.getSource().equals("flutter")){
                            Api.getFlutterDepositDelUserAuth(handler, selectedCard.getId(), "ApiHandlerGetFlutterDepositDelUserAuth1");
                        } else {
                            Api.getPaystackDepositDelUserAuth(handler, selectedCard.getId(), "ApiHandlerGetPaystackDepositDelUserAuth");
                        }

                    }
                    cancelConfirmDialog();
                    break;
                case R.id.dialog_normal_second_btn_tv:
                    //取消
                    cancelConfirmDialog();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Handles taps inside card rows. The delete icon asks for confirmation, and a tap on the row
     * selects that card.
     */
    public View.OnClickListener cardItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.item_card_choose_your_card_delete_iv:
                    //删除确认
                    if (!RapidTapGuard.isRapidTap()) {
                        clickedView = v;
                        showDeleteConfirm();
                    }
                    break;
                case R.id.item_card_choose_your_card_rl:
                    // Selects the tapped card and clears all others by comparing itemId, which is
                    // the position set during the merge. The adapter is then refreshed.
                    ChooseYourCardListInfo cardSelectedInfo = (ChooseYourCardListInfo) v.getTag();
                    for (ChooseYourCardListInfo listInfo : cardInfos) {
                        if (listInfo.getItemId() == cardSelectedInfo.getItemId()) {
                            listInfo.setSelect(true);
                        } else {
                            listInfo.setSelect(false);
                        }
                    }
                    refreshCardList();
                    break;
            }
        }
    };


    /**
     * 确认删除银行卡
     */
    public final void showDeleteConfirm() {
        // The dialog is built once with deleteConfirmListener and reused for every later delete.
        if (deleteConfirmDialog == null) {
            if (getActivity() != null) {
                deleteConfirmDialog = new NormalDeleteDialog(getActivity(), deleteConfirmListener);
                deleteConfirmDialog.setFirstButtonText(getResources().getString(R.string.confirm));
                deleteConfirmDialog.setSecondButtonText(getResources().getString(R.string.cancel));
                deleteConfirmDialog.setContentText(getResources().getString(R.string.this_card_will_no_longer_be_displayed_after_deleting));
            }
        }
        // Shown only while the fragment is attached to an activity.
        if(getActivity() != null){
            deleteConfirmDialog.show();
        }
    }

    /**
     * 刷新银行卡列表
     */
    public final void refreshCardList() {
        // The first call creates the adapter and layout manager. Later calls only notify, because
        // the adapter already holds the cardInfos list.
        if (cardAdapter == null) {
            cardAdapter = new NigeriaChooseYourCardAdapter(getActivity(), cardItemClickListener, cardInfos);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            cardList.setLayoutManager(linearLayoutManager);
            cardList.setAdapter(cardAdapter);
        } else {
            cardAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the add card dialog for the same amount and deposit context. Blank values become "",
     * and a blank payMethod becomes "backend". The fraud paths pass isFailed as true and the bank
     * name as failMessage.
     */
    public final void showAddCardDialog(Boolean isFailed, String failMessage) {
        addCardDialog = AddYourCardDialog.newInstance(payAmount, MelnofenUtils.isBlank(bankAccountName) ? "" : bankAccountName,
                MelnofenUtils.isBlank(depositUserName)? "" : depositUserName,
                MelnofenUtils.isBlank(payMethod)? "backend" : payMethod,
                retainPop, isFailed, MelnofenUtils.isBlank(failMessage)? "" : failMessage, MelnofenUtils.isBlank(depositType)? "": depositType);
        // Nothing is shown when no fragment manager is available.
        if(getFragmentManager() != null){
            addCardDialog.show(getFragmentManager(), "addYourCard");
        }
    }

    /**
     * For the disabled and enabled states, money must be a non-null number string. For example,
     * "25000" becomes "25,000" and is put into string_deposit_pay_ngn_money, while "0" is used as
     * is without parsing. The loading state ignores money, so callers pass null.
     */
    public final void updatePayButton(int type, String money) {
        switch (type) {
            case STATE_DISABLED:
                if (isLoading == false) {
                    loadingView.setVisibility(View.GONE);
                    money = !money.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(money), "#,##0") : "0";
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_pay_ngn_money), money));
                    payButtonText.setTextColor(getResources().getColor(R.color.color_b8c4d1));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(false);
                }
                break;
            case STATE_ENABLED:
                if (isLoading == false) {
                    loadingView.setVisibility(View.GONE);
                    money = !money.equals("0") ? MelnofenUtils.formatFloatWithPattern(Float.parseFloat(money), "#,##0") : "0";
                    payButtonText.setText(String.format(getResources().getString(R.string.string_deposit_pay_ngn_money), money));
                    payButtonText.setTextColor(getResources().getColor(R.color.white));
                    payButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    payButtonLayout.setEnabled(true);
                }
                break;
            case STATE_LOADING:
                // Setting isLoading first means later enabled or disabled calls are ignored until
                // a reply handler clears the flag.
                isLoading = true;
                loadingView.setVisibility(View.VISIBLE);
                payButtonText.setText(getResources().getString(R.string.loading));
                payButtonText.setTextColor(getResources().getColor(R.color.white));
                payButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
                payButtonLayout.setEnabled(false);
                isLoading = true;
                break;
            default:
                break;
        }
    }


}
