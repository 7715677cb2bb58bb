/*
 * A full-width bottom sheet that shares prepared text through WhatsApp, Facebook, Twitter or
 * Telegram, or copies it to the clipboard. The caller supplies the text with setShareContent
 * before any tap. A tap on a share option first requests the storage write permission. Only when
 * it is granted is the tapped view posted to a Handler, which passes it to routeShare and on to
 * the matching ShareIntents call. Closing posts a finish event on the event bus before dismissing.
 */
package app.dialog;

import android.Manifest;
import android.app.Activity;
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

import app.share.ShareIntents;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.PermissionUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.androidgsavvggplay.R;

public class ShareDialog extends Dialog {
    /**
     * The context cast to Activity. It is needed for the permission request and the display width.
     */
    public Activity activity;
    public LinearLayout facebookButton;
    public LinearLayout whatsappButton;
    public TextView shareLinkView;
    /**
     * The text sent to every share target and to the clipboard. It is null until setShareContent
     * runs.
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
     * Shows the order number, not the share text. It is the only view field declared final.
     */
    public final TextView shareLinkTextView;

    public ShareDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        activity = (Activity) context;
        setContentView(R.layout.pd_dialog_cre_pd_share);
        titleView = (TextView) findViewById(R.id.dialog_title);
        closeButton = findViewById(R.id.dialog_close);
        // Sends the finish action with obj "Success" and then dismisses, so listeners hear about
        // the close before the dialog goes away.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        // clickListener is initialized as a field, which runs before this constructor body, so it
        // is already non-null here.
        whatsappButton.setOnClickListener(clickListener);
        telegramButton.setOnClickListener(clickListener);
        facebookButton.setOnClickListener(clickListener);
        facebookShareLayout.setOnClickListener(clickListener);
        twitterButton.setOnClickListener(clickListener);
        shareLinkView.setOnClickListener(clickListener);

        // Only outside touches are blocked. The back key can still cancel the dialog, and that
        // path sends no finish event.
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
                // All five share views go through the permission step, and both Facebook views end
                // at the same target.
                if (v.equals(whatsappButton) || v.equals(facebookButton) || v.equals(facebookShareLayout) || v.equals(twitterButton) || v.equals(telegramButton)) {
                    shareAfterPermission(v);
                    return;
                }

                if (v.equals(shareLinkView)) {
                    String content = shareContent;
                    // Copies shareContent as plain text and confirms with a toast. Any exception
                    // in this listener is logged rather than rethrown.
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
     * The callback acts only when the request code is 8 and the grant result is 1; any other
     * result drops the tap without feedback. The tapped view travels in msg.obj so the handler
     * knows which target to use.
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
     * Created with the no-argument constructor, so it runs on the looper of the thread that built
     * the dialog. It always passes an empty file path.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            View view = (View) msg.obj;
            routeShare(view, "");
        }
    };

    /**
     * Stores the text for later shares. The order-number label changes only for a non-blank
     * orderNo, so a blank one keeps the previous label.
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
     * Matches the view against the cached fields by equals; a view matching none of them does
     * nothing.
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
