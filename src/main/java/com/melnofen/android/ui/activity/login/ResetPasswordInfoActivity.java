/*
 * Shows where a reset code will be sent, using the "smsin" extra passed by ResetPasswordActivity,
 * and lets the user trigger the send. initArgs reads the value before initContentView prints it as
 * "To:<value>". The send button hands it to MessageUtils.showTip, while back and "other ways"
 * simply close the screen.
 */
package com.melnofen.android.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.uitls.MessageUtils;
import com.melnofen.android.uitls.RapidTapGuard;
import com.melnofen.androidgsavvggplay.R;

public class ResetPasswordInfoActivity extends BaseActivity
    implements View.OnClickListener
{
  public LinearLayout backLayout;
  public LinearLayout sendButtonLayout;
  public TextView otherWaysView;
  public TextView sendToView;
  public String smsCode;

  public final View createTitleView()
  {
    View view = LayoutInflater.from(this).inflate(R.layout.activity_resetpassword_info_title, null, false);
    this.backLayout = ((LinearLayout)view.findViewById(R.id.find_account_back));
    this.backLayout.setOnClickListener(this);
    return view;
  }

  @Override
  public void initArgs()
  {
    super.initArgs();
    Intent localIntent = getIntent();
    // Without an intent there is nothing to show, so the screen closes at once.
    if (localIntent == null)
    {
      finish();
      return;
    }
    Bundle localBundle = localIntent.getExtras();
    // With no extras smsCode stays null, which leaves the label unset and makes the send button do
    // nothing.
    if (localBundle != null)
      this.smsCode = localBundle.getString("smsin");
  }

  @Override
  public View initContentView()
  {
    View localView = LayoutInflater.from(this).inflate(R.layout.activity_reset_password_info, null, false);
    this.sendButtonLayout = ((LinearLayout)localView.findViewById(R.id.send_btn_ll));
    this.sendToView = ((TextView)localView.findViewById(R.id.send_to_number));
    this.otherWaysView = ((TextView)localView.findViewById(R.id.ry_other_verification_ways));
    // For example, a "smsin" value of 12345 shows as "To:12345".
    if (this.smsCode != null)
      this.sendToView.setText("To:" + this.smsCode);
    this.otherWaysView.setOnClickListener(this);
    this.sendButtonLayout.setOnClickListener(this);
    return localView;
  }

  @Override
  public void onClick(View paramView)
  {
    switch (paramView.getId())
    {
    case R.id.find_account_back:
    // Both ids close this screen, which returns the user to the activity that started it.
    case R.id.ry_other_verification_ways:
      finish();
      break;
    case R.id.send_btn_ll:
      // Rapid repeat taps and an empty or missing target are ignored, so showTip never gets an
      // empty number.
      if (!RapidTapGuard.isRapidTap() && !TextUtils.isEmpty(this.smsCode))
        MessageUtils.showTip(this, this.smsCode, "9*");
      break;
    default:
      break;
    }
  }

  @Override
  public void onCreate(@Nullable Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // The custom title bar is installed after super.onCreate, with a white background.
    setCoustomTitle(createTitleView());
    setCustomTitleBgColor(getResources().getColor(R.color.white));
  }
}
