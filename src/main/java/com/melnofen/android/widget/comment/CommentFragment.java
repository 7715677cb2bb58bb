/*
 * Polls the prediction API for a match's comment list and feeds each result into a
 * CommentBarrageLayout. startTimer runs an interval whose start and every tick call
 * requestComments(0, matchId). The reply comes back on the main thread to parseComments, which
 * rebuilds the shared comments list and passes it to showComments, or passes one placeholder item
 * to showMessage when the list is empty. matchId is only read from the arguments in onCreateView,
 * so polling started before that sends a null id. onPause and pauseBarrage stop polling and pause
 * the layout, resumeBarrage restarts both, and onResume only unpauses the layout.
 */
package com.melnofen.android.widget.comment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.sport.SportConfig;

import com.melnofen.android.api.bean.MelnofenResponse;
import com.melnofen.android.prediction.service.PredictionApi;
import com.melnofen.androidgsavvggplay.R;
import com.google.gson.internal.LinkedTreeMap;


import io.reactivex.observers.DisposableObserver;

import maputil.MapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observer;
import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

public class CommentFragment extends Fragment {

    public String matchId;

    public CommentBarrageLayout barrageLayout;

    public ArrayList<CommentItem> comments = new ArrayList<>();

    /**
     * The id is stored under "matchId", the same key onCreateView reads back.
     */
    public static CommentFragment newInstance(String matchId) {

        final Bundle bundle = new Bundle();
        final CommentFragment fragment = new CommentFragment();
        bundle.putString("matchId", matchId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void requestComments(int lastCommentId, String matchId) {

        // Work is subscribed on the io scheduler and observed on the main thread, so parseComments
        // can touch the comments list and the layout. A failed request reaches an empty onError
        // and leaves the shown comments unchanged.
        PredictionApi.getLoginBroadcast(lastCommentId, matchId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MelnofenResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(MelnofenResponse response) {

                        parseComments(response);

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public final void parseComments(MelnofenResponse response) {

        // Null responses, a result other than 1, or data that is not an ArrayList return early.
        // The comments list then keeps the previous poll's items, and nothing new is shown.
        if (response == null || response.result != 1 || response.data == null
                || !(response.data instanceof ArrayList)) {

            return;
        }

        CommentItem commentItem;
        LinkedTreeMap ltm;
        // Gson turns JSON objects into LinkedTreeMap, so each field is read through MapUtils with
        // a default: a missing message or matchId becomes "" and a missing id becomes 0.
        List<LinkedTreeMap> list = (ArrayList) response.data;
        // Clearing first makes each poll replace the previous list instead of adding to it.
        comments.clear();
        // Newest entries come first in the response, so walk the list backwards
        for (int i = list.size() - 1; i >= 0; i--) {

            ltm = list.get(i);
            commentItem = new CommentItem();
            commentItem.message = MapUtils.getString(ltm, "message", "");
            commentItem.matchId = MapUtils.getString(ltm, "matchId", "");
            commentItem.id = MapUtils.getInt(ltm, "id", 0);
            comments.add(commentItem);
        }

        // An empty array from the server yields a single placeholder item with id 0, shown through
        // showMessage instead of an empty addComments call.
        if(comments.size() == 0){

            commentItem = new CommentItem();
            commentItem.message = "No comments.";
            commentItem.matchId = "sr";
            commentItem.id = 0;

            showMessage(commentItem);
        }
        else{

            showComments(comments);
        }


    }

    /**
     * Holds at most one interval subscription: startTimer disposes any earlier one, and stopTimer
     * disposes it and sets the field to null.
     */
    public DisposableObserver<Long> timer = null;

    public final void startTimer() {

        // Disposing the old interval keeps repeated startTimer calls, for example two
        // resumeBarrage calls, from stacking several pollers.
        if (timer != null) {

            timer.dispose();
            timer = null;
        }

        // interval first emits after ten seconds, so onStart issues an immediate request. Ticks 0,
        // 1 and 2 then follow at 10, 20 and 30 seconds. Ticks arrive on RxJava's computation
        // scheduler, and requestComments only subscribes from there.
        timer = Observable.interval(10, TimeUnit.SECONDS).subscribeWith(new DisposableObserver<Long>() {
            @Override
            public void onStart() {

                if (SportConfig.enabled) {
                    Log.i("TIMER_COMMENT", "Starting interval..");
                }

                requestComments(0, matchId);
            }

            @Override
            public void onNext(Long aLong) {
                if (SportConfig.enabled) {
                    Log.i("TIMER_COMMENT" , "Next tick is: " + aLong);
                }
                requestComments(0, matchId);
            }


            @Override
            public void onError(Throwable e) {

                e.printStackTrace();

            }


            @Override
            public void onComplete() {
                if (SportConfig.enabled) {
                    Log.i("TIMER_COMMENT" , "Interval complete ");
                }
            }
        });
    }

    public final void stopTimer() {

        if (timer != null) {

            timer.dispose();
            timer = null;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.details_comment_fragment, null);
        barrageLayout = view.findViewById(R.id.live_barrage);

        final Bundle bundle = getArguments();
        // Without arguments, for example when the fragment is built without newInstance, matchId
        // stays null and every request passes null.
        if (bundle != null) {
            matchId = bundle.getString("matchId");
        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Setting the field to null after release turns later showComments and showMessage calls,
        // such as from a late network reply, into no-ops.
        if (barrageLayout != null) {
            barrageLayout.release();
        }
        barrageLayout = null;
    }

    public void showComments(List<CommentItem> commentItems) {

        if (barrageLayout != null) {
            barrageLayout.addComments(commentItems);
        }

    }

    public void showMessage(CommentItem commentItem) {

        if (barrageLayout != null) {
            barrageLayout.addComment(commentItem);
        }

    }

    /**
     * Polling stops here but is not restarted by onResume; only resumeBarrage calls startTimer
     * again.
     */
    @Override
    public void onPause() {

        super.onPause();
        stopTimer();
        if(barrageLayout != null) {
            barrageLayout.setPause(true);
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        if(barrageLayout != null) {
            barrageLayout.setPause(false);
        }
    }

    /**
     * pauseBarrage and resumeBarrage give callers outside the lifecycle the same stop and start
     * pairing of timer and layout.
     */
    public void pauseBarrage(){
        stopTimer();
        if(barrageLayout != null) {
            barrageLayout.setPause(true);
        }
    }

    public void resumeBarrage(){
        startTimer();
        if(barrageLayout != null) {
            barrageLayout.setPause(false);
        }
    }
}
