/*
 * Settings screen with a notification switch tied to FcmTokenManager, and a row that shows the
 * stored region and opens ChangeRegionActivity. The switch takes its state from FcmTokenManager
 * when the content view is built, and each later toggle is written back to it. onCreate fills the
 * region label right after super.onCreate, so it depends on initContentView having assigned
 * regionText during that call. Because of @BindEventBus, onEvent receives events and relabels the
 * region when an ACTION_CHANGE_AREA message arrives.
 */
package com.melnofen.android.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.ui.activity.BaseActivity;
import com.melnofen.android.uitls.AppUtils;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.android.widget.SwitchButton;
import com.melnofen.androidgsavvggplay.R;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.tracking.FcmTokenManager;

@BindEventBus
public class GeneralActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backIv;
    private SwitchButton notifySwitch;
    private RelativeLayout changeRegionRow;
    private TextView       regionText;

    private boolean notifyEnabled;

    private View createTitleView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_general_title, null, false);
        backIv    = (ImageView)view.findViewById(R.id.activity_general_title_back_iv);
        backIv.setOnClickListener(this);
        return view;
    }

    @Override
    public View initContentView() {
        View view = LayoutInflater.from(this).inflate(R.layout.activity_general, null);
        notifySwitch    = (SwitchButton)view.findViewById(R.id.activity_general_notify_switch_btn);
        changeRegionRow = (RelativeLayout)view.findViewById(R.id.activity_general_change_region_rl);
        regionText      = (TextView)view.findViewById(R.id.activity_general_choice_region_tv);

        changeRegionRow.setOnClickListener(this);

        // Both setChecked calls run before the change listener is attached, so restoring the saved
        // FCM state never triggers setFcmEnabled.
        notifySwitch.setChecked(true);
        notifySwitch.setShadowEffect(true);
        notifySwitch.setEnabled(true);
        notifySwitch.setEnableEffect(true);
        notifySwitch.setChecked(FcmTokenManager.getInstance().isFcmEnabled());
        notifySwitch.setOnCheckedChangeListener(new SwitchButton.CheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton buttonView, boolean isChecked) {
                notifyEnabled = isChecked;
                FcmTokenManager.getInstance().setFcmEnabled(isChecked);
            }
        });

        // onClick has no branch for the switch id, so a tap on the switch acts only through the
        // checked-change listener.
        notifySwitch.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_general_change_region_rl) {
            startActivity(new Intent(this, ChangeRegionActivity.class));
        }
        else if (id == R.id.activity_general_title_back_iv) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCoustomTitle(createTitleView());
        String regionCode = UserSession.getAreaInfo();
        regionText.setText(AppUtils.getRegionName(regionCode));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Every delivered event is cast to android.os.Message, so only Message events are expected
     * here. The label is read again from UserSession rather than from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object o) {
        Message msg = (Message)o;
        if (msg.what == EventBusAction.ACTION_CHANGE_AREA) {
            regionText.setText(AppUtils.getRegionName(UserSession.getAreaInfo()));
        }
    }
}
