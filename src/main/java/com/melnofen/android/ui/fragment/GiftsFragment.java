/*
 * Shows the user's coupons in a pull-to-refresh list and lets the user activate one, redeem a
 * code, jump to where a coupon can be used, or pick a coupon for a bet; it also shows a seasonal
 * Santa icon. The factory methods store the gifts type, purpose type and flags as arguments.
 * onCreateView binds the views and then loadArguments reads the arguments and starts the API
 * requests. Each request is given the shared handler and the name of one of the Api-handler
 * methods below, which read the reply from a Message. ApiHandleGetCoupon filters and groups
 * coupons into the items list that GiftsAdapter renders. The refreshing flag stops pull-to-refresh
 * reloads from overlapping.
 */
package com.melnofen.android.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.LinkNavigator;

import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.me.GiftsAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.ChristmasCheckInfo;
import com.melnofen.android.api.bean.Coupon;
import com.melnofen.android.api.bean.CouponTitle;
import com.melnofen.android.api.bean.NonActivatedCouponVo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.ui.activity.GiftsActivityNew;
import com.melnofen.android.ui.activity.login.LoginActivity;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.webview.WebViewActivity;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.android.widget.dialog.GiftsCheckItDialog;
import com.melnofen.android.widget.dialog.ConvertCouponDialog;
import com.melnofen.androidgsavvggplay.R;
import com.baoyz.widget.PullRefreshLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import jalvedor.SelectListener;
import jalvedor.CouponCalculator;

import app.links.DeepLinkRouter;

