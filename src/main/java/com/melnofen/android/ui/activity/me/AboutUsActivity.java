/*
 * Screen with no layout: onCreate only calls AppCompatActivity's onCreate and never sets a content
 * view.
 */
package com.melnofen.android.ui.activity.me;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

public class AboutUsActivity extends AppCompatActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
