/*
 * Runs a deposit page that shows a scrolling menu of payment methods above one container holding
 * five child fragments, only one of which is visible at a time. Each time the page is revealed,
 * onHiddenChanged shows the loading child and calls requestDepositData, whose results flow through
 * the handle* methods. Those handlers fill the index-aligned menu lists, fill the account and
 * charge fields, and choose either the add-card form or the saved-card chooser. Child fragments
 * send PaymentMessage events that this class either acts on (switching children or opening a
 * pay-method dialog) or passes on through its own subject. Menu picks call reflectively looked-up
 * methods keyed by menu text, and onCreateView must build the children before subscribing to them.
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
import androidx.fragment.app.Fragment;

import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.payment.model.PaymentMessage;
import com.melnofen.android.payment.model.PaymentService;
import com.melnofen.android.payment.views.FXScrollMenu;
import com.melnofen.android.payment.views.ngfragment.NGFragmentAddYourCard;
import com.melnofen.android.payment.views.ngfragment.NGFragmentBangAccount_AddNewCard;
import com.melnofen.android.payment.views.ngfragment.NGFragmentBankAccount;
import com.melnofen.android.payment.views.ngfragment.NGFragmentChooseYourCard;
import com.melnofen.android.payment.views.ngfragment.NGFragmentLoading;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryPrefs;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.SelectPayMethodDialog;
import com.melnofen.android.widget.dialog.nigeriadeposit.common.TipsSelectPayMethodDialog;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.Observable;

import batch.RequestBatch;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.disposables.Disposable;

/**
 * Acts as the listener for both pay-method dialogs, so a choice in either one is turned into a
 * scroll menu selection.
 */
public class PaymentSubFragment2_ng extends Fragment implements SelectPayMethodDialog.PayMethodListener, TipsSelectPayMethodDialog.PayMethodListener {
    public NGFragmentLoading loadingFragment;
    public NGFragmentBangAccount_AddNewCard addNewCardFragment;
    /**
     * Menu entries rebuilt by handlePayMethods, one per supported payment type, in the same order
     * as menuPaymentMethods and the three parallel string lists.
     */
    public ArrayList<FXScrollMenu.MenuItem2> menuItems;
    public String bankAccountName;
    public String depositUserName;
    public String amount;
    public Disposable cardEventSubscription;
    public Disposable bankEventSubscription;
    /**
     * Every payment method object from the server, including types that get no menu entry, so its
     * positions do not match the menu.
     */
    public ArrayList<JsonObject> paymentMethods;
    /**
     * Stays null until the deposit status arrives; showPayMethodDialog treats null the same as
     * false.
     */
    public Boolean tipsRequired;
    public String tipsMessage;
    /**
     * True while the add-card form is the chosen card view, false when the saved-card chooser is
     * chosen instead.
     */
    public boolean usingCardForm;
    /**
     * Charge info payload kept as a JSON string; it keeps its previous value when a later response
     * is not a success.
     */
    public String chargeInfoJson;
    public Disposable combinedSubscription;
    public Disposable depositStatusSubscription;
    /**
     * Created lazily by getMessageObservable and shared by both child subscriptions, which pass on
     * any message they do not handle.
     */
    public PublishSubject<PaymentMessage> messageSubject;
    public LinearLayout payButtonFrame;
    public LoadingView payButtonLoading;
    public TextView payButtonText;
    public FXScrollMenu scrollMenu;
    public LinearLayout contentContainer;
    public LinearLayout pageLoadingLayout;
    /**
     * The child that showFragment hides when it shows another one; it must point at the child that
     * is actually visible.
     */
    public Fragment currentFragment;
    public NGFragmentAddYourCard addYourCardFragment;
    public NGFragmentChooseYourCard chooseYourCardFragment;
    public NGFragmentBankAccount bankAccountFragment;
    /**
     * menuTitles, menuSubtitles and menuTypes grow together in handlePayMethods, so index i in
     * each describes the same menu entry, and the dialogs depend on that.
     */
    public ArrayList<String> menuTitles = new ArrayList<>();
    public ArrayList<String> menuSubtitles = new ArrayList<>();
    public List<String> menuTypes = new ArrayList<>();
    public Boolean loaded = Boolean.FALSE;
    /**
     * initChildFragments uses the same strings as literals, so changing one of these fields alone
     * does not change the tag a child is stored under.
     */
    public final String addYourCardTag;
    public final String chooseYourCardTag;
    public final String bankAccountTag;
    public final String loadingTag;
    public final String addNewCardTag;
    /**
     * Maps a menu item's text to a no-argument method that selectMenu invokes on this instance;
     * texts with no entry have no action.
     */
    public HashMap<String, Method> menuActions;
    /**
     * Position of the chosen menu entry; it also indexes menuPaymentMethods and menuTypes.
     */
    public int selectedIndex;
    public FXScrollMenu.SelectionListener menuSelectListener;
    /**
     * Server objects for the entries that did get a menu item, so index i here matches
     * menuItems.get(i); the handlers read each one's "method" field from it.
     */
    private ArrayList<JsonObject> menuPaymentMethods = new ArrayList<>();

