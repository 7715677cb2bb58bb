/*
 * Runs the deposit screen as one mixed list, `items`, that `DepositListAdapter` draws; what goes
 * into it depends on the session country code ("ke", "ng", "ug" or "tz"). `onCreate` seeds the
 * header entries, builds the adapter and fires asynchronous requests. Each request names the
 * `ApiHandler*` method that handles its reply, and those handlers append the amount block, the pay
 * button and the Nigerian tips card. `itemClickListener` handles amount choice and tab switches,
 * which clear and rebuild `items`. It also handles the pay button, which puts the first
 * `PayItemBean` into a loading state and sends the deposit by country. Failed replies and EventBus
 * events return that button to its idle state through `resetPayStatus`.
 */
package com.melnofen.android.ui.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.LinkNavigator;

import com.melnofen.android.adapter.payment.DepositListAdapter;
import com.melnofen.android.adjust.AdjustEvent2;
import com.melnofen.android.adjust.AdjustEventUtils;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.MessageListBean;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.deposit.KenyaTitleBean;
import com.melnofen.android.api.bean.deposit.MpesaErrorBean;
import com.melnofen.android.api.bean.deposit.NigeriaTitleBean;
import com.melnofen.android.api.bean.deposit.PayItemBean;
import com.melnofen.android.api.bean.deposit.RechargeEditItem;
import com.melnofen.android.api.bean.deposit.RechargeListInfo;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.dialog.ConfirmDialog;
import com.melnofen.android.widget.dialog.DepositHelpDialog;
import com.melnofen.android.widget.dialog.ExplainDialog;
import com.melnofen.android.widget.dialog.KenyaPayBillDialog;
import com.melnofen.android.widget.dialog.OpayDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@BindEventBus
public class DepositActivity extends BaseActivity
        implements View.OnClickListener {
    /**
     * Backing list for the adapter; holds integer view markers, title beans, the shared
     * `RechargeListInfo`, `PayItemBean`, `MpesaErrorBean` and `MessageListBean` entries, in
     * display order.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public ImageView backImageView;
    public LinearLayout helpLayout;
    public RecyclerView recyclerView;
    public DepositListAdapter adapter;
    public ConfirmDialog errorDialog;
    /**
     * Set once the recharge list arrives and reused by every tab rebuild, so the selected amount
     * survives switching tabs; null until then, which the tab handlers check for.
     */
    public RechargeListInfo rechargeInfo;
    /**
     * Tips message for the Nigerian screen; kept here because it may arrive before or after the
     * recharge list, and whichever handler runs second adds it to the list.
     */
    public MessageListBean messageBean;
    /**
     * Passed to the Nigerian card deposit page; stays false until a successful payment-info reply
     * says otherwise.
     */
    public boolean hasSingleChannel = false;

    public ExplainDialog tipsDialog;
    public OpayDialog otherPayDialog;
    public DepositHelpDialog helpDialog;
    public KenyaPayBillDialog detailDialog;

    /**
     * Reply to `Api.depositKenya`. On result 1 the pay button stays in its loading state until an
     * EventBus event calls `resetPayStatus`. Any other result shows the server message and frees
     * the button, and a transport failure only frees it.
     */
    public void ApiHandlerDepositKenya(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result != 1) {
                showErrorDialog(response.info);
                resetPayStatus();
            }
        } else {
            resetPayStatus();
        }
    }

    /**
     * Same handling as the Kenyan deposit reply, for `Api.depositUganda`.
     */
    public void ApiHandlerDepositUganda(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result != 1) {
                showErrorDialog(response.info);
                resetPayStatus();
            }
        } else {
            resetPayStatus();
        }
    }

    /**
     * Reply to the OPay request. A usable URL opens it in `WebViewActivity` with the title
     * "Deposit" and login checking on. An empty URL or the literal text "null" opens nothing.
     * Failure or a result other than 1 frees the pay button.
     */
    public void ApiHandlerGetOPayRechargeUrl(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                String url = (String) response.data;
                if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                    Intent intent = new Intent(DepositActivity.this, WebViewActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "Deposit");
                    intent.putExtra("check_login", true);
                    startActivity(intent);
                }
            } else {
                resetPayStatus();
            }
        } else {
            resetPayStatus();
        }
    }

    /**
     * Reply to the tips request made only for Nigeria. The bean is stored first and its tips are
     * then rewritten in place, so the recharge-list handler later sees the converted text.
     */
    public void ApiHandlerGetMessageList(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                messageBean = (MessageListBean) response.data;
                if (messageBean != null && messageBean.getMessages() != null
                        && !TextUtils.isEmpty(messageBean.getMessages().getTips())) {
                    if (adapter != null) {
                        try {
                            // Tips come as a JSON object; its "text" field becomes the tips with
                            // each "#" turned into a line break, so {"text":"a#b"} gives "a" and
                            // "b" on two lines. If parsing fails, the raw text stays and the error
                            // is logged.
                            JSONObject jsonObject = new JSONObject(messageBean.getMessages().getTips());
                            messageBean.getMessages().setTips(jsonObject.getString("text").replaceAll("#", "\n"));
                        } catch (JSONException e) {
                            MelnofenUtils.logException(e, 269);
                        }
                        // More than two entries means the recharge list has already been added,
                        // since onCreate leaves only the marker and the Nigerian title. If it has
                        // not, the card is added later by `ApiHandlerRechargeList` instead.
                        if (items.size() > 2) {
                            items.add(messageBean);
                            adapter.setFooterCount(adapter.getFooterCount() + 1);
                            refreshAdapter();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the pay button to status 2 and clears its spinner. Only the first `PayItemBean` is
     * touched, and every tab rebuild keeps exactly one in the list.
     */
    public final void resetPayStatus() {
        for (Object object : items) {
            if (object instanceof PayItemBean) {
                PayItemBean bean = (PayItemBean) object;
                bean.setPayStatus(2);
                bean.setLoading(false);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * A null list or one with at most one entry sets `hasSingleChannel`: 0 or 1 channels give
     * true, 2 give false. A failed reply leaves the previous value.
     */
    public void ApiHandlerGetPaymentInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                ArrayList paymentInfos = (ArrayList) response.data;
                if (paymentInfos == null || paymentInfos.size() <= 1) {
                    hasSingleChannel = true;
                } else {
                    hasSingleChannel = false;
                }
            }
        }
    }

    /**
     * Reply to the recharge list. A transport failure closes the screen; a reply with a result
     * other than 1 leaves only the headers.
     */
    public void ApiHandlerRechargeList(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {

                // For Kenya, a non-empty server message other than the literal "null" is shown as
                // an M-Pesa error banner at the very top, before the marker from onCreate.
                if (!TextUtils.isEmpty(response.info) && UserSession.getCountryCode().equals("ke")
                        && !response.info.equals("null")) {
                    MpesaErrorBean tip = new MpesaErrorBean();
                    tip.setMpesaErrorInfo(response.info);
                    items.add(0, tip);
                }
                // An empty or missing amount list adds nothing and skips the refresh, so the pay
                // button never appears.
                ArrayList list = (ArrayList) response.data;
                if (list != null && list.size() > 0) {
                    this.rechargeInfo = new RechargeListInfo();
                    ArrayList rechargeEditItems = new ArrayList<>();
                    rechargeEditItems.addAll(list);
                    // A `RechargeEditItem` is appended after the server amounts as the extra entry
                    // the edit-amount tap handler looks for.
                    rechargeEditItems.add(new RechargeEditItem());
                    this.rechargeInfo.setData(rechargeEditItems);
                    items.add(rechargeInfo);
                    items.add(new PayItemBean(0));

                    // The Nigerian tips card goes in here only if the tips reply came first; the
                    // footer count grows by one for it.
                    if (UserSession.getCountryCode().equals("ng") && this.messageBean != null
                            && messageBean.getMessages() != null
                            && !TextUtils.isEmpty(messageBean.getMessages().getTips())) {
                        items.add(messageBean);
                        adapter.setFooterCount(adapter.getFooterCount() + 1);
                    }
                    refreshAdapter();
                }
            }
        } else {
            finish();
        }
    }

    public final void dismissHelpDialog() {
        if (helpDialog != null) {
            helpDialog.cancel();
        }
    }

    /**
     * Handles taps inside the help dialog.
     */
    public View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_deposit_help_close_iv:
                    dismissHelpDialog();
                    break;
                case R.id.dialog_kenya_deposit_call_us_rl:
                case R.id.dialog_uganda_deposit_call_one_rl:
                case R.id.dialog_uganda_deposit_call_two_rl:
                    // Call rows show the string stored as the tapped view's tag through
                    // `MessageUtils`.
                    MessageUtils.showMessage(DepositActivity.this, (String) v.getTag());
                    break;
                case R.id.dialog_kenya_deposit_live_chat_rl:
                case R.id.dialog_uganda_deposit_live_chat_rl:
                    LinkNavigator.openWebPage(DepositActivity.this, "live_chat_place_holder");
                    break;
                case R.id.dialog_kenya_deposit_unsuccessful_rl:
                    LinkNavigator.openWebPage(DepositActivity.this, "/transactionStatus.html");
                    break;
                default:
                    break;
            }
        }
    };

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Custom-amount tap: deselects every preset amount and selects the edit entry. An
                // input row is added only when the edit entry was unselected, or was selected and
                // already marked done; done is cleared in that case. Tapping it again while it is
                // open and not done adds no second input row.
                case R.id.item_kenya_edit_rl:
                case R.id.item_uganda_edit_rl:
                    boolean shouldRefreshItem = false;
                    for (Object object : items) {
                        if (object instanceof RechargeListInfo) {
                            RechargeListInfo recharge = (RechargeListInfo) object;
                            for (Object object1 : recharge.getData()) {
                                if (object1 instanceof RechargeEditItem) {
                                    RechargeEditItem edit = (RechargeEditItem) object1;
                                    if (!edit.isSelect()) {
                                        shouldRefreshItem = true;
                                    } else {
                                        if (edit.isDone()) {
                                            shouldRefreshItem = true;
                                            edit.setDone(false);
                                        }
                                    }
                                    edit.setSelect(true);
                                }
                                if (object1 instanceof RechargeListInfo.RechargeItem) {
                                    RechargeListInfo.RechargeItem item = (RechargeListInfo.RechargeItem) object1;
                                    item.setSelect(false);
                                }
                            }
                        }
                    }
                    adapter.refreshAmounts();
                    if (shouldRefreshItem) {
                        adapter.addInputMethodItem();
                    }
                    break;
                // Preset-amount tap: the chosen amount comes from the view tag and is matched by
                // id, so exactly the item with that id is selected. If the edit entry had been
                // selected, it is cleared and its input row removed.
                case R.id.item_kenya_normal_rl:
                case R.id.item_uganda_normal_rl:
                    boolean shouldRefreshItem2 = false;
                    RechargeListInfo.RechargeItem chosenItem = (RechargeListInfo.RechargeItem) v.getTag();
                    for (Object object : items) {
                        if (object instanceof RechargeListInfo) {
                            RechargeListInfo recharge = (RechargeListInfo) object;
                            for (Object object1 : recharge.getData()) {
                                if (object1 instanceof RechargeEditItem) {
                                    RechargeEditItem edit = (RechargeEditItem) object1;
                                    if (edit.isSelect()) {
                                        //select input amount
                                        shouldRefreshItem2 = true;
                                    }
                                    edit.setSelect(false);
                                }
                                if (object1 instanceof RechargeListInfo.RechargeItem) {
                                    RechargeListInfo.RechargeItem item = (RechargeListInfo.RechargeItem) object1;
                                    if (chosenItem.getId() == item.getId()) {
                                        item.setSelect(true);
                                    } else {
                                        item.setSelect(false);
                                    }
                                }
                            }
                        }
                    }
                    adapter.refreshAmounts();
                    if (shouldRefreshItem2) {
                        adapter.removeInputMethodItem();
                    }
                    break;
                // Pay button: logs the Adjust event, marks the first `PayItemBean` as status 1
                // with a spinner, then sends that item's amount by country. Uganda and
                // Kenya/Tanzania call their deposit APIs. Any other country code starts no
                // request.
                case R.id.uganda_pay_btn_ll:
                    AdjustEventUtils.INSTANCE.logEvent(AdjustEvent2.GSAREL_PAYMENT_INITIATE);
                    for (Object object : items) {
                        if (object instanceof PayItemBean) {
                            PayItemBean item = (PayItemBean) object;
                            item.setPayStatus(1);
                            item.setLoading(true);
                            adapter.notifyDataSetChanged();

                            if (UserSession.getCountryCode().equals("ug")) {
                                Api.depositUganda(mApiHandler, item.getPayAmountNum(), "ApiHandlerDepositUganda");
                            } else if (UserSession.getCountryCode().equals("ke")
                                    || UserSession.getCountryCode().equals("tz")) {
                                Api.depositKenya(mApiHandler, item.getPayAmountNum(), "ApiHandlerDepositKenya");
                            } else if (UserSession.getCountryCode().equals("ng")) {
                                // Nigeria sends according to the title bean in the list: type 1
                                // (card tab) opens the Nigerian deposit page with
                                // `hasSingleChannel`, and type 2 (OPay tab) asks for an OPay URL.
                                for (Object object1 : items) {
                                    if (object1 instanceof NigeriaTitleBean) {
                                        NigeriaTitleBean titleBean = (NigeriaTitleBean) object1;
                                        if (titleBean.getType() == 1) {
                                            LinkNavigator.openNgDeposit(DepositActivity.this,
                                                    "/ngDepositModule.html", hasSingleChannel, item.getPayAmountNum());
                                        } else if (titleBean.getType() == 2) {
                                            Api.getOPayRechargeUrl(mApiHandler,
                                                    item.getPayAmountNum(),
                                                    "ApiHandlerGetOPayRechargeUrl");
                                        }
                                    }
                                }
                            }
                            // Stops after the first pay item; the outer break below leaves the
                            // switch.
                            break;
                        }
                    }
                    break;
                // Kenyan online tab. It is ignored until the amounts have arrived, then the list
                // is rebuilt as marker, title type 1, the shared amount block, then the pay
                // button.
                case R.id.item_kenya_deposit_title_bar_online_all_ll:
                    if (rechargeInfo == null) return;
                    items.clear();
                    // numbers in the list are view type markers for the adapter
                    items.add(1);
                    KenyaTitleBean kenyaTitleBean = new KenyaTitleBean();
                    kenyaTitleBean.setType(1);
                    items.add(kenyaTitleBean);
                    items.add(rechargeInfo);

                    // Marker 4 is put back when the custom amount is selected and not done, so an
                    // open input row survives the rebuild.
                    for (Object object : rechargeInfo.getData()) {
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem temp = (RechargeEditItem) object;
                            if (temp.isSelect() && !temp.isDone()) {
                                items.add(4);
                            }
                        }
                    }

                    // A new `PayItemBean(0)` replaces the old one, so any loading state from an
                    // earlier tap is dropped.
                    items.add(new PayItemBean(0));
                    refreshAdapter();
                    break;
                // Kenyan paybill tab needs no amounts, so it has no null check; it shows only the
                // marker, title type 2 and marker 7.
                case R.id.item_kenya_deposit_title_bar_paybill_all_ll:
                    items.clear();
                    items.add(1);
                    KenyaTitleBean kenyaTitleBean1 = new KenyaTitleBean();
                    kenyaTitleBean1.setType(2);
                    items.add(kenyaTitleBean1);
                    items.add(7);
                    refreshAdapter();
                    break;
                case R.id.item_kenya_pay_bill_deposit_detail_ll:
                    showDetailDialog();
                    break;
                // Nigerian card tab: built like the Kenyan online tab, with the tips card appended
                // when present. The footer count is then set outright to 3 with tips or 2 without,
                // rather than incremented.
                case R.id.item_nigeria_deposit_title_bar_card_all_ll:

                    if (rechargeInfo == null) return;
                    items.clear();
                    items.add(1);
                    NigeriaTitleBean nigeriaTitleCard = new NigeriaTitleBean();
                    nigeriaTitleCard.setType(1);
                    items.add(nigeriaTitleCard);
                    items.add(rechargeInfo);

                    for (Object object : rechargeInfo.getData()) {
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem temp = (RechargeEditItem) object;
                            if (temp.isSelect() && !temp.isDone()) {
                                items.add(4);
                            }
                        }
                    }

                    items.add(new PayItemBean(0));
                    if (messageBean != null
                            && messageBean.getMessages() != null
                            && !TextUtils.isEmpty(messageBean.getMessages().getTips())) {
                        items.add(messageBean);
                        adapter.setFooterCount(3);
                    } else {
                        adapter.setFooterCount(2);
                    }
                    refreshAdapter();
                    break;
                case R.id.item_nigeria_other_pay_rl:
                    showOtherPayDialog();
                    break;
                // Nigerian OPay tab: like the card tab with an extra marker 11 after the pay
                // button, so both footer counts are one higher, 4 or 3.
                case R.id.item_nigeria_deposit_title_bar_opay_all_ll:
                    if (rechargeInfo == null) return;
                    items.clear();
                    items.add(1);
                    NigeriaTitleBean nigeriaTitleOpay = new NigeriaTitleBean();
                    nigeriaTitleOpay.setType(2);
                    items.add(nigeriaTitleOpay);
                    items.add(rechargeInfo);

                    for (Object object : rechargeInfo.getData()) {
                        if (object instanceof RechargeEditItem) {
                            RechargeEditItem temp = (RechargeEditItem) object;
                            if (temp.isSelect() && !temp.isDone()) {
                                items.add(4);
                            }
                        }
                    }

                    items.add(new PayItemBean(0));
                    items.add(11);
                    if (messageBean != null
                            && messageBean.getMessages() != null
                            && !TextUtils.isEmpty(messageBean.getMessages().getTips())) {
                        items.add(messageBean);
                        adapter.setFooterCount(4);
                    } else {
                        adapter.setFooterCount(3);
                    }
                    refreshAdapter();
                    break;
                case R.id.item_kenya_deposit_title_mpesa_error_atv:
                    LinkNavigator.openWebPage(DepositActivity.this, "/transactionStatus.html");
                    break;
                case R.id.item_balance_amount_title_unit_kenya_tips_ll:
                    showTipsDialog(getResources().getString(R.string.string_deposit_kenya_title_unit_tips));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The explain dialog is created on first use and reused, with its text replaced on each call.
     */
    public void showTipsDialog(String msg) {
        if (tipsDialog == null) {
            tipsDialog = new ExplainDialog(this);
        }
        tipsDialog.setContent(msg);
        tipsDialog.show();
    }

    /**
     * The help dialog is built once with the country code current at that moment and reused after.
     */
    public final void showHelpDialog() {
        if (helpDialog == null) {
            helpDialog = new DepositHelpDialog(this, helpClickListener,
                    UserSession.getCountryCode());
        }
        helpDialog.show();
    }

    public final void showDetailDialog() {
        if (detailDialog == null) {
            detailDialog = new KenyaPayBillDialog(this);
        }
        detailDialog.show();
    }

    public void showOtherPayDialog() {
        if (otherPayDialog == null) otherPayDialog = new OpayDialog(this);
        otherPayDialog.show();
    }

    /**
     * Builds the custom title bar with back and help buttons, which `onClick` handles. The balance
     * text is the national name, a space and the stored balance parsed as a float and formatted;
     * it is shown only when user info and the text view both exist.
     */
    public final View createTitleView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_deposit_title, null,
                false);
        backImageView = view.findViewById(R.id.activity_deposit_title_back_iv);
        helpLayout = view.findViewById(R.id.activity_deposit_title_help_ll);
        backImageView.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        TextView dbTextView = view.findViewById(R.id.app_balance_tv);
        UserInfo info = UserSession.getUserInfo();
        if (info != null)
            if (dbTextView != null) {
                String sb = UserSession.getNationalName() + " " +
                        MelnofenUtils.formatMoneyFloat((Float.parseFloat(info.balance)));
                dbTextView.setText(sb);
            }
        return view;
    }

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_deposit, null);
        recyclerView = view.findViewById(R.id.activity_deposit_rv);
        return view;
    }

    /**
     * The first call creates the adapter; Nigeria gets the variant with the extra argument 2. The
     * first call also sets a vertical layout and an animator with 300 ms add, remove and change
     * durations. Later calls only notify the existing adapter of changes.
     */
    public final void refreshAdapter() {
        if (adapter == null) {
            if (UserSession.getCountryCode().equals("ng")) {
                adapter = new DepositListAdapter(this, itemClickListener, items, 2);
            } else {
                adapter = new DepositListAdapter(this, itemClickListener, items);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            final RecyclerView.ItemAnimator il = new DefaultItemAnimator();
            il.setAddDuration(300);
            il.setRemoveDuration(300);
            il.setChangeDuration(300);
            recyclerView.setItemAnimator(il);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The order matters: the adapter is created before the requests are sent, so reply handlers
     * that use `adapter` find it built.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoustomTitle(createTitleView());
        // Every layout starts with marker 1 ahead of the country title.
        items.add(1);

        if (UserSession.getCountryCode().equals("ke")) {
            KenyaTitleBean kenyaTitleBean = new KenyaTitleBean();
            kenyaTitleBean.setType(1);
            items.add(kenyaTitleBean);
        } else if (UserSession.getCountryCode().equals("ng")) {
            NigeriaTitleBean nigeriaTitleCard = new NigeriaTitleBean();
            nigeriaTitleCard.setType(1);
            items.add(nigeriaTitleCard);

            // Only Nigeria asks for the "tips" message class of the "deposit" group.
            ArrayList<String> classes = new ArrayList<>();
            classes.add("tips");
            Api.getMessageList(mApiHandler, classes, "deposit", "ApiHandlerGetMessageList");
        }

        refreshAdapter();
        Api.getRechargeList(mApiHandler, UserSession.getToken(), "ApiHandlerRechargeList");
        Api.getPaymentInfo(mApiHandler, "ApiHandlerGetPaymentInfo");

        EventBusUtils.register(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.activity_deposit_title_back_iv) {
            finish();
        } else if (i == R.id.activity_deposit_title_help_ll) {
            showHelpDialog();
        }
    }

    /**
     * Unregisters from EventBus to match the registration in `onCreate`.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unregister(this);
    }

    /**
     * Delivered on the main thread. A deposit-success event and a Nigerian recharge-cancel event
     * both free the pay button; a user-info event refreshes the base title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message msg) {
        if (msg.what == EventBusAction.ACTION_DEPOSITE_SUCCESS) {
            resetPayStatus();
        } else if (msg.what == EventBusAction.ACTION_NG_RECHARGE_CANCEL) {
            resetPayStatus();
        } else if (msg.what == EventBusAction.ACTION_USERINFO_SUCCESS) {
            updateLoginTitleBase();
        }
    }

    /**
     * The confirm dialog is created once and reused, with its text replaced each time.
     */
    public void showErrorDialog(String info) {
        if (errorDialog == null) {
            errorDialog = new ConfirmDialog(this);
        }
        errorDialog.setContentText(info);
        errorDialog.show();
    }
}