@BindEventBus
public class GiftsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Selects the coupon list to fetch. "1" turns on the deposit advert, the guest login redirect,
     * the adapter's convert and deposit listeners and the first-deposit picture; "2" turns on the
     * Santa check.
     */
    public String giftsType;
    public RecyclerView recyclerView;
    /**
     * Mixed list rendered by the adapter: Coupon and NonActivatedCouponVo entries, the String
     * markers "no_data" and "placeholder", and possibly the first-deposit picture URL at index 0.
     * It is cleared and refilled in place and never reassigned.
     */
    public ArrayList<Object> items = new ArrayList<>();
    /**
     * 1 is the plain list, where tapping an unlocked row opens the prompt dialog. 2 and 4 are
     * selection modes, where tapping a coupon toggles it for the current bet. loadArguments turns
     * 3 into 2.
     */
    public int purposeType;

    public PullRefreshLayout refreshLayout;
    public RelativeLayout noNetworkLayout, loadingFooter;
    public AlphaTextView reloadButton;
    public GiftsAdapter adapter;
    public GiftsCheckItDialog promptDialog;
    /**
     * True from reloadCoupons until hideRefresh; refreshListener ignores pulls while it is set.
     */
    public boolean refreshing = false;
    public CouponCalculator couponCalculator;
    public SelectListener selectListener;
    public boolean isGiftActivity;
    public ConvertCouponDialog convertCouponDialog;

    /**
     * When greater than 1 in selection modes, every usable coupon is flagged as unavailable for
     * multiple bets.
     */
    public int multiBetCount = 0;
    public String firstDepositPicUrl;
    public boolean isFromMainGifts;

    public String christmasBannerUrl;
    /**
     * Set from the Santa check reply: 1 means the icon can be tapped to join, 2 means already
     * claimed, and any other value hides the icon.
     */
    public int christmasCode;
    public ImageView christmasIcon;
    private AnimatorSet christmasAnimator;
    public boolean showPdCoupon;

    /**
     * Set to true only by prepare; loadArguments reads it to choose how the handler is bound.
     */
    public boolean pageVisible;

    /**
     * Stores pageNum as the purpose type, leaving the other flags at their defaults.
     */
    public static GiftsFragment newInstanceByType(String giftsType, int pageNum) {
        Bundle args = new Bundle();
        GiftsFragment fragment = new GiftsFragment();
        args.putString("gifts_type", giftsType);
        args.putInt("purpose_type", pageNum);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstanceByType, plus the bet count and the flag that restricts the list to
     * limited (P/D) coupons.
     */
    public static GiftsFragment newInstance(String giftsType, int pageNum, int multiBetCount, boolean isShowPdCoupon) {
        Bundle args = new Bundle();
        GiftsFragment fragment = new GiftsFragment();
        args.putString("gifts_type", giftsType);
        args.putInt("purpose_type", pageNum);
        args.putInt("multiBetCount", multiBetCount);
        args.putBoolean("isShowPdCoupon", isShowPdCoupon);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Purpose type is fixed to 1, the plain list.
     */
    public static GiftsFragment create(String giftsType, boolean isGiftActivity) {
        Bundle args = new Bundle();
        GiftsFragment fragment = new GiftsFragment();
        args.putString("gifts_type", giftsType);
        args.putInt("purpose_type", 1);
        args.putBoolean("is_gift_activity", isGiftActivity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * isFromMainFragment makes the coupon reply for type "1" tell a GiftsActivityNew host how many
     * coupons there are.
     */
    public static GiftsFragment newInstance(String giftsType, boolean isGiftActivity,
                                                       boolean isFromMainFragment) {
        Bundle args = new Bundle();
        GiftsFragment fragment = new GiftsFragment();
        args.putString("gifts_type", giftsType);
        args.putInt("purpose_type", 1);
        args.putBoolean("is_gift_activity", isGiftActivity);
        args.putBoolean("isFromMainGiftsFragment", isFromMainFragment);
        fragment.setArguments(args);
        return fragment;
    }

    public PullRefreshLayout.OnRefreshListener refreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // A pull that arrives while a reload is still in flight is dropped, so only one coupon
            // request runs from refreshing at a time.
            if (!refreshing) reloadCoupons();
        }
    };

    public View.OnClickListener convertDialogOpener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The convert dialog is built on first use and reused afterwards, with
            // convertDialogListener handling its buttons.
            if (convertCouponDialog == null) {
                convertCouponDialog = new ConvertCouponDialog(getContext(), convertDialogListener);
            }
            convertCouponDialog.show();
        }
    };

    public View.OnClickListener convertDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close_dialog) {
                convertCouponDialog.dismiss();
            } else if (v.getId() == R.id.tv_verify) {
                // The verify button's tag is read as the entered code String and upper-cased
                // before it is sent. The reply goes to ApiHandlerCovertCoupon.
                Api.convertCoupon(((String) v.getTag()).toUpperCase(), handler, "ApiHandlerCovertCoupon");
            }
        }
    };

    public View.OnClickListener depositClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            LinkNavigator.openWebPage(getActivity(),"/deposit.html");

        }
    };

    /**
     * Dispatches on the id of the tapped view; the view's tag carries the list item that was bound
     * to it.
     */
    public View.OnClickListener couponClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.item_gifts_use_it_tv:
                    if (view.getTag() instanceof Coupon) {
                        Coupon coupon = (Coupon) view.getTag();

                        // A coupon whose limit value is "1" goes to its own page and skips the
                        // sport routing below.
                        if (!MelnofenUtils.isBlank(coupon.getLimitForRecommendFollow()) && coupon.getLimitForRecommendFollow().equals("1")) {
                            //Forward to P/D coupon page
                            DeepLinkRouter.handleUri(getActivity(), Uri.parse("melnofen://pd_home"));
                            return;
                        }

                        // The newer use condition takes priority over the older one. Sport id
                        // "sr:sport:-1" opens e-football. A blank sport name or id falls back to
                        // upcoming football. Otherwise the sport link is opened with the id
                        // appended, e.g. "sr:sport:1" with a name gives sport?sportId=sr:sport:1.
                        if (coupon.getCouponUseConditionNew() != null) {
                            String sportId = coupon.getCouponUseConditionNew().getSportId();
                            if (!MelnofenUtils.isBlank(sportId) && sportId.equals("sr:sport:-1")) {
                                DeepLinkRouter.handleUri(getActivity(), Uri.parse("melnofen://home_e_football"));
                            } else if (MelnofenUtils.isBlank(coupon.getCouponUseConditionNew().getSportName()) || MelnofenUtils.isBlank(sportId)) {
                                DeepLinkRouter.handleUri(getActivity(), Uri.parse("melnofen://home_football_upcoming"));
                            } else {
                                DeepLinkRouter.handleUri(getActivity(), Uri.parse("melnofen://sport?sportId=" + sportId));
                            }
                        } else if (coupon.getCouponUseCondition() != null) {
                            String sportId = coupon.getCouponUseCondition().getSportId();
                            if (!MelnofenUtils.isBlank(sportId) && sportId.equals("sr:sport:-1")) {
                                DeepLinkRouter.handleUri(getActivity(), Uri.parse("melnofen://home_e_football"));
                            } else if (MelnofenUtils.isBlank(coupon.getCouponUseCondition().getSportName()) || MelnofenUtils.isBlank(sportId)) {
                                DeepLinkRouter.handleUri(getActivity(), Uri.parse("melnofen://home_football_upcoming"));
                            } else {
                                DeepLinkRouter.handleUri(getActivity(), Uri.parse("melnofen://sport?sportId=" + sportId));
                            }
                        } else {
                            // A coupon with neither use condition goes to upcoming football.
                            DeepLinkRouter.handleUri(getActivity(), Uri.parse("melnofen://home_football_upcoming"));
                        }
                    }
                    break;
                case R.id.item_gifts_unlocked_ptv:
                    if (view.getTag() instanceof Coupon) {
                        Coupon coupon = (Coupon) view.getTag();
                        // A regular coupon is activated at once. The reply replaces the list in
                        // ApiHandleCouponActive.
                        Api.couponActive(UserSession.getToken(), String.valueOf(coupon.getCouponId()), handler, "ApiHandleCouponActive");
                    } else if (view.getTag() instanceof NonActivatedCouponVo) {
                        NonActivatedCouponVo nonActivatedCouponVo = (NonActivatedCouponVo) view.getTag();
                        // A not-yet-activated coupon is activated only once its start amount
                        // reaches the total. For example, 50/100 gives 0.5 and does nothing, while
                        // 100/100 gives 1 and sends the request.
                        float startAmount = Float.parseFloat(nonActivatedCouponVo.getStartAmount());
                        float totalAmount = Float.parseFloat(nonActivatedCouponVo.getTotalAmount());
                        if (startAmount/totalAmount >= 1 ) {
                            Api.couponActive(UserSession.getToken(), String.valueOf(nonActivatedCouponVo.getCouponId()), handler, "ApiHandleCouponActive");
                        }
                    }
                    break;
                case R.id.item_gifts_unlocked_rl:
                    if (purposeType == 1) {

                        // In the plain list this opens the check-it prompt dialog, not the
                        // code-convert dialog.
                        showConvertDialog();
                    }
                    break;
                case R.id.item_gifts_all_rl:
                    // The tag is cast straight to Coupon, so this row type must only carry
                    // coupons.
                    Coupon item = (Coupon) view.getTag();
                    // The calculator is updated before the flag flips, so isSelect still holds the
                    // old state: it receives the coupon when it is being selected and null when it
                    // is being deselected. The bonus listener and sport bonus are cleared first so
                    // the bet is recalculated with the new coupon.
                    if (purposeType == 2 || purposeType == 4) {
                        if (couponCalculator != null) {
                            couponCalculator.setBonusListener(null);
                            couponCalculator.setCoupon(item.isSelect() ? null : item);
                            couponCalculator.getOrderBet().sportBonus = null;
                        }
                        item.setSelect(!item.isSelect());
                        if (selectListener != null) selectListener.onSelectChanged(item.isSelect());
                    }
                    // Keeps at most one coupon selected: every other coupon is deselected whatever
                    // the purpose type.
                    for (int i = 0; i < items.size(); i++) {
                        Object obj = items.get(i);
                        if (obj instanceof Coupon) {
                            Coupon coupon = (Coupon) obj;
                            if (coupon.getCouponId() != item.getCouponId()) coupon.setSelect(false);
                        }
                    }

                    refreshAdapter();
                    break;
            }
        }
    };

    public View.OnClickListener promptDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the check-it-out button dismisses the prompt.
            if (v.getId() == R.id.dialog_gifts_check_it_out_tv) dismissPromptDialog();
        }
    };

    /**
     * Handles the reload button and the Santa icon, both wired in onCreateView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reload_btn:
                // Shows the loading footer in place of the list and the error view while
                // refetching. ApiHandleGetCoupon later restores the list or the error view.
                refreshLayout.setVisibility(View.GONE);
                loadingFooter.setVisibility(View.VISIBLE);
                noNetworkLayout.setVisibility(View.GONE);
                Api.getCouponList(UserSession.getToken(), giftsType, handler, "ApiHandleGetCoupon");
                break;

            case R.id.father_christmas_iv_4:
                // Repeated quick taps are ignored so the click request is not sent twice.
                if(RapidTapGuard.isRapidTap()) {
                    break;
                }

                if (getActivity() == null){
                    return;
                }

                if (!UserSession.isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }else{
                    // Code 1 sends the join request, code 2 only reports that it was already
                    // claimed, and any other code hides the icon.
                    if (christmasCode==1){
                        Api.getChristmasClick(handler,"7","ApiHandleGetChristmasClick");
                    }else if (christmasCode==2){
                        ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.you_have_already_got_this_santa));
                    }else{
                        christmasIcon.setVisibility(View.GONE);
                    }
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be bound and wired before loadArguments runs, because it may touch
        // loadingFooter and refreshLayout and starts requests whose replies use them.
        View layout = inflater.inflate(R.layout.fragment_gifts, null);
        recyclerView = (RecyclerView) layout.findViewById(R.id.fragment_gifts_rv);
        noNetworkLayout = (RelativeLayout) layout.findViewById(R.id.gifts_no_network);
        loadingFooter = (RelativeLayout) layout.findViewById(R.id.gifts_loading_footer);
        reloadButton = (AlphaTextView) layout.findViewById(R.id.reload_btn);
        refreshLayout = (PullRefreshLayout) layout.findViewById(R.id.fragment_gifts_prl);
        christmasIcon = (ImageView) layout.findViewById(R.id.father_christmas_iv_4);
        christmasIcon.setOnClickListener(this);
        refreshLayout.setRefreshStyle(3);
        refreshLayout.setOnRefreshListener(refreshListener);
        reloadButton.setOnClickListener(this);
        loadArguments();
        return layout;
    }

    /**
     * Reads the arguments into fields and starts the first requests. Without arguments the host
     * activity is closed and nothing is loaded.
     */
    public final void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        giftsType = bundle.getString("gifts_type");
        isGiftActivity = bundle.getBoolean("is_gift_activity");
        isFromMainGifts = bundle.getBoolean("isFromMainGiftsFragment");

        showPdCoupon = bundle.getBoolean("isShowPdCoupon");

        try {
            // Falls back to 0, so multi-bet flagging stays off unless a count above 1 was passed.
            multiBetCount = bundle.getInt("multiBetCount", 0);
        } catch (Exception ex) {
            multiBetCount = 0;
        }

        // tells the handler which fragment instance receives its callbacks
        if (pageVisible) {
            // pageVisible must be set through prepare before onCreateView runs, or the
            // handler is bound by class name instead. The second argument is 0 for gifts type "1"
            // and 1 for any other type.
            handler.onProgressChanged(2131296366L, giftsType.equals("1") ? 0 : 1);
        } else {
            handler.onTextReceived(getClass().getName());
        }

        // Fetches the first-deposit picture URL. It only affects the list if ApiHandleGiftAdvert
        // stores it before the coupon reply is handled.
        if(giftsType.equals("1")) {
            Api.getBetMessageList(handler, "deposit", "ApiHandleGiftAdvert");
        }

        purposeType = bundle.getInt("purpose_type", 1);
        // Only purpose types other than 3 fetch here. Guests on type "1" are sent to login with
        // request code 1 instead; guests on other types get no request and the loading footer
        // stays.
        if (purposeType != 3) {
            if (UserSession.isLoggedIn()) Api.getCouponList(UserSession.getToken(), giftsType, handler, "ApiHandleGetCoupon");
            else if (giftsType.equals("1")){
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("isNeedResult", true);
                getActivity().startActivityForResult(intent, 1);
            }
        } else {
            // Purpose 3 loads nothing itself and turns off pull-to-refresh. Since purposeType is 3
            // here, it always becomes 2, a selection mode.
            loadingFooter.setVisibility(View.GONE);
            refreshLayout.setEnabled(false);

            if (purposeType != 4) {
                purposeType = 2;
            }
        }

        // Only the type "2" list checks whether the Santa icon should appear.
        if (!MelnofenUtils.isBlank(giftsType) && giftsType.equals("2")){
            Api.getChristmasCheck(handler,"7","ApiHandleGetChristmasCheck");
        }
    }

    /**
     * The first call builds the adapter with the current items, purposeType, calculator and gifts
     * type. Later calls only notify it, so changes to those values after creation are not passed
     * on here.
     */
    public final void refreshAdapter() {
        if (adapter == null) {
            adapter = new GiftsAdapter(getActivity(), items, couponClickListener, purposeType, couponCalculator, giftsType);
            adapter.setSelectMode(multiBetCount);
            if("1".equals(giftsType)) {
                adapter.setItemClickListener(convertDialogOpener);
                adapter.setAdvertClickListener(depositClickListener);
            }
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public final void showConvertDialog() {
        if (promptDialog == null) promptDialog = new GiftsCheckItDialog(getActivity(), promptDialogListener);
        promptDialog.show();
    }

    public final void dismissPromptDialog() {
        // Does nothing if the prompt was never shown.
        if (promptDialog != null) promptDialog.cancel();
    }

    /**
     * Only acts while a refresh is marked, so calling it more than once has no extra effect.
     */
    public final void hideRefresh() {
        if (refreshing) {
            refreshing = false;
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Replaces the whole list with one coupon and changes the purpose type. The type only reaches
     * the adapter if this call is the one that creates it.
     */
    public void setSingleCoupon(Coupon coupon, int type) {
        items.clear();
        items.add(coupon);
        purposeType = type;
        refreshAdapter();
    }

    /**
     * Marks a refresh before requesting so refreshListener skips pulls until the reply arrives.
     */
    public void reloadCoupons() {
        refreshing = true;
        Api.getCouponList(UserSession.getToken(), giftsType, handler, "ApiHandleGetCoupon");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object obj) {
        // Reloads after a login event. Every object received here is cast to Message.
        if (((Message) obj).what == EventBusAction.ACTION_LOGIN) {
            reloadCoupons();
        }
    }

    /**
     * Builds the displayed list from a successful reply. On a failed call it shows the no-network
     * view instead.
     */
    public void ApiHandleGetCoupon(Message message) {
        if (message.arg1 == Api.API_OK) {
            refreshLayout.setVisibility(View.VISIBLE);
            loadingFooter.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);

            MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;
            if ((melnofenResponse.result == 1) && (melnofenResponse.data instanceof CouponTitle)) {
                CouponTitle title = (CouponTitle) melnofenResponse.data;
                items.clear();

                ArrayList<Coupon> unavailable = new ArrayList<>();
                ArrayList<Coupon> expired = new ArrayList<>();
                ArrayList<Coupon> inactive = new ArrayList<>();

                // Outside the gifts activity, coupons are filtered by their limit value. With
                // showPdCoupon only "1" and "2" are kept; otherwise only "1" is dropped. For
                // example, blank, "1", "2" and "3" leave "1","2" in P/D mode and blank,"2","3" in
                // normal mode.
                if(!isGiftActivity) {
                    final Iterator<Coupon> each = title.couponVos.iterator();
                    while(each.hasNext()) {
                        Coupon elem = each.next();
                        if(showPdCoupon) {
                            if(MelnofenUtils.isBlank(elem.getLimitForRecommendFollow())) {
                                each.remove();
                            } else if(!MelnofenUtils.isBlank(elem.getLimitForRecommendFollow()) && !elem.getLimitForRecommendFollow().equals("1") && !elem.getLimitForRecommendFollow().equals("2")) {
                                each.remove();
                            }
                        } else {
                            if(!MelnofenUtils.isBlank(elem.getLimitForRecommendFollow()) && elem.getLimitForRecommendFollow().equals("1")) {
                                each.remove();
                            }
                        }
                    }
                }

                // With a calculator, each unusable coupon is flagged and put in one group: amount
                // not met goes to unavailable, start time not reached goes to inactive, and
                // anything else goes to expired. In selection modes with more than one bet, usable
                // coupons are flagged and put in expired as well. Without a calculator no grouping
                // happens.
                for (Coupon coupon : title.couponVos) {
                    coupon.applyAmount();
                    if (couponCalculator != null) {
                        if (!couponCalculator.isCouponUsable(coupon)) {
                            coupon.setUnavailableCoupons(true);
                            if (coupon.isCouponAmountNotSatisfied()) {
                                unavailable.add(coupon);
                            } else if (coupon.isCouponActiveTimeNotSatisfied()) {
                                inactive.add(coupon);
                            } else {
                                expired.add(coupon);
                            }
                        } else {
                            boolean moreBetCount = multiBetCount > 1;
                            if ((purposeType == 2 || purposeType == 4) && moreBetCount) {
                                coupon.setUnavailableCoupons(true);
                                coupon.setUnavailableCouponsMoreBets(true);
                                expired.add(coupon);
                            }
                        }
                    }
                }

                // Removing the grouped coupons leaves couponVos holding only usable ones, which
                // later counts rely on.
                for (Coupon coupon : unavailable) {
                    title.couponVos.remove(coupon);
                }

                for (Coupon coupon : expired) {
                    title.couponVos.remove(coupon);
                }

                for (Coupon coupon : inactive) {
                    title.couponVos.remove(coupon);
                }

                // The empty marker is used only when every group is empty and there is no
                // not-yet-activated coupon.
                if (unavailable.size() <= 0 && expired.size() <= 0 && inactive.size() <= 0 && title.couponVos.size() <= 0 && title.nonActivatedCouponVo == null)
                    items.add("no_data");
                else {
                    // The not-yet-activated coupon goes before the first coupon whose active time,
                    // in seconds, is still in the future; otherwise it is appended. For example,
                    // with now at 1000 and active times 900 and 1200, it lands at index 1.
                    if (title.nonActivatedCouponVo != null) {
                        int position = -1;
                        for (int i = 0; i < title.couponVos.size(); i++) {
                            Coupon elem = title.couponVos.get(i);
                            if (System.currentTimeMillis()/1000 - elem.getActiveTime() < 0){
                                position = i;
                                break;
                            }
                        }
                        items.addAll(title.couponVos);
                        if (position != -1) {
                            items.add(position, title.nonActivatedCouponVo);
                        } else {
                            items.add(title.nonActivatedCouponVo);
                        }
                    } else {
                        items.addAll(title.couponVos);
                    }

                    // Restores selection from the bet's current coupon id; an id of -1 counts as
                    // no coupon.
                    if (couponCalculator != null) {
                        for (Coupon elem : title.couponVos) {
                            if (couponCalculator.getOrderBet().coupon != null && couponCalculator.getOrderBet().coupon.getCouponId() != -1 && couponCalculator.getOrderBet().coupon.getCouponId() == elem.getCouponId()) {
                                elem.setSelect(true);
                            } else {
                                elem.setSelect(false);
                            }
                        }
                    }

                    // Final order: usable coupons, then unavailable, expired, inactive, and a
                    // trailing "placeholder" marker.
                    items.addAll(unavailable);
                    items.addAll(expired);
                    items.addAll(inactive);
                    items.add("placeholder");

                }
                boolean showFirstDepositAd = UserSession.isLoggedIn() && !UserSession.getUserInfo().deposited
                        && !MelnofenUtils.isBlank(firstDepositPicUrl) && "1".equals(giftsType);
                if(giftsType.equals("1")) {
                    // In the gifts activity with no usable coupons and the ad due, the list is
                    // cleared so only the picture is shown.
                    if(isGiftActivity && title.couponVos.size() <= 0 && showFirstDepositAd) {
                        items.clear();
                    }
                    // The count is usable coupons plus one when the picture is shown; a
                    // GiftsActivityNew host reached from the main gifts page receives it.
                    int couponNum = title.couponVos.size();
                    if(showFirstDepositAd && isGiftActivity) {
                        items.add(0, firstDepositPicUrl);
                        couponNum++;
                    }
                    if(isFromMainGifts && getActivity() instanceof GiftsActivityNew) {
                        ((GiftsActivityNew) getActivity()).forwardToFragmentTab(couponNum);
                    }
                }
                refreshAdapter();
                hideRefresh();
            }
        } else {
            refreshLayout.setVisibility(View.GONE);
            loadingFooter.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.VISIBLE);
        }
        hideRefresh();
    }

    /**
     * Replaces the list with the coupons in the reply without the filtering, grouping or selection
     * restore done by ApiHandleGetCoupon.
     */
    public void ApiHandleCouponActive(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;
            if ((melnofenResponse.result == 1) && (melnofenResponse.data instanceof CouponTitle)) {
                CouponTitle title = (CouponTitle) melnofenResponse.data;
                items.clear();
                if (title.couponVos.size() > 0) {
                    items.addAll(title.couponVos);
                    items.add("placeholder");
                } else {
                    items.add("no_data");
                }
                refreshAdapter();
                hideRefresh();
            }
        } else {
            hideRefresh();
        }
    }

    public void ApiHandlerCovertCoupon(Message message) {
        if (message.arg1 == Api.API_OK) {
            MelnofenResponse melnofenResponse = (MelnofenResponse) message.obj;
            if (melnofenResponse.result == 1) {
                // A successful code redemption reloads the full list; on failure the server's
                // message is shown.
                reloadCoupons();
                ToastUtils.showToast("Verify successfully");
            } else {
                ToastUtils.showToast(melnofenResponse.info);
            }
        }
    }

    public void ApiHandleGiftAdvert(Message message) {
        if(message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1 && (response.data instanceof JSONObject)) {
                JSONObject json = ((JSONObject) response.data).getJSONObject("messages");
                // The picture URL is stored only when the messages object has that key; otherwise
                // the previous value stays.
                if (json != null && json.containsKey("FirstDepositGiftsPic")) {
                    firstDepositPicUrl = json.getString("FirstDepositGiftsPic");
                }
            }
        }
    }

    /**
     * Codes 1 and 2 show the icon, load its image, and pulse it from scale 1.0 to 1.2 and back
     * every 600 ms without end; other codes hide it.
     */
    public void ApiHandleGetChristmasCheck(Message message){
        if(message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1 && (response.data instanceof ChristmasCheckInfo)) {
                ChristmasCheckInfo info = (ChristmasCheckInfo) response.data;
                christmasBannerUrl = info.getBannerUrlApp();//广告banner地址
                christmasCode = info.getCode();
                String christmasIconUrl = info.getImageUrl();//活动icon地址
                if (christmasIcon!=null){
                    if (christmasCode==1||christmasCode==2){
                        christmasIcon.setVisibility(View.VISIBLE);
                        if (getActivity() != null) {//判断Activity是否销毁，未销毁执行代码
                            ((RequestBuilder) Glide.with(getActivity()).load(christmasIconUrl).diskCacheStrategy(DiskCacheStrategy.ALL)).into(christmasIcon);
                        }
                        ValueAnimator animatorX = ObjectAnimator.ofFloat(christmasIcon, "scaleX",
                                new float[]{1.0f, 1.2f, 1.0f});
                        ValueAnimator animatorY = ObjectAnimator.ofFloat(christmasIcon, "scaleY",
                                new float[]{1.0f, 1.2f, 1.0f});
                        //值动画播放完后进行重复，此处设置的是无限循环
                        animatorX.setRepeatCount(ValueAnimator.INFINITE);
                        //值向指定方向发展
                        animatorX.setRepeatMode(ValueAnimator.RESTART);
                        animatorY.setRepeatCount(ValueAnimator.INFINITE);
                        animatorY.setRepeatMode(ValueAnimator.RESTART);
                        AnimatorSet animatorSet = new AnimatorSet();
                        animatorSet.play(animatorX).with(animatorY).after(0);
                        //播放完一遍的时间
                        animatorSet.setDuration(600);
                        // Any earlier pulse is cancelled before the new one is kept, so a repeated
                        // check reply leaves a single animation running.
                        if (christmasAnimator != null) christmasAnimator.cancel();
                        christmasAnimator = animatorSet;
                        animatorSet.start();
                    }else{
                        christmasIcon.setVisibility(View.GONE);
                    }
                }
            }

        }
    }

    public void ApiHandleGetChristmasClick(Message message){
        if(message.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) message.obj;
            if (response.result == 1 && (response.data instanceof String)) {
                String isClick = (String)response.data;
                String info = response.info;
                // A data value of "1" marks the prize as claimed (code 2) and opens the banner URL
                // from the check reply in a web page; otherwise the server's info, if any, is
                // shown.
                if (!MelnofenUtils.isBlank(isClick)&&isClick.equals("1")){
                    christmasCode = 2;
                    //参加活动
                    Intent intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("title", "Catch Santas WIN Bonus");//头部标题
                    intent.putExtra("url", christmasBannerUrl);//中间路径地址
                    startActivity(intent);
                }else{
                    if (!MelnofenUtils.isBlank(info)){
                        ToastUtils.showToast(info);
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The pulse repeats without end, so it is cancelled and released when the view goes away.
        if (christmasAnimator != null) {
            christmasAnimator.cancel();
            christmasAnimator = null;
        }
        super.onDestroyView();
    }

    public void prepare() {
        pageVisible = true;
    }

    public void setSelectListener(SelectListener listener) {
        selectListener = listener;
    }

    /**
     * Set this before the coupon reply is handled, since grouping, multi-bet flags and selection
     * restore all skip work when it is null.
     */
    public void setCouponCalculator(CouponCalculator calculator) {
        couponCalculator = calculator;
    }

}
