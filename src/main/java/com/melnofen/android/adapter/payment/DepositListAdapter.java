/*
 * Drives a deposit screen's RecyclerView from one mixed list, where each element's class, or a
 * bare Integer holding a view type, picks the row layout and how it is bound. The country code
 * read from UserSession at construction chooses between the "ke", "ng" and other layouts, views
 * and minimum amounts. The amounts row creates a nested KenyaAmountAdapter or UgandaAmountAdapter
 * on its first bind and registers this adapter as its AmountChangeListener. Through that listener,
 * onAmountChanged updates the PayItemBean and redraws the pay button via the cached payItemHolder.
 * The keypad row (type 4) is inserted and removed at positions counted back from footerCount, and
 * its keys edit the amount held by whichever nested adapter exists. Taps on tabs, the pay button
 * and other active views all go to the one View.OnClickListener passed in.
 */
package com.melnofen.android.adapter.payment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.MessageListBean;
import com.melnofen.android.api.bean.deposit.KenyaTitleBean;
import com.melnofen.android.api.bean.deposit.MpesaErrorBean;
import com.melnofen.android.api.bean.deposit.NigeriaTitleBean;
import com.melnofen.android.api.bean.deposit.PayItemBean;
import com.melnofen.android.api.bean.deposit.RechargeListInfo;
import com.melnofen.android.uitls.SpannableTextHelper;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.OnSpanClickListener;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.uitls.DiscountUtil;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;
import listener.AmountChangeListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Items are held as raw Objects so one list can mix beans and bare Integer view types; every
 * lookup below casts by type code, so an element's class and its code must agree.
 */
public class DepositListAdapter extends RecyclerView.Adapter<DepositListAdapter.PaymentViewHolder> implements AmountChangeListener {

    /**
     * Only 0, 2 and 3 are named; 1 and 4 to 11 appear as bare numbers in getItemViewType,
     * onBindViewHolder, onCreateViewHolder and the holder's switch, which must all use the same
     * numbers.
     */
    public final int viewTypeNone = 0;
    public final int viewTypeTip = 2;
    public final int viewTypeAmounts = 3;

    public Context context;
    public View.OnClickListener clickListener;
    public KenyaAmountAdapter kenyaAmountAdapter;
    public UgandaAmountAdapter ugandaAmountAdapter;
    public KenyaPayBillAdapter kenyaPayBillAdapter;
    /**
     * The constructor keeps the caller's list reference; the insert and remove methods change it
     * in place and notify the RecyclerView themselves.
     */
    public ArrayList<Object> items;
    /**
     * Number of trailing rows that the keypad and pay-item positions are counted back from; the
     * three-argument constructor leaves it at 2.
     */
    public int footerCount = 2;

    /**
     * Holder of the most recently bound type 5 row, kept so onAmountChanged can redraw the pay
     * button without a rebind; it stays null until such a row is bound.
     */
    public PaymentViewHolder payItemHolder;

    /**
     * Takes the country code from UserSession once, so later session changes do not reach the
     * layout choices; footerCount must match the list shape, since every position formula here
     * subtracts it.
     */
    public DepositListAdapter(Context context, View.OnClickListener clickListener, ArrayList<Object> items, int footerCount) {
        this.context = context;
        this.clickListener = clickListener;
        this.items = items;
        countryCode = UserSession.getCountryCode();
        this.footerCount = footerCount;
    }



    /**
     * Recomputes the pay item's state from the new amount: status 2 (payable) once the amount
     * reaches the country minimum, 0 otherwise, while a status of 1 (paying) is never overwritten.
     * The minimum is 1 for "ke", 100 for "ng" and 600 for any other code, the same limits the
     * keypad's confirm key checks.
     */
    @Override
    public void onAmountChanged(String newText) {
        // Index size - footerCount + 1: with 8 items and footerCount 2 this is 7, the last
        // element. A non-PayItemBean there makes the call do nothing; a footerCount below 2 points
        // past the end and ArrayList.get throws.
        Object obj = items.get(items.size() - footerCount + 1);
        if (obj instanceof PayItemBean) {
            PayItemBean payItemBean = (PayItemBean) obj;
            // Integer.valueOf throws NumberFormatException for text that is not a plain integer or
            // exceeds int range, so the caller must pass digits only; empty text takes the else
            // branch below instead.
            if (!TextUtils.isEmpty(newText)) {
                if (countryCode.equals("ke")) {
                    // Example: "ke" with "0" stays at status 0 and "5" becomes 2; the amount text
                    // is stored in either case.
                    if (Integer.valueOf(newText) >= 1) {
                        if (payItemBean.getPayStatus() != 1) {
                            payItemBean.setPayStatus(2);
                        }
                        payItemBean.setPayAmountNum(newText);
                    } else {
                        payItemBean.setPayAmountNum(newText);
                        if (payItemBean.getPayStatus() != 1) {
                            payItemBean.setPayStatus(0);
                        }
                    }
                } else if (UserSession.getCountryCode().equals("ng")) {
                    // Example: "ng" with "99" gives status 0 and "100" gives 2.
                    if (Integer.valueOf(newText) >= 100) {
                        if (payItemBean.getPayStatus() != 1) {
                            payItemBean.setPayStatus(2);
                        }
                        payItemBean.setPayAmountNum(newText);
                    } else {
                        payItemBean.setPayAmountNum(newText);
                        if (payItemBean.getPayStatus() != 1) {
                            payItemBean.setPayStatus(0);
                        }
                    }
                } else {
                    // Every code other than "ke" and "ng" lands here, so "ug" and unknown codes
                    // share the 600 minimum.
                    if (Integer.valueOf(newText) >= 600) {
                        if (payItemBean.getPayStatus() != 1) {
                            payItemBean.setPayStatus(2);
                        }
                        payItemBean.setPayAmountNum(newText);
                    } else {
                        payItemBean.setPayAmountNum(newText);
                        if (payItemBean.getPayStatus() != 1) {
                            payItemBean.setPayStatus(0);
                        }
                    }
                }
            } else {
                // Cleared input stores the empty string and drops a non-paying item back to status
                // 0, which bindPayButton shows as the top-up text.
                payItemBean.setPayAmountNum(newText);
                if (payItemBean.getPayStatus() != 1) {
                    payItemBean.setPayStatus(0);
                }
            }
            // The button is redrawn only if a type 5 row has been bound; otherwise the updated
            // bean is shown on its next bind.
            if (payItemHolder != null) {
                bindPayButton(payItemHolder, payItemBean);
            }
        }
    }

