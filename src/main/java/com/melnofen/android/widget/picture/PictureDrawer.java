/*
 * Renders a ViewPicture into a bitmap, writes it under the app's files directory, compresses it,
 * crops it, and hands both resulting paths to a SaveCallback. share first refreshes the picture's
 * content, then runs rendering, saving, Luban compression and cropping inside an Observable
 * subscribed on the io scheduler, delivering the result on the main thread. renderBitmap sizes the
 * bitmap from the children's heights and the screen width, and compressImage crops the compressed
 * file. A failure at any step ends the stream with an error, which the observer ignores, so
 * onSaved is called only when every step succeeds.
 */
package com.melnofen.android.widget.picture;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.DisplayUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import com.melnofen.android.uitls.ImageSaver;

import top.zibin.luban.Luban;
import top.zibin.luban.OnRenameListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class PictureDrawer extends LinearLayout {
    public ViewPicture picture;
    public Activity activity;
    /**
     * Fixed file names, so every share writes to the same three names in imageDir.
     */
    public final String originShareName = "origin_share";
    public final String compressShareName = "compress_share";
    public final String compressScaleShareName = "compress_scale_share";
    public int screenWidth;
    public String imageDir;
    public SaveCallback callback = null;

    public PictureDrawer(Context context, SaveCallback callback, ViewPicture picture) {
        super(context);
        this.picture = picture;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.callback = callback;
        this.imageDir = MyApp.instance.getFilesDir().getAbsolutePath() + "/images/share/";

        WindowManager windowManager = (WindowManager) MyApp.instance.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        // Width in pixels of the default display, used both as the bitmap width and as the crop
        // limit in compressImage.
        screenWidth = displayMetrics.widthPixels;
    }

    public void share(){
        // Runs on the caller's thread before the background work, so the item views exist when
        // renderBitmap measures and draws them.
        picture.refresh();
        Observable eventObservable = Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws IOException {
                Bitmap originBitmap = renderBitmap();
                if(originBitmap == null){
                    emitter.onError(new Throwable("error"));
                    return;
                }
                String originSavedPath = ImageSaver.save(imageDir, originShareName,originBitmap);
                if(TextUtils.isEmpty(originSavedPath)){
                    emitter.onError(new Throwable("error"));
                    return;
                }
                // get() compresses synchronously on the io thread; an IOException it throws ends
                // the stream through onError.
                List<File> compressedFiles = Luban.with(getContext())
                        .load(originSavedPath)
                        .setTargetDir(imageDir)
                        .setRenameListener(new OnRenameListener() {
                            @Override
                            public String rename(String filePath) {
                                return compressShareName;
                            }
                        })
                        .get();
                if(compressedFiles.size() == 0){
                    emitter.onError(new Throwable("error"));
                    return;
                }
                // Cropping starts from the Luban output, not from the uncompressed file.
                String compressedScaledPath = compressImage(compressedFiles.get(0).getAbsolutePath());
                if(TextUtils.isEmpty(compressedScaledPath)){
                    emitter.onError(new Throwable("error"));
                    return;
                }
                String[] paths = new String[2];
                // paths[0] is the compressed file and paths[1] the cropped copy; they reach
                // onSaved in that order.
                paths[0] = compressedFiles.get(0).getAbsolutePath();
                paths[1] = compressedScaledPath;
                emitter.onNext(paths);
                emitter.onComplete();
            }
        });
        Observer observer = new Observer() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onNext(Object o) {
                // Receives the String[] emitted above on the main thread because of observeOn.
                if(o instanceof String[]){
                    String paths[] = (String[]) o;
                    if(callback != null){
                        callback.onSaved(paths[0],paths[1]);
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }
        };
        // The io thread does all the work, including measuring and drawing the views in
        // renderBitmap; only callback delivery happens on the Android main thread.
        eventObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public final void measureAndLayout(View view) {
        int width = DisplayUtil.getScreenWidth();
        int height = DisplayUtil.getScreenHeight();
        view.layout(0, 0, width, height);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        // Largest size a MeasureSpec can carry, so the height is effectively unbounded
        int heightSpec = MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST);
        view.measure(widthSpec, heightSpec);
        // The final layout uses the measured size, so the view's height follows its content rather
        // than the screen height.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public final Bitmap renderBitmap() {
        int height = 0;
        measureAndLayout(picture);
        // Each child is measured with spec 0 (UNSPECIFIED, size 0) so it reports its natural
        // height; children of 300 and 500 pixels give an 800 pixel tall bitmap.
        for (int i = 0; i < picture.getChildCount(); i++) {
            picture.getChildAt(i).measure(0, 0);
            height += picture.getChildAt(i).getMeasuredHeight();
        }
        picture.measure(0,0);
        int width = screenWidth;
        // The width comes from screenWidth, not from the measured width; RGB_565 stores no alpha
        // at 2 bytes per pixel, so 1080 x 800 takes about 1.7 MB. A total height of zero makes
        // createBitmap throw IllegalArgumentException, which the stream reports as an error.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // RGB_565 has no transparency, so areas the picture leaves undrawn show this fill color.
        canvas.drawColor(Color.parseColor("#F2F3F5"));
        // Measuring again restores the exact screen width that the measure(0,0) call above
        // replaced, before drawing.
        measureAndLayout(picture);
        picture.draw(canvas);
        canvas.save();
        return bitmap;
    }

    /**
     * Crops rather than scales: it keeps the top-left region no larger than screenWidth in either
     * dimension, saves it as compress_scale_share and returns its path, or null if creating or
     * saving the crop throws.
     */
    public final String compressImage(String originPath){
        Bitmap bitmap = BitmapFactory.decodeFile(originPath);
        int bitmapHeight = bitmap.getHeight();
        int bitmapWidth = bitmap.getWidth();
        // Height is also capped by the screen width, so with screenWidth 1080 a 1080 x 2400 image
        // becomes a 1080 x 1080 square taken from its top.
        if(bitmapHeight > screenWidth){
            bitmapHeight = screenWidth;
        }
        if(bitmapWidth > screenWidth){
            bitmapWidth = screenWidth;
        }
        try{
            Bitmap scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight);
            String compressedScaledPath = ImageSaver.save(imageDir, compressScaleShareName, scaledBitmap);
            if(!bitmap.isRecycled()){
                bitmap.recycle();
            }
            // When no crop is needed, createBitmap may return the decoded bitmap itself, which by
            // this point is already recycled.
            if(scaledBitmap != null && !scaledBitmap.isRecycled()){
                scaledBitmap.recycle();
            }
            return compressedScaledPath;
        }
        catch (Exception e){
            AppUtils.logException(e, 420);
        }
        return null;
    }


    /**
     * Called on the main thread with the compressed file path and the cropped file path.
     */
    public interface SaveCallback{
        void onSaved(String originPath, String compressedPath);
    }
}
