/*
 * Base for the withdraw result dialogs. On every resume it sizes the window as a bottom-anchored
 * sheet as tall as the display, and it holds the subject through which subclasses report user
 * actions. getSubject must be called before any emit, because the subject is created lazily there
 * and emit uses it without a null check.
 */
package com.melnofen.android.widget.dialog.ugwithdraw;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import io.reactivex.subjects.PublishSubject;

import com.melnofen.android.payment.model.PaymentMessage;

import io.reactivex.Observable;

/**
 * Base for full-height bottom withdraw dialogs. Outcomes reach whoever took the subject from
 * getSubject, as PaymentMessage items.
 */
public class WithdrawBaseFragment extends DialogFragment {

    /**
     * Created by getSubject and dropped in onDestroy; onComplete is never sent, so subscribers get
     * no completion signal from this class.
     */
    public PublishSubject<PaymentMessage> subject;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subject != null) {
            subject = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupWindow();
    }

    /**
     * Runs on every onResume, so the layout is applied again after returning from another screen.
     */
    public final void setupWindow() {
        Window window = getDialog().getWindow();
        WindowManager windowManager = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        if (window != null && windowManager != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Display display = windowManager.getDefaultDisplay();
            layoutParams.dimAmount = 0.5f;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            Point point = new Point();
            display.getSize(point);
            // Height is the default display's full height in pixels, width matches the parent, and
            // whatever lies behind is dimmed to half.
            layoutParams.height = point.y;
            window.setAttributes(layoutParams);
        }
        // The back key and outside taps do not dismiss the dialog.
        setCancelable(false);
    }

    public Observable<PaymentMessage> getSubject() {
        if (subject == null) {
            subject = PublishSubject.create();
        }
        return subject;
    }

    /**
     * Emits code 0 with no payload, and does nothing when no one has requested the subject; it
     * does not dismiss the dialog itself.
     */
    public void close() {
        if (subject != null) {
            emitWhat(0);
        }
    }

    /**
     * Null arguments leave the matching PaymentMessage fields at the defaults of a new instance.
     */
    public void emit(int msgWhat, @Nullable String param1, @Nullable Object object1) {
        PaymentMessage event = new PaymentMessage();
        event.msgWhat = msgWhat;
        if (param1 != null) {
            event.param1 = param1;
        }
        if (object1 != null) {
            event.object1 = object1;
        }
        subject.onNext(event);
    }

    public void emitWhat(int msgWhat) {
        emit(msgWhat, null, null);
    }

}