    /**
     * Inserts the Integer 4 (keypad view type) with footerCount - 1 rows after it. Example: 6
     * items and footerCount 2 give pos 5; after the add, size is 7 and 7 - 2 = 5, so the notified
     * index is the inserted one. A second call inserts a second keypad, since no existing one is
     * looked for.
     */
    public void addInputMethodItem() {
        int pos = items.size() - footerCount + 1;
        items.add(pos, 4);
        notifyItemInserted(items.size() - footerCount);
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows rather than failing.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        Object obj = items.get(position);
        if (obj instanceof Integer) {
            return (int) obj;
        } else if (obj instanceof RechargeListInfo) {
            return viewTypeAmounts;
        } else if (obj instanceof PayItemBean) {
            return 5;
        }else if (obj instanceof KenyaTitleBean) {
            return 6;
        }else if (obj instanceof MpesaErrorBean) {
            return 8;
        }else if (obj instanceof NigeriaTitleBean) {
            return 9;
        }else if (obj instanceof MessageListBean) {
            return 10;
        } else {
            // Any other class falls back to the base adapter's default of 0, which gets the
            // placeholder layout and binds nothing.
            return super.getItemViewType(position);
        }
    }



    /**
     * Refreshes the nested amount adapter for the current country; it must run only after the
     * matching setup method created that adapter, since neither field is null-checked here.
     */
    public void refreshAmounts() {
        if (countryCode.equals("ke")) {
            kenyaAmountAdapter.notifyDataSetChanged();
        } else {
            ugandaAmountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 绑定充值按钮
     */
    public final void bindPayButton(@NonNull final PaymentViewHolder viewHolder, PayItemBean payItemBean) {
        // Status 0 shows a disabled button with the amount or the top-up text, 1 shows the loading
        // state, and 2 shows an enabled button with the amount and, for "ke", an optional discount
        // line. Any other status leaves the views as they were.
        switch (payItemBean.getPayStatus()) {
            case 0://点击充值
                // Once status 1 has set the loading flag, statuses 0 and 2 return early and leave
                // the loading look in place; this method never clears the flag.
                if (payItemBean.isLoading()) {
                    return;
                }
                viewHolder.payLoadingView.setVisibility(View.GONE);
                // Non-empty amount text goes through Float.parseFloat, so it must be numeric; the
                // "#,##0" pattern prints no fraction digits.
                if (!TextUtils.isEmpty(payItemBean.getPayAmountNum())) {
                    viewHolder.payBtnTv.setText(String.format(context.getResources().getString(R.string.string_deposit_pay_money), MelnofenUtils.formatFloatWithPattern(Float.parseFloat(payItemBean.getPayAmountNum()),"#,##0")));
                } else {
                    viewHolder.payBtnTv.setText(context.getResources().getString(R.string.string_deposit_top_up_now));
                }
                viewHolder.payBtnTv.setTextColor(context.getResources().getColor(R.color.login_btn_no_check));
                viewHolder.payBtnLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                // A disabled view does not deliver taps to the shared listener, so a pay tap below
                // the minimum is not reported.
                viewHolder.payBtnLayout.setEnabled(false);
                viewHolder.payDiscountTv.setVisibility(View.GONE);
                break;
            case 1://正在充值中
                viewHolder.payBtnTv.setText(context.getResources().getString(R.string.loading));
                viewHolder.payBtnTv.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.payLoadingView.setVisibility(View.VISIBLE);
                viewHolder.payBtnLayout.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                viewHolder.payBtnLayout.setEnabled(false);
                // Marks the bean as loading so later redraws for status 0 or 2 keep this look
                // until the flag is reset.
                payItemBean.setLoading(true);
                viewHolder.payDiscountTv.setVisibility(View.GONE);
                break;
            case 2://充值按钮可以点击
                if (payItemBean.isLoading()) {
                    return;
                }
                viewHolder.payLoadingView.setVisibility(View.GONE);
                // onAmountChanged sets status 2 only for a non-empty amount, which is why this
                // parse has no empty check.
                viewHolder.payBtnTv.setText(String.format(context.getResources().getString(R.string.string_deposit_pay_money),MelnofenUtils.formatFloatWithPattern(Float.parseFloat(payItemBean.getPayAmountNum()),"#,##0")));
                viewHolder.payBtnTv.setTextColor(context.getResources().getColor(R.color.white));
                viewHolder.payBtnLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                viewHolder.payBtnLayout.setEnabled(true);
                // Only "ke" shows a discount. DiscountUtil.getDiscountForAmount takes an int, so
                // Integer.parseInt here rejects text with a decimal point, and a result of 0 or
                // less hides the line.
                if (countryCode.equals("ke")) {
                    int discount = DiscountUtil.getDiscountForAmount(Integer.parseInt(payItemBean.getPayAmountNum()));
                    if (discount > 0) {
                        viewHolder.payDiscountTv.setVisibility(View.VISIBLE);
                        // The discount is looked up a second time for the text, and the currency
                        // unit and formatted discount fill the format string in that order.
                        viewHolder.payDiscountTv.setText(String.format(context.getResources().getString(R.string.string_deposit_pay_discount), CountryUtil.getCurrencyUnit(), MelnofenUtils.formatFloatWithPattern(DiscountUtil.getDiscountForAmount(Integer.parseInt(payItemBean.getPayAmountNum())),"#,##0")));
                    } else {
                        viewHolder.payDiscountTv.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.payDiscountTv.setVisibility(View.GONE);
                }

                break;
        }
    }

    /**
     * Creates the nested amount adapter on the first call only: it preselects the first item whose
     * remark equals "HOT", or the element at index 0 if none does, then passes this adapter as the
     * amount listener. Later calls ignore both arguments and only refresh the existing adapter,
     * which keeps its first list.
     */
    public final void setupKenyaAmounts(RecyclerView amountRecyclerView, ArrayList<Object> rechargeItems) {
        if (kenyaAmountAdapter == null) {
            boolean isHotSetup = false;
            for (Object obj : rechargeItems) {
                if (obj instanceof RechargeListInfo.RechargeItem) {
                    RechargeListInfo.RechargeItem item = (RechargeListInfo.RechargeItem) obj;
                    // The isEmpty check keeps a null remark away from equals, and the loop stops
                    // at the first match, so it selects at most one item.
                    if (!TextUtils.isEmpty(item.getRemark()) && item.getRemark().equals("HOT")) {
                        item.setSelect(true);
                        isHotSetup = true;
                        break;
                    }
                }
            }
            // The fallback casts index 0 without a type check, and ArrayList.get(0) throws on an
            // empty list, so the list must start with a RechargeItem.
            if (!isHotSetup) {
                ((RechargeListInfo.RechargeItem) rechargeItems.get(0)).setSelect(true);
            }

            kenyaAmountAdapter = new KenyaAmountAdapter(context, clickListener, rechargeItems, this);
            amountRecyclerView.setAdapter(kenyaAmountAdapter);
        }
        // Runs on every bind of the amounts row, including the first, after the adapter is
        // attached.
        kenyaAmountAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the pay-bill list once with a vertical LinearLayoutManager. It is called from the
     * type 7 holder constructor, so only the first such RecyclerView receives the adapter.
     */
    public final void setupKenyaPayBills(RecyclerView payBillRecyclerView) {
        if (kenyaPayBillAdapter == null) {
            kenyaPayBillAdapter = new KenyaPayBillAdapter(context, 1);
            payBillRecyclerView.setLayoutManager(new LinearLayoutManager(context));
            payBillRecyclerView.setAdapter(kenyaPayBillAdapter);
        }
        kenyaPayBillAdapter.notifyDataSetChanged();
    }

    /**
     * Same flow as setupKenyaAmounts, used for every code other than "ke", including "ng"; the
     * keypad's non-"ke" handlers depend on the adapter created here.
     */
    public final void setupUgandaAmounts(RecyclerView amountRecyclerView, ArrayList<Object> rechargeItems) {
        if (ugandaAmountAdapter == null) {
            boolean isHotSetup = false;
            for (Object obj : rechargeItems) {
                if (obj instanceof RechargeListInfo.RechargeItem) {
                    RechargeListInfo.RechargeItem item = (RechargeListInfo.RechargeItem) obj;
                    if (!TextUtils.isEmpty(item.getRemark()) && item.getRemark().equals("HOT")) {
                        item.setSelect(true);
                        isHotSetup = true;
                        break;
                    }
                }
            }
            if (!isHotSetup) {
                ((RechargeListInfo.RechargeItem) rechargeItems.get(0)).setSelect(true);
            }
            ugandaAmountAdapter = new UgandaAmountAdapter(context, clickListener, rechargeItems, this);
            amountRecyclerView.setAdapter(ugandaAmountAdapter);
        }
        ugandaAmountAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final PaymentViewHolder viewHolder, int position) {
        // Only the row types below need per-position data; types 0, 2, 4, 7 and 11 are fully wired
        // when the holder is created.
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                // Both layouts show the balance parsed with Float.parseFloat, and the "ke" layout
                // also shows the username through MelnofenUtils.maskPhoneNumber. Without user
                // info, a recycled view keeps its previous text.
                if (countryCode.equals("ke")) {
                    if (UserSession.getUserInfo() != null) {
                        viewHolder.balanceTv.setText(String.format(context.getResources().getString(R.string.string_deposit_balance), CountryUtil.getCurrencyUnit(), MelnofenUtils.formatMoneyFloat(Float.parseFloat(UserSession.getUserInfo().balance))));
                        viewHolder.mpesaBalanceTv.setText(String.format(context.getResources().getString(R.string.string_deposit_mpesa), MelnofenUtils.maskPhoneNumber(
                                UserSession.getUserInfo().username)));
                    }
                } else {
                    if (UserSession.getUserInfo() != null) {
                        viewHolder.balanceTv.setText(String.format(context.getResources().getString(R.string.string_deposit_balance), CountryUtil.getCurrencyUnit(), MelnofenUtils.formatMoneyFloat(Float.parseFloat(UserSession.getUserInfo().balance))));
                    }
                }

                break;
            case 6:
                KenyaTitleBean kenyaTitleBean = (KenyaTitleBean) items.get(position);
                // Type 1 highlights the online tab and type 2 the pay-bill tab by swapping
                // underline visibility and text colors; any other type leaves the recycled view's
                // look unchanged.
                if (kenyaTitleBean.getType() == 1) {
                    viewHolder.onlineLineLayout.setVisibility(View.VISIBLE);
                    viewHolder.payBillLineLayout.setVisibility(View.INVISIBLE);
                    viewHolder.onlineTv.setTextColor(context.getResources().getColor(R.color.base_font_color_32333D));
                    viewHolder.payBillTv.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                }else if (kenyaTitleBean.getType() == 2){
                    viewHolder.onlineLineLayout.setVisibility(View.INVISIBLE);
                    viewHolder.payBillLineLayout.setVisibility(View.VISIBLE);
                    viewHolder.onlineTv.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                    viewHolder.payBillTv.setTextColor(context.getResources().getColor(R.color.base_font_color_32333D));
                }
                break;
            case viewTypeAmounts:
                RechargeListInfo rechargeListInfo = (RechargeListInfo) items.get(position);
                if (countryCode.equals("ke")) {
                    viewHolder.balanceUnitTv.setText(String.format(context.getResources().getString(R.string.string_deposit_balance_unit), CountryUtil.getCurrencyUnit()));
                    // A new three-column GridLayoutManager is set on each bind, and the setup call
                    // then reuses or creates the nested adapter.
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                    viewHolder.amountRv.setLayoutManager(gridLayoutManager);
                    setupKenyaAmounts(viewHolder.amountRv, rechargeListInfo.getData());
                } else {
                    viewHolder.balanceUnitTv.setText(String.format(context.getResources().getString(R.string.string_deposit_balance_unit), CountryUtil.getCurrencyUnit()));
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                    viewHolder.amountRv.setLayoutManager(gridLayoutManager);
                    setupUgandaAmounts(viewHolder.amountRv, rechargeListInfo.getData());
                }
                break;
            case 5:
                // Caching the holder lets onAmountChanged redraw this row directly; each bind of a
                // type 5 row overwrites it.
                payItemHolder = viewHolder;
                PayItemBean payItemBean = (PayItemBean) items.get(position);
                bindPayButton(viewHolder, payItemBean);
                break;
            case 8:
                // Outside "ke", onCreateViewHolder used the placeholder and the holder skipped its
                // lookups, so this check keeps the null error views untouched.
                if (UserSession.getCountryCode().equals("ke")) {
                    MpesaErrorBean mpesaErrorBean = (MpesaErrorBean) items.get(position);
                    viewHolder.mpesaErrorTv.setText(mpesaErrorBean.getMpesaErrorInfo());
                    viewHolder.mpesaErrorAtv.setVisibility(View.VISIBLE);
                }
                break;
            // Same tab logic as type 6, applied to the card and opay tabs of the type 9 title bar.
            case 9:
                NigeriaTitleBean nigeriaTitleBean = (NigeriaTitleBean) items.get(position);
                if (nigeriaTitleBean.getType() == 1) {
                    viewHolder.cardLineLayout.setVisibility(View.VISIBLE);
                    viewHolder.opayLineLayout.setVisibility(View.INVISIBLE);
                    viewHolder.cardTv.setTextColor(context.getResources().getColor(R.color.base_font_color_32333D));
                    viewHolder.opayTv.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                }else if (nigeriaTitleBean.getType() == 2){
                    viewHolder.cardLineLayout.setVisibility(View.INVISIBLE);
                    viewHolder.opayLineLayout.setVisibility(View.VISIBLE);
                    viewHolder.cardTv.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                    viewHolder.opayTv.setTextColor(context.getResources().getColor(R.color.base_font_color_32333D));
                }
                break;
            case 10:
                // The tip text comes from the bean's nested messages object.
                MessageListBean nigeriaMessageBean = (MessageListBean) items.get(position);
                viewHolder.bottomTipsTv.setText(nigeriaMessageBean.getMessages().getTips());
                break;
        }
    }

    /**
     * Layouts vary by country for types 1 and 3. Types 2, 0 and 8 outside "ke" use the placeholder.
     */
    @Override
    @NonNull
    public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Starts null so any branch that inflates nothing reaches the placeholder fallback at the
        // end instead of building a holder without a view.
        View view = null;
        // viewTypeNone gets the placeholder layout.
        if (viewType == viewTypeNone) {
            view = LayoutInflater.from(context).inflate(R.layout.item_me_placeholder, parent, false);
        } else if (viewType == 1) {
            // "ug" and every code other than "ke" get the same balance title layout, so the first
            // and last branches are equivalent.
            if (countryCode.equals("ug")) {
                view = LayoutInflater.from(context).inflate(R.layout.item_uganda_balance_title, parent, false);
            }else if (countryCode.equals("ke")){
                view = LayoutInflater.from(context).inflate(R.layout.item_kenya_balance_title, parent, false);
            }else {
                view = LayoutInflater.from(context).inflate(R.layout.item_uganda_balance_title, parent, false);
            }
        } else if (viewType == viewTypeTip) {
            // the tip type has no layout of its own
        } else if (viewType == viewTypeAmounts) {
            if (countryCode.equals("ke")) {
                view = LayoutInflater.from(context).inflate(R.layout.item_kenya_balance_amount, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_uganda_balance_amount, parent, false);
            }
        } else if (viewType == 4) {
            view = LayoutInflater.from(context).inflate(R.layout.payment_input_method, parent, false);
        } else if (viewType == 5) {
            view = LayoutInflater.from(context).inflate(R.layout.item_uganda_pay, parent, false);
        } else if (viewType == 6) {
            view = LayoutInflater.from(context).inflate(R.layout.item_kenya_title_bar, parent, false);
        } else if (viewType == 7) {
            view = LayoutInflater.from(context).inflate(R.layout.item_kenya_pay_bill, parent, false);
        }  else if (viewType == 8) {
            if (countryCode.equals("ke")) {
                view = LayoutInflater.from(context).inflate(R.layout.item_kenya_mpesa_error, parent, false);
            }
        } else if (viewType == 9) {
            view = LayoutInflater.from(context).inflate(R.layout.item_nigeria_title_bar, parent, false);
        } else if (viewType == 10) {
            view = LayoutInflater.from(context).inflate(R.layout.item_nigeria_deposit_tips, parent, false);
        } else if (viewType == 11) {
            view = LayoutInflater.from(context).inflate(R.layout.item_nigeria_deposit_other_pay, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_me_placeholder, parent, false);
        }
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_me_placeholder, parent, false);
        }
        // The view type is passed on so the holder looks up only the views that this layout
        // contains.
        return new PaymentViewHolder(view, viewType);
    }

