/*
 * Bottom sheet for sharing in one of three modes held in shareType. Mode 0, the default, shares a
 * booking code. Mode 1 shares an image drawn by PictureDrawer from a ViewPicture and is set by
 * showPicture. Mode 2 shares an image made by SharePicture from a URL and is set by showShareUrl.
 * In modes 1 and 2 the image is produced in onStart and reported through drawerCallback, which
 * sets imagePath and a preview bitmap. A platform tap asks for storage permission, then a Handler
 * message copies imagePath to a fresh file and passes it with mode-specific text to ShareIntents.
 * Zoom, download and sharing all read imagePath, so they rely on that callback having run.
 */
package com.melnofen.android.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.share.ShareIntents;

import com.melnofen.android.MyApp;
import com.melnofen.android.ui.activity.ImageBrowserActivity;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.FileUtils;
import com.melnofen.android.uitls.PermissionUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.widget.picture.PictureDrawer;
import com.melnofen.android.widget.picture.SharePicture;
import com.melnofen.android.widget.picture.ViewPicture;
import com.melnofen.androidgsavvggplay.R;

import java.io.File;
import java.io.FileNotFoundException;

public class ShareJalvedorDialog extends Dialog {
    public TextView shareBookBetView,titleView,bookingCodeView,copyCodeView;
    public View closeView,dividerView;
    public LinearLayout whatsappView,telegrameView,facebookView,twitterView,linkView;
    public ImageView picView;
    public RelativeLayout zoomView,downloadView,picContainer;

    /**
     * imagePath is assigned only in drawerCallback and stays null until it reports a non-empty
     * path.
     */
    public String bookingCode,shareText,imagePath;
    public Bitmap shareBitmap;
    /**
     * The constructor casts its context to Activity, so passing any other context throws
     * ClassCastException.
     */
    public Activity ownerActivity;

    public int shareType=0; // 0: booking code, 1: ViewPicture, 2: SharePicture

    public PictureDrawer pictureDrawer;
    public SharePicture sharePic;

    /**
     * An empty path is ignored completely. A path with an empty bitmapPath updates imagePath but
     * leaves the old preview in place.
     */
    public PictureDrawer.SaveCallback drawerCallback = new PictureDrawer.SaveCallback() {
        @Override
        public void onSaved(String path, String bitmapPath) {
            if (!TextUtils.isEmpty(path)) {
                imagePath = path;
                if (!TextUtils.isEmpty(bitmapPath)) {
                    shareBitmap = BitmapFactory.decodeFile(bitmapPath);
                    picView.setImageBitmap(shareBitmap);
                }
            }
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that builds the dialog. Each
     * message carries the tapped row view in obj.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            View view = (View) msg.obj;
            shareImageFile(view);
        }
    };

