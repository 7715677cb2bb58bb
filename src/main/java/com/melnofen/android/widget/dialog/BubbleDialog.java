/*
 * Builds a non-cancelable retention popup whose texts depend on the constructor's type argument
 * and on the session country code. Type 0 fills a registration-failure layout: ke and tz, ng, and
 * ug each get a title and a formatted dial or text line, while gh shows a support WhatsApp line
 * with optional server-supplied content. Any other type fills an OTP-not-received layout that may
 * load a remote image and puts the country's dial or text prompt on the quit button. The close
 * icon, quit button, contact line and USSD line all share the one listener passed in, so the
 * caller can tell them apart only by the clicked view.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.GlobalData;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;

public class BubbleDialog extends Dialog {
    /**
     * Public copy of the constructor's type; 0 selects the registration-failure texts, and every
     * other value selects the OTP texts.
     */
    public int type = 0;
    public TextView ussdText;
    public TextView contactText;
    public ImageView buoyImage;

    public BubbleDialog(@NonNull Context context, int type, String imageUrl, View.OnClickListener itemClickListener) {
        super(context);
        this.type = type;

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_detain, null, false);
        setContentView(view);

        TextView title = view.findViewById(R.id.tv_detain_title);
        TextView content = view.findViewById(R.id.tv_detain_content);

        TextView tv = view.findViewById(R.id.fail_register_tv);
        TextView fail = view.findViewById(R.id.register_fail_first_dot);
        TextView dot = view.findViewById(R.id.register_fail_second_dot);

        ussdText = view.findViewById(R.id.register_fail_ussd);
        buoyImage = view.findViewById(R.id.tv_buoy);

        ImageView closeDialog = view.findViewById(R.id.iv_close_dialog);
        closeDialog.setOnClickListener(itemClickListener);

        TextView btnQuit = view.findViewById(R.id.tv_quit);
        btnQuit.setOnClickListener(itemClickListener);

        contactText = view.findViewById(R.id.register_fail_contact);
        contactText.setOnClickListener(itemClickListener);

        ussdText.setOnClickListener(itemClickListener);

        //注册失败-ussd
        if (type == 0) {
            tv.setVisibility(View.VISIBLE);
            // The session code is matched with equals against lowercase codes, so a code in
            // another case, or null, falls through to the final else and only the title changes.
            if ("ke".equals(UserSession.getCountryCode()) || "tz".equals(UserSession.getCountryCode())) {
                title.setText(context.getString(R.string.detain_dialog_title));
                // String.format fills the resource's placeholder with the dial string; ke and tz
                // share the same string.
                ussdText.setText(String.format(MyApp.instance.getResources().getString(R.string.quickly_register_dail_ussd_s), "*852*77#"));
            } else if ("ng".equals(UserSession.getCountryCode())) {
                ussdText.setText(String.format(MyApp.instance.getResources().getString(R.string.quickly_register_dail_ussd_s), "*347*88#"));
                title.setText(context.getString(R.string.detain_dialog_other_title));
            } else if ("ug".equals(UserSession.getCountryCode())) {
                ussdText.setText(String.format(MyApp.instance.getResources().getString(R.string.quickly_register_text_to_s), "0700000000"));
                title.setText(context.getString(R.string.detain_dialog_other_title));
            } else if ("gh".equals(UserSession.getCountryCode())) {
                // The server-supplied subject replaces the default content only when retainInfo is
                // set and its subject is not blank; otherwise the layout's own text stays.
                if(GlobalData.retainInfo != null && !MelnofenUtils.isBlank(GlobalData.retainInfo.getSubject())) {
                    content.setText(GlobalData.retainInfo.getSubject());
                }
                // INVISIBLE keeps the title's space in the layout, while GONE below removes the
                // second dot and the contact line, leaving the first dot and the WhatsApp line.
                title.setVisibility(View.INVISIBLE);
                fail.setVisibility(View.VISIBLE);
                ussdText.setText(String.format(MyApp.instance.getResources().getString(R.string.whatsapp_s), CountryUtil.getCustomerServiceWhatsApp()));
                dot.setVisibility(View.GONE);
                contactText.setVisibility(View.GONE);
            } else {
                title.setText(context.getString(R.string.detain_dialog_other_title));
            }
        }
        //OTP未接收到
        else {
            tv.setVisibility(View.GONE);
            // The image is shown only for a non-blank URL, and Glide fills buoyImage once loading
            // finishes; a blank URL leaves the view as the layout defines it.
            if (!MelnofenUtils.isBlank(imageUrl)) {
                buoyImage.setVisibility(View.VISIBLE);
                Glide.with(context).load(imageUrl).into(buoyImage);
            }
            // The title is the same for every country here; countries other than the four listed
            // keep the layout's default button and content text.
            title.setText(context.getString(R.string.failed_get_otp));
            if ("ke".equals(UserSession.getCountryCode()) || "tz".equals(UserSession.getCountryCode())) {
                btnQuit.setText(String.format(MyApp.instance.getResources().getString(R.string.dail_ussd_s), "*852*77#"));
                content.setText(context.getString(R.string.failed_get_otp_hint));
            } else if ("ng".equals(UserSession.getCountryCode())) {
                btnQuit.setText(String.format(MyApp.instance.getResources().getString(R.string.dail_ussd_s), "*347*88#"));
                content.setText(context.getString(R.string.failed_get_otp_hint));
            } else if ("ug".equals(UserSession.getCountryCode())) {
                btnQuit.setText(String.format(MyApp.instance.getResources().getString(R.string.text_to_s), "0700000000"));
                content.setText(context.getString(R.string.failed_get_otp_hint_ug));
            } else if ("gh".equals(UserSession.getCountryCode())) {
                btnQuit.setText(String.format(MyApp.instance.getResources().getString(R.string.text_to_s), "0200000000"));
                content.setText(context.getString(R.string.failed_get_otp_hint_ug));
            }
            // In this branch ussdText always shows the generic alternative-verification line and
            // never a dial code.
            ussdText.setText(context.getString(R.string.failed_verify_other));
        }
        // The back key and outside touches cannot close it, so it closes only when code dismisses
        // it, for example from the shared listener.
        setCancelable(false);
        // A transparent window background lets the layout draw its own shape; the window is full
        // width, as tall as its content, and centered.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);

        WindowManager m = (WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
    }
}
