/*
 * A dialog where the user types a promo code and submits it for checking; a non-empty result
 * replaces the input panel with a list of the returned codes. On submit, empty input is rejected,
 * the keyboard is hidden, a loading state is shown, and Api.checkPromocode is called with
 * apiHandler and the name "ApiHandleCheckPromocode". The reply reaches apiHandler, which finds the
 * public method of that name by reflection and calls it with the message. Focus and text listeners
 * keep the input border and error tip in step, and the focus subscription is disposed when the
 * dialog stops.
 */
package com.melnofen.android.widget.dialog;

import io.reactivex.functions.Consumer;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.MyApp;
import com.melnofen.android.adapter.PromocodeAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.PromoCodeBean;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.MelnofenUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;
import io.reactivex.disposables.Disposable;
import com.jakewharton.rxbinding2.view.RxView;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PromoCodeDialog extends Dialog {

    public final TextView titleText;
    public final LinearLayout inputContainer;
    public final TextView promoCodeInput;
    public final ImageView clearButton;
    public final TextView errorTip;
    public final LinearLayout submitButtonFrame;
    public final LinearLayout inputPanel;
    public final LinearLayout resultPanel;
    public final LoadingView submitLoading;
    public final TextView submitText;
    public final RecyclerView resultList;
    public final LinearLayout resultButtonFrame;
    public final ImageView closeButton;
    /**
     * The subscription to the input's focus changes is created in the constructor and disposed in
     * onStop.
     */
    public final Disposable subscription;
    /**
     * Holds the name of the first promo code in the last non-empty successful reply; it is only
     * written within this class.
     */
    public String promoName;

    public PromoCodeDialog(@NonNull Context context) {
        super(context);

        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_promo_code, null);
        setContentView(dialogView);

        titleText = dialogView.findViewById(R.id.tv_promocode_dialog_title);
        inputContainer = dialogView.findViewById(R.id.ll_promocode_container);
        promoCodeInput = dialogView.findViewById(R.id.et_promocode);
        clearButton = dialogView.findViewById(R.id.iv_clear_edittext);
        errorTip = dialogView.findViewById(R.id.tv_input_error_promocode_tip);
        submitButtonFrame = dialogView.findViewById(R.id.ll_promocode_btn_frame);
        inputPanel = dialogView.findViewById(R.id.ll_input_ui);
        resultPanel = dialogView.findViewById(R.id.ll_input_result);
        // The dialog starts in input mode; showResults swaps these two panels.
        inputPanel.setVisibility(View.VISIBLE);
        resultPanel.setVisibility(View.GONE);
        submitLoading = dialogView.findViewById(R.id.lv_promocode_btn_loading);
        submitText = dialogView.findViewById(R.id.tv_promocode_btn);
        resultList = dialogView.findViewById(R.id.rcv_promocode_result);
        // The listener fields are set by field initialisers, which run before this constructor
        // body, so they are already non-null here.
        submitButtonFrame.setOnClickListener(checkButtonListener);

        resultButtonFrame = dialogView.findViewById(R.id.ll_promocode_result_btn_frame);
        resultButtonFrame.setOnClickListener(closeListener);

        closeButton = dialogView.findViewById(R.id.iv_lcb_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promoCodeInput.setText("");
            }
        });
        // Gaining focus highlights the border and hides the error. Losing focus restores the
        // normal border, but hides the error tip only when there is text, so an empty-field error
        // stays visible after focus leaves.
        subscription = RxView.focusChanges(promoCodeInput).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean focus) {
                if (focus) {
                    setInputBackground(1);
                    errorTip.setVisibility(View.GONE);
                } else {
                    if (promoCodeInput.getText().toString().length() > 0) {
                        setInputBackground(0);
                        errorTip.setVisibility(View.GONE);
                    } else {
                        setInputBackground(0);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            // An error consumer that does nothing, so focus-stream errors are dropped and not
            // passed to RxJava's global error handler.
            @Override
            public void accept(Throwable throwable) {

            }
        });
        promoCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while there is text. Any edit also hides the error and
                // turns the border green, so a red border from a failed check clears as soon as
                // the user types.
                if (s.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                errorTip.setVisibility(View.GONE);
                setInputBackground(1);
            }
        });
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getWindow().setGravity(Gravity.CENTER);
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public View.OnClickListener checkButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty code never reaches the API; instead the error tip shows the
            // please-enter-a-code text and the border turns red.
            if (promoCodeInput.getText().toString().length() == 0) {
                errorTip.setText(MyApp.instance.getResources().getString(R.string.please_enter_a_code));
                errorTip.setVisibility(View.VISIBLE);
                setInputBackground(2);
            } else {
                InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(promoCodeInput.getWindowToken(), 0);
                // Disables the submit frame and shows the loading view, so repeated taps send no
                // second request while one is pending.
                setSubmitState(1);
                // handleApiMessage later reads a "callback" entry from the reply's data and calls
                // the public method of that name. This string must therefore match
                // ApiHandleCheckPromocode exactly, including case.
                Api.checkPromocode(promoCodeInput.getText().toString(), apiHandler, "ApiHandleCheckPromocode");
            }
        }
    };

    public View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message msg = new Message();
            msg.what = EventBusAction.ACTION_MAIN_POSITION;
            // Posts an ACTION_MAIN_POSITION event carrying the value 4 before closing; the
            // receiver decides what 4 selects.
            msg.obj = 4;
            EventBusUtils.sendEvent(msg);
            dismiss();
        }
    };

    /**
     * A Handler built without a Looper uses the looper of the thread that creates the dialog,
     * normally the main thread, so reply callbacks run there and can update views.
     */
    public Handler apiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            handleApiMessage(msg);
        }

    };

    // Invokes the method of this dialog whose name is given by the message's "callback" entry.
    private void handleApiMessage(Message msg) {
        Bundle data = msg.getData();
        String callback = data.getString("callback");
        try {
            Class cls = this.getClass();
            // getMethod finds only public methods, including inherited ones; a missing or
            // non-public name ends in NoSuchMethodException, which is logged with code 216.
            Method method = cls.getMethod(callback, new Class[]{Message.class});
            method.invoke(this, msg);
            // These arg1 checks run only after the callback returns without throwing; an exception
            // from it skips them and goes to the matching catch.
            if (msg.arg1 == Api.API_INTERFACE_ERROR) {
                return;
            }
            if (msg.arg1 == Api.API_LOGIN_OUT) {
                ActivityStack.getInstance().finishUntil(MainActivity.class);
                return;
            }
        } catch (NoSuchMethodException e) {
            // Each exception type is logged with its own number, so the log shows where the
            // failure happened.
            MelnofenUtils.logException(e, 216);
        } catch (InvocationTargetException e) {
            MelnofenUtils.logException(e, 217);
        } catch (IllegalAccessException e) {
            MelnofenUtils.logException(e, 218);
        } catch (Exception e) {
            MelnofenUtils.logException(e, 219);
        }
    }

    /**
     * Only arg1 == 1 carries a MelnofenResponse in obj. A successful non-empty list shows the
     * results, an empty list re-enables submit, and a failed result shows response.info as the
     * error.
     */
    public void ApiHandleCheckPromocode(Message msg) {
        // For example, result 1 with a two-item list stores the first item's name and lists both
        // items. Result 1 with null data also goes to the error branch and shows response.info.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1 && response.data != null) {
                if (response.data instanceof ArrayList) {
                    ArrayList<PromoCodeBean> result = (ArrayList<PromoCodeBean>) response.data;
                    if (result.size() > 0) {
                        promoName = result.get(0).name;
                        showResults(result);
                    } else {
                        setSubmitState(0);
                    }
                }
            } else {
                errorTip.setText(response.info);
                errorTip.setVisibility(View.VISIBLE);
                setInputBackground(2);
                setSubmitState(0);
            }
        } else {
            setSubmitState(0);
        }
    }

    // kind: 0 normal, 1 highlighted, 2 error
    public final void setInputBackground(int kind) {
        // Returns without doing anything if the layout had no input container view.
        if (inputContainer == null) return;
        switch (kind) {
            case 0:
                inputContainer.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.payment_input_edit_bg));
                break;
            case 1:
                inputContainer.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.payment_input_edit_bg_green));
                break;
            case 2:
                inputContainer.setBackground(MyApp.instance.getResources().getDrawable(R.drawable.payment_input_edit_bg_red));
                break;
            default:
                break;
        }
    }

    // state: 0 idle, 1 loading
    public final void setSubmitState(int state) {
        // Values other than 0 and 1 leave the button unchanged.
        switch (state) {
            case 0:
                submitButtonFrame.setEnabled(true);
                submitLoading.setVisibility(View.GONE);
                submitText.setVisibility(View.VISIBLE);
                break;
            case 1:
                submitButtonFrame.setEnabled(false);
                submitLoading.setVisibility(View.VISIBLE);
                submitText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The result panel replaces the input panel, and the title is set to a fixed English string,
     * not a string resource.
     */
    public final void showResults(ArrayList<PromoCodeBean> result) {
        inputPanel.setVisibility(View.GONE);
        resultPanel.setVisibility(View.VISIBLE);
        titleText.setText("Congratulations");

        // Each call builds a new adapter, so showing results again replaces the list instead of
        // adding to it.
        PromocodeAdapter adapter = new PromocodeAdapter(getContext(), result);
        resultList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Dialog calls onStop when it is dismissed, so the focus subscription ends with the
        // dialog.
        subscription.dispose();
    }

}