    /**
     * Removes the keypad row only if the element at size - footerCount is the Integer 4, the index
     * addInputMethodItem used; otherwise nothing changes. Example: 7 items and footerCount 2 check
     * index 5.
     */
    public void removeInputMethodItem() {
        if (items.get(items.size() - footerCount) instanceof Integer) {
            if ((int) items.get(items.size() - footerCount) == 4) {
                // Both calls compute the same index, because the size is read before the removal.
                notifyItemRemoved(items.size() - footerCount);
                items.remove(items.size() - footerCount);
            }
        }
    }

    /**
     * Set in both constructors; the holder, the binding and the keypad handlers read it to pick
     * layouts, views and amount limits.
     */
    public String countryCode;

    /**
     * Leaves footerCount at its default of 2 and is otherwise identical to the four-argument
     * constructor.
     */
    public DepositListAdapter(Context context, View.OnClickListener clickListener, ArrayList<Object> items) {
        this.context = context;
        this.clickListener = clickListener;
        this.items = items;
        countryCode = UserSession.getCountryCode();
    }

    public int getFooterCount() {
        return footerCount;
    }

    /**
     * Changing this while a keypad row is present moves the index that removeInputMethodItem
     * checks, so it may no longer find that row.
     */
    public void setFooterCount(int footerCount) {
        this.footerCount = footerCount;
    }

