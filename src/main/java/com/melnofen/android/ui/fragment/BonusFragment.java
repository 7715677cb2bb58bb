/*
 * Shows a pull-to-refresh list of bonuses fetched from the API. Each bonus is judged against the
 * bet held by the CouponCalculator given through setJalveDor, and usable bonuses are listed before
 * unusable ones. loadBonusList raises the refreshing flag and asks Api.getBonusList to answer into
 * ApiHandleGetBonus. That method rebuilds bonusItems, calls refreshAdapter to create or update the
 * list, then calls finishRefresh to clear the flag. Tapping a row selects or clears a bonus on the
 * calculator, and bonuses the calculator reports as expiring first show a confirm dialog whose
 * buttons dialogClickListener handles.
 */
package com.melnofen.android.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jalvedor.JalveDorCalculator;
import jalvedor.JalveDorHolder;
import jalvedor.CouponCalculator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.adapter.me.BonusAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.SportBonus;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;
import com.baoyz.widget.PullRefreshLayout;

import dialog.BonusTipDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class BonusFragment extends BaseFragment implements OnClickListener {


    public RecyclerView bonusList;

    public BonusAdapter adapter;

    /**
     * Set by loadBonusList and cleared only by finishRefresh; while it is true, a pull gesture
     * does not start a second request.
     */
    public boolean refreshing = false;

    public RelativeLayout noNetworkView, loadingFooter;

    public AlphaTextView reloadButton;

    public PullRefreshLayout refreshLayout;

    /**
     * Skips the request while one is already in flight, so repeated pulls before the reply arrives
     * send only one API call.
     */
    public PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener(){
        @Override
        public void onRefresh() {
            if (!refreshing)
                loadBonusList();
        }
    };

    /**
     * Stores a bonus_type argument of "1" in the fragment's arguments bundle.
     */
    public static BonusFragment newInstance() {
        Bundle bundle = new Bundle();
        BonusFragment fragment = new BonusFragment();
        bundle.putString("bonus_type", "1");
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Holds SportBonus entries, or the single "no_data" string marker; the adapter is built on
     * this same list, so it is cleared and refilled in place and the adapter is then notified.
     */
    public ArrayList<Object> bonusItems = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bonus,null);
        bonusList = rootView.findViewById(R.id.fragment_bonus_rv);
        noNetworkView = rootView.findViewById(R.id.bonus_no_network);
        loadingFooter = rootView.findViewById(R.id.bonus_loading_footer);
        reloadButton = rootView.findViewById(R.id.reload_btn);
        refreshLayout = (PullRefreshLayout) rootView.findViewById(R.id.fragment_bonuss_prl);
        refreshLayout.setRefreshStyle(3);
        refreshLayout.setOnRefreshListener(refreshListener);
        reloadButton.setOnClickListener(this);
        // The first load starts once every view field is assigned, because ApiHandleGetBonus
        // changes their visibility when the reply arrives.
        loadBonusList();
        return rootView;
    }

    /**
     * Must be set before a reply is handled; without a calculator, a successful list reply leaves
     * bonusItems cleared and empty.
     */
    public void setJalveDor(CouponCalculator jalveDor){
        this.jalveDor = jalveDor;
    }

    /**
     * The string names the handler method that receives the reply Message through the given
     * handler.
     */
    public void loadBonusList(){
        refreshing = true;
        Api.getBonusList(handler, "ApiHandleGetBonus");
    }

    /**
     * 解析API请求的奖金列表数据
     * */
    public void ApiHandleGetBonus(Message msg){
        // On success the list is shown and the loading and no-network views are hidden, whatever
        // the response result is.
        if (msg.arg1 == Api.API_OK){
            refreshLayout.setVisibility(View.VISIBLE);
            loadingFooter.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.GONE);
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            // A result other than 1 leaves bonusItems and the adapter unchanged, though the
            // refresh indicator is still stopped below.
            if (response.result == 1){
                // A reply whose data is not a list becomes the one "no_data" marker item.
                if (response.data instanceof ArrayList) {
                    bonusItems.clear();
                    ArrayList<SportBonus> sportBonuses = (ArrayList<SportBonus>) response.data;

                    ArrayList<Object> canUseList = new ArrayList<>();
                    ArrayList<Object> selectedList = new ArrayList<>();
                    ArrayList<Object> unUseList = new ArrayList<>();

                    if (jalveDor != null){
                        if (bonusCalculator == null)
                            bonusCalculator = JalveDorHolder.getInstance();
                        int notSettleCount;
                        float minOdds = 0.0f;
                        // betType 0 takes the range from calculateOddsRange and the count from
                        // getBetCount; any other type takes the total range and getComboCount; in
                        // both cases element 0 of the range is used as the minimum odds.
                        if (jalveDor.getOrderBet().betType == 0){
                            float[] betOddsRange = bonusCalculator.calculateOddsRange(jalveDor.getOrderBet().jalveDorItems);
                            notSettleCount = bonusCalculator.getBetCount();
                            minOdds = betOddsRange[0];
                        } else {
                            float[] comboOddsRange = bonusCalculator.calculateTotalOddsRange(jalveDor.getOrderBet().jalveDorItems, null);
                            notSettleCount = bonusCalculator.getComboCount();
                            minOdds = comboOddsRange[0];
                        }
                        for (int i = 0; i < sportBonuses.size(); i++) {
                            SportBonus sportBonus = sportBonuses.get(i);
                            // Both flags are reset before classification, so only the checks below
                            // can set them.
                            sportBonus.isShowUnUseTitle = false;
                            sportBonus.isSelected = false;
                            // Parsed before the usability check so that betLimit and rules are
                            // filled in when the bonus is tested.
                            parseBonusRules(sportBonus, sportBonus.detail);
                            if (jalveDor != null && jalveDor.isBonusUsable(sportBonus, minOdds, notSettleCount)) {
                                sportBonus.canUse = true;
                                canUseList.add(sportBonus);
                                // The current selection is recognised by equal userId, bonusBatch
                                // and bonusFlow, not by object identity, so a freshly parsed copy
                                // of the chosen bonus is marked selected again.
                                if (jalveDor != null && jalveDor.getOrderBet().sportBonus != null
                                        && jalveDor.getOrderBet().sportBonus.userId == sportBonus.userId
                                        && jalveDor.getOrderBet().sportBonus.bonusBatch == sportBonus.bonusBatch
                                        && jalveDor.getOrderBet().sportBonus.bonusFlow == sportBonus.bonusFlow){
                                    sportBonus.isSelected = true;
                                }
                            } else {
                                // Only the first unusable bonus carries the header flag; with
                                // three unusable bonuses, only the first gets isShowUnUseTitle
                                // true.
                                if (unUseList.size() == 0){
                                    sportBonus.isShowUnUseTitle = true;
                                }
                                sportBonus.canUse = false;
                                unUseList.add(sportBonus);
                            }
                        }
                        // Usable bonuses come first and unusable ones after, each group kept in
                        // reply order.
                        bonusItems.addAll(canUseList);
                        bonusItems.addAll(unUseList);
                    }
                } else {
                    bonusItems.clear();
                    bonusItems.add("no_data");
                }
                refreshAdapter();
            }
        } else {
            // On failure the list is hidden and the no-network view is shown.
            refreshLayout.setVisibility(View.GONE);
            loadingFooter.setVisibility(View.GONE);
            noNetworkView.setVisibility(View.VISIBLE);
        }
        // Runs on every path, so the pull indicator always stops once a reply is handled.
        finishRefresh();
    }

    /**
     * Guarded by the flag, so a second call does nothing.
     */
    public final void finishRefresh(){
        if (refreshing){
            refreshing = false;
            refreshLayout.setRefreshing(false);
        }
    }

    public CouponCalculator jalveDor;

    public JalveDorCalculator bonusCalculator;

    /**
     * 加载奖金列表
     * */
    public final void refreshAdapter(){
        // The adapter and layout manager are created only on the first call; later calls only
        // notify the existing adapter.
        if (adapter == null){
            adapter = new BonusAdapter(getActivity(), bonusItems, new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (jalveDor != null){
                        // The coupon listener is cleared before the selection changes.
                        jalveDor.setCouponListener(null);
                        SportBonus sportBonus = (SportBonus) v.getTag();
                        // Tapping the selected bonus clears it locally and on the calculator.
                        if (sportBonus.isSelected) {
                            sportBonus.isSelected = false;
                            jalveDor.setSportBonus(null);
                        } else {
                            // An expiring bonus is not applied directly; the dialog carries it and
                            // applies it only if the first button is pressed.
                            if (getActivity() != null && jalveDor.isBonusExpired(sportBonus)){
                                // With one item the cancel button reads "no" and closes the
                                // activity; with more than one it reads reselect and only
                                // dismisses the dialog.
                                if (bonusItems.size() == 1){
                                    dialog = new BonusTipDialog(getActivity(),
                                            getActivity().getResources().getString(R.string.this_bonus_may_expire_before_the_bet_is_settled_nconfirm_to_use),
                                            dialogClickListener, sportBonus);
                                    dialog.setConfirmText(getActivity().getResources().getString(R.string.yes));
                                    dialog.setCancelText(getActivity().getResources().getString(R.string.string_login_out_dialog_no));
                                    dialog.show();
                                }else if (bonusItems.size() > 1){
                                    dialog = new BonusTipDialog(getActivity(),
                                            getActivity().getResources().getString(R.string.this_bonus_may_expire_before_the_bet_is_settled_nconfirm_to_use),
                                            dialogClickListener, sportBonus);
                                    dialog.setConfirmText(getActivity().getResources().getString(R.string.yes));
                                    dialog.setCancelText(getActivity().getResources().getString(R.string.bonus_reselect));
                                    dialog.show();
                                }
                            } else {
                                // A bonus that is not expiring is applied to the calculator at
                                // once.
                                SportBonus tag = (SportBonus) v.getTag();
                                jalveDor.setSportBonus(tag);
                            }
                        }
                    }
                }
            });
            bonusList.setLayoutManager(new LinearLayoutManager(getActivity()));
            bonusList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public BonusTipDialog dialog;

    /**
     * Reads the rule text as a JSON object and maps its betLimit and rules arrays to RulesLimit
     * lists. A missing or non-array key leaves that field unchanged, and null or empty text does
     * nothing. Parse errors are printed and swallowed, so one bad rule does not stop the list from
     * being built.
     */
    public final void parseBonusRules(SportBonus sportBonus, String rule) {
        try {
            if (rule != null && rule.length() > 0) {
                Object object = JSON.parse(rule);
                if (object instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject) object;
                    Object betLimit = jsonObject.get("betLimit");
                    if (betLimit instanceof JSONArray) {
                        sportBonus.betLimit = (ArrayList<SportBonus.RulesLimit>) JSON.parseArray(betLimit.toString(), SportBonus.RulesLimit.class);
                    }
                    Object rules = jsonObject.get("rules");
                    if (rules instanceof JSONArray) {
                        sportBonus.rules = (ArrayList<SportBonus.RulesLimit>) JSON.parseArray(rules.toString(), SportBonus.RulesLimit.class);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Handles the expiry dialog's buttons. The first button applies the bonus carried as the
     * view's tag. The second dismisses the dialog, and also closes the activity when the list has
     * a single item, because there is then nothing to reselect. The close icon only dismisses.
     */
    public OnClickListener dialogClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dialog_normal_first_btn_tv:
                    if (v.getTag() instanceof SportBonus){
                        SportBonus sportBonus = (SportBonus) v.getTag();
                        jalveDor.setSportBonus(sportBonus);
                    }
                    break;
                case R.id.dialog_normal_second_btn_tv:
                    if (bonusItems.size() == 1){
                        if (dialog != null)
                            dialog.dismiss();
                        if (getActivity() != null)
                            getActivity().finish();
                    } else {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                    break;
                case R.id.iv_close_dialog:
                    if (dialog != null)
                        dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Delivered on the main thread; only the login action reloads the list, so bonuses are
     * refetched for the signed-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object eventData){
        Message message = (Message) eventData;
        if (message.what == EventBusAction.ACTION_LOGIN){
            loadBonusList();
        }
    }

    @Override
    public void onClick(View v){

    }

}
