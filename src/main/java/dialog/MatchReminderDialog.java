package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.androidgsavvggplay.R;

/**
 * Offers to add a match reminder for the games of a bet (dialog_match_reminder). The add button
 * (match_reminder_second_btn_ll) goes to the caller's listener, which adds the reminders and
 * dismisses; the close icon only closes.
 */
public class MatchReminderDialog extends Dialog {

    public final TextView messageText;

    public MatchReminderDialog(@NonNull Context context, View.OnClickListener clickListener) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_match_reminder);
        messageText = findViewById(R.id.dialog_match_reminder_content_tv);
        findViewById(R.id.match_reminder_second_btn_ll).setOnClickListener(clickListener);
        findViewById(R.id.dialog_match_reminder_close_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }
}