    /**
     * Each holder fills only the fields for its own view type and leaves the rest null. It reads
     * countryCode, context, clickListener and the nested adapters from the outer adapter.
     */
    public class PaymentViewHolder extends RecyclerView.ViewHolder {
        public TextView onlineTv;
        public TextView payBillTv;

        public RelativeLayout onlineLineLayout;
        public RelativeLayout payBillLineLayout;

        /**
         * Filled by the type 4 branch: the first row's digit keys go to indices from 0, and the
         * second row's from 6.
         */
        public TextView[] keyButtons = new TextView[11];
        public TextView balanceTv;
        public TextView mpesaBalanceTv;
        public TextView balanceUnitTv;
        public LinearLayout tipsLayout;
        public RecyclerView amountRv;
        public TextView payInputTipTv;
        public TextView payDoTv;
        public LinearLayout payBtnLayout;
        public TextView payBtnTv;
        public TextView payDiscountTv;
        public LoadingView payLoadingView;
        public RelativeLayout deleteKeyButton;
        public TextView dotKeyButton;
        public LinearLayout onlineAllLayout;

        public LinearLayout payBillAllLayout;
        public RecyclerView payBillRv;
        public LinearLayout payBillDetailLayout;
        public TextView payBillTitleTv;
        public TextView payBillAfterTitleTv;
        public TextView payBillGuideTv;

