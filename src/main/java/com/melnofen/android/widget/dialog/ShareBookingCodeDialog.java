/*
 * Bottom dialog for sharing a booking code. It shows the code and a share link, copies either one
 * to the clipboard, and passes the share text to ShareIntents for WhatsApp, Telegram, Facebook or
 * Twitter. showShareDialog builds the text and link for the user's country, creates the dialog,
 * calls bind to store and display them, and then shows it. Platform clicks are posted as Handler
 * messages and later routed by dispatchShare to the matching share method. The link button instead
 * copies the full share text and changes which views are visible. bind must run before any click,
 * because the listeners read the bound fields.
 */
package com.melnofen.android.widget.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.share.ShareIntents;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;

public class ShareBookingCodeDialog extends Dialog {
    /**
     * Taken from the constructor's context, which must be a FragmentActivity. It also supplies the
     * display used to size the window.
     */
    public FragmentActivity activity;
    public TextView titleTv;
    public View closeView;

    /**
     * These three values are written only by bind and read by the copy and share actions. Until
     * bind runs they are null.
     */
    public String shareContent;
    public String shareLink;
    public String bookingCode;

    public TextView copyCodeTv;
    public TextView copyLinkTv;

    public LinearLayout whatsappLayout;
    public LinearLayout telegramLayout;
    public LinearLayout facebookLayout;
    public LinearLayout twitterLayout;
    public LinearLayout shareLinkLayout;
    public final TextView shareUrlTv;
    public final LinearLayout bookingCodeLayout;
    public TextView shareCodeTv;
    public boolean bookingCodeVisible;

