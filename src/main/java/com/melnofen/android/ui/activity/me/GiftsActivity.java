/*
 * Screen whose initContentView returns null, leaving all setup to BaseActivity; onCreate only
 * calls the superclass.
 */
package com.melnofen.android.ui.activity.me;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.melnofen.android.ui.activity.BaseActivity;

public class GiftsActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View initContentView() {
        return null;
    }
}
