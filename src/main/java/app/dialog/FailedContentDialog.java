/*
 * Shows a failure message in a dialog using the app's dialog style. setContent writes the text
 * into the view looked up from the layout. Tapping the close icon broadcasts a Message whose what
 * is 60 through EventBusUtils, then dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.androidgsavvggplay.R;

/**
 * Tells why a prediction could not be created. Closing it posts event 60 so the transparent
 * host activity finishes.
 */
public class FailedContentDialog extends Dialog {

    public final TextView contentView;

    public FailedContentDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.pd_dialog_cre_pd_status_failed);
        // Both lookups must come after setContentView, because findViewById returns null until the
        // layout is set.
        contentView = findViewById(R.id.cre_pd_failed_dec_content_tv);
        findViewById(R.id.dialog_cre_pd_failed_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message eventMsg = new Message();
                eventMsg.what = 60;
                // The event is sent before dismiss, so listeners get it even if dismissing ends
                // the host.
                EventBusUtils.sendEvent(eventMsg);
                dismiss();
            }
        });
    }

    public void setContent(String content) {
        contentView.setText(content);
    }
}
