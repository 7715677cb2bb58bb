/*
 * Shows a local image file full screen and can copy it into the device gallery. The file path
 * arrives in the "pic" extra, is decoded in onStart and shown in picView, and the bitmap is
 * recycled in onDestroy. Tapping the surrounding layout closes the screen. The download button
 * checks storage permission, then copies the file into the pictures directory, adds it to
 * MediaStore and asks the media scanner to index it.
 */
package com.melnofen.android.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.melnofen.android.MyApp;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.FileUtils;
import com.melnofen.android.uitls.PermissionUtils;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.androidgsavvggplay.R;

import java.io.File;
import java.io.FileNotFoundException;

import locale.LocaleContextWrapper;

public class ImageBrowserActivity extends FragmentActivity {
	/**
	 * Decoded from picUrl each time the activity starts and recycled in onDestroy.
	 */
	public Bitmap bitmap;
	/**
	 * A filesystem path, used both by decodeFile and as the copy source when saving.
	 */
	public String picUrl;

	public ImageView picView;
	public View downloadButton;
	
	public LinearLayout picScrollView;

	@Override
	public void attachBaseContext(Context newBase) {
		Context context = LocaleContextWrapper.wrap(newBase);
		super.attachBaseContext(context);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
        // Hides the status bar so the image uses the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		picUrl = getIntent().getStringExtra("pic");
		setContentView(R.layout.activity_image_browser);
		picView = (ImageView) findViewById(R.id.pic);
		downloadButton = (View) findViewById(R.id.download);
		downloadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				checkStoragePermissionAndSave();
			}
		});
		picScrollView = (LinearLayout) findViewById(R.id.pic_scrollview);
		picScrollView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		// decodeFile returns null for a missing or undecodable path, which leaves the view empty.
		bitmap = BitmapFactory.decodeFile(picUrl);
		picView.setImageBitmap(bitmap);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Guards against a failed decode (null) and against recycling twice.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}
	
	public final void checkStoragePermissionAndSave() {
		// Below API 23 storage permission is granted at install time, so the image is saved
		// directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			PermissionUtils.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
					8,
					new PermissionUtils.PermissionCallback() {
						@Override
						public void onPermissionResult(int requestCode, int resultCode, String msg) {
							// 8 matches the request code passed above; only a result of 1 saves,
							// and any other result does nothing.
							if (requestCode == 8) {
								if (resultCode == 1) {
									saveImageToGallery();
								}
							}
						}
					});
		} else {
			saveImageToGallery();
		}
	}
	
	public final void saveImageToGallery() {
		File picDir = FileUtils.getPicturesDir();
		// mkdir creates only the last path segment, so the parent directory must already exist.
		if (!picDir.exists()) {
			picDir.mkdir();
		}
		// The millisecond timestamp keeps names distinct, e.g. melnofen_share_image_<millis>.jpg.
		String filename = "melnofen_share_image_" + System.currentTimeMillis() + ".jpg";
		File dstFile = new File(picDir, filename);
		FileUtils.copyFile(picUrl, dstFile.getAbsolutePath());
		try {
			// If insertImage throws, the error is logged and the method returns before the scan
			// broadcast and the success toast.
			MediaStore.Images.Media.insertImage(MyApp.instance.getContentResolver(), dstFile.getAbsolutePath(), filename, null);
		} catch (FileNotFoundException e) {
			MelnofenUtils.logException(e, 205);
			return;
		}
		Uri uri = Uri.fromFile(dstFile);
		// Asks the media scanner to index the copied file so gallery apps can list it.
		MyApp.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
		ToastUtils.showToast("Saved Successfully!");
	}
}
