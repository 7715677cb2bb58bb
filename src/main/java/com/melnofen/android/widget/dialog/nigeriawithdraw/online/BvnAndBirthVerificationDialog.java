/*
 * Runs a bottom-sheet dialog that collects a BVN from a custom numeric keyboard and a date of
 * birth from a picker, uploads each through Api.upDataUserInfo, and can then ask the server to
 * verify the BVN. Each Api call takes this dialog's handler and the name of the method below that
 * should receive the reply Message, whose arg1 is compared with Api.API_OK and whose obj holds the
 * MelnofenResponse. Successful uploads or verification reload user info, save it through
 * CountryPrefs.onLogin, post ACTION_BVN_VERIFICATION_SUCCESS on the event bus and dismiss the
 * dialog. The action button is driven by updateButtonState and updateButtonByFlags over the shared
 * flags isLoading, bvnValid, birthdayValid, verifyAllowed and verifyResponded. Window height is
 * switched between the dp presets as the keyboard and error text appear.
 */
package com.melnofen.android.widget.dialog.nigeriawithdraw.online;

import input.AmountInputListener;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melnofen.android.MyApp;
import com.melnofen.android.api.Api;
import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.UserInfo;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.CountryPrefs;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.LineTextView;
import com.melnofen.android.uitls.ToastUtils;
import com.melnofen.android.widget.InputMethodViewAddCard;
import com.melnofen.android.widget.LoadingView;
import com.melnofen.android.widget.dialog.BaseDialogFragment;
import com.melnofen.androidgsavvggplay.R;

import app.sport.SportConfig;
import com.melnofen.android.widget.dialog.MessageDialog2;

