/*
 * Lets the user type a code, sends it to the deposit confirmation service and shows a filtered
 * list of help entries. Three Rx pipelines drive the screen: text changes switch the confirm
 * button between enabled and disabled, throttled clicks on the button frame start the request, and
 * each onStart fetches the introduction list. The loading flag ties them together:
 * updateButtonState(0) sets it, and states 1 and 2 are ignored until handleLoadResult clears it,
 * so typing cannot re-enable the button mid-request. View subscriptions live in a
 * CompositeDisposable tied to the view, while the two network calls keep their own Disposable
 * fields.
 */
package com.melnofen.android.payment;

import io.reactivex.functions.Consumer;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.EventTracker;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.payment.model.ContentItem;
import com.melnofen.android.payment.model.PaymentMessage;
import com.melnofen.android.payment.model.PaymentService;
import com.melnofen.android.payment.views.RcvIntroduceAdapter;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryPrefs;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;

import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;

public class PaymentSubFragment3 extends Fragment {

    public EditText codeInput;
    public LinearLayout confirmBtnFrame;
    public LoadingView loadingView;
    public TextView confirmButton;
    public TextView tipContent;
    public RecyclerView introduceList;
    public TextView listTitle;
    /**
     * True from state 0 until handleLoadResult or onDestroyView resets it; states 1 and 2 do
     * nothing meanwhile.
     */
    public Boolean loading = Boolean.FALSE;
    public RcvIntroduceAdapter introduceAdapter;
    public Disposable dataDisposable;
    public Disposable introduceDisposable;
    /**
     * Holds the click and text-change subscriptions made in onCreateView.
     */
    private final CompositeDisposable viewDisposables = new CompositeDisposable();
    public PublishSubject<PaymentMessage> subject;

    public RcvIntroduceAdapter.OnIntroduceActionListener introduceListener = new RcvIntroduceAdapter.OnIntroduceActionListener() {
        @Override
        public void onItemClick(ContentItem item, int pos) {
            // Toggles the row's expanded flag and redraws only that position.
            item.isSpread = !item.isSpread;
            introduceAdapter.notifyItemChanged(pos);
        }

        @Override
        public void onLiveChatClick(int pos) {
            AppUtils.openAiHelpConversation();
        }

        @Override
        public void onWhatsappClick(int pos) {
            AppUtils.openSupportChat(getActivity());
        }
    };

    @SuppressLint("CheckResult")
    public final void observeCodeInput() {
        // Non-empty text maps to state 1 (enabled) and empty text to state 2 (disabled), e.g.
        // typing "A" enables the button and deleting it disables it again.
        viewDisposables.add(RxTextView.textChanges(codeInput)
            .map(code -> isNotEmpty(code))
            .doOnNext(
                enable -> updateButtonState(enable ? 1 : 2)
            )
            .subscribe());
    }

    public static Boolean isNotEmpty(CharSequence s) {
        // Whitespace counts as content, so " " alone enables the button.
        return !s.toString().isEmpty();
    }

    public Observable<PaymentMessage> getSubject() {
        // Created on the first call and the same instance is returned afterwards.
        if (subject == null) {
            subject = PublishSubject.create();
        }
        return subject;
    }

