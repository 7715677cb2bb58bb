package com.melnofen.android.uitls;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.widget.ImageView;

/**
 * Saves the picture an ImageView shows into the device gallery.
 */
public class ImageSaver {

    public static String saveImage(Context context, ImageView imageView) {
        if (imageView.getWidth() <= 0 || imageView.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
        imageView.draw(new Canvas(bitmap));
        return MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "qr_" + System.currentTimeMillis(), null);
    }

    /** Writes the bitmap as a JPEG named name into dir; returns its path, or null on failure. */
    public static String save(String dir, String name, Bitmap bitmap) {
        java.io.File file = new java.io.File(dir, name);
        file.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file.getAbsolutePath();
        } catch (java.io.IOException e) {
            return null;
        }
    }
}
