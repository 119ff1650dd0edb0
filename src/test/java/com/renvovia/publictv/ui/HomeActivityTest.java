package com.renvovia.publictv.ui;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.renvovia.publictv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void bottomNavigationSetsTheMessageToTheChosenTitle() {
        HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        TextView message = activity.findViewById(R.id.message);

        // Each selection writes that item's title to message, replacing the previous one.
        navigation.setSelectedItemId(R.id.navigation_live_tv);
        assertEquals("Live TV", message.getText().toString());
        navigation.setSelectedItemId(R.id.navigation_profile);
        assertEquals("Profile", message.getText().toString());
    }
}
