/*
 * Shows the logged-in user's profile in a RecyclerView and edits first name, last name, email,
 * gender, date of birth and BVN through reusable dialogs. Each edit sends Api.upDataUserInfo with
 * the name of an ApiHandle* method, and mApiHandler calls that method with the reply. Success
 * handlers notify the dialog (onSuccess, confirmGender, submit), and the dialogs' confirm
 * callbacks here write the value into the cached UserInfo through UserSession.onLogin and refresh
 * the list. Birthday changes and BVN verification instead refetch the whole profile, which
 * ApiHandleGetUserInfo stores and announces with an ACTION_LOGIN event.
 */
package com.melnofen.android.ui.activity.me;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.melnofen.android.adapter.me.UserInfoAdapter;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.DateOfBirthPopup;
import com.melnofen.android.widget.dialog.BvnErrorDialog;
import com.melnofen.android.widget.dialog.BvnInputDialog;
import com.melnofen.android.widget.dialog.GenderChoiceDialog;
import com.melnofen.android.widget.dialog.TextInputDialog;
import com.melnofen.androidgsavvggplay.R;

import java.util.ArrayList;

import app.sport.SportConfig;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private RecyclerView infoRv;

    private UserInfoAdapter adapter;

    private TextInputDialog nameDialog;
    private GenderChoiceDialog genderDialog;
    private DateOfBirthPopup birthdayPicker;
    private BvnInputDialog bvnDialog;
    private BvnErrorDialog verifyFailedDialog;

    /**
     * Holds only the session UserInfo added in onCreate; the adapter is built over this list.
     */
    private ArrayList<Object> items = new ArrayList<>();

    /**
     * Ignores taps while no user is in the session; otherwise the row id picks the dialog. Null
     * text fields are passed as "" and a gender of -1 is shown as 0, so the dialogs always get a
     * value.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            UserInfo userInfo = UserSession.getUserInfo();
            if (userInfo == null) {
                return;
            }
            switch (v.getId()) {
                // Verification starts only when a BVN is stored and not yet verified. The adapter
                // is switched to state 5 before the request, and ApiHandleBVNVerify sets it to 4
                // if the request fails.
                case R.id.bvn_verify_btn_ll: {
                    UserInfo info = UserSession.getUserInfo();
                    if (info != null && !TextUtils.isEmpty(info.bvn) && !info.bvnVerified) {
                        adapter.setBvnState(5);
                        Api.verifyBvn(mApiHandler, "ApiHandleBVNVerify");
                    } else {
                        ToastUtils.showToast("Your BVN and Date of Birth can not be changed.");
                    }
                    break;
                }
                case R.id.item_user_info_first_name_rl:
                    showNameDialog(0,
                            userInfo.firstName != null ? userInfo.firstName : "");
                    nameDialog.resetState();
                    break;
                case R.id.item_user_info_last_name_rl:
                    showNameDialog(1,
                            userInfo.lastName != null ? userInfo.lastName : "");
                    nameDialog.resetState();
                    break;
                case R.id.item_user_info_email_rl:
                    showNameDialog(2,
                            userInfo.email != null ? userInfo.email : "");
                    nameDialog.resetState();
                    break;
                case R.id.item_user_info_gender_rl:
                    showGenderDialog(
                            userInfo.gender != -1 ? userInfo.gender : 0);
                    break;
                case R.id.item_user_info_date_of_birth_rl:
                    // The date of birth can be changed only until the BVN is verified; after that
                    // the tap does nothing.
                    if (!userInfo.bvnVerified) {
                        showBirthdayPicker();
                    }
                    break;
                case R.id.item_user_info_ng_bvn_rl:
                    UserInfo info = UserSession.getUserInfo();
                    // Like the date of birth, the BVN row opens the input only while unverified,
                    // prefilled with the stored BVN when there is one.
                    if (!info.bvnVerified) {
                        if (!TextUtils.isEmpty(info.bvn)) {
                            showBvnDialog(info.bvn);
                        } else {
                            showBvnDialog("");
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Empty handler passed to TextInputDialog as its click listener.
     */
    private View.OnClickListener emptyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    private View.OnClickListener genderClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    /**
     * Sends the picked date under the key "birthday". The reply goes to ApiHandleBirthDayUpData,
     * which refetches the profile rather than editing the cache locally.
     */
    private DateOfBirthPopup.DateStringCallback birthdayListener = new DateOfBirthPopup.DateStringCallback() {
        @Override
        public void onSelected(String dateOfBirth) {
            Api.upDataUserInfo(mApiHandler, "birthday", dateOfBirth, "ApiHandleBirthDayUpData");
        }
    };

    private View createTitleView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_user_info_title, null, false);
        backIv = (ImageView) view.findViewById(R.id.activity_user_info_title_back_iv);
        backIv.setOnClickListener(this);
        return view;
    }

    /**
     * The first call creates the adapter and layout manager; later calls only notify it to redraw.
     */
    private void refreshAdapter() {
        if (null == adapter) {
            adapter = new UserInfoAdapter(this, itemClickListener, items);
            infoRv.setLayoutManager(new LinearLayoutManager(this));
            infoRv.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the single name dialog on first use. The type given here is only the initial one,
     * because both callbacks receive the type on each call. Type 0 maps to first_name, 1 to
     * last_name and 2 to email, both for the server key and for the cached field.
     */
    private void createNameDialog(int type) {
        if (nameDialog == null) {
            TextInputDialog.TextInputListener listener =
                    new TextInputDialog.TextInputListener() {
                        @Override
                        public void onSubmit(int type, String content) {
                            switch (type) {
                                case 0:
                                    Api.upDataUserInfo(mApiHandler, "first_name", content, "ApiHandleFirstNameUpData");
                                    break;
                                case 1:
                                    Api.upDataUserInfo(mApiHandler, "last_name", content, "ApiHandleLastNameUpData");
                                    break;
                                case 2:
                                    Api.upDataUserInfo(mApiHandler, "email", content, "ApiHandleEmailUpData");
                                    break;
                                default:
                                    break;
                            }
                        }

                        // Writes the confirmed text into the session UserInfo and stores it again
                        // as JSON through onLogin. The list is refreshed and the dialog closed
                        // even when no user is found.
                        @Override
                        public void onConfirm(int type, String name) {
                            switch (type) {
                                case 0:
                                    UserInfo info = UserSession.getUserInfo();
                                    if (info != null) {
                                        info.firstName = name;
                                        UserSession.onLogin(JSON.toJSONString(info));
                                    }
                                    break;
                                case 1:
                                    UserInfo info1 = UserSession.getUserInfo();
                                    if (info1 != null) {
                                        info1.lastName = name;
                                        UserSession.onLogin(JSON.toJSONString(info1));
                                    }
                                    break;
                                case 2:
                                    UserInfo userInfo = UserSession.getUserInfo();
                                    if (userInfo != null) {
                                        userInfo.email = name;
                                        UserSession.onLogin(JSON.toJSONString(userInfo));
                                    }
                                    break;
                                default:
                                    break;
                            }
                            refreshAdapter();
                            closeNameDialog();
                        }
                    };
            nameDialog = new TextInputDialog(this, emptyClickListener, listener, type);
        }
    }

    private void closeNameDialog() {
        if (nameDialog != null) {
            nameDialog.cancel();
        }
    }

    /**
     * Sets the input type, text, title and tips on every call because one dialog is reused for all
     * three fields. A type other than 0, 1 or 2 leaves it hidden.
     */
    private void showNameDialog(int type, String content) {
        if (nameDialog == null) {
            createNameDialog(type);
        }
        switch (type) {
            case 0:
                nameDialog.setInputType(type);
                nameDialog.setInputText(content);
                nameDialog.setTitle(getResources().getString(R.string.string_user_info_first_name));
                nameDialog.setTips(getResources().getString(R.string.string_user_info_name_tips));
                nameDialog.show();
                break;
            case 1:
                nameDialog.setInputType(type);
                nameDialog.setInputText(content);
                nameDialog.setTitle(getResources().getString(R.string.string_user_info_last_name));
                nameDialog.setTips(getResources().getString(R.string.string_user_info_name_tips));
                nameDialog.show();
                break;
            case 2:
                nameDialog.setInputType(type);
                nameDialog.setInputText(content);
                nameDialog.setTitle(getResources().getString(R.string.auth_email));
                nameDialog.setTips(getResources().getString(R.string.string_user_info_email_tips));
                nameDialog.show();
                break;
        }
    }

    /**
     * onGenderChanged sends the choice to the server, and onGenderConfirmed saves it in the
     * session and closes the dialog. setGender runs on every call, so a reused dialog starts from
     * the current value.
     */
    private void showGenderDialog(int gender) {
        if (genderDialog == null) {
            GenderChoiceDialog.GenderListener listener = new GenderChoiceDialog.GenderListener() {
                @Override
                public void onGenderChanged(int gender) {
                    Api.upDataUserInfo(mApiHandler, "gender", gender, "ApiHandleGenderUpData");
                }

                @Override
                public void onGenderConfirmed(int gender) {
                    UserInfo info = UserSession.getUserInfo();
                    if (info != null) {
                        info.gender = gender;
                        UserSession.onLogin(JSON.toJSONString(info));
                    }
                    refreshAdapter();
                    dismissGenderDialog();
                }
            };
            genderDialog = new GenderChoiceDialog(this, genderClickListener, listener);
        }
        genderDialog.setGender(gender);
        genderDialog.show();
    }

    /**
     * onConfirm sends the BVN to the server, and the reply goes to ApiHandleBVNUpData. onVerify
     * stores the BVN in the session UserInfo, closes the dialog and redraws the list.
     */
    private void showBvnDialog(String bvn) {
        if (bvnDialog == null) {
            BvnInputDialog.BvnInputListener listener = new BvnInputDialog.BvnInputListener() {
                @Override
                public void onConfirm(String bvn) {
                    Api.upDataUserInfo(mApiHandler, "bvn", String.valueOf(bvn), "ApiHandleBVNUpData");
                }

                @Override
                public void onVerify(String bvn) {
                    UserInfo info = UserSession.getUserInfo();
                    if (info != null) {
                        info.bvn = String.valueOf(bvn);
                        UserSession.onLogin(JSON.toJSONString(info));
                    }
                    dismissBvnDialog();
                    refreshAdapter();
                }
            };
            bvnDialog = new BvnInputDialog(this, listener);
        }
        bvnDialog.setBvn(bvn);
        bvnDialog.show();
    }

    public void dismissGenderDialog() {
        if (genderDialog != null) {
            genderDialog.cancel();
        }
    }

    private void dismissBirthdayPicker() {
        if (birthdayPicker != null) {
            birthdayPicker.dismissIfShowing();
        }
    }

    private void dismissBvnDialog() {
        if (bvnDialog != null) {
            bvnDialog.cancel();
        }
    }

    /**
     * The error dialog is created once. Its title comes from resources and its body from the
     * server message, and both are set again on each call.
     */
    public void showVerifyFailed(String message) {
        if (verifyFailedDialog == null) {
            verifyFailedDialog = new BvnErrorDialog(this);
        }
        verifyFailedDialog.setContent(message);
        verifyFailedDialog.setTitleText(getResources().getString(R.string.string_user_info_bvn_verify_failed));
        verifyFailedDialog.show();
    }

    /**
     * The popup is created and attached with show(this) only on the first call. Every call,
     * including the first, then opens the picker with birthdayListener.
     */
    private void showBirthdayPicker() {
        if (birthdayPicker == null) {
            birthdayPicker = new DateOfBirthPopup();
            birthdayPicker.show(this);
        }
        birthdayPicker.showPicker(birthdayListener);
    }

    /**
     * Fills items with the session UserInfo and builds the adapter right after super.onCreate, so
     * infoRv must already be set by initContentView during that call. With no user, the screen
     * finishes.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoustomTitle(createTitleView());
        UserInfo info = UserSession.getUserInfo();
        if (info != null) {
            items.add(info);
            refreshAdapter();
        } else {
            finish();
        }
    }

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_user_info, null);
        infoRv = (RecyclerView) view.findViewById(R.id.user_info_rv);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_user_info_title_back_iv) {
            finish();
        }
    }

    // The ApiHandle* methods below are called by name through mApiHandler.

    public void ApiHandleBVNUpData(Message msg) {
        // Only when arg1 is 1 is msg.obj read as a MelnofenResponse, and a result of 1 means
        // success. The handlers below follow the same pattern.
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            // updateState(3) runs on every outcome, including a transport failure; only a result
            // of 1 also submits and closes the dialog.
            if (response.result == 1) {
                bvnDialog.submit();
                bvnDialog.updateState(3);
                bvnDialog.cancel();
            } else {
                ToastUtils.showToast(response.info);
                bvnDialog.updateState(3);
            }
        } else {
            bvnDialog.updateState(3);
        }
    }

    /**
     * A verified BVN is confirmed by refetching the profile with the session token. On failure,
     * result 1027 shows the server text in the error dialog, and any other result shows it as a
     * toast. Both cases, and transport failures, clear bvnVerifying and set adapter state 4.
     */
    public void ApiHandleBVNVerify(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                Api.getUserInfo(UserSession.getUserInfo().token, mApiHandler, "ApiHandleGetUserInfo");
            } else {
                if (response.result == 1027) {
                    showVerifyFailed(response.info);
                } else {
                    ToastUtils.showToast(response.info);
                }
                adapter.bvnVerifying = false;
                adapter.setBvnState(4);
            }
        } else {
            adapter.bvnVerifying = false;
            adapter.setBvnState(4);
        }
    }

    /**
     * On success the profile is refetched, so the cached date comes from the server, and the
     * picker is closed. On a server error it stays open with a toast, and a transport failure
     * changes nothing on screen.
     */
    public void ApiHandleBirthDayUpData(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                // update userinfo cache.
                Api.getUserInfo(UserSession.getToken(), mApiHandler, "ApiHandleGetUserInfo");
                dismissBirthdayPicker();
            } else {
                ToastUtils.showToast(response.info);
            }
        }
    }

    /**
     * Email, first-name and last-name replies share one shape. Success calls nameDialog.onSuccess,
     * a server error shows the message and sets state 3, and a transport failure only sets state
     * 3.
     */
    public void ApiHandleEmailUpData(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                nameDialog.onSuccess();
            } else {
                ToastUtils.showToast(response.info);
                nameDialog.updateState(3);
            }
        } else {
            nameDialog.updateState(3);
        }
    }

    public void ApiHandleFirstNameUpData(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                nameDialog.onSuccess();
            } else {
                ToastUtils.showToast(response.info);
                nameDialog.updateState(3);
            }
        } else {
            nameDialog.updateState(3);
        }
    }

    /**
     * Only success reaches the dialog, through confirmGender. A server error shows a toast, and a
     * transport failure is ignored without touching the dialog.
     */
    public void ApiHandleGenderUpData(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                genderDialog.confirmGender();
            } else {
                ToastUtils.showToast(response.info);
            }
        }
    }

    /**
     * Stores the fetched profile through onLogin only when the result is 1 and data is present.
     * The list is refreshed on every path, including failures.
     */
    public void ApiHandleGetUserInfo(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1 && response.data != null) {
                UserInfo info = (UserInfo) response.data;
                UserSession.onLogin(JSON.toJSONString(info));
                // The event is a Message whose what is ACTION_LOGIN, matching subscribers such as
                // GeneralActivity.onEvent that cast each event to Message.
                Message bvnMessage = new Message();
                bvnMessage.what = EventBusAction.ACTION_LOGIN;
                EventBusUtils.sendEvent(bvnMessage);
                // When SportConfig.enabled is set, the whole fetched UserInfo is also shown as a
                // toast.
                if (SportConfig.enabled) {
                    ToastUtils.showToast(info.toString());
                }

            }
            refreshAdapter();
        } else {
            refreshAdapter();
        }
    }

    public void ApiHandleLastNameUpData(Message msg) {
        if (msg.arg1 == Api.API_OK) {
            MelnofenResponse response = (MelnofenResponse) msg.obj;
            if (response.result == 1) {
                nameDialog.onSuccess();
            } else {
                ToastUtils.showToast(response.info);
                nameDialog.updateState(3);
            }
        } else {
            nameDialog.updateState(3);
        }
    }
}
