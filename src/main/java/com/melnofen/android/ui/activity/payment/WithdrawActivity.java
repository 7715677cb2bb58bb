/*
 * Shows a withdraw screen as a RecyclerView over a mixed list of row objects, under a title bar
 * with back and help. onCreate seeds the list, attaches the adapter and requests the recharge
 * list; a successful reply may insert an M-PESA error row at the top for Kenya, while a failed
 * reply closes the screen. Tapping the withdraw button marks the pay item as loading and sends a
 * country-specific withdraw request. On success the user info is fetched again and stored in the
 * session, and a success dialog set to close the activity is shown; on error the pay item is
 * restored and the server's message is shown. The items list, its adapter and the single
 * messageDialog are shared by all of these steps.
 */
package com.melnofen.android.ui.activity.payment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.LinkNavigator;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.adapter.payment.WithDrawAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.bean.deposit.MpesaErrorBean;
import com.melnofen.android.api.bean.deposit.PayItemBean;
import com.melnofen.android.api.bean.withdraw.WithdrawAmountBean;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.widget.dialog.ConfirmDialog;
import com.melnofen.android.widget.dialog.DepositHelpDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {
    public ImageView titleBackIv;
    public LinearLayout helpLayout;

    public RecyclerView recyclerView;
    /**
     * Holds rows of different kinds, both Integers and beans, that WithDrawAdapter renders; it is
     * changed in place, and the adapter is notified afterwards.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public WithDrawAdapter adapter;

    public DepositHelpDialog helpDialog; //帮助窗
    /**
     * One dialog instance serves both error and success messages, so each show call resets its
     * text and its finish flag.
     */
    public ConfirmDialog messageDialog;

    @Override
    public View initContentView() {
        View woContentView = LayoutInflater.from(this).inflate(R.layout.activity_withdraw, null);
        recyclerView = woContentView.findViewById(R.id.activity_withdraw_rv);
        return woContentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoustomTitle(createTitleView());

        // Seeds four rows before any network reply arrives; the PayItemBean is the single pay item
        // that both the withdraw and reset logic search for.
        items.add(1);
        items.add(new WithdrawAmountBean());
        items.add(new PayItemBean(0));
        items.add(6);

        // Attaches the adapter now, so the seeded rows appear before the recharge list reply comes
        // back.
        initRecyclerView();

        Api.getRechargeList(mApiHandler, UserSession.getToken(), "ApiHandlerRechargeList");
    }

    public void ApiHandlerRechargeList(Message m) {
        // A reply that is not API_OK closes the screen; a delivered reply whose result is not 1
        // leaves the list unchanged.
        if (m.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) m.obj;
            if (response.result == 1) {
                // The error row is added only for Kenya, and only when info is non-empty and not
                // the literal text null. For example, info "Service busy" puts an MpesaErrorBean
                // at index 0 and shifts the four seeded rows to positions 1 to 4.
                if (!TextUtils.isEmpty(response.info) && UserSession.getCountryCode().equals("ke") && !response.info.equals("null")) {
                    MpesaErrorBean mpesaErrorBean = new MpesaErrorBean();
                    mpesaErrorBean.setMpesaErrorInfo(response.info);
                    items.add(0, mpesaErrorBean);
                }
                // The adapter already exists by now, so this only calls notifyDataSetChanged.
                initRecyclerView();
            }
        } else
            finish();

    }

    public final View createTitleView() {
        View titleView = LayoutInflater.from(this).inflate(R.layout.activity_withdraw_title, null, false);
        titleBackIv = titleView.findViewById(R.id.activity_withdraw_title_back_iv);
        helpLayout = titleView.findViewById(R.id.activity_withdraw_title_help_ll);

        titleBackIv.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        return titleView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_withdraw_title_back_iv: //返回按钮事件
                finish();
                break;
            case R.id.activity_withdraw_title_help_ll: //帮助按钮事件
                showHelpDialog();
                break;
        }
    }

    /*提款帮助按钮事件*/
    public final void showHelpDialog() {
        // Built once with the country code current at that time, then reused for every later open.
        if (helpDialog == null)
            helpDialog = new DepositHelpDialog(this, dialogClickListener, UserSession.getCountryCode());
        helpDialog.show();
    }

    public final void cancelHelpDialog() {
        if (helpDialog != null)
            helpDialog.cancel();
    }

    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_deposit_help_close_iv:
                    cancelHelpDialog();
                    break;
                // Call rows carry their phone number in the view tag, which is passed to
                // MessageUtils.showMessage.
                case R.id.dialog_kenya_deposit_call_us_rl:
                case R.id.dialog_uganda_deposit_call_one_rl:
                case R.id.dialog_uganda_deposit_call_two_rl:
                    String phoneNum = (String) v.getTag();
                    MessageUtils.showMessage(WithdrawActivity.this, phoneNum);
                    break;
                case R.id.dialog_kenya_deposit_live_chat_rl:
                case R.id.dialog_uganda_deposit_live_chat_rl:
                    LinkNavigator.openWebPage(WithdrawActivity.this, "live_chat_place_holder");
                    break;
                case R.id.dialog_kenya_deposit_unsuccessful_rl:
                    LinkNavigator.openWebPage(WithdrawActivity.this, "/transactionStatus.html");
                    break;
            }
        }
    };

    public final void initRecyclerView() {
        // The adapter, the layout manager and the 300 ms add, remove and change animations are set
        // up once; later calls only refresh the shared items list.
        if (adapter == null) {
            adapter = new WithDrawAdapter(this, withdrawClickListener, items);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.setAddDuration(300);
            itemAnimator.setRemoveDuration(300);
            itemAnimator.setChangeDuration(300);
            recyclerView.setItemAnimator(itemAnimator);
        } else
            adapter.notifyDataSetChanged();
    }

    public View.OnClickListener withdrawClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the withdraw button is handled; the loop stops at the first PayItemBean, so at
            // most one request is sent per tap.
            if (v.getId() == R.id.item_withdraw_btn_ll) {
                for (Object item : items) {
                    if (item instanceof PayItemBean) {
                        PayItemBean payItemBean = (PayItemBean) item;
                        // Status 1 and loading are set and redrawn before the request goes out, so
                        // the row shows its loading state while waiting.
                        payItemBean.setPayStatus(1);
                        payItemBean.setLoading(true);
                        adapter.notifyDataSetChanged();
                        // Uganda uses its own endpoint with a fixed "no" argument, Kenya and
                        // Tanzania share the Kenya endpoint, and any other country restores the
                        // item at once without sending a request.
                        if (UserSession.getCountryCode().equals("ug"))
                            Api.withDrawUganda(mApiHandler, payItemBean.getPayAmountNum(), "no", "ApiHandleWithdrawUganda");
                        else if (UserSession.getCountryCode().equals("ke") || UserSession.getCountryCode().equals("tz"))
                            Api.withDrawKenya(mApiHandler, payItemBean.getPayAmountNum(), "ApiHandleWithdrawKenya");
                        else
                            resetPayItems();
                        break;
                    }
                }
            }
        }
    };

    /*apihandler部分*/
    public void ApiHandleWithdrawUganda(Message m) {
        // A result of 1 does not end the flow here; it chains a user-info fetch whose reply goes
        // to ApiHandleUserInfo. Any other result shows the server's info text and restores the
        // item, and a non-OK reply only restores it.
        if (m.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) m.obj;
            if (response.result == 1)
                Api.getUserInfo(UserSession.getToken(), mApiHandler, "ApiHandleUserInfo");
            else {
                showErrorDialog(response.info);
                resetPayItems();
            }
        } else {
            resetPayItems();
        }
    }

    /**
     * Handles the Kenya and Tanzania request the same way as the Uganda reply.
     */
    public void ApiHandleWithdrawKenya(Message m) {
        if (m.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) m.obj;
            if (response.result == 1)
                Api.getUserInfo(UserSession.getToken(), mApiHandler, "ApiHandleUserInfo");
            else {
                showErrorDialog(response.info);
                resetPayItems();
            }
        } else {
            resetPayItems();
        }
    }

    public void ApiHandleUserInfo(Message m) {
        if (m.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) m.obj;
            if (response.result == 1) {
                // The returned user is serialised to JSON and stored through UserSession.onLogin
                // before the item is restored; the success dialog is then shown with closeActivity
                // set to true.
                UserInfo userInfo = (UserInfo) response.data;
                if (userInfo != null) {
                    UserSession.onLogin(JSON.toJSONString(userInfo));
                    resetPayItems();
                    showMessageDialog(getResources().getString(R.string.string_withdraw_success), true);
                }
            }
        }
    }

    /*重置为初始状态*/
    public final void resetPayItems() {
        // Status 2 and loading false restore the first PayItemBean and redraw the list; this runs
        // after withdraw errors and after a user-info reply has been stored.
        for (Object item : items) {
            if (item instanceof PayItemBean) {
                PayItemBean payItemBean = (PayItemBean) item;
                payItemBean.setPayStatus(2);
                payItemBean.setLoading(false);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * 显示错误提示
     */
    public void showErrorDialog(String info) {
        if (messageDialog == null) {
            messageDialog = new ConfirmDialog(this);
        }
        messageDialog.setContentText(info);
        // Set on every show because messageDialog is shared with showMessageDialog, which may have
        // left the flag true.
        messageDialog.setShouldFinish(false);
        messageDialog.show();
    }

    /**
     * closeActivity is passed to the dialog as its finish flag; the withdraw success path passes
     * true.
     */
    public void showMessageDialog(String info, boolean closeActivity) {
        if (messageDialog == null)
            messageDialog = new ConfirmDialog(this);
        messageDialog.setContentText(info);
        messageDialog.setShouldFinish(closeActivity);
        messageDialog.show();
    }
}
