package tips;

import android.app.Dialog;
import android.content.Context;

import com.melnofen.androidgsavvggplay.R;

/**
 * Explains where the CVV is printed on a card; closed by tapping outside.
 */
public class CvvTipsDialog extends Dialog {

    public CvvTipsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_card_cvv);
        setCanceledOnTouchOutside(true);
    }
}