    public PaymentSubFragment2_ng() {
        addYourCardTag = "kNGFragmentAddYourCard";
        chooseYourCardTag = "kNGFragmentChooseYourCard";
        bankAccountTag = "kNGFragmentBankAccount";
        loadingTag = "kNGFragmentLoading";
        addNewCardTag = "kNGFragmentBankAccount_AddNewCard";
        menuActions = new HashMap<>();
        selectedIndex = 0;
        // Forwards the new position and the item's text to selectMenu; the old index is not used.
        menuSelectListener = new FXScrollMenu.SelectionListener() {
            @Override
            public void onSelected(int oldIndex, int newIndex, FXScrollMenu.MenuItem2 item) {
                selectMenu(newIndex, item.m_menuText);
            }
        };
    }

    /**
     * Acts only when the position changes, and it updates selectedIndex before invoking, so the
     * action sees the new index. For example, going from 0 to 2 on "Bank Transfer" sets 2 and
     * calls menufunc_BankTransfer; picking 2 again does nothing. Failures are reported with code
     * 280.
     */
    public final void selectMenu(int index, String menuText) {
        if (selectedIndex != index) {
            selectedIndex = index;
            Method method = menuActions.get(menuText);
            if (method != null) {
                try {
                    method.invoke(this);
                } catch (Exception e) {
                    AppUtils.reportException(e, 280);
                }
            }
        }
    }

    /**
     * Shows the given child and hides the current one in a single transaction; passing the child
     * that is already current does nothing.
     */
    public final void showFragment(@NonNull Fragment fragment) {
        try {
            if (fragment != this.currentFragment) {
                getChildFragmentManager().beginTransaction().show(fragment).hide(this.currentFragment).commit();
                this.currentFragment = fragment;
                // Runs the commit at once rather than on a later main-thread pass, so the visible
                // child already matches currentFragment when this returns.
                getChildFragmentManager().executePendingTransactions();
            }
        } catch (Exception e) {
            AppUtils.reportException(e, 880);
        }
    }