    public final void loadMpesaOnlineIntroduce() {
        // Fetches the "deposit" introduction with the stored token on an IO thread and handles it
        // on the main thread; both outcomes dispose the subscription, and onStop disposes it if it
        // is still pending.
        introduceDisposable = PaymentService.getDepositIntroduce(CountryPrefs.getToken(), "deposit")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        Log.i("PSF", "loadMPESAOnlineIntroduce-Observable-accept");
                        showIntroduce(response);
                        if (getIntroduceDisposable() != null) getIntroduceDisposable().dispose();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i("PSF", "loadMPESAOnlineIntroduce-Observable-onError " + throwable.toString());
                        if (getIntroduceDisposable() != null) getIntroduceDisposable().dispose();
                    }
                });
    }

    public final void showIntroduce(MelnofenResponse response) {
        // A null response or any result other than 1 leaves the current title and list untouched.
        if (response != null && response.result == 1) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<ContentItem>>() {
            }.getType();
            // Gson parsed the untyped data as a LinkedTreeMap, so "head" is read by key, and
            // "list" is written back to JSON and reparsed into typed ContentItem objects.
            String listHead = ((LinkedTreeMap) response.data).get("head").toString();
            listTitle.setText(listHead);
            ArrayList<ContentItem> list =
                    gson.fromJson(gson.toJson(((LinkedTreeMap) response.data).get("list")), type);

            // Keep only items whose title mentions "pesa"
            for (Iterator itr = list.iterator(); itr.hasNext(); ) {
                ContentItem item = (ContentItem) itr.next();
                // The match ignores case and may sit anywhere in the title: "M-PESA Guide" lowers
                // to "m-pesa guide" and stays, while "Bank transfer" is removed.
                if (item.title.toLowerCase().indexOf("pesa") < 0) {
                    itr.remove();
                }
            }
            // The adapter is built once and reused on later loads; only its items are replaced.
            if (introduceAdapter == null) {
                introduceAdapter = new RcvIntroduceAdapter(getContext(), introduceListener);
            }
            introduceList.setAdapter(introduceAdapter);
            introduceAdapter.setItems(list);
            introduceAdapter.notifyDataSetChanged();
        }
    }

    @SuppressLint("CheckResult")
    public final void enableConfirmAfterDelay() {
        // throttleFirst passes the first click and drops further clicks for the next 3 seconds,
        // e.g. taps at 0 s and 1.5 s send one request and a tap at 3.2 s sends another.
        viewDisposables.add(RxView.clicks(confirmBtnFrame)
            .throttleFirst(3, TimeUnit.SECONDS)
            .subscribe(
                o -> {
                    EventTracker.logEvent("Deposit_Layer_Details_Confirm");
                    loadMpesaData();
                }
            ));
    }

    public final void loadMpesaData() {
        // Entering the loading state first disables the frame, so further taps do nothing until a
        // result arrives.
        updateButtonState(0);
        // The code is sent exactly as typed, with no trimming.
        dataDisposable = PaymentService.confirmMpesaDeposit(CountryPrefs.getToken(), codeInput.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MelnofenResponse>() {
                    @Override
                    public void accept(MelnofenResponse response) {
                        Log.i("PSF", "loadMPESAData-Observable-accept");
                        // The response data is shown as a toast only when present; either outcome
                        // then re-enables the button through handleLoadResult(false).
                        if (response != null && response.data != null) {
                            ToastUtils.showToast(response.data.toString());
                        }
                        handleLoadResult(false);
                        if (getDataDisposable() != null) getDataDisposable().dispose();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.i("PSF", "loadMPESAData-Observable-onError " + throwable.toString());
                        handleLoadResult(false);
                        if (getDataDisposable() != null) getDataDisposable().dispose();
                    }
                });
    }

    public final void handleLoadResult(Boolean result) {
        // Clearing loading must come first, because updateButtonState ignores states 1 and 2 while
        // it is true.
        loading = false;
        // True empties the input and disables the button; false keeps the code and re-enables
        // confirm.
        if (result) {
            updateButtonState(2);
            codeInput.setText("");
        } else {
            updateButtonState(1);
        }
    }

    public final void updateButtonState(int status) {
        // Results can arrive after the user has left; with no live activity nothing changes,
        // including the loading flag.
        if (this.isDetached() || this.getActivity() == null || this.getActivity().isFinishing()) {
            return;
        }
        // 0 shows the spinner and disables the frame; 1 shows an enabled confirm in white; 2 shows
        // a disabled confirm in grey text.
        switch (status) {
            case 0: //点击加载状态
                loading = true;
                loadingView.setVisibility(View.VISIBLE);
                confirmButton.setVisibility(View.GONE);
                confirmButton.setText(MyApp.instance.getResources().getString(R.string.loading));
                confirmButton.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                confirmBtnFrame.setBackgroundResource(R.drawable.shape_login_btn_select);
                confirmBtnFrame.setEnabled(false);
                break;
            case 1:
                if (!loading) {
                    confirmButton.setText(getResources().getString(R.string.psdk_confirm));
                    loadingView.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.VISIBLE);
                    confirmButton.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
                    confirmBtnFrame.setBackgroundResource(R.drawable.payment_pay_button_selector);
                    confirmBtnFrame.setEnabled(true);
                }
                break;
            case 2:
                if (!loading) {
                    confirmButton.setText(getResources().getString(R.string.psdk_confirm));
                    loadingView.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.VISIBLE);
                    confirmButton.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
                    confirmBtnFrame.setBackgroundResource(R.drawable.payment_pay_button_selector);
                    confirmBtnFrame.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen fetches the list again.
        loadMpesaOnlineIntroduce();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops a fetch still pending once the fragment is no longer visible.
        if (introduceDisposable != null) introduceDisposable.dispose();
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the view subscriptions but keeps the container usable, so onCreateView
        // can add new ones for a recreated view.
        viewDisposables.clear();
        if (dataDisposable != null) dataDisposable.dispose();
        // The disposed request can no longer reset loading, so it is reset here to keep a
        // recreated view from ignoring states 1 and 2.
        loading = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still resumes, so the show event is logged only when it is visible.
        if (!isHidden())
            EventTracker.logEvent("Deposit_Layer_Details_Show");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters on the layout's root element are not
        // applied.
        View rootView = inflater.inflate(R.layout.payment_ke_fragment3, null);
        codeInput = rootView.findViewById(R.id.et_enter_code);
        confirmBtnFrame = rootView.findViewById(R.id.ll_confirm_btn_frame);
        loadingView = rootView.findViewById(R.id.lv_confirm_btn_loading_iv);
        confirmButton = rootView.findViewById(R.id.tv_confirm_btn);
        tipContent = rootView.findViewById(R.id.tv_tip_content);
        introduceList = rootView.findViewById(R.id.rcv_payment_introduce);
        listTitle = rootView.findViewById(R.id.tv_blow_list_title);
        // The views must be found before this block; the button starts disabled, and the two
        // subscriptions then attach to those views.
        updateButtonState(2);
        enableConfirmAfterDelay();
        observeCodeInput();

        return rootView;
    }

    private Disposable getDataDisposable() {
        return this.dataDisposable;
    }

    private Disposable getIntroduceDisposable() {
        return this.introduceDisposable;
    }
}