        public LinearLayout mpesaErrorLayout;
        public TextView mpesaErrorTv;
        public AlphaTextView mpesaErrorAtv;

        public LinearLayout cardAllLayout;
        public TextView cardTv;
        public RelativeLayout cardLineLayout;
        public RelativeLayout opayLineLayout;
        public TextView opayTv;
        public LinearLayout opayAllLayout;
        public TextView bottomTipsTv;
        public RelativeLayout otherPayLayout;

        public PaymentViewHolder(@NonNull View itemView, int viewType) {
            super(itemView);
            switch (viewType) {
                // Only the "ke" layout has the second text view, matching the extra line
                // onBindViewHolder writes for "ke".
                case 1:
                    if (countryCode.equals("ke")) {
                        balanceTv = itemView.findViewById(R.id.item_kenya_deposit_title_balance_tv);
                        mpesaBalanceTv = itemView.findViewById(R.id.item_kenya_deposit_title_mpsea_tv);
                    } else {
                        balanceTv = itemView.findViewById(R.id.item_uganda_deposit_title_balance_tv);
                    }
                    break;
                case 6:
                    onlineAllLayout = itemView.findViewById(R.id.item_kenya_deposit_title_bar_online_all_ll);
                    payBillAllLayout = itemView.findViewById(R.id.item_kenya_deposit_title_bar_paybill_all_ll);
                    onlineTv = itemView.findViewById(R.id.item_kenya_deposit_title_bar_online_tv);
                    payBillTv = itemView.findViewById(R.id.item_kenya_deposit_title_bar_paybill_tv);
                    onlineLineLayout = itemView.findViewById(R.id.item_kenya_deposit_title_bar_online_line_rl);
                    payBillLineLayout = itemView.findViewById(R.id.item_kenya_deposit_title_bar_paybill_line_rl);
                    // The whole tab layouts, not just their text, receive the taps.
                    onlineAllLayout.setOnClickListener(clickListener);
                    payBillAllLayout.setOnClickListener(clickListener);
                    break;
                case viewTypeAmounts:
                    balanceUnitTv = itemView.findViewById(R.id.item_balance_amount_title_unit_tv);
                    amountRv = itemView.findViewById(R.id.item_balance_amount_rv);
                    // The divider is added once at creation, since calling addItemDecoration on
                    // every bind would stack copies.
                    amountRv.addItemDecoration(new AmountDividerDecoration(context));
                    if (countryCode.equals("ke")) {
                        // Only the "ke" amounts layout has the tips layout, so for other codes it
                        // stays null.
                        tipsLayout = itemView.findViewById(R.id.item_balance_amount_title_unit_kenya_tips_ll);
                        tipsLayout.setOnClickListener(clickListener);
                    }
                    break;
                case 4:
                    payInputTipTv = itemView.findViewById(R.id.payment_input_tip);
                    payDoTv = itemView.findViewById(R.id.payment_input_do_tv);
                    // "ke" shows the discount hint in a neutral color and "ug" gets the general
                    // input hint; other codes, including "ng", keep the layout's own text.
                    if (countryCode.equals("ke")) {
                        payInputTipTv.setText(R.string.string_deposit_pay_money_input_tips_kenya_discount);
                        payInputTipTv.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                        payInputTipTv.setVisibility(View.VISIBLE);
                    } else if (countryCode.equals("ug")) {
                        payInputTipTv.setText(R.string.string_deposit_pay_money_input_tips);
                    }
                    // In each row the last child is a special key and the rest are digit keys. To
                    // fill all 11 slots, the first row needs 7 children and the second 6; the
                    // listener loop below dereferences every slot, so a shorter row throws
                    // NullPointerException.
                    ViewGroup layoutOne = itemView.findViewById(R.id.keyborad_num_layout_one);
                    ViewGroup layoutTwo = itemView.findViewById(R.id.keyborad_num_layout_two);
                    for (int i = 0; i < layoutOne.getChildCount(); i++) {
                        if (i == layoutOne.getChildCount() - 1) {
                            deleteKeyButton = (RelativeLayout) layoutOne.getChildAt(i);
                        } else {
                            keyButtons[i] = (TextView) layoutOne.getChildAt(i);
                        }
                    }
                    for (int i = 0; i < layoutTwo.getChildCount(); i++) {
                        if (i == layoutTwo.getChildCount() - 1) {
                            dotKeyButton = (TextView) layoutTwo.getChildAt(i);
                        } else {
                            keyButtons[i + 6] = (TextView) layoutTwo.getChildAt(i);
                        }
                    }

                    // Each digit key sends its own label text, so a key's label is exactly what
                    // gets appended.
                    for (int i = 0; i < keyButtons.length; i++) {
                        keyButtons[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // For "ke", a key press restores the neutral discount hint and
                                // undoes the error look set by the confirm key; other codes hide
                                // the hint instead.
                                if (countryCode.equals("ke")) {
                                    if (kenyaAmountAdapter != null) {
                                        kenyaAmountAdapter.appendDigit(((TextView) v).getText().toString());
                                        payInputTipTv.setText(R.string.string_deposit_pay_money_input_tips_kenya_discount);
                                        payInputTipTv.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                                    }
                                } else {
                                    if (ugandaAmountAdapter != null) {
                                        ugandaAmountAdapter.appendAmount(((TextView) v).getText().toString());
                                        payInputTipTv.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        });
                    }
                    // Backspace removes the last digit from the nested adapter's amount; non-"ke"
                    // codes leave the hint as it is.
                    deleteKeyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (countryCode.equals("ke")) {
                                if (kenyaAmountAdapter != null) {
                                    kenyaAmountAdapter.deleteLastDigit();
                                    payInputTipTv.setText(R.string.string_deposit_pay_money_input_tips_kenya_discount);
                                    payInputTipTv.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                                }
                            } else {
                                if (ugandaAmountAdapter != null) {
                                    ugandaAmountAdapter.deleteLastDigit();
                                }
                            }
                        }
                    });
                    // The confirm key first calls the adapter's confirm or limit method, then
                    // removes the keypad row if the amount meets the same minimum onAmountChanged
                    // uses, or else shows a hint. Example: "ng" with 50 shows the hint with 100
                    // filled into its format string.
                    payDoTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (countryCode.equals("ke")) {
                                if (kenyaAmountAdapter != null) {
                                    kenyaAmountAdapter.confirmAmount();
                                    // For "ke" the minimum is 1; below it, the tip switches to the
                                    // non-discount text in the error color.
                                    if (kenyaAmountAdapter.getAmountValue() >= 1) {
                                        removeInputMethodItem();
                                    } else {
                                        payInputTipTv.setText(R.string.string_deposit_pay_money_input_tips_kenya);
                                        payInputTipTv.setTextColor(context.getResources().getColor(R.color.login_edit_error_stroke));
                                    }
                                }
                            } else if (countryCode.equals("ng")) {
                                if (ugandaAmountAdapter != null) {
                                    ugandaAmountAdapter.checkAmountLimit();
                                    if (ugandaAmountAdapter.getAmount() >= 100) {
                                        removeInputMethodItem();
                                    } else {
                                        payInputTipTv.setText(String.format(context.getResources().getString(R.string.string_deposit_pay_money_input_tips_less), String.valueOf(100)));
                                        payInputTipTv.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                if (ugandaAmountAdapter != null) {
                                    ugandaAmountAdapter.checkAmountLimit();
                                    if (ugandaAmountAdapter.getAmount() >= 600) {
                                        removeInputMethodItem();
                                    } else {
                                        // Other codes show the hint again without formatting a
                                        // minimum into it.
                                        payInputTipTv.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    });
                    // The second row's last key clears the whole amount rather than entering a
                    // character.
                    dotKeyButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (countryCode.equals("ke")) {
                                if (kenyaAmountAdapter != null) {
                                    kenyaAmountAdapter.clearAmount();
                                    payInputTipTv.setText(R.string.string_deposit_pay_money_input_tips_kenya_discount);
                                    payInputTipTv.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                                }
                            } else {
                                if (ugandaAmountAdapter != null) {
                                    ugandaAmountAdapter.clearAmount();
                                }
                            }
                        }
                    });
                    break;
                case 5:
                    payBtnLayout = itemView.findViewById(R.id.uganda_pay_btn_ll);
                    payLoadingView = itemView.findViewById(R.id.uganda_pay_btn_loading_iv);
                    payDiscountTv = itemView.findViewById(R.id.pay_btn_discount_tv);
                    payBtnTv = itemView.findViewById(R.id.uganda_pay_btn_tv);
                    // The whole button layout is the click target, and bindPayButton enables it
                    // only at status 2.
                    payBtnLayout.setOnClickListener(clickListener);
                    break;
                case 7:
                    payBillTitleTv = itemView.findViewById(R.id.item_kenya_pay_bill_deposit_title_tv);
                    payBillAfterTitleTv = itemView.findViewById(R.id.item_kenya_pay_bill_deposit_after_title_tv);
                    payBillRv = itemView.findViewById(R.id.item_kenya_pay_bill_deposit_rv);
                    payBillDetailLayout = itemView.findViewById(R.id.item_kenya_pay_bill_deposit_detail_ll);
                    payBillGuideTv = itemView.findViewById(R.id.item_kenya_pay_bill_deposit_guide_detail_tv);

