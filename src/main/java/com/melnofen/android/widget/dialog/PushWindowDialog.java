/*
 * Renders a push message from a JSON string. The "content" field is HTML text with {imgN} and
 * {button0} placeholders, and the first object in the "param" array supplies the matching images
 * and button. Each placeholder found adds a Glide-loaded image or sets up the button, and is then
 * removed from the text, which is finally shown as HTML. The button keeps its "target" as its tag,
 * and a tap opens it through DeepLinkRouter with the activity.
 */
package com.melnofen.android.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import app.links.DeepLinkRouter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushWindowDialog extends Dialog {
    public Activity activity;

    public PushWindowDialog(@NonNull Context context, String pushWindowJson) {
        super(context, R.style.dialog);
        // The constructor casts the context, so a context that is not an Activity, such as the
        // application context, throws ClassCastException here.
        activity = (Activity) context;
        setContentView(R.layout.dialog_push_window);
        // content starts empty, and optString returns "" for a missing key, so the text view
        // always receives a string.
        String content = "";
        JSONObject json = null;
        try {
            json = new JSONObject(pushWindowJson);
            content = json.optString("content");
        } catch (JSONException ex) {
            MelnofenUtils.logException(ex, 73);
        }

        try {
            // "param" holds a JSON array stored as a string, so it is parsed a second time here.
            // Any failure in this block, such as a missing "images" or "buttons" entry, is logged
            // with code 7 and ends the placeholder handling early.
            JSONArray params = new JSONArray(json.optString("param"));
            JSONObject param = params.getJSONObject(0);
            if (param != null) {
                LinearLayout pictureContainer = (LinearLayout) findViewById(R.id.push_pic_container);
                // Each {imgN} placeholder in the content gets one image from the "images" list.
                for (int index = 0; index < 5; index++) {
                    String picTag = "{img" + index + "}";
                    // Placeholders must be numbered from 0 with no gaps, and at most five (img0 to
                    // img4) are handled. The loop stops at the first missing index, so
                    // "{img0}{img2}" loads only img0 and leaves "{img2}" in the text.
                    if (content.indexOf(picTag) == -1) break;
                    ImageView pushImageView = new ImageView(context);
                    pictureContainer.addView(pushImageView, new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The Nth placeholder uses the Nth entry of "images". The view is added before
                    // this lookup, so a bad entry leaves an empty ImageView in the container.
                    String pictureUrl = param.getJSONArray("images").getJSONObject(index).optString("src");
                    Glide.with(context).load(pictureUrl).into(pushImageView);
                    // replace removes every copy of the placeholder, so a repeated {img0} still
                    // yields only one image.
                    content = content.replace(picTag, "");
                }

                LinearLayout pushButtonContainer = (LinearLayout) findViewById(R.id.push_container);
                if (content.indexOf("{button0}") != -1) {
                    pushButtonContainer.setVisibility(View.VISIBLE);
                    TextView pushButton = (TextView) findViewById(R.id.push_button);
                    JSONObject btn = param.getJSONArray("buttons").getJSONObject(0);
                    String title = btn.optString("title");
                    String color = btn.optString("color");
                    String target = btn.optString("target");
                    GradientDrawable background = new GradientDrawable();
                    // A missing or unparsable color leaves the background without a fill color.
                    try {
                        background.setColor(Color.parseColor(color));
                    } catch (IllegalArgumentException | StringIndexOutOfBoundsException colorEx) {
                        // Keep the button usable without a fill color.
                    }
                    background.setCornerRadius(MelnofenUtils.dpToPx(context, 5));
                    pushButton.setBackground(background);
                    pushButton.setText(title);
                    // tagClickListener reads this tag back as a String.
                    pushButton.setTag(target);
                    pushButton.setOnClickListener(tagClickListener);
                    content = content.replace("{button0}", "");
                } else {
                    pushButtonContainer.setVisibility(View.GONE);
                }
            }
        } catch (Exception ex) {
            MelnofenUtils.logException(ex, 7);
        }

        TextView textView = (TextView) findViewById(R.id.push_text);
        // This runs even if the param block failed, so the text is still shown, including any
        // placeholders that were not removed.
        textView.setText(Html.fromHtml(content));
        ImageView closeBtn = (ImageView) findViewById(R.id.dialog_ad_close_iv);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String tag = (String) v.getTag();
            // In this class only the push button gets this listener, and its tag is the target
            // string set in the constructor.
            DeepLinkRouter.open(activity, tag);
        }
    };
}
