package com.melnofen.android.prediction.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import backend.StandInBackend;

import com.google.gson.JsonObject;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.melnofen.android.prediction.PredictionTest;
import com.melnofen.android.prediction.widget.PDMajorListView;
import com.melnofen.android.ui.activity.MainActivity;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import imaging.PictureImageEngine;

@RunWith(RobolectricTestRunner.class)
public class PD_UserDetailActivityTest extends PredictionTest {

    @Test
    public void followingTheTipsterCountsAFan() throws Exception {
        prediction("Arsenal win at home");
        registered("ke", "254733000003", "secret1");
        logIn("ke", "0733000003", "secret1");
        int tipster = backend.account(TIPSTER).userId;
        PD_UserDetailActivity page = Robolectric.buildActivity(PD_UserDetailActivity.class,
                new Intent().putExtra("iUserID", tipster)).setup().get();
        settle();
        View screen = page.getWindow().getDecorView();
        String name = get("/api/bet/recommend/user/details?userId=" + tipster).getAsJsonObject("data").getAsJsonObject("recommendUser")
                .get("userAlias").getAsString();
        assertTrue(texts(screen).toString(), seen(screen, name) && seen(screen, "Arsenal win at home"));

        tap(page.findViewById(R.id.ll_pd_ud_follow_btn_frame));
        settle();
        assertTrue(backend.log.contains(backend.account("254733000003").userId + " follows " + tipster));
        assertTrue(seen(screen, page.getString(R.string.subscribed)));
    }

    /** A tipster's "Last 7 days won" in the centre is what their settled predictions paid less their stakes: one won, one lost (100 each). */
    @Test
    public void aTipstersWeekIsWhatTheirPredictionsPaidLessTheirStakes() throws Exception {
        double paid = wonAndLost();
        logIn("ke", "0711000001", "tipster1");
        MainActivity main = launched();
        View centre = main.getWindow().getDecorView();
        openCentre(main);
        await(() -> seen(centre, "\"a lost pick\""));
        assertTrue(texts(centre).toString(), seen(centre, "Last 7 days won " + Math.round(paid - 200)));
    }

