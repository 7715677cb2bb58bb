package dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.melnofen.android.widget.dialog.NormalDialog;

/**
 * Asks before a bonus is used. The confirm button carries the tag (the bonus) for the caller's
 * listener and closes the dialog; the cancel button is left to the listener.
 */
public class BonusTipDialog extends NormalDialog {

    public BonusTipDialog(@NonNull Context context, String content, final View.OnClickListener clickListener, Object tag) {
        super(context, clickListener);
        setContentText(content);
        firstButton.setTag(tag);
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                clickListener.onClick(v);
            }
        });
    }

    public void setConfirmText(String text) {
        setFirstButtonText(text);
    }

    public void setCancelText(String text) {
        setSecondButtonText(text);
    }
}
