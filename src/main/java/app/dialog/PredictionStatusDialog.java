/*
 * Builds a notice dialog whose title and body come from a JSON string. An integer "type" picks one
 * of three title strings and "text" gives the body. A missing or unrecognised part is hidden, and
 * both the OK and close buttons simply dismiss the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.androidgsavvggplay.R;

import org.json.JSONException;
import org.json.JSONObject;

public class PredictionStatusDialog extends Dialog {
    /**
     * The parsed JSON. It stays null if the constructor's text cannot be parsed.
     */
    public JSONObject predictionJson;

    public PredictionStatusDialog(@NonNull Context context, String jsonText) {
        super(context, R.style.dialog);
        View rootView = LayoutInflater.from(context).inflate(R.layout.pd_dialog_prediction_status, null, false);
        TextView title = (TextView) rootView.findViewById(R.id.pd_prediction_title);
        TextView content = (TextView) rootView.findViewById(R.id.pd_prediction_content);

        // A JSONException, from malformed text or a "type" that is not an int, is logged and stops
        // the rest of this block. Any views not yet set keep their layout defaults.
        try {
            predictionJson = new JSONObject(jsonText);
            // Types 1, 2 and 3 each pick a title string. Any other number or a missing key hides
            // the title; for example, type 4 hides it.
            if (predictionJson.has("type")) {
                if (1 == (predictionJson.getInt("type"))) {
                    title.setText(MyApp.instance.getResources().getString(R.string.prediction_status_type1));
                } else if (2 == (predictionJson.getInt("type"))) {
                    title.setText(MyApp.instance.getResources().getString(R.string.prediction_status_type2));
                } else if (3 == (predictionJson.getInt("type"))) {
                    title.setText(MyApp.instance.getResources().getString(R.string.prediction_status_type3));
                } else {
                    title.setVisibility(View.GONE);
                }
            } else {
                title.setVisibility(View.GONE);
            }

            if (predictionJson.has("text")) {
                // A blank "text" is shown as an empty string and the body view stays visible; only
                // a missing key hides it.
                String contentText = !MelnofenUtils.isBlank(predictionJson.getString("text")) ? predictionJson.getString("text") : "";
                content.setText(contentText);
            } else {
                content.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            MelnofenUtils.logException(e, 24);
        }

        rootView.findViewById(R.id.pd_prediction_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rootView.findViewById(R.id.iv_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The views were found on rootView directly, so the content view can be attached last.
        setContentView(rootView);
    }
}
