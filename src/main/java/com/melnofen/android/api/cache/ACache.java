/*
 * Keeps values as files in one cache folder, one file per key, each holding a millisecond expiry
 * stamp followed by the Java-serialized value. Each put overload stores through write and each get
 * goes through read, which checks the stamp before deserializing; Drawables become PNG bytes on
 * the way in and are decoded on the way out. write, read, remove and clear synchronize on the one
 * shared instance.
 */
package com.melnofen.android.api.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Small disk cache under the app's cache dir. Every entry keeps its value and the time it
 * expires (saveTime is in seconds); an expired entry reads as null and is deleted.
 */
public class ACache {

    private static ACache instance;

    private final Context context;
    private final File dir;

    private ACache(Context context) {
        // Keeps the application context when there is one, so the singleton does not pin the first
        // caller's Activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.dir = new File(this.context.getCacheDir(), "ACache");
        dir.mkdirs();
    }

    public static synchronized ACache get(Context context) {
        if (instance == null) {
            instance = new ACache(context);
        }
        return instance;
    }

    private File file(String key) {
        // Files are named by key.hashCode(), so distinct keys with equal hashes, such as "Aa" and
        // "BB" (both 2112), share one file and the later put replaces the earlier; a null key
        // throws NullPointerException.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    private synchronized void write(String key, Serializable value, int saveTime) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file(key)))) {
            // 1000L widens before multiplying: saveTime 60 at time T stores T + 60000, while
            // 3,000,000 seconds would overflow int arithmetic.
            out.writeLong(System.currentTimeMillis() + saveTime * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            file(key).delete();
        }
    }

    private synchronized Object read(String key) {
        File f = file(key);
        if (!f.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(f))) {
            // Expiry is checked before readObject, so a stale entry is never deserialized;
            // saveTime 0 expires from the next millisecond after the write.
            if (System.currentTimeMillis() > in.readLong()) {
                f.delete();
                return null;
            }
            return in.readObject();
        } catch (Exception e) {
            f.delete();
            return null;
        }
    }

    public void put(String key, String value, int saveTime) {
        write(key, value, saveTime);
    }

    public void put(String key, Serializable value, int saveTime) {
        write(key, value, saveTime);
    }

    public void put(String key, Drawable value, int saveTime) {
        if (value == null) return;
        Bitmap bitmap;
        if (value instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) value).getBitmap();
        } else {
            // Drawables without a fixed size report -1 for intrinsic width or height, and
            // createBitmap rejects sizes below 1, hence the minimum of 1.
            bitmap = Bitmap.createBitmap(Math.max(1, value.getIntrinsicWidth()), Math.max(1, value.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            value.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            value.draw(canvas);
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        write(key, bytes.toByteArray(), saveTime);
    }

    public String getAsString(String key) {
        Object value = read(key);
        return value instanceof String ? (String) value : null;
    }

    public Object getAsObject(String key) {
        return read(key);
    }

    public Drawable getAsDrawable(String key) {
        Object value = read(key);
        if (!(value instanceof byte[])) return null;
        byte[] bytes = (byte[]) value;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public synchronized boolean remove(String key) {
        return file(key).delete();
    }

    public synchronized void clear() {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            f.delete();
        }
    }
}
