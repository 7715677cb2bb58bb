/*
 * Lists operator phone contacts, with one row per CallUsItem showing the operator name and its
 * phone number. Each row container is tagged with its item and wired to the listener given to the
 * constructor, so a click handler can read which operator was chosen from the clicked view.
 */
package com.melnofen.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.api.bean.CallUsItem;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

public class ChoiceOperatorPhoneAdapter extends RecyclerView.Adapter<ChoiceOperatorPhoneAdapter.OperatorViewHolder> {

    public Context context;
    public ArrayList<CallUsItem> operators;
    public View.OnClickListener clickListener;

    public ChoiceOperatorPhoneAdapter(Context context, ArrayList<CallUsItem> operators, View.OnClickListener clickListener) {
        this.context = context;
        this.operators = operators;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public OperatorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_item_choice_operator, parent, false);

        OperatorViewHolder operatorViewHolder = new OperatorViewHolder(view);

        return operatorViewHolder;

    }

    @Override
    public void onBindViewHolder(@NonNull OperatorViewHolder holder, int position) {

        CallUsItem callUsItem = operators.get(position);

        // The tag is reset on every bind, so a recycled row always carries the item at its current
        // position.
        holder.container.setTag(callUsItem);

        // A colon and a space are appended so that the name reads as a label for the number shown
        // beside it.
        holder.operatorName.setText(callUsItem.getOperatorName() + ": ");
        holder.phoneNumber.setText(callUsItem.getOperatorPhone());

    }

    @Override
    public int getItemCount() {
        // A null operator list shows no rows.
        if (operators != null) {
            return operators.size();
        } else {
            return 0;
        }
    }

    public class OperatorViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public TextView operatorName;
        public TextView phoneNumber;

        public OperatorViewHolder(@NonNull View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.dialog_choice_operator_ll);
            operatorName = itemView.findViewById(R.id.dialog_operator_name_tv);
            phoneNumber = itemView.findViewById(R.id.dialog_mobile_num_tv);
            // The listener is attached once per holder; it relies on the container's tag, which
            // changes with each bind, to know which item was clicked.
            container.setOnClickListener(clickListener);

        }
    }
}
