/*
 * Shows a bottom-anchored dialog that lists Nigerian deposit methods in two lists. The pre list
 * starts from the title and label names passed to newInstance. The end list is filled from the
 * methods returned by Api.getRecDepositList. Each server entry of a known type, and for some types
 * a known method, becomes a title and label pair, and any pre item with the same label is dropped,
 * so a label the server returns no longer shows in the pre list. Both lists share one click
 * listener, which reports the picked item to PayMethodListener, posts CHANGE_METHOD and
 * ACTION_DEPOSIT_ISSUE_TOPS events after 100 ms, and dismisses; the close button posts only
 * ACTION_DEPOSIT_ISSUE_TOPS before dismissing.
 */
package com.melnofen.android.widget.dialog.nigeriadeposit.common;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.deposit.AddSelectPayMethodAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.deposit.ChoosePayMethodInfo;
import com.melnofen.android.api.bean.deposit.PaystackDepositListInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 展示哪些充值方式尼日利亚
 */
public class TipsSelectPayMethodDialog extends BaseDialogFragment {
    /**
     * The pre view shows the passed-in methods that are left after server filtering; the end view
     * shows the methods built from the server reply.
     */
    public RecyclerView preRecyclerView,endRecyclerView;
    public TextView errorText;
    public RelativeLayout closeLayout;
    public AddSelectPayMethodAdapter preAdapter,endAdapter;
    /**
     * These two lists are handed to the adapters when the adapters are created, and are later
     * refilled in place with clear and addAll, never reassigned.
     */
    public ArrayList<ChoosePayMethodInfo> preMethodInfos = new ArrayList<>();
    public ArrayList<ChoosePayMethodInfo> endMethodInfos = new ArrayList<>();
    /**
     * Raw names read from the arguments; entry i of each list together forms pre item i, so the
     * two lists are read in parallel.
     */
    public List<String> preMethodNames,endMethodNames;
    public List<ChoosePayMethodInfo> initPreInfos,initEndInfos;
    public String depositType;
    public PayMethodListener payMethodListener;
    /**
     * Height in dp; onStart converts it to pixels for the window layout.
     */
    public int dialogHeight = 519;
    /**
     * payTypes, payTitles and payLabels are parallel lists that grow by one entry for each
     * recognised server method; index i of payTitles and payLabels becomes end item i. Nothing
     * here clears them, so each reply appends to what is already there.
     */
    public List<String> payTypes = new ArrayList<> ();
    public ArrayList<String> payTitles = new ArrayList<> ();
    public ArrayList<String> payLabels = new ArrayList<> ();
    /**
     * 初始化界面，传入相关参数
     *
     * @param preMethodNameList 充值标题
     * @param endMethodNameList 充值内容
     * @param depositIssueMsg 充值失败或关闭信息
     */
    public static TipsSelectPayMethodDialog newInstance(ArrayList<String> preMethodNameList,
                                                        ArrayList<String> endMethodNameList,
                                                        String depositIssueMsg,
                                                        String type) {
        // The arguments travel in a Bundle, and the lists go in as Serializable values, which is
        // why onCreateView casts them back to ArrayList.
        TipsSelectPayMethodDialog dialog = new TipsSelectPayMethodDialog ();
        Bundle bundle = new Bundle ();
        bundle.putSerializable ("mPayMethodListPre", preMethodNameList);
        bundle.putSerializable ("mPayMethodListEnd", endMethodNameList);
        bundle.putString ("depositIssueMsg", depositIssueMsg);
        bundle.putString ("type", type);
        dialog.setArguments (bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate (R.layout.dialog_tips_select_pay_method_layout, null);
        preRecyclerView = (RecyclerView) view.findViewById (R.id.add_your_bank_account_rv);
        endRecyclerView = (RecyclerView) view.findViewById (R.id.add_your_bank_account_rv2);
        errorText = view.findViewById(R.id.item_nigeria_deposit_tips_error_tv);
        preRecyclerView.setNestedScrollingEnabled (false);
        endRecyclerView.setNestedScrollingEnabled (false);
        closeLayout = view.findViewById(R.id.close);
        Bundle arguments = getArguments ();
        preMethodNames = (ArrayList<String>) arguments.getSerializable ("mPayMethodListPre");
        endMethodNames = (ArrayList<String>) arguments.getSerializable ("mPayMethodListEnd");
        String depositIssueMsg = arguments.getString ("depositIssueMsg");
        depositType = arguments.getString ("type");
        // The layout's own text stays unless a non-blank message was passed in.
        if (!AppUtils.isBlank (depositIssueMsg)) {
            errorText.setText (depositIssueMsg);
        }

        initPreInfos = new ArrayList<> ();
        initEndInfos = new ArrayList<> ();
        // Pairs each pre name with the end name at the same index, and uses the index as itemId,
        // so endMethodNames needs at least as many entries as preMethodNames. For example, ["Pay
        // with","Pay via"] and ["Bank Account","PalmPay"] give item 0 "Pay with"/"Bank Account"
        // and item 1 "Pay via"/"PalmPay".
        if (null != preMethodNames && preMethodNames.size () > 0) {
            for (int i = 0; i < preMethodNames.size(); i++) {
                ChoosePayMethodInfo methodInfo = new ChoosePayMethodInfo ();
                methodInfo.setPayMethodNamePre (preMethodNames.get (i));
                methodInfo.setPayMethodNameEnd (endMethodNames.get (i));
                methodInfo.setItemId (i);
                initPreInfos.add (methodInfo);
            }
            preMethodInfos.clear ();
            preMethodInfos.addAll (initPreInfos);
        } else
            preMethodInfos.clear ();
        handler.onCallback("tipsSelectPayMethodDialog");
        // 获取云端最新充值方式
        Api.getRecDepositList(handler,depositType,"ApiHandlerGetRecDepositList");
        // Binds both adapters now: the pre list as built above and the end list as it stands,
        // which is empty on first creation. The reply handler later refills both lists and
        // notifies the adapters.
        setupViews ();
        return view;
    }

    /**
     * 给充值方式添加标题和内容
     */
    public void ApiHandlerGetRecDepositList(Message msg) {
        // Only an API_OK message with result 1 and a non-empty list changes anything; in every
        // other case the dialog keeps the pre list built from the arguments.
        if (msg.arg1 == Api.API_OK) { // 成功
            MelnofenResponse response = (MelnofenResponse)msg.obj;
            if (response.result == 1) {
                ArrayList<PaystackDepositListInfo> depositListInfos=
                        (ArrayList<PaystackDepositListInfo>) response.data ;
                if(null != depositListInfos && depositListInfos.size() > 0){

                    // Maps each server entry to a title and label by exact string match on type.
                    // opay needs method h5 or app; palm, bank transfer and atm need h5;
                    // flutterwave needs inline; and qr needs inline, backend or Standard. card,
                    // bank, ussd, instant transfer and quicktell accept any method. Any other type
                    // or method adds nothing.
                    for(int i = 0 ;i < depositListInfos.size();i++){
                        String method = depositListInfos.get (i).getMethod ();
                        String type = depositListInfos.get (i).getType ();
                        if(!TextUtils.isEmpty (type) && type.equals ("card")){
                            // add(size, x) appends at the end, so the three lists stay aligned
                            // index by index.
                            payTypes.add (payTypes.size (),type);
                            payTitles.add (payTitles.size (),"Pay with");
                            payLabels.add (payLabels.size (),"ATM Card");
                            // removeMatchingLabel reads the last entry of payLabels, so it has to
                            // run after the label is appended.
                            removeMatchingLabel();
                        }else  if(!TextUtils.isEmpty (type) && type.equals ("bank")){
                            payTypes.add (payTypes.size (),type);
                            payTitles.add (payTitles.size (),"Pay with");
                            payLabels.add (payLabels.size (),"Bank Account");
                            removeMatchingLabel();
                        }else  if(!TextUtils.isEmpty (type) && type.equals ("ussd")){
                            payTypes.add (payTypes.size (),type);
                            payTitles.add (payTitles.size (),"Pay by dailing");
                            payLabels.add (payLabels.size (),"USSD Code");
                            removeMatchingLabel();
                        }else if(!TextUtils.isEmpty (type) && type.equals ("opay")){
                            if(!TextUtils.isEmpty (method) && method.equals ("h5")){
                                payTypes.add (payTypes.size (),type);
                                payTitles.add (payTitles.size (),"Pay via");
                                payLabels.add (payLabels.size (),"OPay Online");
                                removeMatchingLabel();
                            }else  if(!TextUtils.isEmpty (method) && method.equals ("app")){
                                payTypes.add (payTypes.size (),type);
                                payTitles.add (payTitles.size (),"Pay via");
                                payLabels.add (payLabels.size (),"Opay App");
                                removeMatchingLabel();
                            }

                        }else if(!TextUtils.isEmpty (type) && type.equals ("palm")){
                            if(!TextUtils.isEmpty (method) && method.equals ("h5")){
                                payTypes.add (payTypes.size (),type);
                                payTitles.add (payTitles.size (),"Pay via");
                                payLabels.add (payLabels.size (),"PalmPay");
                                removeMatchingLabel();
                            }

                        }else if(!TextUtils.isEmpty (type) && type.equals ("bank transfer")){
                            if(!TextUtils.isEmpty (method) && method.equals ("h5")){
                                payTypes.add (payTypes.size (),type);
                                payTitles.add (payTitles.size (),"Pay via");
                                payLabels.add (payLabels.size (),"Bank Transfer");
                                removeMatchingLabel();
                            }

                        }else if(!TextUtils.isEmpty (type) && type.equals ("flutterwave")){
                            if(!TextUtils.isEmpty (method) && method.equals ("inline")){
                                payTypes.add (payTypes.size (),type);
                                payTitles.add (payTitles.size (),"Pay via");
                                payLabels.add (payLabels.size (),"Flutter wave");
                                removeMatchingLabel();
                            }

                        }else if(!TextUtils.isEmpty (type) && type.equals ("instant transfer")){
                            payTypes.add (payTypes.size (),type);
                            payTitles.add (payTitles.size (),"Pay with");
                            payLabels.add (payLabels.size (),"Instant Transfer");
                            removeMatchingLabel();
                        }else if(!TextUtils.isEmpty (type) && type.equals ("quicktell")){
                            payTypes.add (payTypes.size (),type);
                            payTitles.add (payTitles.size (),"Pay via");
                            payLabels.add (payLabels.size (),"Quickteller");
                            removeMatchingLabel();
                        }else if(!TextUtils.isEmpty (type) && type.equals ("qr")){
                            if(!TextUtils.isEmpty (method) && method.equals ("inline")){
                                payTypes.add (payTypes.size (),type);
                                payTitles.add (payTitles.size (),"Pay by");
                                // All three accepted qr methods give the same title and label, so
                                // two qr entries in a reply produce two identical end rows.
                                payLabels.add (payLabels.size (),"scanning QR Code");
                                removeMatchingLabel();
                            }else  if(!TextUtils.isEmpty (method) && method.equals ("backend")){
                                payTypes.add (payTypes.size (),type);
                                payTitles.add (payTitles.size (),"Pay by");
                                payLabels.add (payLabels.size (),"scanning QR Code");
                                removeMatchingLabel();
                            }else  if(!TextUtils.isEmpty (method) && method.equals ("Standard")){
                                payTypes.add (payTypes.size (),type);
                                payTitles.add (payTitles.size (),"Pay by");
                                payLabels.add (payLabels.size (),"scanning QR Code");
                                removeMatchingLabel();
                            }
                        }else if(!TextUtils.isEmpty (type) && type.equals ("atm")){
                            if(!TextUtils.isEmpty (method) && method.equals ("h5")){
                                payTypes.add (payTypes.size (),type);
                                payTitles.add (payTitles.size (),"Pay via");
                                payLabels.add (payLabels.size (),"ATM Deposit");
                                removeMatchingLabel();
                            }
                        }
                    }
                    // Builds the end items from the parallel lists, with itemId equal to the
                    // position. For example, a reply of [{type:"bank"}] gives item 0 "Pay
                    // with"/"Bank Account", and the pre item labelled "Bank Account" has already
                    // been removed.
                    for(int i = 0 ;i < payTitles.size ();i++){
                        ChoosePayMethodInfo methodInfo = new ChoosePayMethodInfo ();
                        methodInfo.setPayMethodNamePre (payTitles.get (i));
                        methodInfo.setPayMethodNameEnd (payLabels.get (i));
                        methodInfo.setItemId (i);
                        initEndInfos.add (methodInfo);
                    }
                    // Replaces the contents rather than the list object.
                    endMethodInfos.clear();
                    endMethodInfos.addAll(initEndInfos);
                    // Both lists have changed at this point, because the end list was filled and
                    // the pre list was filtered, so both adapters are refreshed.
                    setupEndRecycler();
                    setupPreRecycler();
                }
            }
        }
    }

    /**
     * Removes from preMethodInfos every item whose end name equals the label appended last. It
     * uses Iterator.remove because removing inside a for-each loop would throw
     * ConcurrentModificationException. It needs payLabels to be non-empty and every pre item's end
     * name to be non-null, since equals is called on that name.
     */
    public final void removeMatchingLabel(){
        Iterator<ChoosePayMethodInfo> iterator = preMethodInfos.iterator();
        while (iterator.hasNext()) {
            ChoosePayMethodInfo choosePayMethodInfo = iterator.next();
            if (choosePayMethodInfo.getPayMethodNameEnd().equals(payLabels.get (payLabels.size ()-1))) {
                iterator.remove();
            }
        }
    }
    @Override
    public void onStart() {
        super.onStart ();
        // getDialog() is dereferenced directly, so this relies on the dialog existing by onStart.
        Window dialogWindow = getDialog ().getWindow ();
        int screenWidth = SystemInfo.getScreenWidth ();
        int screenHeight = SystemInfo.getScreenHeight ();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations (R.style.mypopwindow_anim_style); // 添加动画
            // The width is the full screen width in pixels; the height is dialogHeight (519 dp)
            // converted to pixels with dpToPx.
            dialogWindow.setLayout (screenWidth,AppUtils.dpToPx(MyApp.instance,dialogHeight));
            // A fully transparent colour, so only the layout's own background shows.
            dialogWindow.setBackgroundDrawable (new ColorDrawable (0x0000));
            dialogWindow.setGravity (Gravity.BOTTOM);
        }
    }

