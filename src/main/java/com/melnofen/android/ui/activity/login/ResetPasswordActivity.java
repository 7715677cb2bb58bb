/*
 * Lets the user pick a recovery route and a region before resetting a password. initArgs fixes the
 * area code from the launching extras, or from CountryUtil when there are none, and closes the
 * screen if it ends up empty. initCountryList puts the session's country first for the country
 * picker, and onCreate shows its flag and alias. The second route calls
 * Api.getMobileVerifyTemplate through the shared handler, which calls back
 * ApiHandlerGetVerifyNumber by name; on success that opens ResetPasswordInfoActivity. Picking a
 * different region asks to log out and restart with the new country.
 */
package com.melnofen.android.ui.activity.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.CountryInfo;
import com.melnofen.android.api.bean.VerifyMobileWayData;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.CommonUtils;
import com.melnofen.android.uitls.CountryUtil;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.dialog.ChoiceCountryDialog;
import com.melnofen.android.widget.dialog.NormalDialog;
import com.melnofen.androidgsavvggplay.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;

public class ResetPasswordActivity
        extends BaseActivity
        implements View.OnClickListener {
    
    /**
     * Receives API results on the thread that created the activity; each message names its own
     * callback method, so one handler serves every request.
     */
    public Handler                      handler;
    public VerifyMobileWayData          verifyMobileWayData;
    public TextView                     titleView;
    public NormalDialog                 restartDialog;
    public String                       areaCode        = "";
    public String                       title;
    public int                          fromSource;
    /**
     * Starts as the session's country from initCountryList, then holds whatever the picker last
     * tapped, even if the restart is cancelled.
     */
    public CountryInfo.CountryBean      selectedCountry;
    /**
     * Stays null when CountryUtil returns no data, and is empty but non-null when no entry matches
     * the session country.
     */
    public ArrayList<CountryInfo.CountryBean> countryList;
    public LinearLayout                 countryLayout;
    public LinearLayout                 itemOneLayout;
    public LinearLayout                 itemTwoLayout;
    public ImageView                    countryFlag;
    public TextView                     countryNameView;
    public ChoiceCountryDialog          countryDialog;
    public LinearLayout                 backLayout;
    
    {
        // Created in an instance initializer, so the handler exists before onCreate and before any
        // click can pass it to Api.
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                super.handleMessage(message);
                ResetPasswordActivity.this.handleApiMessage(message);
            }
        };
    }
    
    // Dispatches the message to the method named by its "callback" entry.
    private void handleApiMessage(Message message) {
        // Api puts the callback name under "callback"; if it is missing, getMethod fails and the
        // error is only logged, so nothing is shown to the user.
        String callback = message.getData().getString("callback");
        
        try {
            // getMethod finds only public methods, so every callback passed to Api must be public
            // and take exactly one Message parameter.
            Method callbackMethod = getClass().getMethod(callback, Message.class);
            callbackMethod.invoke(this, message);
            
            // The logout check runs only after the callback returns normally; if the callback
            // throws, the catch blocks skip it.
            int arg1 = message.arg1;
            if (arg1 != Api.API_INTERFACE_ERROR) {
                if (arg1 == Api.API_LOGIN_OUT) {
                    // API_LOGIN_OUT ends every activity above MainActivity, including this one.
                    ActivityStack.getInstance().finishUntil(MainActivity.class);
                }
            }
        } catch (NoSuchMethodException e) {
            // The number passed with each exception type only tells the four failure kinds apart
            // in the log.
            CommonUtils.logException(e, 175);
        } catch (InvocationTargetException e) {
            CommonUtils.logException(e, 176);
        } catch (IllegalAccessException e) {
            CommonUtils.logException(e, 177);
        } catch (Exception e) {
            CommonUtils.logException(e, 178);
        }
    }
    
    public void ApiHandlerGetVerifyNumber(Message paramMessage) {
        // Any status other than API_OK shows the network-error toast; a reply with result other
        // than 1, or with null data, does nothing at all.
        if (paramMessage.arg1 == Api.API_OK) {
            
            MelnofenResponse response = (MelnofenResponse) paramMessage.obj;
            if (response.result == 1) {
                Object data = response.data;
                if (data != null) {
                    // The reply is kept in a field, but only its SMS target is passed on to the
                    // next screen.
                    verifyMobileWayData = (VerifyMobileWayData) data;
                    String smsin = verifyMobileWayData.getSmsIn();
                    Intent intent = new Intent(ResetPasswordActivity.this,
                            ResetPasswordInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("area_code", areaCode);
                    bundle.putString("smsin", smsin);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        } else {
            ToastUtils.showToast(MyApp.instance.getResources().getString(R.string.network_error));
        }
    }
    
    /**
     * Builds the picker list with the selected country first. For example, with [A, B, C] and
     * session code B, countryList becomes [B, A, C] and B is the only entry flagged as selected.
     */
    private void initCountryList() {
        CountryInfo countryInfo = CountryUtil.loadCountryInfo();
        if (countryInfo != null && countryInfo.getCountryList() != null) {
            
            countryList = new ArrayList<>();
            ArrayList<CountryInfo.CountryBean> list = new ArrayList<>();
            CountryInfo.CountryBean country;
            for (CountryInfo.CountryBean countryBean : countryInfo.getCountryList()) {
                // Compares the session code with the bean's name; if several beans match, the last
                // one wins and earlier matches are dropped from both lists.
                if (UserSession.getCountryCode().equals(countryBean.getName())) {
                    country = countryBean;
                    country.setSelect(true);
                    this.selectedCountry = countryBean;
                    continue;
                }
                country = countryBean;
                country.setSelect(false);
                list.add(country);
            }
            // Without a match nothing is added, so the empty list makes onCreate skip the flag and
            // name setup.
            if (this.selectedCountry != null) {
                countryList.add(this.selectedCountry);
                countryList.addAll(list);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setCoustomTitle(createTitleView());
        setCustomTitleBgColor(getResources().getColor(R.color.white));

        initCountryList();
        // The size check guarantees selectedCountry is non-null below, because the list is filled
        // only when one was found.
        if (countryList != null && countryList.size() > 0) {
            // Below API 23 the drawable is fetched with submit() and set as the background by
            // hand; from 23 on Glide loads straight into the ImageView.
            if (Build.VERSION.SDK_INT < 23) {
                Glide.with(this).load(selectedCountry.getAvatar())
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .listener(
                                new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onResourceReady(final Drawable drawable,
                                            Object object, Target<Drawable> target,
                                            DataSource dataSource, boolean isFirstResource) {
                                        // Glide may call back on a worker thread, and views may
                                        // only be touched on the main thread, so off-main calls
                                        // are posted with runOnUiThread.
                                        String name = Thread.currentThread().getName();
                                        if (name.equals("main")) {
                                            // Alpha is forced to fully opaque in case the cached
                                            // drawable carries a lower alpha.
                                            drawable.setAlpha(255);
                                            countryFlag.setBackground(drawable);
                                        } else {
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    drawable.setAlpha(255);
                                                    countryFlag.setBackground(drawable);
                                                }
                                            });
                                        }
                                        // Returning true tells Glide the resource was handled, so
                                        // it does not deliver it to the target itself.
                                        return true;
                                    }
                                    
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException glideException,
                                            Object object,
                                            Target<Drawable> target, boolean isFirstResource) {
                                        // Returning false lets Glide's default failure handling
                                        // run.
                                        return false;
                                    }
                                }).submit();
            } else {
                Glide.with(this).load(selectedCountry.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL).into(countryFlag);
            }
            countryNameView.setText(selectedCountry.getAlias());
        }

        // Only a non-blank title passed in the "title" extra replaces the layout's default title
        // text.
        if (!CommonUtils.isBlank(title) && titleView != null) {
            titleView.setText(title);
        }
    }
    

    
    public void restartWithRegion() {
        // Hands the new country's name to UserSession, which logs out and restarts the app in that
        // region.
        UserSession.logoutAndRestart(this, selectedCountry.getName());
    }
    
    /**
     * Inflates the custom title bar and wires its back button to this activity's onClick.
     */
    public final View createTitleView() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_resetpassword_title, null, false);
        backLayout = (LinearLayout) view.findViewById(R.id.find_account_back);
        titleView = (TextView) view.findViewById(R.id.tv_title_forget_password);
        backLayout.setOnClickListener(this);
        return view;
    }
    
    public final void showRestartDialog() {
        
        // A new dialog is built each time, and restartDialog always points to the latest one so
        // the Cancel button dismisses the dialog that is showing.
        restartDialog = new NormalDialog(this, dialogClickListener);
        restartDialog.setContentText("Change region need restart Orbitplay!");
        restartDialog.setFirstButtonText("Cancel");
        restartDialog.setSecondButtonText("Restart");
        restartDialog.show();
    }
    
    public final void dismissCountryDialog() {
        Dialog dialog = countryDialog;
        if (dialog != null) {
            dialog.cancel();
        }
    }
    /**
     * Each row of the country dialog carries its CountryBean as the view tag.
     */
    public View.OnClickListener countryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CountryInfo.CountryBean bean = (CountryInfo.CountryBean) view.getTag();
            selectedCountry = bean;
            // Tapping the current session country just closes the picker; any other country asks
            // for a restart first.
            if (!selectedCountry.getName().equals(UserSession.getCountryCode())) {
                showRestartDialog();
            }
            dismissCountryDialog();
        }
    };
    public View.OnClickListener dialogClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The first button cancels and the second restarts with the selected region; any other
            // click id is ignored.
            if (view.getId() == R.id.dialog_normal_first_btn_tv) {
                restartDialog.dismiss();
            } else if (view.getId() == R.id.dialog_normal_second_btn_tv) {
                restartWithRegion();
            }
        }
    };
    
    
    @Override
    public void initArgs() {
        super.initArgs();
        Intent intent = getIntent();
        // A null intent leaves both fields at their defaults without finishing.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                // Without extras, the device's country code becomes the area code and fromSource
                // is set to 1.
                if (TextUtils.isEmpty(CountryUtil.getCountryCode())) {
                    finish();
                    return;
                }
                fromSource = 1;
                areaCode = CountryUtil.getCountryCode();
            } else {
                // With extras, area_code falls back to "" when absent, so the empty check below
                // then closes the screen.
                areaCode = bundle.getString("area_code", "");
                fromSource = bundle.getInt("from", 0);
                title = bundle.getString("title");
            }
            if (TextUtils.isEmpty(areaCode)) {
                finish();
            }
        }
    }
    
    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this)
                .inflate(R.layout.reset_password_activity, null, false);
        countryLayout = (LinearLayout) view.findViewById(R.id.choose_country_ll);
        itemOneLayout = (LinearLayout) view.findViewById(R.id.reset_password_item_one);
        itemTwoLayout = (LinearLayout) view.findViewById(R.id.reset_password_item_two);
        countryFlag = (ImageView) view.findViewById(R.id.login_choice_country_iv);
        countryNameView = (TextView) view.findViewById(R.id.country_name);
    
        countryLayout.setOnClickListener(this);
        itemOneLayout.setOnClickListener(this);
        itemTwoLayout.setOnClickListener(this);
        return view;
    }
    
    @Override
    public void onClick(View v) {
        Intent intent;
        
        switch (v.getId()) {
            case R.id.choose_country_ll:
                // The dialog is created once and reused, so it keeps the countryList it was built
                // with.
                if (countryDialog == null) {
                    countryDialog = new ChoiceCountryDialog(this, countryList, countryClickListener);
                }
                countryDialog.show();
    
                break;
            case R.id.find_account_back:
                finish();
                break;
            case R.id.reset_password_item_one:
                
                intent = new Intent(this, FindAccountForMobileActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("area_code", areaCode);
                // Tells the next screen it was opened from this one.
                bundle.putInt("from", 1);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.reset_password_item_two:
                // Repeated taps within the guard's window are dropped so only one verify-template
                // request is sent.
                if (RapidTapGuard.isRapidTap()) {
                    break;
                }
                // The string must match ApiHandlerGetVerifyNumber exactly, because
                // handleApiMessage looks the method up by this name.
                Api.getMobileVerifyTemplate(handler, "ApiHandlerGetVerifyNumber");
                break;
        }
    }
}