                    payBillDetailLayout.setOnClickListener(clickListener);
                    payBillTitleTv.setText(String.format(context.getResources().getString(R.string.string_deposit_kenya_pay_bill_deposit_title), CountryUtil.getCurrencyUnit()));
                    payBillAfterTitleTv.setText(String.format(context.getResources().getString(R.string.string_deposit_kenya_pay_bill_deposit_refund_title_new), CountryUtil.getCurrencyUnit()));
                    // The titles take the currency unit from CountryUtil and are set once at
                    // creation, since onBindViewHolder has no type 7 case.
                    setupKenyaPayBills(payBillRv);

                    // Four parallel lists, one entry per text segment at the same index: the five
                    // segments alternate a lighter and a darker color and style codes 0 and 1, all
                    // at size 11.
                    ArrayList<String> textList = new ArrayList<>();
                    ArrayList<Float> textSizeList = new ArrayList<>();
                    ArrayList<Integer> textColorList = new ArrayList<>();
                    ArrayList<Integer> textTypeList = new ArrayList<>();
                    textList.add(context.getResources().getString(R.string.string_deposit_kenya_pay_bill_guide_tips_one));
                    textList.add(context.getResources().getString(R.string.string_deposit_kenya_pay_bill_guide_tips_two));
                    textList.add(context.getResources().getString(R.string.string_deposit_kenya_pay_bill_guide_tips_three));
                    textList.add(context.getResources().getString(R.string.string_deposit_kenya_pay_bill_guide_tips_four));
                    textList.add(context.getResources().getString(R.string.string_deposit_kenya_pay_bill_guide_tips_five));