    /**
     * With no saved state it creates and adds all five children and leaves only the add-card form
     * visible. After a restore, the child manager already holds them, so they are looked up by tag
     * instead.
     */
    public final void initChildFragments(@Nullable Bundle bundle) {
        if (bundle == null) {
            try {
                addYourCardFragment = new NGFragmentAddYourCard();
                chooseYourCardFragment = new NGFragmentChooseYourCard();
                bankAccountFragment = new NGFragmentBankAccount();
                loadingFragment = new NGFragmentLoading();
                addNewCardFragment = new NGFragmentBangAccount_AddNewCard();
                // Called for its side effect of creating messageSubject before
                // subscribeChildEvents starts forwarding messages into it.
                getMessageObservable();
                getChildFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, addYourCardFragment, "kNGFragmentAddYourCard")
                        .add(R.id.fragment_container, chooseYourCardFragment, "kNGFragmentChooseYourCard")
                        .add(R.id.fragment_container, bankAccountFragment, "kNGFragmentBankAccount")
                        .add(R.id.fragment_container, addNewCardFragment, "kNGFragmentBankAccount_AddNewCard")
                        .add(R.id.fragment_container, loadingFragment, "kNGFragmentLoading")
                        .hide(chooseYourCardFragment)
                        .hide(bankAccountFragment)
                        .hide(addNewCardFragment)
                        .hide(loadingFragment)
                        .commit();
            } catch (Exception e) {
                AppUtils.reportException(e, 279);
            }
            // Assigned outside the try, so currentFragment is set even if the transaction threw.
            currentFragment = addYourCardFragment;
        } else {
            addYourCardFragment = (NGFragmentAddYourCard) getChildFragmentManager()
                    .findFragmentByTag("kNGFragmentAddYourCard");
            chooseYourCardFragment = (NGFragmentChooseYourCard) getChildFragmentManager()
                    .findFragmentByTag("kNGFragmentChooseYourCard");
            bankAccountFragment = (NGFragmentBankAccount) getChildFragmentManager()
                    .findFragmentByTag("kNGFragmentBankAccount");
            addNewCardFragment = (NGFragmentBangAccount_AddNewCard) getChildFragmentManager()
                    .findFragmentByTag("kNGFragmentBankAccount_AddNewCard");
            loadingFragment = (NGFragmentLoading) getChildFragmentManager()
                    .findFragmentByTag("kNGFragmentLoading");
            // The last non-hidden child in this array order becomes current. If every child is
            // hidden, currentFragment keeps its value.
            for (Fragment child : new Fragment[]{addYourCardFragment, chooseYourCardFragment, bankAccountFragment,
                    addNewCardFragment, loadingFragment}) {
                if (child != null && !child.isHidden()) {
                    currentFragment = child;
                }
            }
        }
    }

    /**
     * Needs the children from initChildFragments to be built first. The two subscriptions are kept
     * so that onDestroy can dispose them.
     */
    public final void subscribeChildEvents() {
        cardEventSubscription = addYourCardFragment.getMessageObservable().subscribe(new Consumer<PaymentMessage>() {
            @Override
            public void accept(PaymentMessage message) {
                // Code 4 from the add-card form opens a pay-method dialog here; every other code
                // goes on to this fragment's subscribers.
                if (message.msgWhat == 4) {
                    showPayMethodDialog();
                } else {
                    messageSubject.onNext(message);
                }
            }
        });
        bankEventSubscription = chooseYourCardFragment.getMessageObservable().subscribe(new Consumer<PaymentMessage>() {
            @Override
            public void accept(PaymentMessage message) {
                int msgWhat = message.msgWhat;
                // Codes 6, 7 and 8 from the saved-card chooser switch to the add-card form, the
                // loading child and the chooser; any other code is forwarded.
                if (msgWhat == 6) {
                    showFragment(addYourCardFragment);
                } else if (msgWhat == 7) {
                    showFragment(loadingFragment);
                } else if (msgWhat == 8) {
                    showFragment(chooseYourCardFragment);
                } else {
                    messageSubject.onNext(message);
                }
            }
        });
    }

    // Menu actions are looked up by method name; a missing method is reported and skipped.
    public final void initMenuActions() {
        try {
            menuActions.put("Card", getClass().getDeclaredMethod("menufunc_Card"));
            menuActions.put("Bank Acc.", getClass().getDeclaredMethod("menufunc_BankAccount"));
            menuActions.put("Bank Transfer", getClass().getDeclaredMethod("menufunc_BankTransfer"));
            menuActions.put("ATM", getClass().getDeclaredMethod("menufunc_ATMDeposit"));
            menuActions.put("OPay App", getClass().getDeclaredMethod("menufunc_OPayApp"));
        } catch (Exception e) {
            AppUtils.reportException(e, 281);
        }
    }

    /**
     * Returns the same PublishSubject on every call; as a PublishSubject it gives subscribers only
     * the messages sent after they subscribe.
     */
    public Observable<PaymentMessage> getMessageObservable() {
        if (messageSubject == null) {
            messageSubject = PublishSubject.create();
        }
        return messageSubject;
    }

    public final void showPayMethodDialog() {
        // tipsRequired is only true after a deposit status reports a failed deposit. An empty
        // tipsMessage is passed on as "".
        if (Boolean.TRUE.equals(tipsRequired)) {
            showTipsSelectPayMethodDialog(AppUtils.isEmpty(tipsMessage) ? "" : tipsMessage);
        } else {
            showSelectPayMethodDialog();
        }
    }

    /**
     * Acts only on a success response with data. The card arrays decide which card view the user
     * sees and what the card fields should hold.
     */
    public final void handleSavedCards(MelnofenResponse response) {
        if (response != null && response.result == 1 && response.data != null) {
            Gson gson = new Gson();
            JsonObject object = new JsonObject();
            Object data = response.data;
            JsonArray flutterCards = null;
            JsonArray paystackCards;
            // Gson reads an untyped JSON object as a LinkedTreeMap, so any other payload leaves
            // object empty and both arrays null, which leads to the add-card form.
            if (data instanceof LinkedTreeMap) {
                object = gson.toJsonTree(data).getAsJsonObject();
                JsonElement flutter = object.get("flutter");
                JsonElement paystack = object.get("paystack");
                flutterCards = flutter instanceof JsonArray ? (JsonArray) flutter : null;
                paystackCards = paystack instanceof JsonArray ? (JsonArray) paystack : null;
            } else {
                paystackCards = null;
            }
            // Falls back to "" when selectedIndex is past the end of the menu entries.
            String method = selectedIndex < menuPaymentMethods.size()
                    ? menuPaymentMethods.get(selectedIndex).get("method").getAsString() : "";
            // For example, array sizes 0 and 2 pick the chooser, while two empty or missing arrays
            // pick the add-card form.
            if (flutterCards != null && flutterCards.size() > 0 || paystackCards != null && paystackCards.size() > 0) {
                // The chooser gets the whole object as a JSON string, with both arrays, along with
                // the amount and account fields.
                chooseYourCardFragment.setData(amount, bankAccountName, depositUserName, method, object.toString());
                showFragment(chooseYourCardFragment);
                usingCardForm = false;
            } else {
                addYourCardFragment.setData(amount, bankAccountName, depositUserName, method);
                showFragment(addYourCardFragment);
                usingCardForm = true;
            }
        }
    }

    public final void handleChargeInfo(MelnofenResponse response) {
        // Unlike the other handlers, this one has no null check on response before reading result.
        if (response.result == 1) {
            chargeInfoJson = new Gson().toJsonTree(response.data).toString();
        }
    }

    /**
     * index is the menu position whose "method" value goes to the add-card form. The batch passes
     * selectedIndex, which handlePayMethods sets to the card entry.
     */
    public final void handleDepositAccount(MelnofenResponse response, int index) {
        if (response != null && response.result == 1 && response.data != null) {
            JsonObject object = new Gson().toJsonTree(response.data).getAsJsonObject();
            // A JSON null name is stored as "", so the form always receives a string.
            bankAccountName = object.get("bankAccountName").isJsonNull()
                    ? "" : object.get("bankAccountName").getAsString();
            depositUserName = object.get("depositUserName").isJsonNull()
                    ? "" : object.get("depositUserName").getAsString();
            String method = index < menuPaymentMethods.size() ? menuPaymentMethods.get(index).get("method").getAsString() : "";
            addYourCardFragment.setData(amount, bankAccountName, depositUserName, method);
        }
    }

    /**
     * Rebuilds the menu from scratch by clearing and refilling every menu list, so a repeat
     * request does not add duplicate entries.
     */
    public final void handlePayMethods(MelnofenResponse response) {
        if (response != null && response.result == 1) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<JsonObject>>() {
            }.getType();
            // Goes through a JSON tree so the untyped data can be read as a typed list of
            // JsonObject.
            paymentMethods = gson.fromJson(gson.toJsonTree(response.data), type);
            menuItems = new ArrayList<>();
            menuPaymentMethods = new ArrayList<>();
            menuTypes.clear();
            menuTitles.clear();
            menuSubtitles.clear();
            int index = 0;
            for (JsonObject object : paymentMethods) {
                FXScrollMenu.MenuItem2 item = new FXScrollMenu.MenuItem2();
                String type1 = object.get("type").getAsString();
                // Types are matched without regard to case; each match sets an icon, a menu text,
                // a title and a subtitle.
                if (type1.equalsIgnoreCase("card")) {
                    item.m_menuIconImage = getResources().getDrawable(R.mipmap.indicator_icon_atm_card);
                    item.m_menuText = "Card";
                    menuTypes.add(object.get("type").getAsString());
                    menuTitles.add("Pay with");
                    menuSubtitles.add("ATM Card");
                    // Points selectedIndex at the card entry's menu position; if there is no card
                    // entry, the previous value stays.
                    selectedIndex = index;
                } else if (type1.equalsIgnoreCase("bank")) {
                    item.m_menuIconImage = getResources().getDrawable(R.mipmap.indicator_icon_bank_acc);
                    item.m_menuText = "Bank Acc.";
                    menuTypes.add(object.get("type").getAsString());
                    menuTitles.add("Pay with");
                    menuSubtitles.add("Bank Account");
                } else if (type1.equalsIgnoreCase("quicktell")) {
                    item.m_menuIconImage = getResources().getDrawable(R.mipmap.indicator_icon_quick_teller);
                    item.m_menuText = "Quickteller";
                    menuTypes.add(object.get("type").getAsString());
                    menuTitles.add("Pay via");
                    menuSubtitles.add("Quickteller");
                } else if (type1.equalsIgnoreCase("qr")) {
                    item.m_menuIconImage = getResources().getDrawable(R.mipmap.indicator_icon_qr);
                    item.m_menuText = "QR";
                    menuTypes.add(object.get("type").getAsString());
                    menuTitles.add("Pay by");
                    menuSubtitles.add("scanning QR Code");
                } else if (type1.equalsIgnoreCase("atm")) {
                    item.m_menuIconImage = getResources().getDrawable(R.mipmap.indicator_icon_atm_deposite);
                    item.m_menuText = "ATM";
                    menuTypes.add(object.get("type").getAsString());
                    menuTitles.add("Pay via");
                    menuSubtitles.add("ATM Deposit");
                } else if (type1.equalsIgnoreCase("flutterwave")) {
                    item.m_menuIconImage = getResources().getDrawable(R.mipmap.indicator_icon_flutterwave);
                    item.m_menuText = "Flutter wave";
                    menuTypes.add(object.get("type").getAsString());
                    menuTitles.add("Pay via");
                    menuSubtitles.add("Flutter wave");
                } else if (type1.equalsIgnoreCase("ussd")) {
                    item.m_menuIconImage = getResources().getDrawable(R.mipmap.indicator_icon_ussd);
                    item.m_menuText = "USSD";
                    menuTypes.add(object.get("type").getAsString());
                    menuTitles.add("Pay by dailing");
                    menuSubtitles.add("USSD Code");
                } else if (type1.equalsIgnoreCase("bank transfer")) {
                    item.m_menuIconImage = getResources().getDrawable(R.mipmap.indicator_icon_banktransfer);
                    item.m_menuText = "Bank Transfer";
                    menuTypes.add(object.get("type").getAsString());
                    menuTitles.add("Pay via");
                    menuSubtitles.add("Bank Transfer");
                } else if (type1.equalsIgnoreCase("palm")) {
                    item.m_menuIconImage = getResources().getDrawable(R.mipmap.indicator_icon_palmpay);
                    item.m_menuText = "PalmPay";
                    menuTypes.add(object.get("type").getAsString());
                    menuTitles.add("Pay via");
                    menuSubtitles.add("PalmPay");
                } else if (type1.equalsIgnoreCase("opay")) {
                    // The entry's "method" field picks the label and icon, but both variants get
                    // the same subtitle.
                    if (object.get("method").getAsString().equalsIgnoreCase("h5")) {
                        item.m_menuIconImage = getResources().getDrawable(R.mipmap.indicator_icon_opay_online);
                        item.m_menuText = "OPay Online";
                    } else if (object.get("method").getAsString().equalsIgnoreCase("app")) {
                        item.m_menuIconImage = getResources().getDrawable(R.mipmap.indicator_icon_opay_app);
                        item.m_menuText = "OPay App";
                    }
                    menuTypes.add(object.get("type").getAsString());
                    menuTitles.add("Pay via");
                    menuSubtitles.add("Opay App");
                } else {
                    // Unsupported payment types get no menu entry
                    continue;
                }
                // These two lists and index advance only for accepted types. For example, types
                // qr, card, x, bank become QR at 0, Card at 1 and Bank Acc. at 2, with
                // selectedIndex set to 1.
                menuItems.add(item);
                menuPaymentMethods.add(object);
                index++;
            }
        }
    }

    public final void requestDepositData() {
        // Each request is sent with the token from CountryPrefs.
        Observable<MelnofenResponse> payMethodsRequest = PaymentService.getPayMethods(CountryPrefs.getToken());
        Observable<MelnofenResponse> depositAccountRequest = PaymentService.getDepositAccount(CountryPrefs.getToken());
        Observable<MelnofenResponse> chargeInfoRequest = PaymentService.getChargeInfo(CountryPrefs.getToken());
        Observable<MelnofenResponse> savedCardsRequest = PaymentService.getSavedCards(CountryPrefs.getToken());
        RequestBatch merger = new RequestBatch();
        // Reordering these add calls changes which handler each result.index reaches below. The
        // deposit-account and saved-card handlers read selectedIndex and menuPaymentMethods, which
        // the pay-methods handler fills.
        merger.add(payMethodsRequest).add(depositAccountRequest).add(chargeInfoRequest).add(savedCardsRequest);
        // Result index follows the order the requests were added in
        final int[] handledCount = {0};
        combinedSubscription = merger.start(Boolean.TRUE).subscribe(new Consumer<RequestBatch.Result>() {
            @Override
            public void accept(RequestBatch.Result result) {
                int index = result.index;
                if (index == 0) {
                    handlePayMethods(result.response);
                } else if (index == 1) {
                    // Passes selectedIndex as it stands when this result arrives.
                    handleDepositAccount(result.response, selectedIndex);
                } else if (index == 2) {
                    handleChargeInfo(result.response);
                } else if (index == 3) {
                    handleSavedCards(result.response);
                    // The menu is built and the content shown only from the saved-card branch,
                    // after that handler has chosen the card view.
                    showMenu();
                }
                // Disposed once all four results are handled. The null check covers a result
                // delivered before subscribe() has returned and assigned combinedSubscription.
                handledCount[0]++;
                if (handledCount[0] == 4 && combinedSubscription != null) {
                    combinedSubscription.dispose();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // Any error ends the whole batch, so results not yet handled are dropped.
                if (combinedSubscription != null) {
                    combinedSubscription.dispose();
                }
                e.printStackTrace();
                // The page stops loading and tells the user to try again.
                pageLoadingLayout.setVisibility(View.GONE);
                ToastUtils.showToast(getString(R.string.error_please_retry_again));
            }
        });
        // A separate one-shot request for deposit status, run on the io scheduler and delivered on
        // the main thread. It decides which of the two pay-method dialogs the user sees.
        depositStatusSubscription = PaymentService.getDepositStatus(CountryPrefs.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        if (response != null && response.result == 1) {
                            Object data = response.data;
                            if (data != null && data instanceof LinkedTreeMap) {
                                JsonElement element = new Gson().toJsonTree(response.data).getAsJsonObject()
                                        .get("depositFailed");
                                // True only when depositFailed is present and not JSON null; a
                                // missing or null value sets tipsRequired to false.
                                Boolean depositFailed = element != null && !element.isJsonNull();
                                setTipsRequired(depositFailed);
                                if (depositFailed) {
                                    // Reads depositFailed as an object and takes its
                                    // customerServiceMsg string as the dialog text.
                                    tipsMessage = ((JsonObject) element).get("customerServiceMsg").getAsString();
                                }
                            }
                        }
                        // Disposed after the first response because only one status is needed; the
                        // null check guards against the field not being assigned yet.
                        if (depositStatusSubscription != null) {
                            depositStatusSubscription.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                        if (depositStatusSubscription != null) {
                            depositStatusSubscription.dispose();
                        }
                    }
                });
    }

    public final void showSelectPayMethodDialog() {
        // The dialog gets the parallel title and subtitle lists, so the index it reports back is a
        // menu position.
        SelectPayMethodDialog dialog = SelectPayMethodDialog.newInstance(menuTitles, menuSubtitles);
        dialog.setListener(this);
        // Shown through getFragmentManager rather than the child manager that holds the payment
        // children.
        dialog.show(getFragmentManager(), "selectPayMethodDialog");
    }

    public final void showTipsSelectPayMethodDialog(String message) {
        // Also passes the type of the selected menu entry, read from menuTypes at selectedIndex.
        TipsSelectPayMethodDialog dialog = TipsSelectPayMethodDialog.newInstance(menuTitles, menuSubtitles, message,
                menuTypes.get(selectedIndex));
        dialog.setPayMethodListener(this);
        dialog.show(getFragmentManager(), "tipsSelectPayMethodDialog");
    }

    /**
     * Swaps the page loading layout for the content and gives the scroll menu its items, the
     * starting index and the listener that leads to selectMenu.
     */
    public final void showMenu() {
        pageLoadingLayout.setVisibility(View.GONE);
        contentContainer.setVisibility(View.VISIBLE);
        scrollMenu.setup(menuItems, selectedIndex, menuSelectListener);
    }

    @Override
    public void onPayMethodSelected(String title, String subtitle, int index) {
        Log.e("ChangeMethod", "onItemClick" + index);
        // Uses the dialog's index directly as a scroll menu position, since the dialog was built
        // from lists that line up with the menu.
        this.scrollMenu.setCurrentSelectedIndex(index);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Gets every view the other methods use, then builds the children, subscribes to them and
        // registers the menu actions, in that order.
        View view = inflater.inflate(R.layout.payment_ke_fragment2_ng, null);
        scrollMenu = (FXScrollMenu) view.findViewById(R.id.fxscrollmenu);
        contentContainer = (LinearLayout) view.findViewById(R.id.ll_content_container);
        pageLoadingLayout = (LinearLayout) view.findViewById(R.id.ng_deposit_page_loading);
        payButtonFrame = (LinearLayout) view.findViewById(R.id.ll_pay_btn_frame);
        // payButtonFrame is set to GONE here and nothing else in this class changes its
        // visibility.
        payButtonFrame.setVisibility(View.GONE);
        payButtonLoading = (LoadingView) view.findViewById(R.id.pay_btn_loading_iv);
        payButtonText = (TextView) view.findViewById(R.id.tv_pay_btn);
        initChildFragments(savedInstanceState);
        subscribeChildEvents();
        initMenuActions();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each subscription is disposed and nulled so that no callback reaches this fragment after
        // it is destroyed.
        if (cardEventSubscription != null) {
            cardEventSubscription.dispose();
            cardEventSubscription = null;
        }
        if (bankEventSubscription != null) {
            bankEventSubscription.dispose();
            bankEventSubscription = null;
        }
        if (combinedSubscription != null) {
            combinedSubscription.dispose();
            combinedSubscription = null;
        }
        if (depositStatusSubscription != null) {
            depositStatusSubscription.dispose();
            depositStatusSubscription = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Every reveal shows the loading child and requests all the deposit data again, so the
        // menu and the card view are rebuilt each time.
        if (!hidden) {
            showFragment(loadingFragment);
            requestDepositData();
        }
    }

    @Override
    public void onTipsPayMethodSelected(String title, String subtitle, int index) {
        Log.e("ChangeMethod", "onItemClickTips" + index);
        // Matches on subtitle text, and the first match wins, so two entries sharing a subtitle
        // both map to the first of them.
        for (int i = 0; i < menuSubtitles.size(); i++) {
            if (menuSubtitles.get(i).equals(subtitle)) {
                this.scrollMenu.setCurrentSelectedIndex(i);
                break;
            }
        }
    }

    public final void setTipsRequired(Boolean tipsRequired) {
        this.tipsRequired = tipsRequired;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
