package com.melnofen.android.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import com.melnofen.android.api.bean.OrderWin;
import com.melnofen.android.ui.activity.GlobalDialogActivity;
import com.melnofen.android.ui.activity.ImageBrowserActivity;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderWinDialogTest {

    @Test
    public void aWonTicketIsSharedAsAPictureTheImageBrowserShows() throws Exception {
        OrderWin win = new OrderWin();
        win.orderId = 100002;
        win.rewardAmount = 210;
        // as WebSocketReceiver opens it on the order_win push
        Intent push = new Intent(RuntimeEnvironment.getApplication(), GlobalDialogActivity.class)
                .putExtra("from", "order_win").putExtra("message", win);
        GlobalDialogActivity activity = Robolectric.buildActivity(GlobalDialogActivity.class, push).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.share_button).performClick();
        ShareJalvedorDialog share = (ShareJalvedorDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && share.imagePath == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        share.zoomView.performClick();
        Intent zoom = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageBrowserActivity.class.getName(), zoom.getComponent().getClassName());
        ImageBrowserActivity browser = Robolectric.buildActivity(ImageBrowserActivity.class, zoom).setup().get();
        assertNotNull(((BitmapDrawable) browser.picView.getDrawable()).getBitmap());
    }
}
