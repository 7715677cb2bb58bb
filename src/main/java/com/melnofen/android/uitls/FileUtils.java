/*
 * Copies files byte for byte and picks directories for app storage and saved pictures, using the
 * application context held in MyApp.instance. Both directory lookups prefer external storage and
 * fall back to another location, chosen by mount state or API level.
 */
package com.melnofen.android.uitls;

import android.os.Build;
import android.os.Environment;

import com.melnofen.android.MyApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 工具类 - 文件操作
 */
public class FileUtils {


    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread;
            File oldfile = new File(oldPath);
            // A missing source leaves newPath untouched and reports nothing. Any I/O failure is
            // caught below and logged with code 345 rather than thrown.
            if (oldfile.exists()) { //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                // Data moves in chunks of at most 1024 bytes, so a 2500-byte file is typically
                // written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    System.out.println(bytesum);
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
                }
            }
        } catch (Exception e) {
            AppUtils.logException(e, 345);
        }

    }


    /**
     * 获取应用存储的路径
     *
     * @param dir 指定获取哪个目录下的内存空间
     */
    public static String getStoragePath(String dir) {
        String path = "";
        // 判断外部存储是否可用
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // 获取外部存储目录即 SDCard
            File file = MyApp.instance.getExternalFilesDir(dir);
            // getExternalFilesDir can return null even when storage reports mounted, so the
            // internal files directory is used instead.
            if (file != null) {
                path = file.getPath();
            } else {
                path = MyApp.instance.getFilesDir().getPath();
            }

        } else {
            // 获取内部存储根目录
            path = MyApp.instance.getFilesDir().getPath();
        }
        return path;
    }


    public static File getPicturesDir() {
        //如果小于 android q----获取图片保存位置,否则 使用app目录下的pictures目录
        final File pictureDir;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // getExternalFilesDir may return null here, and that null is passed straight back to
            // the caller.
            pictureDir = MyApp.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } else {
            pictureDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsoluteFile();
        }
        return pictureDir;
    }
}
