/*
 * Splash screen whose path depends on the stored is_flash flag. With the flag set, Android 12 and
 * later show the cached launch image at once. Older versions play the splash GIF and switch to the
 * launch image after 2 seconds. The launch image then stays 2 seconds; without one, the screen
 * closes after 1 second on Android 12+ or at once otherwise. With the flag unset, it just closes
 * after 1 second. Every delayed finish checks isFinishing first.
 */
package com.melnofen.android.ui.activity.flash;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.melnofen.android.api.cache.CacheManager;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.PrefStore;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import locale.LocaleContextWrapper;

public class FlashActivity extends FragmentActivity {
    public ImageView flashImage;
    public ImageView gifImage;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.melnofen.androidgsavvggplay.R.layout.activity_flash);
        flashImage = (ImageView) findViewById(com.melnofen.androidgsavvggplay.R.id.flash_iv);
        gifImage = (ImageView) findViewById(com.melnofen.androidgsavvggplay.R.id.iv_gif);

        // WelComeActivity sets is_flash to true when skip or bet now is tapped.
        if (PrefStore.getBoolean2("is_flash", false)) {

            // Android 12+ 直接显示静态启动图
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                showLaunchedImage();
            } else {
                showSplashGif();
                // This posted callback is never removed, so showLaunchedImage must cope with
                // running after the activity has finished.
                new Handler(Looper.getMainLooper()).postDelayed(() -> showLaunchedImage(), 2000);
            }
        } else {
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishIfRunningAfterDelay(), 1000);
        }
    }

    public final void showSplashGif() {
        Glide.with(this)
                .asGif()
                .load(com.melnofen.androidgsavvggplay.R.drawable.logo_splash)
                .listener(new RequestListener<com.bumptech.glide.load.resource.gif.GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable com.bumptech.glide.load.engine.GlideException e, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, boolean isFirstRes) {
                        // Returning false lets Glide handle the failure as it normally would.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(com.bumptech.glide.load.resource.gif.GifDrawable resource, Object model, Target<com.bumptech.glide.load.resource.gif.GifDrawable> target, DataSource dataSource, boolean isFirstRes) {
                        // A loop count of 1 plays the GIF once. Returning false still lets Glide
                        // put the drawable into gifImage.
                        resource.setLoopCount(1);
                        return false;
                    }
                }).into(gifImage);
    }

    public final void showLaunchedImage() {
        // Guards against the delayed call arriving after the user or another path already finished
        // the activity.
        if (isFinishing()) {
            return;
        }
        Drawable drawable = CacheManager.getLaunchedImage_CM();
        if (drawable != null) {
            flashImage.setImageDrawable(drawable);
            flashImage.setVisibility(View.VISIBLE);
            // 2 秒后自动 finish
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishIfRunning(), 2000);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // On Android 12+ with no cached image, the screen stays one more second. Older
            // versions end at once, since the GIF has already shown for 2 seconds.
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishIfRunningAfterLaunch(), 1000);
        } else {
            finish();
        }
    }

    /**
     * Each of these three helpers finishes only if the activity is not already finishing, so a
     * late posted callback does no harm.
     */
    private void finishIfRunning() {
        if (!isFinishing()) finish();
    }

    private void finishIfRunningAfterLaunch() {
        if (!isFinishing()) finish();
    }

    private void finishIfRunningAfterDelay() {
        if (!isFinishing()) finish();
    }

    // 启动页屏蔽所有按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, including back, so the splash cannot be dismissed
        // early.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // WelComeActivity sends the same event from its onDestroy.
        Message message = new Message();
        message.what = EventBusAction.FLASHACTIVITY_WELCOMEACTIVITY_ONDESTROY;
        EventBusUtils.sendEvent(message);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Resources for this activity resolve through whatever context LocaleContextWrapper.wrap
        // returns.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }
}
