/*
 * Shows a transparent full-screen page that loads the user's open bets and switches between two
 * fragments depending on whether any of them carry a recommendation. onCreate adds both fragments,
 * hidden, to one container; loadPredictions then fetches the bets on an IO thread, and
 * handleResponse filters them on the main thread. The filtered openBets list is the shared state:
 * updateFragments picks the visible fragment from its size, both after a load and on login or
 * logout events. A failed request shows the no-network layout, whose reload button repeats the
 * fetch.
 */
package com.melnofen.android.prediction.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.api.bean.OpenBet;
import com.melnofen.android.api.eventbus.EventBusAction;
import com.melnofen.android.api.eventbus.EventBusUtils;
import com.melnofen.android.prediction.fragment.PD_CreatePredictionHasBetOrderFragment;
import com.melnofen.android.prediction.fragment.PD_CreatePredictionNoneBetOrderFragment;
import com.melnofen.android.prediction.service.PredictionApi;
import com.melnofen.android.uitls.ActivityStack;
import com.melnofen.android.uitls.SystemInfo;
import com.melnofen.android.uitls.UserSession;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.Observer;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

import io.reactivex.schedulers.Schedulers;

import locale.LocaleContextWrapper;

public class PD_TransparentCreatePredictionActivity extends AppCompatActivity implements View.OnClickListener {

    public RelativeLayout loadingFooter;
    public RelativeLayout noNetworkLayout;
    /**
     * Subscription of the latest bets request, kept so onDestroy can dispose it.
     */
    public Disposable disposable;
    /**
     * Both fragments live in the same container for the activity's lifetime; only their shown or
     * hidden state changes.
     */
    public PD_CreatePredictionHasBetOrderFragment hasBetFragment = null;
    public PD_CreatePredictionNoneBetOrderFragment noBetFragment = null;

    /**
     * Page number sent with each request; nothing here changes it, so every load asks for page 1.
     */
    public int page = 1;
    /**
     * Holds only the recommended bets from the last successful load; updateFragments reads its
     * size to choose a fragment.
     */
    public ArrayList<OpenBet> openBets = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requestWindowFeature has to run before the content view is set, which is why it comes
        // ahead of super.onCreate and setContentView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd_create_prediction_activity_dialog);

        // 没有网络时
        noNetworkLayout = (RelativeLayout) findViewById(R.id.home_no_network);
        // 重新加载按钮
        findViewById(R.id.reload_btn).setOnClickListener(this);
        // Registered in the shared activity stack; onDestroy removes it again through
        // finishActivity.
        ActivityStack.getInstance().push(this);
        // 全屏布局，浅色状态栏
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        loadingFooter = (RelativeLayout) findViewById(R.id.create_prediction_loading_footer);
        findViewById(R.id.main_title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 移除重建时恢复的旧Fragment
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.create_prediction_fragment_container) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
        }
        // 存在拥有推荐方案的订单的Fragment
        hasBetFragment = new PD_CreatePredictionHasBetOrderFragment();
        // Added hidden so that nothing shows until updateFragments decides which fragment to
        // reveal.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.create_prediction_fragment_container, hasBetFragment)
                .hide(hasBetFragment)
                .commitAllowingStateLoss();
        // 不存在拥有推荐方案的订单的Fragment
        noBetFragment = new PD_CreatePredictionNoneBetOrderFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.create_prediction_fragment_container, noBetFragment)
                .hide(noBetFragment)
                .commitAllowingStateLoss();
        // 注册事件分发
        EventBusUtils.register(this);
        // 加载数据
        loadPredictions();
    }

    /**
     * 加载已投注订单的OpenBets
     */
    public final void loadPredictions() {
        // Shows the loading footer and clears any earlier no-network state before each fetch,
        // including fetches started by the reload button.
        loadingFooter.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        // Requests page 1 with a page size of 200, runs the network call on the IO scheduler and
        // delivers the result on the main thread so views can be touched.
        PredictionApi.getOpenBets(UserSession.getToken(), null, page, 200)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MelnofenResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(MelnofenResponse response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure both fragments are hidden and only the no-network layout
                        // stays visible, so stale content is not shown under the reload prompt.
                        noNetworkLayout.setVisibility(View.VISIBLE);
                        if (loadingFooter != null) {
                            loadingFooter.setVisibility(View.GONE);
                        }
                        getSupportFragmentManager().beginTransaction().hide(hasBetFragment).hide(noBetFragment).commitAllowingStateLoss();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Open Bets数据处理
     */
    public final void handleResponse(MelnofenResponse response) {
        // Only a non-null response with result 1 replaces the list; any other response leaves
        // openBets from the previous load, and updateFragments below still runs on it.
        if (response != null && response.result == 1) {
            Gson gson = new Gson();
            JsonElement jsonEl = gson.toJsonTree(response.data);
            ArrayList<OpenBet> temps = gson.fromJson(
                    jsonEl.getAsJsonArray(),
                    new TypeToken<List<OpenBet>>() {
                    }.getType()
            );
            // Cleared before refilling so that bets from an earlier load never mix with this one.
            openBets.clear();
            if (temps.size() > 0) {
                openBets.addAll(temps);
                // Keeps only bets whose isRecommend is true, using the iterator so removal during
                // the walk is allowed; for example, 5 bets with 2 recommended leave 2 in openBets
                // and the has-bet fragment is shown.
                Iterator<OpenBet> iterator = openBets.iterator();
                while (iterator.hasNext()) {
                    OpenBet bet = iterator.next();
                    if (!bet.isRecommend()) {
                        iterator.remove();
                    }
                }
                // 存在拥有推荐方案的订单，进入拥有推荐方案的订单页面
                if (openBets.size() > 0) {
                    hasBetFragment.appendOrders(openBets);
                }
            }
        }
        if (loadingFooter != null) {
            loadingFooter.setVisibility(View.GONE);
            noNetworkLayout.setVisibility(View.GONE);
        }
        updateFragments();
    }

    /**
     * 根据是否存在有推荐方案的订单决定展示哪个Fragment
     */
    public final void updateFragments() {
        // 不存在拥有推荐方案的订单，进入不存在拥有推荐方案的订单页面
        if (openBets.size() == 0) {
            // Empty list shows the no-bet fragment; any recommended bet shows the has-bet
            // fragment, and the other one is always hidden in the same transaction.
            getSupportFragmentManager().beginTransaction().show(noBetFragment).hide(hasBetFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(hasBetFragment).hide(noBetFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reload_btn) {
            //重新加载数据
            loadPredictions();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().finishActivity(this);
        EventBusUtils.unregister(this);
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * 内部事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        // Every event is cast to Message, and only the login and logout actions are handled; they
        // re-pick the fragment from the cached list without fetching again.
        Message message = (Message) event;
        if (message.what == EventBusAction.ACTION_LOGIN_OUT ||
                message.what == EventBusAction.ACTION_LOGIN) {
            updateFragments();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        int screenWidth = SystemInfo.getScreenWidth();
        int screenHeight = SystemInfo.getScreenHeight();
        if (window != null) {
            // Sizes the window to the full screen and makes its background transparent, so the
            // activity lies over the page below it like a dialog.
            window.setLayout(screenWidth, screenHeight);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale wrapper before the activity uses it, so resource
        // lookups go through the wrapped context.
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase));
    }
}
