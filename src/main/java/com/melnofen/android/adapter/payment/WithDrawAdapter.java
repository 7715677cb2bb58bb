/*
 * Drives a withdrawal screen in a RecyclerView whose rows come from one mixed list: Integer
 * entries name their own row type, while amount, pay-button and M-Pesa error beans map to fixed
 * types. Binding the amount row and the pay-button row stores those holders in inputHolder and
 * payHolder. The keypad handlers (appendDigit, deleteDigit, clearAmount, submitAmount) edit the
 * first WithdrawAmountBean, redraw it through inputHolder and push the amount into every
 * PayItemBean through refreshPayItems. Tapping the amount field inserts the keypad row before the
 * last two items, and a submitted amount at or above the country minimum removes it again. Limits
 * depend on the country code read once at construction, and they exist only for ke, ug and ng.
 */
package com.melnofen.android.adapter.payment;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.deposit.MpesaErrorBean;
import com.melnofen.android.api.bean.deposit.PayItemBean;
import com.melnofen.android.api.bean.withdraw.WithdrawAmountBean;
import com.melnofen.android.uitls.FormatUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;
import java.util.Iterator;

public class WithDrawAdapter extends RecyclerView.Adapter<WithDrawAdapter.ItemViewHolder> {

    public Context context;
    public View.OnClickListener clickListener;
    public ArrayList<Object> items;
    /**
     * Country code captured once in the constructor. Every limit check and layout choice below
     * compares it against "ke", "ug" or "ng", and any other code skips those branches.
     */
    public String country;
    /**
     * Holder of the amount row, set only in onBindViewHolder. appendDigit, deleteDigit,
     * clearAmount and submitAmount redraw through it, so they expect that row to have been bound
     * first.
     */
    public ItemViewHolder inputHolder;
    /**
     * Holder of the pay-button row, also set during binding. refreshPayItems skips the redraw
     * while it is still null.
     */
    public ItemViewHolder payHolder;
    /**
     * Per-country inclusive minimum and cap for the amount. appendDigit clamps to the maximum,
     * while refreshPayItems, submitAmount and the done-key handler all require value >= minimum.
     */
    public final int ugMinAmount = 1_000;
    public final int ugMaxAmount = 100_000;
    public final int keMinAmount = 100;
    public final int keMaxAmount = 10_000;
    public final int ngMinAmount = 100;
    public final int ngMaxAmount = 100_000;
    /**
     * Number of trailing items the keypad row is kept in front of. insertPayButtonRow adds it at
     * size - 2, and removePayButtonRow looks for it at size - 3.
     */
    public int footerOffset = 2;
    /**
     * Input field states stored in WithdrawAmountBean.getType(): 0 normal, 1 selected (written as
     * a literal), 2 error. Being final with constant initializers lets these serve as case labels
     * in bindAmountInput.
     */
    public final int typeNormal = 0;
    public final int typeError = 2;
    public final int typeInputMax = 3;