    public View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Exceptions thrown during the tap are logged instead of propagated. The actual share
            // runs later from messageHandler, outside this try.
            try {
                if (v.equals(whatsappView)
                        || v.equals(facebookView)
                        || v.equals(twitterView)
                        || v.equals(telegrameView)) {
                    requestShareImage(v);
                } else if (v.equals(linkView)) {
                    // The link row copies a link built from bookingCode, not the raw code that
                    // copyCodeView copies.
                    String content = ShareIntents.buildBookingLink(bookingCode);
                    if(getContext()!=null&&getContext().getSystemService(Context.CLIPBOARD_SERVICE)!=null) {
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(content);
                        ToastUtils.showToast("Copyed Successfully.");
                    }
                }
            } catch (Exception e) {
                AppUtils.logException(e, 419);
            }
        }
    };

    public ShareJalvedorDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        ownerActivity = (Activity) context;
        setContentView(R.layout.dialog_jalvedor_share);

        shareBookBetView = (TextView) findViewById(R.id.share_book_bet);
        titleView = (TextView) findViewById(R.id.dialog_title);
        picView = (ImageView) findViewById(R.id.pic);
        bookingCodeView = (TextView) findViewById(R.id.jalvedor_share_booking_code);

        closeView = findViewById(R.id.dialog_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        copyCodeView = (TextView) findViewById(R.id.jalvedor_order_booking_code_copy);
        copyCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(getContext()!=null&&getContext().getSystemService(Context.CLIPBOARD_SERVICE)!=null) {
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(bookingCode);
                        ToastUtils.showToast("Copyed Successfully.");
                    }
                } catch (Exception e) {
                    AppUtils.logException(e, 417);
                }
            }
        });

        zoomView = (RelativeLayout) findViewById(R.id.share_zoom);
        zoomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the image viewer with the current imagePath under the "pic" extra.
                Intent intent = new Intent(ownerActivity, ImageBrowserActivity.class);
                intent.putExtra("pic", imagePath);
                ownerActivity.startActivity(intent);
            }
        });
        downloadView = (RelativeLayout) findViewById(R.id.share_download);
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadImage(imagePath);
            }
        });
        picContainer = (RelativeLayout) findViewById(R.id.pic_container);

        dividerView = (View) findViewById(R.id.line);

        whatsappView = (LinearLayout) findViewById(R.id.share_whatsapp);
        telegrameView = (LinearLayout) findViewById(R.id.share_telegram);
        facebookView = (LinearLayout) findViewById(R.id.share_facebook);
        twitterView = (LinearLayout) findViewById(R.id.share_twitter);
        linkView = (LinearLayout) findViewById(R.id.share_link);

        whatsappView.setOnClickListener(shareClickListener);
        telegrameView.setOnClickListener(shareClickListener);
        facebookView.setOnClickListener(shareClickListener);
        twitterView.setOnClickListener(shareClickListener);
        linkView.setOnClickListener(shareClickListener);

        // The window ignores outside taps and spans the full display width at the bottom of the
        // screen.
        setCanceledOnTouchOutside(false);
        Display d = ownerActivity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        p.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(p);
    }

    /**
     * Switches to mode 1. It hides the booking-code views and the link row, keeps title as the
     * share caption, and creates a drawer that onStart starts. Call it before show() so that the
     * first onStart finds the drawer.
     */
    public void showPicture(ViewPicture viewPicture, String title) {
        shareType = 1;
        shareBookBetView.setVisibility(View.GONE);
        bookingCodeView.setVisibility(View.INVISIBLE);
        copyCodeView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);

        linkView.setVisibility(View.GONE);
        shareText = title;
        pictureDrawer = new PictureDrawer(ownerActivity, drawerCallback, viewPicture);
    }

    /**
     * Switches to mode 2. Besides the booking-code views and link row, it also hides the divider
     * and the picture container, so no preview is visible. The title is fixed text.
     */
    public void showShareUrl(String url) {
        shareType = 2;
        shareBookBetView.setVisibility(View.GONE);
        bookingCodeView.setVisibility(View.INVISIBLE);
        copyCodeView.setVisibility(View.GONE);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("Share");

        linkView.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        picContainer.setVisibility(View.GONE);
        sharePic = new SharePicture(getContext(),url);
        sharePic.setCallback(drawerCallback);
    }

    /**
     * Each start asks the drawer or picture again to produce its image, and the result arrives
     * through drawerCallback.
     */
    @Override
    public void onStart() {
        super.onStart();
        if(pictureDrawer!=null) {
            pictureDrawer.share();
        }
        if(sharePic!=null) {
            sharePic.saveAndCompress();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // The preview bitmap is freed whenever the dialog stops. The ImageView is cleared first
            // so it never draws the freed bitmap; onSaved sets a new one on the next start.
            if (shareBitmap != null && !shareBitmap.isRecycled()) {
                picView.setImageBitmap(null);
                shareBitmap.recycle();
                shareBitmap = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses the caption by mode: mode 0 uses the share_bookcode string formatted with
     * bookingCode, mode 1 the title given to showPicture, and mode 2 the won_share_text string.
     * Any other shareType shares nothing.
     */
    public final void shareToFacebook(String path) {
        if(shareType==0) {
            String shareText  = ownerActivity.getResources().getString(R.string.share_bookcode, bookingCode);
            String bookingLink = ShareIntents.buildBookingLink(bookingCode);
            ShareIntents.shareToFacebook(shareText, path);
        } else  if(shareType==1) {
            ShareIntents.shareToFacebook(shareText, path);
        } else  if(shareType==2) {
            String share_text = ownerActivity.getResources().getString(R.string.won_share_text);
            ShareIntents.shareToFacebook(share_text, path);
        }
    }

    /**
     * Picks the caption by mode the same way shareToFacebook does.
     */
    public final void shareToTelegram(String path) {
        if(shareType==0) {
            String shareText  = ownerActivity.getResources().getString(R.string.share_bookcode, bookingCode);
            ShareIntents.shareToTelegram(shareText, path);
        } else  if(shareType==1) {
            String shareText = this.shareText;
            ShareIntents.shareToTelegram(shareText, path);
        } else  if(shareType==2) {
            String share_text = ownerActivity.getResources().getString(R.string.won_share_text);
            ShareIntents.shareToTelegram(share_text, path);
        }
    }

    /**
     * Picks the caption by mode the same way shareToFacebook does.
     */
    public final void shareToTwitter(String path) {
        if(shareType==0) {
            String shareText = ownerActivity.getResources().getString(R.string.share_bookcode, bookingCode);
            ShareIntents.shareToTwitter(shareText, path);
        } else if(shareType==1) {
            String shareText = this.shareText;
            ShareIntents.shareToTwitter(shareText, path);
        } else  if(shareType==2) {
            String share_text = ownerActivity.getResources().getString(R.string.won_share_text);
            ShareIntents.shareToTwitter(share_text, path);
        }
    }

    /**
     * Picks the caption by mode the same way shareToFacebook does.
     */
    public final void shareToWhatsapp(String path) {
        if(shareType==0) {
            String shareText = ownerActivity.getResources().getString(R.string.share_bookcode, bookingCode);
            ShareIntents.shareToWhatsapp(shareText, path);
        } else  if(shareType==1) {
            String shareText = this.shareText;
            ShareIntents.shareToWhatsapp(shareText, path);
        } else  if(shareType==2) {
            String share_text = ownerActivity.getResources().getString(R.string.won_share_text);
            ShareIntents.shareToWhatsapp(share_text, path);
        }
    }

    /**
     * Matches the tapped row against the stored row views by identity. The link row, or any other
     * view, does nothing here.
     */
    public final void shareToPlatform(View view, String path) {
        if(view.equals(whatsappView)) {
            shareToWhatsapp(path);
        } else if(view.equals(facebookView)) {
            shareToFacebook(path);
        } else if(view.equals(twitterView)) {
            shareToTwitter(path);
        } else if(view.equals(telegrameView)) {
            shareToTelegram(path);
        }
    }

    /**
     * Copies the file at path into the pictures directory under a name containing the current
     * millisecond time, so saves made in different milliseconds get separate files. It then adds
     * the copy to MediaStore and broadcasts a media scan of it.
     */
    public final void saveImage(String path) {
        File dir = FileUtils.getPicturesDir();
        if(!dir.exists()) {
            // mkdir creates only the last directory level, so the parent directory must already
            // exist.
            dir.mkdir();
        }
        String name = "melnofen_share_image_"+System.currentTimeMillis()+".jpg";
        File file = new File(dir,name);
        FileUtils.copyFile(path,file.getAbsolutePath());

        try {
            MediaStore.Images.Media.insertImage(MyApp.instance.getContentResolver(), file.getAbsolutePath(), name, null);
        } catch (FileNotFoundException e) {
            AppUtils.logException(e, 418);
        }

        Uri uri = Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        MyApp.instance.sendBroadcast(intent);
        ToastUtils.showToast("Saved Successfully!");
    }

    /**
     * From Android M onward, storage permission is requested at runtime, and saving happens only
     * when the callback gets request code 8 with result 1. Older versions save immediately, since
     * permissions there are granted at install.
     */
    public final void downloadImage(final String path) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermissions(ownerActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8,
                    new PermissionUtils.PermissionCallback() {
                        @Override
                        public void onPermissionResult(int requestCode, int result, String permission) {
                            if (requestCode == 8) {
                                if (result == 1) {
                                    saveImage(path);
                                }
                            }
                        }
                    });
        } else {
            saveImage(path);
        }
    }

    /**
     * Copies imagePath to a new time-named file under the shareImages storage directory and shares
     * that copy. Each share therefore uses its own file rather than the drawer's output.
     */
    public final void shareImageFile(View view) {
        File dir = new File(FileUtils.getStoragePath("shareImages")).getAbsoluteFile();
        if(!dir.exists()) {
            dir.mkdir();
        }
        String path =dir.getAbsolutePath()+"/melnofen_share_image_"+System.currentTimeMillis()+".jpg";
        FileUtils.copyFile(imagePath,path);
        shareToPlatform(view, path);
    }

    /**
     * Unlike downloadImage, this asks for permission on every Android version. On request code 8
     * with result 1 it posts the view to messageHandler, so the copy and share run on that
     * handler's looper after the permission callback returns.
     */
    public final void requestShareImage(final View view) {
        PermissionUtils.requestPermissions(ownerActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 8,
                new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onPermissionResult(int requestCode, int result, String permission) {
                        if (requestCode == 8) {
                            if (result == 1) {
                                Message msg = new Message();
                                msg.obj = view;
                                messageHandler.sendMessage(msg);
                            }
                        }
                    }
                });
    }
}
