package dialogs;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog with an optional message, shown while a deposit request is processed.
 */
public class CommonDialog extends ProgressDialog {

    public CommonDialog(Context context) {
        super(context);
    }
}