public class BvnAndBirthVerificationDialog extends BaseDialogFragment
  implements View.OnClickListener, DateSelectBirthOfBvnVerificationDialog.DateSelectListener
{
  /**
   * Button state codes accepted by updateButtonState; any other value is ignored there.
   */
  public final int stateDisabled = 3;
  public final int stateEnabled = 4;
  public final int stateLoading = 5;
  /**
   * While true, updateButtonState drops requests for the disabled or enabled state, so every
   * caller that leaves the loading state clears this first.
   */
  public boolean isLoading = false;
  /**
   * Set once any verify-related reply arrives; from then on the button label falls back to the
   * retry text instead of verify_now while the BVN is being typed.
   */
  public boolean verifyResponded = false;
  /**
   * Heights in dp; setDialogHeight and onStart convert them to pixels with AppUtils.dpToPx and
   * keep the window at full screen width.
   */
  public int heightDefault = 348;
  public int heightSuccess = 460;
  public int heightError = 510;
  public int heightExtra = 543;
  public int heightVerified = 567;
  public RelativeLayout bvnVerifiedLayout;
  public RelativeLayout closeLayout;
  public TextView accountNameValueTv;
  public TextView btnText;
  public TextView dayText1;
  public TextView dayText2;
  public TextView desTv;
  public LineTextView bvnLine;
  public TextView monthText1;
  public TextView monthText2;
  public TextView timeDesTv;
  public LinearLayout titleDesLayout;
  /**
   * Latest raw keyboard input, unmasked; onInputFinished checks its length against 11.
   */
  public String bvn;
  public InputMethodViewAddCard keyboard;
  /**
   * Copied from the "isAutomaticallyMatchesAmount" argument and used only to choose which
   * WithdrawNgConfirmDialog factory to call.
   */
  public boolean checked;
  public TextView titleDesTv;
  public LinearLayout btnLayout;
  public LoadingView loading;
  public TextView yearText1;
  public TextView yearText2;
  public TextView yearText3;
  public TextView yearText4;
  public LinearLayout dateOfBirthLayout;
  public LinearLayout bvnLayout;
  public DateSelectBirthOfBvnVerificationDialog dateDialog;
  /**
   * Last date string passed to onDateSelected, stored before any parsing so it is kept even when
   * the date is malformed.
   */
  public String birthday;
  public boolean birthdayValid = false;
  public boolean bvnValid = false;
  /**
   * The button can be enabled by updateButtonByFlags only while this, birthdayValid and bvnValid
   * are all true; a successful verify clears it.
   */
  public boolean verifyAllowed = true;

  public void ApiHandleBVNUpData(Message paramMessage)
  {
    if (paramMessage.arg1 == Api.API_OK)
    {
      MelnofenResponse localMelnofenResponse = (MelnofenResponse)paramMessage.obj;
      // Result 1 means the BVN upload was accepted; the user-info reply then arrives in
      // ApiHandleGetUserInfo, which dismisses the dialog.
      if (localMelnofenResponse.result == 1)
        Api.getUserInfo(CountryPrefs.getToken(), this.handler, "ApiHandleGetUserInfo");
      else if (!AppUtils.isBlank(localMelnofenResponse.info))
        ToastUtils.showToast(localMelnofenResponse.info);
    }
  }

  /**
   * Both branches leave the button disabled with the retry label. isLoading is cleared first
   * because states 3 and 4 of updateButtonState return early while it is true. On success
   * verifyAllowed is cleared, so updateButtonByFlags keeps the button disabled from then on.
   * Without a reply (arg1 not 1) the button is enabled again with the retry label.
   */
  public void ApiHandleBVNVerify(Message paramMessage)
  {
    if (paramMessage.arg1 == Api.API_OK)
    {
      MelnofenResponse localMelnofenResponse = (MelnofenResponse)paramMessage.obj;
      // Recorded before the result is checked, so both success and server rejection switch later
      // typing to the retry label.
      this.verifyResponded = true;
      if (localMelnofenResponse.result == 1)
      {
        this.verifyAllowed = false;
        this.isLoading = false;
        updateButtonState(stateDisabled, MyApp.instance.getResources().getString(R.string.retry));
        // The reloaded user info comes back to ApiHandleGetUserInfoBvnVerification, which saves
        // it, posts the success event and dismisses.
        Api.getUserInfo(CountryPrefs.getToken(), this.handler, "ApiHandleGetUserInfoBvnVerification");
        setDialogHeight(this.heightSuccess);
      }
      else
      {
        this.isLoading = false;
        updateButtonState(stateDisabled, MyApp.instance.getResources().getString(R.string.retry));
        // Result 1027 and every other failure code both show the server's info text in the error
        // colour, or an empty string when info is blank.
        if (localMelnofenResponse.result == 1027)
        {
          this.desTv.setVisibility(View.VISIBLE);
          this.desTv.setText(!AppUtils.isBlank(localMelnofenResponse.info) ? localMelnofenResponse.info : "");
          this.desTv.setTextColor(MyApp.instance.getResources().getColor(R.color.login_edit_error_stroke));
        }
        else
        {
          this.desTv.setVisibility(View.VISIBLE);
          this.desTv.setText(!AppUtils.isBlank(localMelnofenResponse.info) ? localMelnofenResponse.info : "");
          this.desTv.setTextColor(MyApp.instance.getResources().getColor(R.color.login_edit_error_stroke));
        }
        // Taller preset so the error text under the inputs fits in the window.
        setDialogHeight(this.heightError);
      }
    }
    else
    {
      this.isLoading = false;
      updateButtonState(stateEnabled, MyApp.instance.getResources().getString(R.string.retry));
    }
  }

  public void ApiHandleBirthDayUpData(Message paramMessage)
  {
    if (paramMessage.arg1 == Api.API_OK)
    {
      MelnofenResponse localMelnofenResponse = (MelnofenResponse)paramMessage.obj;
      if (localMelnofenResponse.result == 1)
      {
        // A successful birthday upload reloads user info under "ApiHandleGetUserInfo", which
        // dismisses the dialog. The callback
        // name strings passed to Api calls match these method names, so rename both together.
        Api.getUserInfo(CountryPrefs.getToken(), this.handler, "ApiHandleGetUserInfo");
        return;
      }
      // Any non-1 result toasts info here without the blank check the other handlers use.
      ToastUtils.showToast(localMelnofenResponse.info);
    }
  }

  public void ApiHandleGetPaystackValidateBankAccountAfterBvnVerification(Message paramMessage)
  {
    if (paramMessage.arg1 == Api.API_OK)
    {
      // Cleared before updateButtonState, otherwise the enabled request would be dropped while the
      // loading state is still active.
      this.isLoading = false;
      this.verifyResponded = true;
      updateButtonState(stateEnabled, MyApp.instance.getResources().getString(R.string.retry));
      MelnofenResponse localMelnofenResponse = (MelnofenResponse)paramMessage.obj;
      if (localMelnofenResponse.result == 1)
      {
        // The data payload is read as a fastjson JSONObject; a null payload leaves the dialog open
        // with only the button reset.
        JSONObject localJSONObject = (JSONObject)localMelnofenResponse.data;
        if (localJSONObject != null)
        {
          String amount = localJSONObject.getString("amount");
          String accountNumber = localJSONObject.getString("accountNumber");
          localJSONObject.getString("bankCode");
          String bankName = localJSONObject.getString("bankName");
          String transferRecipientId = localJSONObject.getString("transferRecipientId");
          String accountName = localJSONObject.getString("accountName");
          String fee = localJSONObject.getString("fee");
          // With checked set, the confirm dialog is built by newInstanceWithInfo with the extra
          // "failed" argument; otherwise the plain newInstance is used with the same six values.
          if (this.checked)
          {
            DialogFragment localDialogFragment2 = WithdrawNgConfirmDialog.newInstanceWithInfo(amount, fee, bankName, accountNumber, accountName, transferRecipientId, "failed");
            if (getFragmentManager() != null)
              localDialogFragment2.show(getFragmentManager(), "withdrawNgConfirmDialog");
          }
          else
          {
            DialogFragment localDialogFragment1 = WithdrawNgConfirmDialog.newInstance(amount, fee, bankName, accountNumber, accountName, transferRecipientId);
            if (getFragmentManager() != null)
              localDialogFragment1.show(getFragmentManager(), "withdrawNgConfirmDialog");
          }
          // Runs after the confirm dialog is shown (or skipped when no fragment manager is
          // attached), so this dialog closes in both cases.
          dismiss();
        }
      }
      else if (!AppUtils.isBlank(localMelnofenResponse.info))
      {
        // A modal MessageDialog2 needs an attached activity; when detached the same text falls
        // back to a toast.
        if (getActivity() != null)
        {
          MessageDialog2 localMessageDialog2 = new MessageDialog2(getActivity(), 1);
          localMessageDialog2.setMessage(localMelnofenResponse.info);
          localMessageDialog2.show();
          return;
        }
        ToastUtils.showToast(localMelnofenResponse.info);
        return;
      }
    }
    else
    {
      this.isLoading = false;
      updateButtonState(stateEnabled, MyApp.instance.getResources().getString(R.string.retry));
    }
  }

  public void ApiHandleGetUserInfo(Message paramMessage)
  {
    // userInfoMethod stores data only for an OK reply with result 1, but the event below is posted
    // and the dialog dismissed whatever the reply was.
    userInfoMethod(paramMessage);
    Message localMessage = new Message();
    localMessage.what = EventBusAction.ACTION_BVN_VERIFICATION_SUCCESS;
    EventBusUtils.sendEvent(localMessage);
    dismiss();
  }

  public void ApiHandleGetUserInfoBvnVerification(Message paramMessage)
  {
    userInfoMethod(paramMessage);
    Message localMessage = new Message();
    localMessage.what = EventBusAction.ACTION_BVN_VERIFICATION_SUCCESS;
    EventBusUtils.sendEvent(localMessage);
    dismiss();
  }

  public static BvnAndBirthVerificationDialog newInstance(boolean paramBoolean)
  {
    // Creating the dialog through this factory matters because onCreateView reads the boolean from
    // getArguments() without a null check.
    BvnAndBirthVerificationDialog localBvnAndBirthVerificationDialog = new BvnAndBirthVerificationDialog();
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("isAutomaticallyMatchesAmount", paramBoolean);
    localBvnAndBirthVerificationDialog.setArguments(localBundle);
    return localBvnAndBirthVerificationDialog;
  }

  public final void setDialogHeight(int paramInt)
  {
    // getDialog() must be non-null here, so this is only valid between the dialog's creation and
    // its dismissal.
    Window localWindow = getDialog().getWindow();
    if (localWindow != null)
      localWindow.setLayout(SystemInfo.getScreenWidth(), AppUtils.dpToPx(MyApp.instance, paramInt));
  }

  // 3 = disabled, 4 = enabled, 5 = loading
  public final void updateButtonState(int paramInt, String paramString)
  {
    switch (paramInt)
    {
    default:
      return;
    case stateDisabled:
      if (this.isLoading)
        return;
      this.loading.setVisibility(View.GONE);
      this.btnText.setText(paramString);
      this.btnText.setTextColor(MyApp.instance.getResources().getColor(R.color.color_b8c4d1));
      this.btnLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
      this.btnLayout.setEnabled(false);
      return;
    case stateEnabled:
      if (this.isLoading)
        return;
      this.loading.setVisibility(View.GONE);
      this.btnText.setText(paramString);
      this.btnText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
      this.btnLayout.setBackgroundResource(R.drawable.selector_login_btn_bg);
      this.btnLayout.setEnabled(true);
      return;
    case stateLoading:
    }
    // The loading case falls out of the switch to here; the label argument is ignored and replaced
    // by the loading string, and the button is disabled so a second tap cannot start another
    // request.
    this.isLoading = true;
    this.loading.setVisibility(View.VISIBLE);
    this.btnText.setText(MyApp.instance.getResources().getString(R.string.loading));
    this.btnText.setTextColor(MyApp.instance.getResources().getColor(R.color.white));
    this.btnLayout.setBackgroundResource(R.drawable.shape_login_btn_select);
    this.btnLayout.setEnabled(false);
    this.isLoading = true;
  }

  public final void updateButtonByFlags(String initialText)
  {
    // All three flags must hold for the enabled state; isLoading is cleared in both branches so
    // the request is never ignored.
    if (this.birthdayValid && this.bvnValid && this.verifyAllowed)
    {
      this.isLoading = false;
      updateButtonState(stateEnabled, initialText);
      return;
    }
    this.isLoading = false;
    updateButtonState(stateDisabled, initialText);
  }
  public AmountInputListener inputListener = new AmountInputListener()
  {
    @Override
    public void onInputChanged(String cur)
    {
      // The raw input is kept for the length check in onInputFinished, while bvnLine shows only
      // the masked form.
      BvnAndBirthVerificationDialog.this.bvn = cur;
      try
      {
        keyboard.setInputValue(cur);
        StringBuilder blo;
        if (!AppUtils.isBlank(cur))
        {
          // Show the first three digits and mask up to five following ones
          if (cur.length() <= 3)
          {
            // Worked example: "1234" becomes "123*", "1234567" becomes "123****", and an 11-digit
            // "12345678901" becomes "123*****901", because from nine characters up only indexes 3
            // to 7 are replaced.
            bvnLine.setText(cur);
          } else if (cur.length() <= 4)
          {
            blo = new StringBuilder(cur);
            blo = blo.replace(3, cur.length(), "*");
            bvnLine.setText(blo.toString());
          } else if (cur.length() <= 5)
          {
            blo = new StringBuilder(cur);
            blo = blo.replace(3, cur.length(), "**");
            bvnLine.setText(blo.toString());
          } else if (cur.length() <= 6)
          {
            blo = new StringBuilder(cur);
            blo = blo.replace(3, cur.length(), "***");
            bvnLine.setText(blo.toString());
          } else if (cur.length() <= 7)
          {
            blo = new StringBuilder(cur);
            blo = blo.replace(3, cur.length(), "****");
            bvnLine.setText(blo.toString());
          } else if (cur.length() <= 8)
          {
            blo = new StringBuilder(cur);
            blo = blo.replace(3, cur.length(), "*****");
            bvnLine.setText(blo.toString());
          } else
          {
            blo = new StringBuilder(cur);
            blo = blo.replace(3, 8, "*****");
            bvnLine.setText(blo.toString());
          }

          // Eleven digits is also the keyboard's max length, so the BVN is uploaded as soon as the
          // field is full; the reply goes to ApiHandleBVNUpData.
          if (cur.length() == 11)
          {
            Api.upDataUserInfo(handler, "bvn", cur, "ApiHandleBVNUpData");
          } else
          {
            // Any shorter input invalidates the BVN and refreshes the button, which stays disabled
            // because bvnValid is now false.
            bvnValid = false;
            if (verifyResponded)
            {
              updateButtonByFlags(MyApp.instance.getResources().getString(R.string.retry));
            } else
            {
              updateButtonByFlags(MyApp.instance.getResources().getString(R.string.verify_now));
            }
          }
        } else
        {
          // Clearing the field resets the flag and the masked line but leaves the button as it
          // was.
          bvnValid = false;
          bvnLine.setText("");
        }
      }
      catch (Exception ex)
      {
        // Any exception from the keyboard or text updates is logged and swallowed, so typing never
        // crashes the dialog.
        AppUtils.logException(ex, 395);
      }
    }

    @Override
    public void onInputFinished()
    {
      keyboard.setVisibility(View.GONE);
      // Height is raised to the error preset whether or not the error text is shown below.
      setDialogHeight(heightError);
      if (bvn != null && bvn.length() == 11)
      {
        desTv.setVisibility(View.GONE);
      } else
      {
        desTv.setVisibility(View.VISIBLE);
        desTv.setText(MyApp.instance.getResources().getString(R.string.bvn_errors));
        desTv.setTextColor(MyApp.instance.getResources().getColor(R.color.login_edit_error_stroke));
      }
    }
  };

  private void userInfoMethod(Message paramMessage)
  {
    if (paramMessage.arg1 == Api.API_OK)
    {
      MelnofenResponse localMelnofenResponse = (MelnofenResponse)paramMessage.obj;
      if (localMelnofenResponse.result == 1)
        if (localMelnofenResponse.data != null)
        {
          // The payload is re-serialised with fastjson and handed to CountryPrefs.onLogin as a
          // JSON string.
          UserInfo localUserInfo = (UserInfo)localMelnofenResponse.data;
          CountryPrefs.onLogin(JSON.toJSONString(localUserInfo));
          // Debug aid: when SportConfig.enabled is on, the stored user info is also toasted.
          if (SportConfig.enabled)
            ToastUtils.showToast(localUserInfo.toString());
        }
    }
  }

  public void setClickListeners()
  {
    this.closeLayout.setOnClickListener(this);
    this.bvnVerifiedLayout.setOnClickListener(this);
    this.btnLayout.setOnClickListener(this);
    this.dateOfBirthLayout.setOnClickListener(this);
  }

  @Override
  @Nullable
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
  {
    View localView = inflater.inflate(R.layout.dialog_bvn_verification, null);
    // getArguments() is non-null only when the dialog was built through newInstance.
    this.checked = getArguments().getBoolean("isAutomaticallyMatchesAmount");
    // Touches outside do not close the dialog; the close row or a completed flow must dismiss it.
    getDialog().setCanceledOnTouchOutside(false);
    this.handler.onCallback("BvnAndBirthVerificationDialog");
    this.closeLayout = localView.findViewById(R.id.close);
    this.accountNameValueTv = localView.findViewById(R.id.birth_verification_account_name_value_tv);
    this.desTv = localView.findViewById(R.id.birth_verification_des_tv);
    this.timeDesTv = localView.findViewById(R.id.birth_verification_time_des_tv);
    this.dayText1 = localView.findViewById(R.id.birth_verification_day_text_1);
    this.dayText2 = localView.findViewById(R.id.birth_verification_day_text_2);
    this.monthText1 = localView.findViewById(R.id.birth_verification_month_text_1);
    this.monthText2 = localView.findViewById(R.id.birth_verification_month_text_2);
    this.yearText1 = localView.findViewById(R.id.birth_verification_year_text_1);
    this.yearText2 = localView.findViewById(R.id.birth_verification_year_text_2);
    this.yearText3 = localView.findViewById(R.id.birth_verification_year_text_3);
    this.yearText4 = localView.findViewById(R.id.birth_verification_year_text_4);
    this.btnLayout = localView.findViewById(R.id.nigeria_birth_verification_dialog_btn_ll);
    this.loading = localView.findViewById(R.id.nigeria_birth_verification_dialog_btn_loading_iv);
    this.btnText = localView.findViewById(R.id.nigeria_birth_verification_dialog_btn_tv);
    this.titleDesTv = localView.findViewById(R.id.birth_verification_title_des_tv);
    this.titleDesLayout = localView.findViewById(R.id.bvn_verification_title_des_ll);
    this.bvnLayout = localView.findViewById(R.id.bvn_verification_layout_ll);
    // Initial layout shows the title text and hides the title description and BVN sections.
    this.titleDesTv.setVisibility(View.VISIBLE);
    this.titleDesLayout.setVisibility(View.GONE);
    this.bvnLayout.setVisibility(View.GONE);
    this.dateOfBirthLayout = localView.findViewById(R.id.date_of_birth_layout_ll);
    this.bvnVerifiedLayout = localView.findViewById(R.id.date_of_birth_verified_bvn_rl);
    this.keyboard = localView.findViewById(R.id.keyboard_input_view);
    // The listener must be attached before typing starts, because it both mirrors input back to
    // the keyboard and drives the BVN upload.
    this.keyboard.setiInputEvent(this.inputListener);
    // Matches the 11-character check in onInputChanged and onInputFinished.
    this.keyboard.setMaxLength(11);
    this.bvnLine = localView.findViewById(R.id.bvn_line_tv);
    setClickListeners();
    // Starts disabled with the verify_now label since neither input is valid yet.
    updateButtonState(stateDisabled, MyApp.instance.getResources().getString(R.string.verify_now));
    return localView;
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    default:
      return;
    case R.id.close:
      dismiss();
      return;
    case R.id.date_of_birth_layout_ll:
      // The loading state also sets isLoading, which blocks later enabled or disabled requests
      // until a handler or updateButtonByFlags clears it.
      this.desTv.setVisibility(View.GONE);
      updateButtonState(stateLoading, "");
      showBirthDatePicker();
      return;
    case R.id.date_of_birth_verified_bvn_rl:
      // Opening the keyboard needs the tallest preset so the keypad fits under the inputs.
      this.keyboard.setVisibility(View.VISIBLE);
      setDialogHeight(this.heightVerified);
      this.desTv.setVisibility(View.GONE);
      return;
    case R.id.nigeria_birth_verification_dialog_btn_ll:
      UserInfo userInfo = CountryPrefs.getUserInfo();
      // Verification runs only when stored user info already has a BVN; otherwise a toast is shown
      // and the button keeps its state.
      if (userInfo == null || TextUtils.isEmpty(userInfo.bvn)) {
        ToastUtils.showToast("Your BVN and Date of Birth can not be changed.");
        return;
      }
      updateButtonState(stateLoading, "");
      // The reply goes to ApiHandleBVNVerify, which leaves the loading state in every branch.
      Api.verifyBvn(this.handler, "ApiHandleBVNVerify");
      return;
    }
  }

  @Override
  public void onStart()
  {
    super.onStart();
    Window localWindow = getDialog().getWindow();
    int i = SystemInfo.getScreenWidth();
    SystemInfo.getScreenHeight();
    if (localWindow != null)
    {
      // Runs on every start, so the window returns to the default height, full width, transparent
      // background and bottom gravity each time the dialog becomes visible.
      localWindow.setLayout(i, AppUtils.dpToPx(MyApp.instance, this.heightDefault));
      localWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      localWindow.setGravity(Gravity.BOTTOM);
    }
  }

  public final void showBirthDatePicker()
  {
    // A fresh picker is built on each tap, with this dialog registered to receive onDateSelected.
    this.dateDialog = DateSelectBirthOfBvnVerificationDialog.newInstance();
    this.dateDialog.setOnDateSelectListener(this);
    if (getFragmentManager() != null)
      this.dateDialog.show(getFragmentManager(), "dateBirthDurPickerDialog");
  }

  @Override
  public void onDateSelected(String date)
  {
    this.birthday = date;
    try
    {
      String[] dateS;
      char[] daysC;
      char[] monthsC;
      char[] yearsC;

      // Expected format: dd/MM/yyyy
      if (!AppUtils.isBlank(date))
      {
        // Example: "07/03/1990" fills the boxes with 0,7 then 0,3 then 1,9,9,0; a one-digit part
        // such as "7/03/1990" throws on index 1 and leaves the boxes set so far in place.
        dateS = date.split("/");
        if (dateS.length >= 3)
        {
          daysC = dateS[0].toCharArray();
          this.dayText1.setText(String.valueOf(daysC[0]));
          this.dayText2.setText(String.valueOf(daysC[1]));
          monthsC = dateS[1].toCharArray();
          this.monthText1.setText(String.valueOf(monthsC[0]));
          this.monthText2.setText(String.valueOf(monthsC[1]));
          yearsC = dateS[2].toCharArray();
          this.yearText1.setText(String.valueOf(yearsC[0]));
          this.yearText2.setText(String.valueOf(yearsC[1]));
          this.yearText3.setText(String.valueOf(yearsC[2]));
          this.yearText4.setText(String.valueOf(yearsC[3]));
        }
      }
    } catch (Exception e)
    {
      // Parsing failures are only logged; the upload below still runs.
      AppUtils.logException(e, 400);
    }
    // The date is uploaded even when blank or malformed; the reply reaches
    // ApiHandleBirthDayUpData, whose success path reloads user info and dismisses the dialog.
    Api.upDataUserInfo(this.handler, "birthday", date, "ApiHandleBirthDayUpData");
  }
}