    public void setupViews() {
        setupPreRecycler();
        setupEndRecycler();
        closeLayout.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Announces the close with an ACTION_DEPOSIT_ISSUE_TOPS event before the dialog
                // dismisses.
                Message message = new Message ();
                message.what = EventBusAction.ACTION_DEPOSIT_ISSUE_TOPS;
                EventBusUtils.sendEvent (message);
                dismiss();
            }
        });
    }

    /**
     * The first call creates the adapter with the flag set to true and attaches a vertical
     * LinearLayoutManager. Later calls only notify the existing adapter, which works because
     * endMethodInfos is mutated in place.
     */
    public final void setupEndRecycler() {
        if (endAdapter == null) {
            endAdapter = new AddSelectPayMethodAdapter (getActivity (), itemClickListener, endMethodInfos,true);
            LinearLayoutManager manager = new LinearLayoutManager (getActivity ());
            endRecyclerView.setLayoutManager (manager);
            endRecyclerView.setAdapter (endAdapter);
        } else {
            endAdapter.notifyDataSetChanged ();
        }
    }

    /**
     * Same pattern as setupEndRecycler, but for preMethodInfos and with the flag set to false.
     */
    public final void setupPreRecycler() {
        if (preAdapter == null) {
            preAdapter = new AddSelectPayMethodAdapter (getActivity (), itemClickListener, preMethodInfos,false);
            LinearLayoutManager manager = new LinearLayoutManager (getActivity ());
            preRecyclerView.setLayoutManager (manager);
            preRecyclerView.setAdapter (preAdapter);
        } else {
            preAdapter.notifyDataSetChanged ();
        }
    }

    /**
     * Shared by both adapters and reacts only to views with id select_bank_layout_ll. It expects
     * the adapter to have stored that row's ChoosePayMethodInfo as the view tag.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener () {
        @Override
        public void onClick(View v) {
            if (v.getId () == R.id.select_bank_layout_ll) {
                ChoosePayMethodInfo payMethodInfo = (ChoosePayMethodInfo)v.getTag();
                setupPreRecycler ();
                String payMethodNamePre = payMethodInfo.getPayMethodNamePre ();
                String payMethodNameEnd = payMethodInfo.getPayMethodNameEnd ();
                // itemId is the position within its own list, and both lists start at 0, so an id
                // alone does not tell a pre item from an end item; the listener also receives both
                // names.
                int itemId = payMethodInfo.getItemId ();

                if (null != payMethodListener) {
                    payMethodListener.onPayMethodSelected(payMethodNamePre,payMethodNameEnd,itemId);
                }
                // The listener is called at once. After 100 ms the view posts CHANGE_METHOD and
                // then ACTION_DEPOSIT_ISSUE_TOPS, in that order, and then dismisses the dialog.
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message m = new Message();
                        m.what = EventBusAction.CHANGE_METHOD;
                        EventBusUtils.sendEvent (m);
                        Message issueEvent = new Message();
                        issueEvent.what = EventBusAction.ACTION_DEPOSIT_ISSUE_TOPS;
                        EventBusUtils.sendEvent (issueEvent);
                        dismiss();
                    }
                },100);
            }
        }
    };

    /**
     * Optional; with no listener set, a row click still posts both events and dismisses.
     */
    public void setPayMethodListener(PayMethodListener payMethodListener) {
        this.payMethodListener = payMethodListener;
    }

    /**
     * Callback receiving the picked item's title, label and position within its own list.
     */
    public interface PayMethodListener{
        void onPayMethodSelected(String payMethodNamePre, String payMethodNameEnd, int itemId);
    }
}
