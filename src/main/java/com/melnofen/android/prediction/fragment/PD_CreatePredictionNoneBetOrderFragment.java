/*
 * Shows the empty-queue prompt, whose single button sends the user to the home football screen by
 * handing a fixed deep-link URI to DeepLinkRouter. The class is also subscribed for Message events
 * on the main thread.
 */
package com.melnofen.android.prediction.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnofen.android.api.eventbus.BindEventBus;
import com.melnofen.android.ui.fragment.BaseFragment;
import com.melnofen.android.widget.alphaview.AlphaTextView;
import com.melnofen.androidgsavvggplay.R;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.links.DeepLinkRouter;

/**
 * 队列 - 空提示
 */
@BindEventBus
public class PD_CreatePredictionNoneBetOrderFragment extends BaseFragment implements View.OnClickListener {

    public AlphaTextView placeBetButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pd_create_prediction_none_bet_order, null);

        placeBetButton = view.findViewById(R.id.create_prediction_place_bet_now_btn);
        placeBetButton.setOnClickListener(this);

        return view;

    }


    /**
     * Receives Message events on the main thread; the switch has only a default branch, so no
     * event changes anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Message event) {

        switch (event.what) {
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {

        // Clicks are dispatched by view id; only the place-bet button is handled.
        switch (v.getId()) {

            case R.id.create_prediction_place_bet_now_btn:
                // Routing goes through DeepLinkRouter with the current activity, so it takes
                // effect only while the fragment is attached.
                DeepLinkRouter.handleUri(getActivity(), Uri.parse("melnofen://home_football_today"));
                break;
            default:
                break;
        }
    }
}
