/*
 * Shows a non-cancellable CommonBBDialogFragment from a host activity, using parameters that
 * startDialog packs into one JSON string extra. The activity subscribes to the fragment's result
 * observable and finishes when it emits 0. A fragment restored by the FragmentManager is reused
 * rather than shown again, but it is still resubscribed, because the subscription is not kept
 * across recreation.
 */
package com.melnofen.android.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.melnofen.android.widget.dialog.CommonBBDialogFragment;
import com.google.gson.JsonObject;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

public class CommonBBDialogActivity extends AppCompatActivity {
    /**
     * All six values go into one JsonObject sent as the "data" string extra, which the fragment
     * receives unchanged through newInstance.
     */
    public static void startDialog(Activity activity, String title, String content, String btnText, String btnText_cancel,Boolean isCancelLogout, int rebackType) {
        JsonObject data = new JsonObject();
        data.addProperty("DIALOG_PARAM_TITLE", title);
        data.addProperty("DIALOG_PARAM_CONTENT", content);
        data.addProperty("DIALOG_PARAM_OKBTN_TXT", btnText);
        data.addProperty("DIALOG_PARAM_CANCELBTN_TXT", btnText_cancel);
        data.addProperty("DIALOG_PARAM_IS_CANCEL_LOGOUT", isCancelLogout);
        data.addProperty("DIALOG_PARAM_REBACKTYPE", rebackType);
        Intent intent = new Intent(activity, CommonBBDialogActivity.class);
        intent.putExtra("data", data.toString());
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String data = intent.getStringExtra("data");

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // After recreation the FragmentManager has already restored the dialog under this tag, so
        // creating and showing another would stack a second copy.
        CommonBBDialogFragment dialogFragment = (CommonBBDialogFragment) getSupportFragmentManager().findFragmentByTag("CommonBBDialogFragment");
        boolean restored = dialogFragment != null;
        if (!restored) {
            dialogFragment = CommonBBDialogFragment.newInstance(data);
        }
        // Applied on every creation, so the dialog is never dismissed by back or an outside tap.
        dialogFragment.setCancelable(false);
        dialogFragment.getResultObservable().subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                // Only a result of 0 finishes the activity; any other value leaves it open.
                if (integer == 0) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // The dialog is shown only when newly created; a restored one is already on screen.
        if (!restored) {
            dialogFragment.show(ft, "CommonBBDialogFragment");
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(locale.LocaleContextWrapper.wrap(newBase));
    }
}
