/*
 * A dialog that the back key cannot cancel, showing pay-bill deposit details. It holds a list
 * backed by a KenyaPayBillAdapter, two titles formatted with the current currency unit, and a
 * close icon that cancels it. Its window is transparent, centred and as wide as the default
 * display.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.payment.KenyaPayBillAdapter;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.androidgsavvggplay.R;

public class KenyaPayBillDialog extends Dialog {
    public Context context;
    public View contentView;
    public KenyaPayBillAdapter payBillAdapter;


    public KenyaPayBillDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_kenya_pay_bill_detail, null, false);
        setContentView(contentView);
        // With cancel disabled, the back key and outside taps do nothing, so the close icon is the
        // dialog's own way to close itself.
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
            WindowManager wm = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            WindowManager.LayoutParams params = getWindow().getAttributes();
            // The width is the display's full pixel width and replaces the MATCH_PARENT set above.
            // For example, a 1080px-wide screen gives a 1080px-wide window.
            params.width = display.getWidth();
            getWindow().setAttributes(params);
        }
        RecyclerView recyclerView = contentView.findViewById(R.id.dialog_kenya_pay_bill_deposit_rv);
        setupDepositList(recyclerView);
        TextView rangeTitle = contentView.findViewById(R.id.dialog_kenya_pay_bill_deposit_title_tv);
        // The string resource is a format pattern whose placeholder receives the currency unit;
        // the refund title below is built the same way.
        rangeTitle.setText(String.format(context.getResources().getString(R.string.string_deposit_kenya_pay_bill_deposit_range_title_pay_new), CountryUtil.getCurrencyUnit()));

        TextView refundTitle = contentView.findViewById(R.id.dialog_kenya_pay_bill_deposit_after_title_tv);
        refundTitle.setText(String.format(context.getResources().getString(R.string.string_deposit_kenya_pay_bill_deposit_refund_title_pay_new), CountryUtil.getCurrencyUnit()));
        View closeBtn = contentView.findViewById(R.id.dialog_kenya_pay_bill_close_iv);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() runs any cancel listener and then dismisses the dialog.
                cancel();
            }
        });

    }

    /**
     * The adapter and layout manager are created only on the first call, so later calls reuse them
     * and just ask the list to rebind. The context field must already be set, as the constructor
     * does before it calls this method.
     */
    public final void setupDepositList(RecyclerView rangelRecyclerView) {
        if (payBillAdapter == null) {
            // The value 2 is passed straight to the adapter, which decides what it means.
            payBillAdapter = new KenyaPayBillAdapter(context, 2);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            rangelRecyclerView.setLayoutManager(layoutManager);
            rangelRecyclerView.setAdapter(payBillAdapter);
        }
        payBillAdapter.notifyDataSetChanged();
    }
}
