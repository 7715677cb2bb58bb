/*
 * An Activity built on BaseActivity: initContentView returns null and onCreate only calls the base
 * class, so no content view is supplied here.
 */
package com.melnofen.android.adapter.me;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.melnofen.android.ui.activity.BaseActivity;

public class CustomerServiceActivity extends BaseActivity {

    @Override
    public View initContentView() {
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
