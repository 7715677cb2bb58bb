/*
 * Cancelable, centered dialog that shows a text passed in through setContent and closes from its
 * own close icon.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.androidgsavvggplay.R;

public class ExplainDialog extends Dialog {
    private Context context;
    private View contentView;
    private TextView contentTv;

    public ExplainDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_explain, null, false);
        setContentView(contentView);
        setCancelable(true);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Sets MATCH_PARENT width and WRAP_CONTENT height. The width is then replaced below with
        // the display's pixel width, read through the application instance rather than the
        // dialog's context.
        window.setLayout(-1,-2);
        window.setGravity(Gravity.CENTER);
        WindowManager windowManager = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.width = display.getWidth(); //宽度
        getWindow().setAttributes(lp);

        contentTv = (TextView)contentView.findViewById(R.id.dialog_explain_content_tv);

        contentView.findViewById(R.id.dialog_explain_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses cancel() rather than dismiss(), so any cancel listener fires before the
                // dialog is dismissed, just as with the back key.
                cancel();
            }
        });
    }

    /**
     * Can be called before or after show(), since the text view is bound in the constructor.
     */
    public void setContent(String content){
        contentTv.setText(content);
    }
}
