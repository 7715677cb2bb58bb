/*
 * Provides one configurable, non-cancelable message dialog whose layout holds two titles, content
 * text, two buttons, an optional bottom area and a close icon. The constructor wires the buttons,
 * the bottom text and the content text to one shared listener and stretches the window to the
 * display width. Callers then pick a preset such as showWithCloseButton, showWithTitle or
 * showTitledContent, or use the setters to adjust text, backgrounds and which buttons show.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.DisplayUtils;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

public class NormalDialog extends Dialog {

    public Context context;
    public View contentView;
    public AlphaTextView firstButton;
    public AlphaTextView secondButton;
    public TextView contentText;
    public TextView bottomText;
    public TextView titleText;
    public LinearLayout bottomLayout;
    public View buttonSplitLine;
    /**
     * Receives clicks from four views, so it must tell them apart by view id; the close icon
     * instead gets the listener passed to a preset method.
     */
    public View.OnClickListener clickListener;
    public final View closeButton;
    /**
     * dialogTitleText and titleText are separate views: showWithTitle fills the first,
     * setTitleLabel the second.
     */
    public final TextView dialogTitleText;

    public NormalDialog(@NonNull Context context, View.OnClickListener clickListener) {
        super(context, R.style.dialog);
        this.context = context;
        this.clickListener = clickListener;
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_normal, null, false);
        setContentView(contentView);
        contentText = contentView.findViewById(R.id.dialog_normal_content_tv);
        firstButton = contentView.findViewById(R.id.dialog_normal_first_btn_tv);
        secondButton = contentView.findViewById(R.id.dialog_normal_second_btn_tv);
        bottomLayout = contentView.findViewById(R.id.dialog_normal_bottom_ll);
        bottomText = contentView.findViewById(R.id.dialog_normal_bottom_tv);
        titleText = contentView.findViewById(R.id.dialog_normal_title_tv);
        buttonSplitLine = contentView.findViewById(R.id.dialog_normal_button_split_line);
        closeButton = contentView.findViewById(R.id.close_iv);
        dialogTitleText = contentView.findViewById(R.id.tv_dialog_title);
        firstButton.setOnClickListener(clickListener);
        secondButton.setOnClickListener(clickListener);
        bottomText.setOnClickListener(clickListener);
        contentText.setOnClickListener(clickListener);
        // Not cancelable, so the shared listener or the close icon handler must dismiss the
        // dialog.
        setCancelable(false);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            Display d = ((WindowManager) MyApp.instance.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // The pixel width replaces the WRAP_CONTENT width set just above.
            lp.width = d.getWidth();
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Weight 0 with WRAP_CONTENT makes the remaining button take only its text width instead of a
     * weighted share of the row.
     */
    public void showSecondButtonOnly() {
        firstButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) secondButton.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.weight = 0;
        secondButton.setLayoutParams(params);
    }

    /**
     * Unlike showSecondButtonOnly, the weight is kept, so the button can still take a share of the
     * row's spare space.
     */
    public void showSecondButtonWrap() {
        firstButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) secondButton.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        secondButton.setLayoutParams(params);
    }

    /**
     * Mirror of showSecondButtonOnly for the first button, and it also clears that button's
     * margins.
     */
    public void showFirstButtonOnly() {
        secondButton.setVisibility(View.GONE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) firstButton.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.weight = 0;
        params.setMargins(0, 0, 0, 0);
        firstButton.setLayoutParams(params);

    }

    /**
     * Makes the given view the sole child of the bottom area; null hides the area but leaves its
     * old children in place.
     */
    public void setBottomView(View v) {
        if (bottomLayout != null) {
            if (v != null) {
                bottomLayout.removeAllViews();
                bottomLayout.addView(v);
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Calls showSecondButtonOnly first, then replaces its WRAP_CONTENT width with MATCH_PARENT and
     * a 44dp height, so the single button spans the dialog.
     */
    public void showWithCloseButton(String buttonText, String content, View.OnClickListener clickListener) {
        showSecondButtonOnly();
        setSecondButtonText(buttonText);
        setContentText(content);
        contentText.setTextSize(18);
        contentText.setGravity(Gravity.CENTER);
        closeButton.setOnClickListener(clickListener);
        closeButton.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = secondButton.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPx(MyApp.instance, 44);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        secondButton.setLayoutParams(layoutParams);
    }

    /**
     * Same steps as showWithCloseButton, plus the separate dialogTitleText heading.
     */
    public void showWithTitle(String title, String buttonText, String content, View.OnClickListener clickListener) {
        showSecondButtonOnly();
        setSecondButtonText(buttonText);
        setContentText(content);
        dialogTitleText.setVisibility(View.VISIBLE);
        dialogTitleText.setText(title);
        contentText.setTextSize(18);
        contentText.setGravity(Gravity.CENTER);
        closeButton.setOnClickListener(clickListener);
        closeButton.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams layoutParams = secondButton.getLayoutParams();
        layoutParams.height = DisplayUtils.dpToPx(MyApp.instance, 44);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        secondButton.setLayoutParams(layoutParams);
    }

    public void setContentText(String text) {
        if (contentText != null) {
            contentText.setText(text);
        }
    }

    public void setContentHtml(String text) {
        if (contentText != null) {
            contentText.setText(Html.fromHtml(text));
        }
    }

    /**
     * showSecondButtonOnly hides the first button and showFirstButtonOnly then hides the second,
     * and neither makes a button visible again, so this preset shows no buttons and leaves the
     * close icon as the way out.
     */
    public void showTitledContent(String title, String content, int titleTextSize, int contentTextSize, View.OnClickListener clickListener) {
        showSecondButtonOnly();
        showFirstButtonOnly();
        setTitleLabel(title);
        setContentText(content);
        titleText.setTextSize(titleTextSize);
        contentText.setTextSize(contentTextSize);
        contentText.setGravity(Gravity.LEFT);
        // With a multiplier of 0, each line's height is just the added 20dp, whatever the text
        // size.
        contentText.setLineSpacing(DisplayUtils.dpToPx(context, 20), 0);
        closeButton.setOnClickListener(clickListener);
        closeButton.setVisibility(View.VISIBLE);
    }

    public void setTitleLabel(String text) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(text);
    }

    public void setFirstButtonText(String text) {
        if (firstButton != null) {
            firstButton.setText(text);
        }
    }

    /**
     * The drawable is loaded through MyApp.instance, not this dialog's context.
     */
    public void setFirstButtonBackground(int resId) {
        if (firstButton != null) {
            firstButton.setBackground(MyApp.instance.getResources().getDrawable(resId));
        }
    }

    public void setSecondButtonText(String text) {
        if (secondButton != null) {
            secondButton.setText(text);
        }
    }

    public void setSecondButtonBackground(int resId) {
        if (secondButton != null) {
            secondButton.setBackground(MyApp.instance.getResources().getDrawable(resId));
        }
    }

    /**
     * Hides the first button without touching the second button's layout params, unlike
     * showSecondButtonOnly.
     */
    public void hideFirstButton() {
        firstButton.setVisibility(View.GONE);
    }
}
