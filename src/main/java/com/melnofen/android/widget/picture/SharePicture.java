/*
 * Draws a line of text onto a bundled mipmap image, saves the result to app-private storage and
 * compresses it with Luban. The constructor fixes the paints, the text position and the output
 * directory. saveAndCompress() then runs drawShareBitmap(), ImageSaver.save and the Luban
 * compression on an IO thread, and hands the compressed file's path to the callback on the main
 * thread. The callback is read only when the result arrives, so setCallback must be called before
 * that. Any failure ends the stream and the callback is not called.
 */
package com.melnofen.android.widget.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.androidgsavvggplay.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnRenameListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.melnofen.android.uitls.ImageSaver;

public class SharePicture {

    /**
     * File name passed to ImageSaver.save for the drawn, uncompressed bitmap.
     */
    public final String originFileName = "origin_share";

    /**
     * Returned by the rename listener, so Luban always writes its output under this name in
     * imageDir and each run reuses the same file name.
     */
    public final String compressFileName = "compress_share";

    public final String compressScaleFileName = "compress_scale_share";

    public Context context;
    public String text;
    /**
     * Stays null until setCallback is called; a result that arrives while it is null is dropped.
     */
    public PictureDrawer.SaveCallback callback = null;
    /**
     * Filled on each drawShareBitmap call from textPaint's current size and typeface.
     */
    public Paint.FontMetrics fontMetrics;
    public Paint bitmapPaint = null;
    public Paint textPaint = null;
    /**
     * Pixel offsets, converted once in the constructor, of the top-left corner of the text's box
     * on the image.
     */
    public float textX;
    public float textY;
    public String imageDir= null;

    public SharePicture(Context context, String contentText) {
        this.context = context;
        this.text = contentText;

        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.parseColor("#FFE60F"));
        textPaint.setTextSize(AppUtils.spToPx(MyApp.instance,17));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        textX = AppUtils.dpToPx(MyApp.instance, 106);
        textY = AppUtils.dpToPx(MyApp.instance, 52);

        // Both the original and the compressed image are written here, inside the app's internal
        // files directory.
        imageDir = MyApp.instance.getFilesDir().getAbsolutePath() + "/images/share/";

    }

    /**
     * Copies the decoded resource into a new ARGB_8888 bitmap, because a Canvas needs a mutable
     * target and decoded resources may be immutable. The text is then drawn over the copy and the
     * copy is returned; the decoded source bitmap is not recycled here.
     */
    public Bitmap drawShareBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(MyApp.instance.getResources(), R.mipmap.won_share_pic);

        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

        fontMetrics = textPaint.getFontMetrics();
        // drawText takes the baseline as y, and fontMetrics.top is negative (the distance above
        // the baseline). Adding -top therefore puts the top of the text box at textY: with top =
        // -40 and textY = 156, the baseline is 196.
        float textY2 = 0 - fontMetrics.top;
        canvas.drawText(text, textX, textY + textY2, textPaint);

        canvas.save();
        canvas.restore();
        return newBitmap;
    }

    /**
     * Returns at once; the work happens on Schedulers.io() and the result is delivered later on
     * the main thread.
     */
    public void saveAndCompress() {
        Observable observable = Observable.create(new ObservableOnSubscribe() {

            @Override
            public void subscribe(ObservableEmitter emitter) throws IOException {
                Bitmap bitmap = drawShareBitmap();
                if (bitmap == null) {
                    emitter.onError(new Throwable("error"));
                    return;
                }
                // An empty path means the save failed, and the stream ends with an error before
                // compression is attempted.
                String filePath = ImageSaver.save(imageDir, originFileName, bitmap);
                if (TextUtils.isEmpty(filePath)) {
                    emitter.onError(new Throwable("error"));
                    return;
                }
                // get() compresses synchronously, which is acceptable here because this block runs
                // on the IO scheduler.
                List<File> fileList = Luban.with(context)
                        .load(filePath)
                        .setTargetDir(imageDir)
                        .setRenameListener(new OnRenameListener() {
                            @Override
                            public String rename(String filePath) {
                                return compressFileName;
                            }
                        })
                        .get();
                // No output file means the compression produced nothing, so nothing is emitted to
                // the callback.
                if (fileList.size() == 0) {
                    emitter.onError(new Throwable("error"));
                    return;
                }
                //回调是一个数组，[0]--压缩后图片的路径，[1]--此处为空
                emitter.onNext(new String[]{fileList.get(0).getAbsolutePath(), null});
                // Only paths are emitted, so the bitmap's pixels can be released before
                // completion.
                bitmap.recycle();
                emitter.onComplete();
            }
        });
        Observer observer = new Observer() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Object result) {
                // The raw Observable type delivers Object, so the cast is guarded.
                if (result instanceof String[]) {
                    String[] f = (String[]) result;
                    if (callback != null) {
                        callback.onSaved(f[0],f[1]);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        };

        // The scheduler order matters: subscribeOn moves drawing, file IO and compression off the
        // UI thread, and observeOn makes onNext, and so the callback, run on the main thread.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * 设置回调函数，用于获取压缩后的文件地址
     *
     * @param callback 回调函数
     */
    public void setCallback(PictureDrawer.SaveCallback callback) {
        this.callback = callback;
    }


}
