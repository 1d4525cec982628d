package com.talmetec.ixvezo.ui;

import static org.junit.Assert.assertNotNull;

import com.talmetec.ixvezo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void startsWithItsLayout() {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertNotNull(dashboard.findViewById(R.id.scanStatus));
        assertNotNull(dashboard.findViewById(R.id.scanButton));
    }
}
