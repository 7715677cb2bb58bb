/*
 * Shows payment methods as selectable rows next to a checked or unchecked marker. Each row's title
 * is split across two text views, a leading part and a trailing part. The caller owns the list and
 * each item's selection flag; the adapter reads them at bind time and needs a notify call to
 * redraw after they change. A flag fixed at construction decides whether every row shows a tip
 * label, and when it does, the divider is shown on all rows including the last. Rows share one
 * click listener and are tagged with their item.
 */
package com.melnofen.android.adapter.deposit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.deposit.ChoosePayMethodInfo;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

import java.util.List;

public class AddSelectPayMethodAdapter extends RecyclerView.Adapter<AddSelectPayMethodAdapter.AddSelectPayMethodViewHolder> {

    public Context context;
    public View.OnClickListener clickListener;
    public List<ChoosePayMethodInfo> payMethods;
    /**
     * Final, so label visibility is the same for all rows for the adapter's lifetime; changing it
     * takes a new adapter.
     */
    public final boolean showLabel;

    public AddSelectPayMethodAdapter(Context context,
                                     View.OnClickListener clickListener,
                                     List<ChoosePayMethodInfo> payMethods,
                                     boolean showLabel) {
        this.context = context;
        this.clickListener = clickListener;
        this.payMethods = payMethods;
        this.showLabel = showLabel;
    }

    @Override
    public void onBindViewHolder(@NonNull AddSelectPayMethodViewHolder holder, int position) {

        ChoosePayMethodInfo methodInfo = payMethods.get(position);
        holder.layout.setTag(methodInfo);
        // Blank parts become empty strings, so a recycled row never keeps another method's text.
        holder.name.setText(AppUtils.isBlank(methodInfo.getPayMethodNamePre()) ? "" : methodInfo.getPayMethodNamePre());
        holder.nameEnd.setText(AppUtils.isBlank(methodInfo.getPayMethodNameEnd()) ? "" : methodInfo.getPayMethodNameEnd());
        if (methodInfo.isSelect()) {
            holder.check.setBackgroundResource(R.drawable.shape_change_region_checked);
        } else {
            holder.check.setBackgroundResource(R.drawable.shape_change_region_no_checked);
        }

        // Example: with four methods and showLabel false, position 3 gets an INVISIBLE divider and
        // positions 0 to 2 a visible one.
        if (position == payMethods.size() - 1) {
            //hide last item divider
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // This step must stay after the divider step. When the label is shown, the divider is
        // forced VISIBLE again, overriding the last-row hiding above. If it ran earlier, the
        // last-row rule would win.
        if (showLabel) {
            holder.tipLabel.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the label's space entirely, unlike the INVISIBLE used for the divider.
            holder.tipLabel.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public AddSelectPayMethodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(context).inflate(R.layout.item_nigeria_add_select_pay_method,
                parent, false);

        return new AddSelectPayMethodViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than an exception.
        if (payMethods != null) {
            return payMethods.size();
        }
        return 0;
    }

    public class AddSelectPayMethodViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;
        public ImageView icon;
        public TextView name;
        public TextView nameEnd;
        public ImageView check;
        public View line;
        /**
         * Looked up once at holder creation and only toggled between VISIBLE and GONE while
         * binding.
         */
        public final ImageView tipLabel;

        public AddSelectPayMethodViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.select_bank_layout_ll);
            icon = itemView.findViewById(R.id.select_bank_icon_iv);
            name = itemView.findViewById(R.id.select_bank_name_tv);
            nameEnd = itemView.findViewById(R.id.select_bank_name_tv2);
            check = itemView.findViewById(R.id.select_bank_check_iv);
            line = itemView.findViewById(R.id.select_bank_line_view);
            tipLabel = itemView.findViewById(R.id.item_nigeria_tip_label_tv);
            layout.setOnClickListener(clickListener);
        }
    }
}