    /**
     * Keeps the list by reference, so rows inserted or removed by this adapter change the caller's
     * list as well.
     */
    public WithDrawAdapter(Context context, View.OnClickListener clickListener, ArrayList<Object> items) {
        this.context = context;
        this.clickListener = clickListener;
        this.items = items;
        country = UserSession.getCountryCode();
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    // Integer items carry their view type directly; beans map to 5 (button), 3 (amount input) and 7 (M-Pesa error).
    @Override
    public int getItemViewType(int position) {
        if (items.get(position) instanceof Integer) {
            return (int) items.get(position);
        } else if (items.get(position) instanceof PayItemBean) {
            return 5;
        } else if (items.get(position) instanceof WithdrawAmountBean) {
            return 3;
        } else if (items.get(position) instanceof MpesaErrorBean) {
            return 7;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Appends one keypad digit to the first WithdrawAmountBean and marks the field selected (state
     * 1). An empty amount takes the digit unchecked. Otherwise the joined string is parsed and
     * kept only while it is below the country cap; if not, the amount is clamped to the cap. For
     * ke, "999" plus "9" gives 9999 < 10000 and is kept, while "1000" plus "0" gives 10000, which
     * is not below the cap, so the amount becomes "10000". For a country outside ke, ug and ng, a
     * non-empty amount is left unchanged.
     */
    public void appendDigit(String digit) {
        if (items != null && items.size() > 0) {
            for (Object item : items) {
                if (item instanceof WithdrawAmountBean) {
                    WithdrawAmountBean inputAmountBean = (WithdrawAmountBean) item;
                    inputAmountBean.setType(1);
                    if (TextUtils.isEmpty(inputAmountBean.getInputAmountNum())) {
                        inputAmountBean.setInputAmountNum(digit);
                    } else {
                        if (country.equals("ug")) {
                            // The joined string stays far below the int range, because anything
                            // reaching the cap is clamped before another digit can be added.
                            int value = Integer.valueOf(inputAmountBean.getInputAmountNum() + digit);
                            if (value < ugMaxAmount) {
                                inputAmountBean.setInputAmountNum(inputAmountBean.getInputAmountNum() + digit);
                            } else {
                                inputAmountBean.setInputAmountNum(String.valueOf(ugMaxAmount));
                            }
                        } else if (country.equals("ke")) {
                            int value = Integer.valueOf(inputAmountBean.getInputAmountNum() + digit);
                            if (value < keMaxAmount) {
                                inputAmountBean.setInputAmountNum(inputAmountBean.getInputAmountNum() + digit);
                            } else {
                                inputAmountBean.setInputAmountNum(String.valueOf(keMaxAmount));
                            }
                        } else if (country.equals("ng")) {
                            int value = Integer.valueOf(inputAmountBean.getInputAmountNum() + digit);
                            if (value < ngMaxAmount) {
                                inputAmountBean.setInputAmountNum(inputAmountBean.getInputAmountNum() + digit);
                            } else {
                                inputAmountBean.setInputAmountNum(String.valueOf(ngMaxAmount));
                            }
                        }
                    }
                    // Redraws through the cached holder and then re-evaluates the pay button with
                    // the new text. The break stops at the first amount bean.
                    bindAmountInput(inputHolder, inputAmountBean);
                    refreshPayItems(inputAmountBean.getInputAmountNum());
                    break;
                }
            }
        }
    }


    /**
     * Styles the amount field for its state. States 1 and 2 differ only in background. With no
     * amount, both show the country minimum hint in grey; with an amount, both show it through the
     * "#,##0" pattern in dark text. State 0 always shows the generic prompt and ignores any stored
     * amount. Other state values leave the views as they are.
     */
    public final void bindAmountInput(@NonNull ItemViewHolder holder, WithdrawAmountBean inputAmountBean) {

        switch (inputAmountBean.getType()) {
            case typeError:
                holder.amountLayout.setBackgroundResource(R.drawable.shape_withdraw_input_amount_bg_error);
                // For a country other than ke, ug or ng, the text is left as it was, but the grey
                // color is still applied.
                if (TextUtils.isEmpty(inputAmountBean.getInputAmountNum())) {
                    if (country.equals("ke")) {
                        holder.amountText.setText(String.format(context.getResources().getString(R.string.string_enter_amount_min), String.valueOf(keMinAmount)));
                    } else if (country.equals("ug")) {
                        holder.amountText.setText(String.format(context.getResources().getString(R.string.string_enter_amount_min), String.valueOf(ugMinAmount)));
                    } else if (country.equals("ng")) {
                        holder.amountText.setText(String.format(context.getResources().getString(R.string.string_enter_amount_min), String.valueOf(ngMinAmount)));
                    }
                    holder.amountText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                } else {
                    // The stored string is parsed as a float before formatting, e.g. "12345"
                    // becomes 12345.0.
                    holder.amountText.setText(FormatUtils.formatFloatWithPattern(Float.parseFloat(inputAmountBean.getInputAmountNum()), "#,##0"));
                    holder.amountText.setTextColor(context.getResources().getColor(R.color.base_font_color_32333D));
                }


                break;
            case typeNormal:
                holder.amountLayout.setBackgroundResource(R.drawable.shape_withdraw_input_amount_bg_normal);
                holder.amountText.setText(R.string.string_deposit_balance_enter_amount);
                holder.amountText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                break;
            case 1:
                holder.amountLayout.setBackgroundResource(R.drawable.shape_withdraw_input_amount_bg_selete);
                if (TextUtils.isEmpty(inputAmountBean.getInputAmountNum())) {
                    if (country.equals("ke")) {
                        holder.amountText.setText(String.format(context.getResources().getString(R.string.string_enter_amount_min), String.valueOf(keMinAmount)));
                    } else if (country.equals("ug")) {
                        holder.amountText.setText(String.format(context.getResources().getString(R.string.string_enter_amount_min), String.valueOf(ugMinAmount)));
                    } else if (country.equals("ng")) {
                        holder.amountText.setText(String.format(context.getResources().getString(R.string.string_enter_amount_min), String.valueOf(ngMinAmount)));
                    }


                    holder.amountText.setTextColor(context.getResources().getColor(R.color.base_font_color_9CA0AB));
                } else {

                    holder.amountText.setText(FormatUtils.formatFloatWithPattern(Float.parseFloat(inputAmountBean.getInputAmountNum()), "#,##0"));
                    holder.amountText.setTextColor(context.getResources().getColor(R.color.base_font_color_32333D));
                }


                break;

        }

    }


    /**
     * Draws the pay button from PayItemBean.getPayStatus(): 0 disabled, 1 loading, 2 enabled with
     * the amount. Status 1 also sets the bean's loading flag, and states 0 and 2 apply only while
     * that flag is false. Nothing in this adapter clears the flag, so once loading has been drawn,
     * later refreshes leave the button showing loading.
     */
    public final void bindPayButton(@NonNull ItemViewHolder holder, PayItemBean payItemBean) {
        switch (payItemBean.getPayStatus()) {
            case 0:
                if (!payItemBean.isLoading()) {
                    holder.withdrawLoading.setVisibility(View.GONE);
                    // An amount below the minimum is still formatted into the disabled label; an
                    // empty amount falls back to the plain withdraw text.
                    if (!TextUtils.isEmpty(payItemBean.getPayAmountNum())) {
                        holder.withdrawButtonText.setText(String.format(context.getResources().getString(R.string.string_withdraw_btn), FormatUtils.formatFloatWithPattern(Float.parseFloat(payItemBean.getPayAmountNum()), "#,##0")));
                    } else {
                        holder.withdrawButtonText.setText(context.getResources().getString(R.string.string_withdraw));
                    }
                    holder.withdrawButtonText.setTextColor(context.getResources().getColor(R.color.login_btn_no_check));
                    holder.withdrawButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
                    holder.withdrawButtonLayout.setEnabled(false);
                }

                break;

            case 1:
                holder.withdrawButtonText.setText(context.getResources().getString(R.string.loading));
                holder.withdrawButtonText.setTextColor(context.getResources().getColor(R.color.white));
                holder.withdrawLoading.setVisibility(View.VISIBLE);
                holder.withdrawButtonLayout.setBackgroundResource(R.drawable.shape_login_btn_loading_bg);
                holder.withdrawButtonLayout.setEnabled(false);
                payItemBean.setLoading(true);
                break;
            case 2:
                if (!payItemBean.isLoading()) {
                    holder.withdrawLoading.setVisibility(View.GONE);
                    // In this adapter, status 2 is set only together with a non-empty amount, so
                    // getPayAmountNum() here holds text to parse.
                    holder.withdrawButtonText.setText(String.format(context.getResources().getString(R.string.string_withdraw_btn), FormatUtils.formatFloatWithPattern(Float.parseFloat(payItemBean.getPayAmountNum()), "#,##0")));
                    holder.withdrawButtonText.setTextColor(context.getResources().getColor(R.color.white));
                    holder.withdrawButtonLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);

                    holder.withdrawButtonLayout.setEnabled(true);
                }
                break;

        }

    }

    /**
     * Inserts Integer 4, the keypad row type, ahead of the last footerOffset items. The notify
     * index is computed after the add, when the size has grown by one, so it equals the insert
     * position. For example, with 5 items the 4 goes to index 3, the size becomes 6, and 6 - 2 - 1
     * = 3 is notified. Each call adds another row; the field click handler calls it only when
     * leaving state 0 or when reopening a finished amount.
     */
    public void insertPayButtonRow() {
        items.add(items.size() - footerOffset, 4);
        notifyItemInserted(items.size() - footerOffset - 1);

    }

    /**
     * Removes the keypad row only if the item just before the last footerOffset items is Integer
     * 4. The notify runs before the remove so that both compute their index from the same size;
     * removing first would shift the second index down by one and target the wrong item.
     */
    public void removePayButtonRow() {
        if (items.get(items.size() - footerOffset - 1) instanceof Integer
                && (int) items.get(items.size() - footerOffset - 1) == 4) {
            notifyItemRemoved(items.size() - footerOffset - 1);
            items.remove(items.size() - footerOffset - 1);

        }

    }

    /**
     * Pushes the typed amount into every PayItemBean and redraws through payHolder. A non-empty
     * amount at or above the country minimum sets status 2 (enabled). Anything lower, or an empty
     * string, sets status 0, with the amount still stored for the label. For ug, "999" gives
     * status 0 and "1000" gives status 2. For a country outside ke, ug and ng, a non-empty amount
     * leaves the beans unchanged, though they are still redrawn.
     */
    public void refreshPayItems(String inputText) {

        for (Object item : items) {
            if (item instanceof PayItemBean) {
                PayItemBean payItemBean = (PayItemBean) item;

                if (!TextUtils.isEmpty(inputText)) {
                    if (country.equals("ke")) {
                        int value = Integer.valueOf(inputText);
                        if (value >= keMinAmount) {
                            payItemBean.setPayStatus(2);
                            payItemBean.setPayAmountNum(inputText);
                        } else {
                            payItemBean.setPayAmountNum(inputText);
                            payItemBean.setPayStatus(0);
                        }
                    } else if (country.equals("ug")) {
                        int value = Integer.valueOf(inputText);
                        if (value >= ugMinAmount) {
                            payItemBean.setPayStatus(2);
                            payItemBean.setPayAmountNum(inputText);
                        } else {
                            payItemBean.setPayAmountNum(inputText);
                            payItemBean.setPayStatus(0);
                        }
                    } else if (country.equals("ng")) {
                        int value = Integer.valueOf(inputText);
                        if (value >= ngMinAmount) {
                            payItemBean.setPayStatus(2);
                            payItemBean.setPayAmountNum(inputText);
                        } else {
                            payItemBean.setPayAmountNum(inputText);
                            payItemBean.setPayStatus(0);
                        }
                    }

                } else {
                    payItemBean.setPayAmountNum(inputText);
                    payItemBean.setPayStatus(0);
                }


                // Each PayItemBean is drawn into the same cached holder, so with several beans the
                // last one drawn is what shows.
                if (payHolder != null) {
                    bindPayButton(payHolder, payItemBean);
                }

            }

        }
    }


    /**
     * Empties the first amount bean, redraws it and sets the pay button back to status 0. The
     * field state is untouched, so a selected field shows the minimum hint and a field in state 0
     * keeps the generic prompt.
     */
    public void clearAmount() {
        if (items != null && items.size() > 0) {
            for (Object item : items) {
                if (item instanceof WithdrawAmountBean) {
                    WithdrawAmountBean inputAmountBean = (WithdrawAmountBean) item;

                    inputAmountBean.setInputAmountNum("");
                    bindAmountInput(inputHolder, inputAmountBean);

                    refreshPayItems(inputAmountBean.getInputAmountNum());
                    break;
                }
            }
        }
    }

    /**
     * Drops the last character of the first amount bean. For example, "1" becomes "", which
     * redraws as the minimum hint and sets the pay button to status 0. An empty amount stops the
     * loop without a redraw.
     */
    public void deleteDigit() {
        if (items != null && items.size() > 0) {
            for (Object item : items) {
                if (item instanceof WithdrawAmountBean) {
                    WithdrawAmountBean inputAmountBean = (WithdrawAmountBean) item;
                    String num = inputAmountBean.getInputAmountNum();
                    if (!TextUtils.isEmpty(num)) {
                        inputAmountBean.setInputAmountNum(num.substring(0, num.length() - 1));
                        bindAmountInput(inputHolder, inputAmountBean);

                        refreshPayItems(inputAmountBean.getInputAmountNum());
                    }

                    break;
                }
            }
        }
    }


    /**
     * An amount below the minimum switches the field to the error state (2) and records it as
     * doAmount; otherwise the bean is marked done. An empty amount changes nothing but is rebound.
     * Only ke, ug and ng are compared here.
     */
    public void submitAmount() {
        if (items != null && items.size() > 0) {
            for (Object item : items) {
                if (item instanceof WithdrawAmountBean) {
                    WithdrawAmountBean inputAmountBean = (WithdrawAmountBean) item;
                    if (!TextUtils.isEmpty(inputAmountBean.getInputAmountNum())) {
                        if (country.equals("ke")) {
                            int value = Integer.valueOf(inputAmountBean.getInputAmountNum());
                            if (value < keMinAmount) {
                                inputAmountBean.setDoAmount(inputAmountBean.getInputAmountNum());
                                inputAmountBean.setType(2);
                            } else {
                                inputAmountBean.setDone(true);
                            }
                        } else if (country.equals("ug")) {
                            int value = Integer.valueOf(inputAmountBean.getInputAmountNum());
                            if (value < ugMinAmount) {
                                inputAmountBean.setType(2);
                                inputAmountBean.setDoAmount(inputAmountBean.getInputAmountNum());
                            } else {
                                inputAmountBean.setDone(true);
                            }
                        } else if (country.equals("ng")) {
                            int value = Integer.valueOf(inputAmountBean.getInputAmountNum());
                            if (value < ngMinAmount) {
                                inputAmountBean.setType(2);
                                inputAmountBean.setDoAmount(inputAmountBean.getInputAmountNum());
                            } else {
                                inputAmountBean.setDone(true);
                            }
                        }
                    }

                    // The field is redrawn even when the amount met the minimum. setDone leaves
                    // the state as it is, so the field keeps its current look.
                    bindAmountInput(inputHolder, inputAmountBean);
                    break;
                }
            }
        }
    }

    /**
     * Returns the first amount bean's value as an int. It returns 0 when there is no such bean or
     * its amount is empty, so callers comparing against a minimum treat no input as too small.
     */
    public int getInputAmountValue() {
        if (items != null && items.size() > 0) {
            for (Object item : items) {
                if (item instanceof WithdrawAmountBean) {
                    WithdrawAmountBean inputAmountBean = (WithdrawAmountBean) item;
                    if (!TextUtils.isEmpty(inputAmountBean.getInputAmountNum())) {
                        return Integer.valueOf(inputAmountBean.getInputAmountNum());
                    }

                    break;
                }
            }
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case 1:
                // Header row: the balance is parsed from the session user info and shown with the
                // currency unit, and for ke the masked username also fills the M-Pesa line.
                // Without user info, the layout's own text stays.
                if (country.equals("ke")) {
                    if (UserSession.getUserInfo() != null) {


                        holder.balanceText.setText(String.format(context.getResources().getString(R.string.string_deposit_balance), CountryUtil.getCurrencyUnit(), FormatUtils.formatMoneyFloat((Float.parseFloat(UserSession.getUserInfo().balance)))));
                        holder.mpesaText.setText(String.format(context.getResources().getString(R.string.string_deposit_mpesa), FormatUtils.maskPhoneNumber(UserSession.getUserInfo().username)));
                    }
                } else {
                    if (UserSession.getUserInfo() != null) {
                        holder.balanceText.setText(String.format(context.getResources().getString(R.string.string_deposit_balance), CountryUtil.getCurrencyUnit(), FormatUtils.formatMoneyFloat(Float.parseFloat(UserSession.getUserInfo().balance))));
                    }
                }

                break;
            case 3:
                // Caching the holder here is what lets the keypad methods redraw the field without
                // a position lookup. It is replaced whenever the row is rebound.
                inputHolder = holder;
                bindAmountInput(holder, (WithdrawAmountBean) items.get(position));

                break;
            case 5:
                // Cached the same way for refreshPayItems, which redraws the button on every
                // amount change.
                payHolder = holder;
                PayItemBean payItemBean = (PayItemBean) items.get(position);
                bindPayButton(payHolder, payItemBean);
                break;
            case 7:
                // The country is read from the session here rather than from the cached field. The
                // holder's error views exist only when it was built for ke. After this case,
                // control falls into default, which only breaks.
                if (UserSession.getCountryCode().equals("ke")) {
                    MpesaErrorBean mpesaErrorBean = (MpesaErrorBean) items.get(position);
                    holder.errorText.setText(mpesaErrorBean.getMpesaErrorInfo());
                    holder.errorActionText.setVisibility(View.GONE);
                }

            default:
                break;
        }


    }

    /**
     * Inflates a layout by row type and hands it with the type to ItemViewHolder, which looks up
     * that type's views. Row 1 uses the Kenya title for ke and the Uganda title for every other
     * country. Type 0 returns no holder.
     */
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case 0:
                return null;
            case 1:
                if (country.equals("ug")) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_uganda_balance_title, parent, false);
                } else if (country.equals("ke")) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_kenya_balance_title, parent, false);
                } else {
                    view = LayoutInflater.from(context).inflate(R.layout.item_uganda_balance_title, parent, false);
                }
                break;
            case 2:
                break;
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.item_input_amount, parent, false);
                break;
            case 4:
                // Type 4 is the keypad row that insertPayButtonRow adds and removePayButtonRow
                // takes away.
                view = LayoutInflater.from(context).inflate(R.layout.payment_input_method, parent, false);
                break;
            case 5:

                view = LayoutInflater.from(context).inflate(R.layout.item_withdraw_btn, parent, false);
                break;
            case 6:
                view = LayoutInflater.from(context).inflate(R.layout.item_withdraw_tips, parent, false);
                break;
            case 7:
                if (country.equals("ke")) {
                    view = LayoutInflater.from(context).inflate(R.layout.item_kenya_mpesa_error, parent, false);
                }
                break;

            default:
                break;
        }
        holder = new ItemViewHolder(view, viewType);
        return holder;
    }

    /**
     * As an inner class, it reads country, items and the adapter's methods directly. Only the
     * views for its own type are looked up; the other fields stay null.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView unitText, amountText, withdrawButtonText, tipsText, balanceText, mpesaText, inputTipText, doButtonText, clearKey, errorText;
        public AlphaTextView errorActionText;
        public ImageView cleanIcon;
        public RelativeLayout amountLayout, deleteKey;
        public LinearLayout withdrawButtonLayout, errorLayout;
        public LoadingView withdrawLoading;
        /**
         * Digit keys in order: slots 0 to 5 come from the first key row, and slots 6 to 10 come
         * from the second.
         */
        public TextView[] keypadKeys = new TextView[11];


        public ItemViewHolder(@NonNull View itemView, int itemType) {
            super(itemView);
            switch (itemType) {
                case 0:

                    break;
                case 1:
                    // The Kenya header has an extra M-Pesa line, while other countries bind only
                    // the balance text, matching the layout chosen in onCreateViewHolder.
                    if (country.equals("ke")) {
                        balanceText = itemView.findViewById(R.id.item_kenya_deposit_title_balance_tv);
                        mpesaText = itemView.findViewById(R.id.item_kenya_deposit_title_mpsea_tv);
                    } else {
                        balanceText = itemView.findViewById(R.id.item_uganda_deposit_title_balance_tv);
                    }

                    break;
                case 2:

                    break;
                case 3:

                    unitText = itemView.findViewById(R.id.item_withdraw_input_amount_title_unit_tv);
                    amountLayout = itemView.findViewById(R.id.item_withdraw_input_amount_rl);
                    amountText = itemView.findViewById(R.id.item_withdraw_input_amount_tv);
                    cleanIcon = itemView.findViewById(R.id.item_withdraw_input_amount_clean_iv);
                    // The unit label is filled once, at creation, from
                    // CountryUtil.getCurrencyUnit().
                    unitText.setText(String.format(context.getResources().getString(R.string.string_deposit_balance_unit), CountryUtil.getCurrencyUnit()));

                    // Tapping the field moves state 0 to selected and inserts the keypad row. A
                    // selected field that was submitted (done) is reopened, and the keypad is
                    // inserted again. A selected field not yet done, or a field in error, is only
                    // redrawn. The redraw goes through inputHolder, the last bound amount holder.
                    amountLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if (items != null && items.size() > 0) {
                                for (Object item : items) {
                                    if (item instanceof WithdrawAmountBean) {
                                        WithdrawAmountBean inputAmountBean = (WithdrawAmountBean) item;
                                        if (inputAmountBean.getType() == 0) {
                                            inputAmountBean.setType(1);
                                            insertPayButtonRow();
                                        } else if (inputAmountBean.getType() == 1) {
                                            if (inputAmountBean.isDone()) {
                                                inputAmountBean.setDone(false);
                                                insertPayButtonRow();
                                            }
                                        }
                                        bindAmountInput(inputHolder, inputAmountBean);
                                        break;
                                    }
                                }
                            }
                        }
                    });

                    // The clear icon empties the amount in the same way as the keypad's clear key.
                    cleanIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clearAmount();


                        }
                    });


                    break;
                case 4:
                    inputTipText = itemView.findViewById(R.id.payment_input_tip);
                    doButtonText = itemView.findViewById(R.id.payment_input_do_tv);
                    // The tip names the country minimum. Any digit key hides it, and a submit
                    // below the minimum shows it again.
                    if (country.equals("ke")) {
                        inputTipText.setText(String.format(context.getResources().getString(R.string.string_deposit_pay_money_input_tips_less), String.valueOf(keMinAmount)));
                    } else if (country.equals("ug")) {
                        inputTipText.setText(String.format(context.getResources().getString(R.string.string_deposit_pay_money_input_tips_less), String.valueOf(ugMinAmount)));
                    } else if (country.equals("ng")) {
                        inputTipText.setText(String.format(context.getResources().getString(R.string.string_deposit_pay_money_input_tips_less), String.valueOf(ngMinAmount)));
                    }
                    ViewGroup keyLayoutOne = (LinearLayout) itemView.findViewById(R.id.keyborad_num_layout_one);
                    ViewGroup keyLayoutTwo = (LinearLayout) itemView.findViewById(R.id.keyborad_num_layout_two);
                    // The last child of each key row is the delete key or the clear key, and the
                    // other children fill keypadKeys in order. The listener loop below touches all
                    // 11 slots, so the first row needs seven children and the second needs six to
                    // fill every slot.
                    for (int i = 0; i < keyLayoutOne.getChildCount(); i++) {
                        if (i == keyLayoutOne.getChildCount() - 1) {
                            deleteKey = (RelativeLayout) keyLayoutOne.getChildAt(i);
                        } else {
                            keypadKeys[i] = (TextView) keyLayoutOne.getChildAt(i);
                        }
                    }

                    for (int i = 0; i < keyLayoutTwo.getChildCount(); i++) {
                        if (i == keyLayoutTwo.getChildCount() - 1) {
                            clearKey = (TextView) keyLayoutTwo.getChildAt(i);
                        } else {
                            keypadKeys[i + 6] = (TextView) keyLayoutTwo.getChildAt(i);
                        }
                    }

                    // Each digit key passes its own label as the digit, so the label must be
                    // digits for Integer.valueOf in appendDigit to parse.
                    for (int i = 0; i < keypadKeys.length; i++) {
                        keypadKeys[i].setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TextView text = (TextView) view;
                                appendDigit(text.getText().toString());
                                inputTipText.setVisibility(View.INVISIBLE);
                            }
                        });
                    }


                    deleteKey.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteDigit();
                        }
                    });


                    // Done key: submitAmount first marks the bean done or in error, and then the
                    // amount is compared again. At or above the minimum, the keypad row is
                    // removed; otherwise the row stays and the minimum tip is shown. For ke, 150
                    // removes the row and 80 shows the tip. For other countries, nothing follows
                    // the submit.
                    doButtonText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            submitAmount();
                            if (country.equals("ke")) {
                                if (getInputAmountValue() >= keMinAmount) {
                                    removePayButtonRow();
                                } else {
                                    inputTipText.setVisibility(View.VISIBLE);
                                }
                            } else if (country.equals("ug")) {
                                if (getInputAmountValue() >= ugMinAmount) {
                                    removePayButtonRow();
                                } else {
                                    inputTipText.setVisibility(View.VISIBLE);
                                }
                            } else if (country.equals("ng")) {
                                if (getInputAmountValue() >= ngMinAmount) {
                                    removePayButtonRow();
                                } else {
                                    inputTipText.setVisibility(View.VISIBLE);
                                }
                            }


                        }
                    });


                    clearKey.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            clearAmount();


                        }
                    });


                    break;
                case 5:
                    withdrawButtonLayout = itemView.findViewById(R.id.item_withdraw_btn_ll);
                    withdrawLoading = itemView.findViewById(R.id.item_withdraw_btn_loading_iv);
                    withdrawButtonText = itemView.findViewById(R.id.item_withdraw_btn_tv);
                    // Taps on the pay button go to the listener passed to the constructor.
                    // bindPayButton enables the button only in pay status 2.
                    withdrawButtonLayout.setOnClickListener(clickListener);

                    break;
                case 6:
                    tipsText = itemView.findViewById(R.id.item_withdraw_bottom_tips_tv);

                    // For ke, the layout's own tip text stays.
                    if (country.equals("ug")) {
                        tipsText.setText(R.string.string_withdraw_tips_uganda);
                    } else if (country.equals("ng")) {
                        tipsText.setText(R.string.string_withdraw_tips_nigeria);
                    }
                    break;
                case 7:
                    // Only the Kenya layout has these views. For other countries the fields stay
                    // null, and onBindViewHolder reads them only for ke.
                    if (country.equals("ke")) {
                        errorLayout = itemView.findViewById(R.id.item_kenya_deposit_title_mpesa_error_ll);
                        errorText = itemView.findViewById(R.id.item_kenya_deposit_title_mpesa_error_tv);
                        errorActionText = itemView.findViewById(R.id.item_kenya_deposit_title_mpesa_error_atv);
                    }
                    break;

                default:
                    break;
            }
        }
    }


}
