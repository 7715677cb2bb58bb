/*
 * Binds the bet history list. Each row shows one order's placement time, a ticket-type label, an
 * optional prediction badge, a status with its colour, size and icon, an amount and the stake.
 * getView inflates a row once and keeps its views in a ViewHolder stored as the view tag. Recycled
 * rows read the holder back, and most fields are rewritten from the order at that position. The
 * orders shown come from the list passed to setOrders.
 */
package adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.BetOrder;
import com.melnofen.android.uitls.FormatUtils;
import com.melnofen.android.uitls.TextTranslator;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BetOrderAdapter extends BaseAdapter {


    public Context context;
    /**
     * setOrders replaces this list wholesale and does not notify the list view, so the caller must
     * trigger the redraw.
     */
    public ArrayList<BetOrder> orders = new ArrayList<>();

    /**
     * Holds a row's views. The static get and set pairs only read and write the fields of the
     * holder passed in.
     */
    public class ViewHolder {
        public View statusIcon;
        public TextView dateTimeView;
        public TextView typeView;
        public TextView predictionView;
        public TextView statusView;
        public TextView stakeView;
        public TextView stakeInfoView;
        public TextView winView;

        public static TextView getStakeInfoView(ViewHolder holder) {
            return holder.stakeInfoView;
        }

        public static void setStakeInfoView(ViewHolder holder, TextView stakeInfoView) {
            holder.stakeInfoView = stakeInfoView;
        }

        public static TextView getStakeView(ViewHolder holder) {
            return holder.stakeView;
        }

        public static void setStakeView(ViewHolder holder, TextView stakeView) {
            holder.stakeView = stakeView;
        }

        public static TextView getStatusView(ViewHolder holder) {
            return holder.statusView;
        }

        public static void setStatusView(ViewHolder holder, TextView statusView) {
            holder.statusView = statusView;
        }

        public static TextView getPredictionView(ViewHolder holder) {
            return holder.predictionView;
        }

        public static void setPredictionView(ViewHolder holder, TextView predictionView) {
            holder.predictionView = predictionView;
        }

        public static TextView getDateTimeView(ViewHolder holder) {
            return holder.dateTimeView;
        }

        public static void setDateTimeView(ViewHolder holder, TextView dateTimeView) {
            holder.dateTimeView = dateTimeView;
        }

        public static TextView getTypeView(ViewHolder holder) {
            return holder.typeView;
        }

        public static void setTypeView(ViewHolder holder, TextView typeView) {
            holder.typeView = typeView;
        }

        public static TextView getWinView(ViewHolder holder) {
            return holder.winView;
        }

        public static void setWinView(ViewHolder holder, TextView winView) {
            holder.winView = winView;
        }
    }

    public SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
    public SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.ENGLISH);

    public BetOrderAdapter(Context context) {
        this.context = context;
    }

    public void setOrders(ArrayList<BetOrder> orders) {
        this.orders = orders;
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row looks up its views. The tag set here is read back below for both new and
        // recycled rows.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.listview_bet_history_item, null);
            holder = new ViewHolder();
            holder.statusIcon = convertView.findViewById(R.id.order_status_icon);

            ViewHolder.setTypeView(holder, (TextView) convertView.findViewById(R.id.order_type));
            ViewHolder.setPredictionView(holder, (TextView) convertView.findViewById(R.id.tv_prediction));
            ViewHolder.setStatusView(holder, (TextView) convertView.findViewById(R.id.order_status));
            ViewHolder.setStakeView(holder, (TextView) convertView.findViewById(R.id.order_stake));
            ViewHolder.setStakeInfoView(holder, (TextView) convertView.findViewById(R.id.order_stake_info));
            ViewHolder.setDateTimeView(holder, (TextView) convertView.findViewById(R.id.tv_datetime));
            ViewHolder.setWinView(holder, (TextView) convertView.findViewById(R.id.order_win));

            convertView.setTag(holder);
        }

        BetOrder item = orders.get(position);
        holder = (ViewHolder) convertView.getTag();
        // cts is in seconds and is scaled to milliseconds, e.g. 1700000000 becomes 1700000000000.
        // Any exception while formatting is printed, and the date view keeps its previous text.
        try {
            SimpleDateFormat sdf=   new SimpleDateFormat("dd/MM HH:mm");
            Date date = new Date(item.cts * 1000L);
            ViewHolder.getDateTimeView(holder).setText(sdf.format(date));
        }catch (Exception e){
            e.printStackTrace();
        }

        // With singles at 0 the order is a multiple, and the count is added when multipleNum is
        // above 1 (3 fills multiple_x_d with 3). singles above 1 shows the singles count. singles
        // of 1, or a negative value, shows the plain singles label.
        if(item.singles==0) {
            if (item.multipleNum > 1) {
                ViewHolder.getTypeView(holder).setText(String.format(context.getResources().getString(R.string.multiple_x_d), item.multipleNum));
            } else {
                ViewHolder.getTypeView(holder).setText(context.getResources().getString(R.string.multiple));
            }
        }else if(item.singles>1){
            ViewHolder.getTypeView(holder).setText(String.format(context.getResources().getString(R.string.singles_x_d), item.singles));
        }else{
            ViewHolder.getTypeView(holder).setText(context.getResources().getString(R.string.singles));
        }

        // Only types 1 and 2 show the badge: type 1 with prediction_tab and type 2 with
        // pd_followed. Other types hide it, so a recycled row loses an old badge.
        if (item.type == 2 || item.type==1) {
            ViewHolder.getPredictionView(holder).setVisibility(View.VISIBLE);

            if(item.type==1){
                ViewHolder.getPredictionView(holder).setText(context.getResources().getString(R.string.prediction_tab));
            }else {
                ViewHolder.getPredictionView(holder).setText(context.getResources().getString(R.string.pd_followed));
            }

        } else {
            ViewHolder.getPredictionView(holder).setVisibility(View.GONE);
        }

        // The amount is made visible before the status branches, so the branches that hide it
        // start from a known state. Won and Void leave it visible with an amount.
        ViewHolder.getWinView(holder).setVisibility(View.VISIBLE);
        // Each known status sets colour, a text size of 14sp or 16sp, icon visibility and text,
        // because recycled rows keep the values they had before.
        if ("Unsettled".equals(item.statusName)) {
            ViewHolder.getStatusView(holder).setTextColor(context.getResources().getColor(R.color.appMainTextColor));
            ViewHolder.getStatusView(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            ViewHolder.getWinView(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            holder.statusIcon.setVisibility(View.INVISIBLE);
            ViewHolder.getWinView(holder).setText("");
            ViewHolder.getWinView(holder).setVisibility(View.INVISIBLE);
            ViewHolder.getStatusView(holder).setText(MyApp.instance.getResources().getText(R.string.unsettled));

        } else if ("Won".equals(item.statusName)) {
            ViewHolder.getStatusView(holder).setTextColor(context.getResources().getColor(R.color.appOutComesColor));
            ViewHolder.getStatusView(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            ViewHolder.getWinView(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            // A Won order with a non-zero cashoutAmount is labelled cashout and shows no icon.
            // Otherwise the icon shows, and type 4 picks won_bonus over won.
            if(item.cashoutAmount!=0.0f && "Won".equals(item.statusName)){
                ViewHolder.getStatusView(holder).setText(context.getResources().getString(R.string.cashout));
                holder.statusIcon.setVisibility(View.GONE);
            }else {
                holder.statusIcon.setVisibility(View.VISIBLE);
                if(item.type==4){
                    ViewHolder.getStatusView(holder).setText(context.getResources().getString(R.string.won_bonus));
                }else{
                    ViewHolder.getStatusView(holder).setText(context.getResources().getString(R.string.won));
                }
            }
            ViewHolder.getWinView(holder).setTextColor(context.getResources().getColor(R.color.appOutComesColor));
            // rewardAmount is shown in both the cashout and the plain won case.
            ViewHolder.getWinView(holder).setText(FormatUtils.formatMoneyFloat(item.rewardAmount));

        } else if ("Lost".equals(item.statusName)) {
            ViewHolder.getStatusView(holder).setTextColor(context.getResources().getColor(R.color.appTextSecondColor));
            ViewHolder.getStatusView(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            ViewHolder.getWinView(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            holder.statusIcon.setVisibility(View.INVISIBLE);
            ViewHolder.getWinView(holder).setText("");
            ViewHolder.getWinView(holder).setVisibility(View.INVISIBLE);
            ViewHolder.getStatusView(holder).setText(context.getResources().getString(R.string.lost));

        } else if ("Void".equals(item.statusName)) {
            ViewHolder.getStatusView(holder).setTextColor(context.getResources().getColor(R.color.appOutComesColor));
            ViewHolder.getStatusView(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            ViewHolder.getWinView(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
            holder.statusIcon.setVisibility(View.INVISIBLE);
            ViewHolder.getWinView(holder).setTextColor(context.getResources().getColor(R.color.appOutComesColor));
            // Void shows baseAmount in the amount column.
            ViewHolder.getWinView(holder).setText(FormatUtils.formatMoneyFloat(item.baseAmount));
            ViewHolder.getStatusView(holder).setText(context.getResources().getString(R.string.voided));

        } else if ("BetCancel".equals(item.statusName)) {
            ViewHolder.getStatusView(holder).setTextColor(context.getResources().getColor(R.color.appMainTextColor));
            ViewHolder.getStatusView(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            ViewHolder.getWinView(holder).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            holder.statusIcon.setVisibility(View.INVISIBLE);
            ViewHolder.getStatusView(holder).setText(context.getResources().getString(R.string.cancelled));
            ViewHolder.getWinView(holder).setText("");
            ViewHolder.getWinView(holder).setVisibility(View.INVISIBLE);
        } else {
            // An unrecognised status hides the amount and the icon and shows the status name
            // passed through TextTranslator.
            ViewHolder.getWinView(holder).setVisibility(View.INVISIBLE);
            holder.statusIcon.setVisibility(View.INVISIBLE);
            ViewHolder.getStatusView(holder).setText(TextTranslator.INSTANCE.translate(item.statusName));
        }

        // The stake is always originalAmount. Type 4 picks the bonus variant of the caption, and
        // both variants are filled with the national display name from UserSession.
        ViewHolder.getStakeView(holder).setText(FormatUtils.formatMoneyFloat(item.originalAmount));
        if(item.type==4){//bonus
            ViewHolder.getStakeInfoView(holder).setText(String.format(context.getResources().getString(R.string.total_stake_s_bonus), UserSession.getNationalDisplayName()));
        }else{
            ViewHolder.getStakeInfoView(holder).setText(String.format(context.getResources().getString(R.string.total_stake_s), UserSession.getNationalDisplayName()));
        }

        return convertView;
    }
}