    public ShareBookingCodeDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        activity = (FragmentActivity) context;
        setContentView(R.layout.dialog_share_booking_code);
        titleTv = findViewById(R.id.dialog_title);
        // bind checks these two views for null before using them, so the layout may leave them
        // out.
        shareUrlTv = findViewById(R.id.booking_code_share_url);
        bookingCodeLayout = findViewById(R.id.booking_code_ll);
        shareCodeTv = findViewById(R.id.jalvedor_share_booking_code);
        closeView = findViewById(R.id.dialog_close);
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        copyCodeTv = findViewById(R.id.jalvedor_order_booking_code_copy);
        copyCodeTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // Copies the bound booking code and shows a toast. Any exception is caught and
                    // logged through CommonUtils.logException instead of reaching the click
                    // dispatcher.
                    if (getActivity() != null && getContext().getSystemService(Context.CLIPBOARD_SERVICE) != null) {
                        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(getBookingCode());
                        ToastUtils.showToast("Copyed Successfully.");
                    }
                } catch (Exception e) {
                    CommonUtils.logException(e, 417);
                }
            }
        });
        copyLinkTv = findViewById(R.id.jalvedor_order_booking_code_copy_link);
        copyLinkTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    // Works like the code copy, but puts the bound share link on the clipboard.
                    if (getActivity() != null && getContext().getSystemService(Context.CLIPBOARD_SERVICE) != null) {
                        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(getShareLink());
                        ToastUtils.showToast("Copyed Successfully.");
                    }
                } catch (Exception e) {
                    CommonUtils.logException(e, 417);
                }
            }
        });
        whatsappLayout = findViewById(R.id.share_whatsapp);
        telegramLayout = findViewById(R.id.share_telegram);
        facebookLayout = findViewById(R.id.share_facebook);
        twitterLayout = findViewById(R.id.share_twitter);
        shareLinkLayout = findViewById(R.id.share_link);
        // These three views are declared further down. They are hidden or shown after the
        // share-link copy succeeds.
        otherWayTv = findViewById(R.id.tv_other_way);
        copySuccessIcon = findViewById(R.id.iv_pd_copy_success_icon);
        copySuccessTv = findViewById(R.id.tv_pd_copy_success_icon);

        // shareClickListener is set by a field initializer, which runs right after super()
        // returns, so it already exists when these views are wired here.
        whatsappLayout.setOnClickListener(shareClickListener);
        telegramLayout.setOnClickListener(shareClickListener);
        facebookLayout.setOnClickListener(shareClickListener);
        twitterLayout.setOnClickListener(shareClickListener);
        shareLinkLayout.setOnClickListener(shareClickListener);

        // Outside touches do not close the dialog; the close view and a back press still do.
        this.setCanceledOnTouchOutside(false);
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The display's full width and bottom gravity make the dialog span the screen along its
        // bottom edge.
        layoutParams.width = display.getWidth();
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Builds the share text and URL for the user's country, then creates, binds and shows the
     * dialog; the context must be a FragmentActivity. Country codes are compared without regard to
     * case. Every branch formats the same text resource, and only "ug" uses book_ug.html instead
     * of book.html.
     */
    public static void showShareDialog(String bookCode, Context context, boolean isShowCode) {

        String shareText;
        String shareUrl;
        if (UserSession.getCountryCode().equalsIgnoreCase("ke") || UserSession.getCountryCode().equalsIgnoreCase("tz")) {

            shareText = String.format(MyApp.instance.getResources().getString(R.string.booking_code_share_text_pre), bookCode);
            shareUrl = Api.LINK_HOST + "/static/share/book.html?%s";

        } else {
            if (UserSession.getCountryCode().equalsIgnoreCase("gh")) {
                shareText = String.format(MyApp.instance.getResources().getString(R.string.booking_code_share_text_pre), bookCode);
                shareUrl = Api.LINK_HOST + "/static/share/book.html?%s";
            } else if (UserSession.getCountryCode().equalsIgnoreCase("ng")) {
                shareText = String.format(MyApp.instance.getResources().getString(R.string.booking_code_share_text_pre), bookCode);
                shareUrl = Api.LINK_HOST + "/static/share/book.html?%s";
            } else if (UserSession.getCountryCode().equalsIgnoreCase("ug")) {
                shareText = String.format(MyApp.instance.getResources().getString(R.string.booking_code_share_text_pre), bookCode);
                shareUrl = Api.LINK_HOST + "/static/share/book_ug.html?%s";
            } else {
                shareText = String.format(MyApp.instance.getResources().getString(R.string.booking_code_share_text_pre), bookCode);
                shareUrl = Api.LINK_HOST + "/static/share/book.html?%s";
            }
        }

        // Example: for bookCode ABC123 in any country except "ug", the link is LINK_HOST +
        // "/static/share/book.html?ABC123", and content is the formatted text followed directly by
        // that link.
        String content = shareText + String.format(shareUrl, bookCode);

        final ShareBookingCodeDialog dialog = new ShareBookingCodeDialog(context);
        // When content is blank, bind is skipped and the dialog shows its layout's default texts
        // with null share values.
        if (!CommonUtils.isBlank(content)) {
            dialog.bind(content, String.format(shareUrl, bookCode), bookCode, isShowCode);
        }

        dialog.show();
    }

    /**
     * The no-argument Handler is tied to the Looper of the thread that creates the dialog. Shares
     * therefore run on that thread in a later message, after the click callback has returned, and
     * always get an empty string as their second argument.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            View sharePlatformView = (View) msg.obj;
            dispatchShare(sharePlatformView, "");
        }
    };

    public final void postClick(View sharePlatformView) {
        Message msg = new Message();
        msg.obj = sharePlatformView;
        uiHandler.sendMessage(msg);
    }

    public View.OnClickListener shareClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                // Platform views are deferred through postClick, and the link view copies text
                // instead; any other view does nothing.
                if (v.equals(whatsappLayout) || v.equals(facebookLayout)
                        || v.equals(twitterLayout) || v.equals(telegramLayout)) {

                    postClick(v);

                } else if (v.equals(shareLinkLayout)) {

                    // When the dialog comes from showShareDialog, this is the formatted text
                    // followed by the link, not the link alone.
                    String cmContent = getShareContent(); // clip board content
                    if (MyApp.instance.getSystemService(Context.CLIPBOARD_SERVICE) != null) {
                        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(cmContent);
                        ToastUtils.showToast("Copyed Successfully.");

                        // After a copy, the title, the other-way text and the link button are
                        // hidden, and the Facebook button and the success icon and text are shown.
                        // Nothing in this class restores them.
                        titleTv.setVisibility(View.GONE);
                        otherWayTv.setVisibility(View.GONE);
                        shareLinkLayout.setVisibility(View.GONE);
                        facebookLayout.setVisibility(View.VISIBLE);
                        copySuccessIcon.setVisibility(View.VISIBLE);
                        copySuccessTv.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                // Any exception from the clipboard or the view updates is logged, and the views
                // keep whatever state they had reached.
                CommonUtils.logException(e, 419);
            }

        }
    };
    public TextView otherWayTv;
    public ImageView copySuccessIcon;
    public TextView copySuccessTv;

    /**
     * Compares the view with equals against the four platform layouts and ignores any other view.
     */
    public final void dispatchShare(View sharePlatformView, String copyContent) {
        if (sharePlatformView.equals(whatsappLayout)) {
            shareWhatsapp(copyContent);
        } else if (sharePlatformView.equals(facebookLayout)) {
            shareFacebook(copyContent);
        } else if (sharePlatformView.equals(twitterLayout)) {
            shareTwitter(copyContent);
        } else if (sharePlatformView.equals(telegramLayout)) {
            shareTelegram(copyContent);
        }
    }

    /**
     * Stores the values the click handlers read and fills in the code and link texts. The code row
     * is shown only when isShowCode is true.
     */
    public void bind(String shareContent, String shareLink, String bookingCode, boolean isShowCode) {
        this.shareContent = shareContent;
        this.shareLink = shareLink;
        this.bookingCode = bookingCode;
        this.bookingCodeVisible = isShowCode;

        shareCodeTv.setText(bookingCode);
        if (shareUrlTv != null) {
            shareUrlTv.setText(shareLink);
        }
        if (bookingCodeLayout != null) {
            bookingCodeLayout.setVisibility(isShowCode ? View.VISIBLE : View.GONE);
        }
    }

    private FragmentActivity getActivity() {
        return activity;
    }

    private String getBookingCode() {
        return bookingCode;
    }

    private String getShareContent() {
        return shareContent;
    }

    private String getShareLink() {
        return shareLink;
    }

    /**
     * Each share method passes the bound shareContent first and its own argument second. On the
     * uiHandler path that argument is an empty string.
     */
    public final void shareWhatsapp(String content) {
        ShareIntents.shareToWhatsapp(shareContent, content);
    }

    public final void shareFacebook(String content) {
        ShareIntents.shareToFacebook(shareContent, content);
    }

    public final void shareTwitter(String content) {
        ShareIntents.shareToTwitter(shareContent, content);
    }

    public final void shareTelegram(String content) {
        ShareIntents.shareToTelegram(shareContent, content);
    }

}
