package com.melnofen.android.prediction.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnofen.android.prediction.PredictionTest;
import com.melnofen.android.prediction.widget.PDMajorListView;
import com.melnofen.androidgsavvggplay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PD_HomeFragmentTest extends PredictionTest {

    @Test
    public void theCentreShowsTipstersAndTheirPredictions() throws Exception {
        prediction("Arsenal win at home");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PD_HomeFragment home = new PD_HomeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        settle();
        PDMajorListView list = host.findViewById(R.id.rl_pd_major_listview_container);
        assertEquals("1", ((TextView) list.headerMenuAdapter.getHeaderLayout().findViewById(R.id.tv_total_predictor_amount)).getText().toString());
        assertEquals("254****001", list.items.get(0).strNickName);
        assertEquals("Arsenal win at home", list.items.get(0).strDescrption);
    }
}
