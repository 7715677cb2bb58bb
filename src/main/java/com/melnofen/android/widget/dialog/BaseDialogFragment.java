/*
 * Base DialogFragment that routes Handler messages to methods chosen by name and offers a reusable
 * deposit prompt. A message posted to handler names a method in its "callback" data entry.
 * handleApiMessage finds a public method of that name taking a Message on the runtime class, which
 * lets subclasses supply callbacks, and invokes it. onDestroy removes pending messages so none
 * arrive after destruction. The deposit dialog is built on the first call that has an attached
 * activity, and later calls reuse it.
 */
package com.melnofen.android.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.navigation.LinkNavigator;

import com.melnofen.android.api.Api;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.androidgsavvggplay.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BaseDialogFragment extends DialogFragment {

    public CallbackHandler handler = new CallbackHandler(){

        @Override
        public void handleMessage(Message msg) {

            handleApiMessage(msg);
        }
    };

    // Invokes the method named by the message's "callback" entry on this fragment
    private void handleApiMessage(Message msg){
        final Bundle data = msg.getData();
        final String callback = data.getString("callback");

        try{

            // getMethod sees only public methods, inherited ones included. A missing name, or a
            // method with other parameters, ends in one of the catches below, where the failure is
            // logged with its own code and the message is dropped.
            final Method m = this.getClass().getMethod(callback, Message.class);
            m.invoke(this, msg);


            // Reached only after the callback succeeded; arg1 API_LOGIN_OUT then finishes activities back to
            // MainActivity.
            if(msg.arg1 == Api.API_LOGIN_OUT){

                ActivityStack.getInstance().finishUntil(MainActivity.class);
            }


        }
        catch(NoSuchMethodException e){

            MelnofenUtils.logException(e, 216);

        }
        catch(InvocationTargetException e){

            // Wraps an exception thrown inside the callback method itself.
            MelnofenUtils.logException(e, 217);

        }
        catch(IllegalAccessException e){

            MelnofenUtils.logException(e, 218);

        }
        catch(Exception e){

            MelnofenUtils.logException(e, 219);

        }
    }



    @Override
    public void onDestroy() {
        if (handler != null) {
            // A null token removes every pending callback and message from this handler.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    public static class CallbackHandler extends Handler{

        public void onCallback(String method){

        }

    }

    public NormalDialog depositDialog = null;

    public void showDepositDialog(String warningMessage) {
        Activity activity = getActivity();
        // The dialog is built once. Later calls reuse it with the first call's warningMessage, and
        // nothing is built while the fragment has no activity.
        if (depositDialog == null && activity != null) {
            depositDialog = new NormalDialog(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming opens the deposit web page and then closes the prompt; the close
                    // button only closes it.
                    LinkNavigator.openWebPage(activity, "/deposit.html");
                    depositDialog.dismiss();
                }
            });
            depositDialog.showWithCloseButton(
                getResources().getString(R.string.deposit),
                warningMessage,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        depositDialog.dismiss();
                    }
                }
            );
        }
        // Shows the prompt whether it was just built or cached; nothing shows if it was never
        // built.
        if (depositDialog != null) {
            depositDialog.show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