                    textColorList.add(Color.rgb(156, 160, 171));
                    textColorList.add(Color.rgb(50, 51, 61));
                    textColorList.add(Color.rgb(156, 160, 171));
                    textColorList.add(Color.rgb(50, 51, 61));
                    textColorList.add(Color.rgb(156, 160, 171));
                    textSizeList.add(11f);
                    textSizeList.add(11f);
                    textSizeList.add(11f);
                    textSizeList.add(11f);
                    textSizeList.add(11f);
                    textTypeList.add(0);
                    textTypeList.add(1);
                    textTypeList.add(0);
                    textTypeList.add(1);
                    textTypeList.add(0);

                    // All four lists are passed together, so adding a segment needs an entry in
                    // each one.
                    SpannableTextHelper.applySpans(context, payBillGuideTv, textList, textColorList, textSizeList, textTypeList, new OnSpanClickListener() {
                        @Override
                        public void onSpanClick(int position) {

                        }
                    });

                    break;
                case 8:
                    if (countryCode.equals("ke")) {
                        // Views are looked up only for "ke", the only code for which
                        // onCreateViewHolder inflates this layout.
                        mpesaErrorLayout = itemView.findViewById(R.id.item_kenya_deposit_title_mpesa_error_ll);
                        mpesaErrorTv = itemView.findViewById(R.id.item_kenya_deposit_title_mpesa_error_tv);
                        mpesaErrorAtv = itemView.findViewById(R.id.item_kenya_deposit_title_mpesa_error_atv);
                        mpesaErrorAtv.setOnClickListener(clickListener);
                    }
                    break;
                case 9:
                    // Both tab layouts forward taps to the shared listener, like the type 6 tabs.
                    cardAllLayout = itemView.findViewById(R.id.item_nigeria_deposit_title_bar_card_all_ll);
                    cardTv = itemView.findViewById(R.id.item_nigeria_deposit_title_bar_card_tv);
                    cardLineLayout = itemView.findViewById(R.id.item_nigeria_deposit_title_bar_card_rl);

                    opayAllLayout = itemView.findViewById(R.id.item_nigeria_deposit_title_bar_opay_all_ll);
                    opayTv = itemView.findViewById(R.id.item_nigeria_deposit_title_bar_opay_tv);
                    opayLineLayout = itemView.findViewById(R.id.item_nigeria_deposit_title_bar_opay_line_rl);

                    cardAllLayout.setOnClickListener(clickListener);
                    opayAllLayout.setOnClickListener(clickListener);
                    break;
                case 10:
                    bottomTipsTv = itemView.findViewById(R.id.item_nigeria_deposit_bottom_tips_tv);
                    break;
                // The other-pay row needs no binding; its only behavior is forwarding taps.
                case 11:
                    otherPayLayout = itemView.findViewById(R.id.item_nigeria_other_pay_rl);
                    otherPayLayout.setOnClickListener(clickListener);
                    break;
                default:
                    break;
            }
        }
    }
}
