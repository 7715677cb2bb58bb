/*
 * Dialog whose text and buttons come from a JSON string passed to newInstance. onCreate parses the
 * string into params, and onCreateView binds the title and content and picks a one-button or
 * two-button layout depending on whether cancel text is blank. Each button calls requestReback
 * with code 1 for OK, 2 for cancel or 0 for close. That reports the code and rebackType to the
 * server, logs out on cancel when configured, and emits 0 then completes on the subject returned
 * by getResultObservable. No method here dismisses the dialog, and configureWindow makes it
 * non-cancelable.
 */
package com.melnofen.android.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.push.WebsocketManager;
import app.tracking.FcmTokenManager;

import com.melnofen.android.api.Intruder;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.subjects.PublishSubject;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class CommonBBDialogFragment extends DialogFragment {

    public JsonObject params;
    public TextView titleView;
    public TextView contentView;
    public TextView okButton;
    public LinearLayout buttonGroup;
    public TextView mOkButton;
    public TextView mCancelButton;
    public ImageView closeView;

    /**
     * Created lazily by getResultObservable. If nobody asked for it, it stays null and
     * requestReback emits nothing.
     */
    public PublishSubject<Integer> resultSubject;
    /**
     * Filled by bindParams from DIALOG_PARAM_IS_CANCEL_LOGOUT and unboxed in requestReback when
     * code 2 is sent.
     */
    public Boolean cancelLogout;

    /**
     * Taken from DIALOG_PARAM_REBACKTYPE and sent with every button code.
     */
    public int rebackType;

    public static CommonBBDialogFragment newInstance(String data) {

        final Bundle bundle = new Bundle();
        final CommonBBDialogFragment fragment = new CommonBBDialogFragment();
        bundle.putString("data",data);

        fragment.setArguments(bundle);
        return fragment;
    }

    public final void requestReback(int type) {
        // The request runs on the io scheduler, and its reply is only logged. The logout and the
        // subject emission below run right away without waiting for the server.
        Intruder.requestRebackToServer(UserSession.getToken(), rebackType, type).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<MelnofenResponse>() {

                @Override public void onSubscribe(Disposable d) {

                }

                @Override public void onNext(MelnofenResponse v) {
                    Log.i("onClickResult", "onNext");

                }

                @Override public void onError(Throwable e) {
                    Log.i("onClickResult", "onError");
                }

                @Override public void onComplete() {

                }
            });

        // Only cancel (2) with the flag set logs out. The session is cleared first, then the
        // socket restarts and the push token is fetched and reported again.
        if (type==2 && cancelLogout) {
            UserSession.logout();
            WebsocketManager.getInstance().restartSocket();
            FcmTokenManager.getInstance().fetchAndReportToken();
        }

        if (resultSubject!=null) {
            // Every button emits 0, so observers learn that a button was pressed, not which one.
            // After onComplete, a PublishSubject ignores further onNext calls, so a second press
            // still reaches the server but not the observers.
            resultSubject.onNext(0);
            resultSubject.onComplete();
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseParams();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        configureWindow();
        View v = inflater.inflate(R.layout.dialog_commonbb, container, false);
        titleView = v.findViewById(R.id.tv_common_bb_dialog_title);
        contentView = v.findViewById(R.id.tv_common_bb_dialog_content);
        okButton = v.findViewById(R.id.tv_common_bb_dialog_s_ok);

        buttonGroup = v.findViewById(R.id.ll_common_bb_dialog_m);
        mOkButton = v.findViewById(R.id.tv_common_bb_dialog_m_ok);
        mCancelButton = v.findViewById(R.id.tv_common_bb_dialog_m_cancel);

        closeView = v.findViewById(R.id.iv_close_dialog);

        bindParams();
        bindClicks();


        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        configureWindow();
    }

    public void parseParams() {
        // Requires arguments, as set by newInstance. For a null string, Gson returns null, and
        // bindParams then leaves the layout's own texts.
        String data = getArguments().getString("data");
        Gson gson = new Gson();
        params = gson.fromJson(data, JsonObject.class);
    }

    public final void bindParams() {
        if(params != null) {

            // All six keys must be present with suitable values. A missing key makes get return
            // null, and the chained call throws.
            String title = params.get("DIALOG_PARAM_TITLE").getAsString();
            String content = params.get("DIALOG_PARAM_CONTENT").getAsString();
            String okText = params.get("DIALOG_PARAM_OKBTN_TXT").getAsString();
            String cancelText = params.get("DIALOG_PARAM_CANCELBTN_TXT").getAsString();
            cancelLogout = params.get("DIALOG_PARAM_IS_CANCEL_LOGOUT").getAsBoolean();
            rebackType = params.get("DIALOG_PARAM_REBACKTYPE").getAsInt();

            titleView.setText(title);
            contentView.setText(content);

            // Blank cancel text, such as "", selects the single OK button. Any other text, such as
            // "Later", shows the OK and cancel pair.
            if(MelnofenUtils.isBlank(cancelText)) { //small dialog

                buttonGroup.setVisibility(View.GONE);
                okButton.setVisibility(View.VISIBLE);
                okButton.setText(okText);
            }
            else { //medium dialog

                buttonGroup.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.GONE);

                mOkButton.setText(okText);
                mCancelButton.setText(cancelText);
            }

        }
    }

    /**
     * Runs in onCreateView and again in every onResume, so the centered, half-dimmed, transparent,
     * non-cancelable setup is reapplied each time the dialog returns.
     */
    public final void configureWindow(){
        Window window = getDialog().getWindow();
        // Needs an attached activity, which holds during onCreateView and onResume.
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        if(window != null && wm != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Display display = wm.getDefaultDisplay();


            lp.dimAmount = 0.5F;
            lp.gravity = Gravity.CENTER;

            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
        }
        // Back presses and outside touches no longer close the dialog.
        setCancelable(false);
    }

    public final void bindClicks(){
        // Only the single OK button is throttled: after a click, further clicks within three
        // seconds are dropped. The other three buttons report every click.
        RxView.clicks(okButton)
            .throttleFirst(3, TimeUnit.SECONDS)
            .subscribe(new Observer<Object>() {
                @Override public void onSubscribe(Disposable d) {}
                    @Override public void onNext(Object v) {
                    requestReback(1);
                }
                @Override public void onError(Throwable e) {}
                @Override public void onComplete() {}
                });

        RxView.clicks(mOkButton)
                .subscribe(new Observer<Object>() {
                    @Override public void onSubscribe(Disposable d) {}
                    @Override public void onNext(Object v) {
                        requestReback(1);
                    }
                    @Override public void onError(Throwable e) {}
                    @Override public void onComplete() {}
                });

        RxView.clicks(mCancelButton)
                .subscribe(new Observer<Object>() {
                    @Override public void onSubscribe(Disposable d) {}
                    @Override public void onNext(Object v) {
                        requestReback(2);
                    }
                    @Override public void onError(Throwable e) {}
                    @Override public void onComplete() {}
                });


        // The close icon reports code 0.
        RxView.clicks(closeView)
            .subscribe(new Observer<Object>() {
                @Override public void onSubscribe(Disposable d) {

                }

                @Override public void onNext(Object v) {
                    requestReback(0);
                }

                @Override public void onError(Throwable e) {

                }

                @Override public void onComplete() {

                }
            });
    }

    public Observable<Integer> getResultObservable() {
        // A PublishSubject delivers only later events, so callers must subscribe before a button
        // is pressed or they miss the single 0.
        if(resultSubject == null)
            resultSubject = PublishSubject.create();

        return resultSubject;
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