    /** Another user opens the tipster's page: its history lists both settled predictions, the won one with what it paid. */
    @Test
    public void aTipstersHistoryListsTheirSettledPredictions() throws Exception {
        double paid = wonAndLost();
        registered("ke", "254733000003", "secret1");
        logIn("ke", "0733000003", "secret1");
        MainActivity main = launched();
        View centre = main.getWindow().getDecorView();
        openCentre(main);
        await(() -> seen(centre, "\"a lost pick\""));
        Shadows.shadowOf(main).clearNextStartedActivities();
        tap(centre.findViewById(R.id.ll_pdli_first_region)); // the tipster on their prediction's row
        PD_UserDetailActivity page = Robolectric.buildActivity(PD_UserDetailActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        RecyclerView list = ((PDMajorListView) page.findViewById(R.id.rl_pd_major_listview_container)).recyclerView;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls down to the history
        settle();
        View screen = page.getWindow().getDecorView();
        assertTrue(texts(screen).toString(), seen(screen, "KSH " + String.format(Locale.ROOT, "%.2f", paid)) && seen(screen, page.getString(R.string.pd_lost)));
    }

    /** A follower opens their own page: the history's Won predictions lists their won follow with its stake (300) and what it paid, Follow bet the lost one (200). */
    @Test
    public void aFollowersHistoryFilesEachFollowByItsBet() throws Exception {
        int won = prediction("a won pick"), lost = prediction("a lost pick");
        StandInBackend.Account follower = registered("ke", "254733000003", "secret1");
        follower.balance = 1000; // the header's balance (500 + what the won follow paid) is no row's amount
        backend.settleWon("254733000003", follow(follower, won, 300));
        follow(follower, lost, 200);
        follower.bets.get(1).put("status", "lost");
        logIn("ke", "0733000003", "secret1");
        MainActivity main = launched();
        openCentre(main);
        await(() -> seen(main.getWindow().getDecorView(), main.getString(R.string.pd_my_predictions)));
        tap(main.findViewById(R.id.ll_pd_my_predictions_frame));
        PD_UserDetailActivity page = Robolectric.buildActivity(PD_UserDetailActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        View screen = page.getWindow().getDecorView();
        RecyclerView list = ((PDMajorListView) page.findViewById(R.id.rl_pd_major_listview_container)).recyclerView;
        list.scrollToPosition(list.getAdapter().getItemCount() - 1); // the user scrolls down to the history
        settle();
        tap(onScreenText(screen, page.getString(R.string.won_predictions)));
        settle();
        assertTrue(texts(screen).toString(), seen(screen, "KSH " + String.format(Locale.ROOT, "%.2f", ((Number) follower.bets.get(0).get("won")).doubleValue()))
                && seen(screen, "KSH 300.00") && !seen(screen, page.getString(R.string.pd_lost)));
        tap(onScreenText(screen, page.getString(R.string.follow_bet)));
        settle();
        assertTrue(texts(screen).toString(), seen(screen, page.getString(R.string.pd_lost)));
    }

    /** The tipster's two settled predictions of 100: the first won, the second lost; answers what settling paid the first. */
    private static double wonAndLost() throws Exception {
        prediction("a won pick");
        List<Map<String, Object>> bets = backend.account(TIPSTER).bets;
        backend.settleWon(TIPSTER, ((Number) bets.get(bets.size() - 1).get("orderId")).intValue());
        prediction("a lost pick");
        bets.get(bets.size() - 1).put("status", "lost"); // the stand-in has no loss of its own: any settlement but a win
        return ((Number) bets.get(bets.size() - 2).get("won")).doubleValue();
    }

    /** The avatar picker previews a long picture in its long view (the selector shows that one for it): the engine fills it and ends the loading state. */
    @Test
    public void thePickersPreviewOfALongPictureShowsItAndStopsLoading() throws Exception {
        prediction("Arsenal win at home");
        PD_UserDetailActivity page = Robolectric.buildActivity(PD_UserDetailActivity.class,
                new Intent().putExtra("iUserID", backend.account(TIPSTER).userId)).setup().get();
        File picture = File.createTempFile("long", ".png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(20, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView image = new ImageView(page);
        image.setVisibility(View.GONE);
        SubsamplingScaleImageView longImage = new SubsamplingScaleImageView(page);
        List<String> calls = new ArrayList<>();
        PictureImageEngine.createEngine().loadImage(page, picture.getPath(), image, longImage, new OnImageCompleteCallback() {
            @Override public void onShowLoading() { calls.add("show loading"); }
            @Override public void onHideLoading() { calls.add("hide loading"); }
        });
        for (int i = 0; i < 5 && calls.size() < 2; i++) settle(); // Glide decodes off the main thread
        assertEquals(List.of("show loading", "hide loading"), calls);
        assertTrue(longImage.hasImage());
        assertEquals(200, longImage.getSHeight());
    }

    /** The tipster renames themselves and uploads a picture (its base64 text ends in "=", which the signature covers as sent). */
    @Test
    public void theTipsterRenamesThemselvesWithANewPicture() throws Exception {
        prediction("Arsenal win at home");
        logIn("ke", "0711000001", "tipster1");
        int tipster = backend.account(TIPSTER).userId;
        PD_UserDetailActivity page = Robolectric.buildActivity(PD_UserDetailActivity.class,
                new Intent().putExtra("iUserID", tipster)).setup().get();
        settle();
        tap(page.findViewById(R.id.ll_pd_ud_editprofile_btn_frame));
        page.getSupportFragmentManager().executePendingTransactions();
        settle();
        View dialog = page.editProfileDialog.getDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_pdep_nickname)).setText("Gunner");
        File picture = File.createTempFile("avatar", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}); // 8 bytes: base64 ends "="
        page.editProfileDialog.onAvatarPicked(picture.getPath()); // as the album picker answers
        tap(dialog.findViewById(R.id.ll_pdep_save_btn_frame));
        settle();
        JsonObject user = get("/api/bet/recommend/user/details?userId=" + tipster).getAsJsonObject("data").getAsJsonObject("recommendUser");
        assertEquals("Gunner", user.get("userAlias").getAsString());
        assertArrayEquals(Files.readAllBytes(picture.toPath()), new URL(user.get("headPortrait").getAsString()).openStream().readAllBytes()); // others load it
        assertTrue(seen(page.getWindow().getDecorView(), "Gunner"));
    }
}
