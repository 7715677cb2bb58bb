/*
 * A full-width bottom sheet that shares prepared text to WhatsApp, Facebook, Twitter or Telegram,
 * copies it to the clipboard, or leads to more matches. It needs a FragmentActivity. A share tap
 * first requests the storage write permission. Only a granted request posts the tapped view to a
 * Handler, which calls routeShare and then the ShareIntents call for that service. The close and
 * more-matches buttons each post an event-bus action before closing, and the text must be given to
 * setShareContent beforehand.
 */
package app.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.share.ShareIntents;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.PermissionUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.androidgsavvggplay.R;

public class ShareSuccessDialog extends Dialog {

    /**
     * The context cast to FragmentActivity, so any other Context fails the cast in the
     * constructor. It is used for the permission request and the display width.
     */
    public FragmentActivity activity;
    public LinearLayout facebookButton;
    public LinearLayout whatsappButton;
    public TextView shareLinkView;
    /**
     * The text shared to every target and copied to the clipboard. It is null until
     * setShareContent is called.
     */
    public String shareContent;
    public LinearLayout telegramButton;
    public LinearLayout twitterButton;
    public TextView otherWayView;
    public ImageView copySuccessIcon;
    public TextView copySuccessText;
    public View closeButton;
    public TextView titleView;
    public LinearLayout facebookShareLayout;

    /**
     * The only final view field. It shows the order number rather than the share text.
     */
    public final TextView shareLinkTextView;

    public ShareSuccessDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        activity = (FragmentActivity) context;
        setContentView(R.layout.pd_dialog_cre_pd_share_and_success);
        titleView = (TextView) findViewById(R.id.dialog_title);
        closeButton = findViewById(R.id.dialog_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the finish action carrying "Success" before dismiss(), so the event goes
                // out even though the dialog closes at once.
                Message eventMsg = new Message();
                eventMsg.what = EventBusAction.ACTION_PREDICTION_ACTIVITY_FINISH;
                eventMsg.obj = "Success";
                EventBusUtils.sendEvent(eventMsg);
                dismiss();
            }
        });
        whatsappButton = (LinearLayout) findViewById(R.id.share_whatsapp);
        telegramButton = (LinearLayout) findViewById(R.id.share_telegram);
        facebookButton = (LinearLayout) findViewById(R.id.share_facebook);
        facebookShareLayout = (LinearLayout) findViewById(R.id.facebook_share_btn_ll);
        twitterButton = (LinearLayout) findViewById(R.id.share_twitter);
        shareLinkView = (TextView) findViewById(R.id.share_link);
        shareLinkTextView = (TextView) findViewById(R.id.share_link_tv);
        otherWayView = (TextView) findViewById(R.id.tv_other_way);
        copySuccessIcon = (ImageView) findViewById(R.id.iv_pd_copy_success_icon);
        copySuccessText = (TextView) findViewById(R.id.tv_pd_copy_success_icon);
        // clickListener is a field initializer, which runs before the constructor body, so it is
        // non-null when these listeners are attached.
        whatsappButton.setOnClickListener(clickListener);
        telegramButton.setOnClickListener(clickListener);
        facebookButton.setOnClickListener(clickListener);
        facebookShareLayout.setOnClickListener(clickListener);
        twitterButton.setOnClickListener(clickListener);
        shareLinkView.setOnClickListener(clickListener);
        // Posts the more-matches action and then calls cancel(). Unlike the close button's
        // dismiss(), cancel() also notifies any cancel listener before the dialog closes.
        findViewById(R.id.dialog_more_match_btn_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = EventBusAction.ACTION_PREDICTION_MORE_MATCHES;
                EventBusUtils.sendEvent(msg);
                cancel();
            }
        });


        // This blocks only outside touches. The back key still cancels the dialog without sending
        // either event.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (display.getWidth()); //设置宽度
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // All five share views pass through the permission request; both Facebook views
                // lead to the same target.
                if (v.equals(whatsappButton) || v.equals(facebookButton) || v.equals(facebookShareLayout) || v.equals(twitterButton) || v.equals(telegramButton)) {
                    shareAfterPermission(v);
                    return;
                }

                if (v.equals(shareLinkView)) {
                    String content = shareContent;
                    // Copies shareContent as plain text and shows a toast. Exceptions anywhere in
                    // this listener are logged instead of thrown.
                    if (MyApp.instance.getSystemService(Context.CLIPBOARD_SERVICE) != null) {
                        ClipboardManager cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText(content);
                        ToastUtils.showToast("Copyed Successfully.");
                    }
                    return;
                }
            } catch (Exception e) {
                MelnofenUtils.logException(e, 419);
            }
        }
    };

    /**
     * The callback acts only when request code 8 comes back with grant result 1; any other result
     * ignores the tap. The view is carried in msg.obj so routeShare can tell which target was
     * tapped.
     */
    public final void shareAfterPermission(final View view) {
        PermissionUtils.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                8,
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionResult(int requestCode, int grantResult, String permission) {
                        if (requestCode == 8 && grantResult == 1) {
                            Message msg = new Message();
                            msg.obj = view;
                            messageHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that created the dialog. It always passes an empty file path.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            View view = (View) msg.obj;
            routeShare(view, "");
        }
    };

    /**
     * Stores the share text. The order label is rewritten only for a non-blank orderNo, so a blank
     * or null one leaves the old label in place.
     */
    public void setShareContent(String content, String orderNo) {
        shareContent = content;
        if (shareLinkTextView != null && !MelnofenUtils.isBlank(orderNo)) {
            shareLinkTextView.setText(orderNo);
        }
    }

    public final void shareToWhatsapp(String filePath) {
        ShareIntents.shareToWhatsapp(shareContent, filePath);
    }

    public final void shareToFacebook(String filePath) {
        ShareIntents.shareToFacebook(shareContent, filePath);
    }

    public final void shareToTwitter(String filePath) {
        ShareIntents.shareToTwitter(shareContent, filePath);
    }

    public final void shareToTelegram(String filePath) {
        ShareIntents.shareToTelegram(shareContent, filePath);
    }

    /**
     * Compares the view with the cached share fields in order; a view that matches none of them
     * does nothing.
     */
    public final void routeShare(View view, String filePath) {
        if (view.equals(whatsappButton)) {
            shareToWhatsapp(filePath);
        } else if (view.equals(facebookButton) || view.equals(facebookShareLayout)) {
            shareToFacebook(filePath);
        } else if (view.equals(twitterButton)) {
            shareToTwitter(filePath);
        } else if (view.equals(telegramButton)) {
            shareToTelegram(filePath);
        }
    }
}
