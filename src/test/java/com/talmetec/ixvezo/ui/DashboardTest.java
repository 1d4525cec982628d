/*
 * Robolectric checks of the Dashboard activity after a full setup. One test ties its scanManager
 * to the object the ServiceLocator serves for ViewController, then waits for the status content
 * and the scan button to show. The other makes no purchase and expects the static lite flag on and
 * features locked.
 */
package com.talmetec.ixvezo.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.di.ServiceLocator;
import app.progress.ScanManager;
import app.progress.ViewController;
import com.talmetec.ixvezo.AppTestCase;
import com.talmetec.ixvezo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DashboardTest extends AppTestCase {

    @Test
    public void startsWithKoinAndTheScanManager() throws InterruptedException {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        assertTrue(dashboard.scanManager instanceof ScanManager);
        // assertSame, not equals: the screen and the locator must hold one and the same instance.
        assertSame(dashboard.scanManager, ServiceLocator.get(ViewController.class));
        waitFor(() -> dashboard.findViewById(R.id.statusContent).isShown());
        assertTrue(dashboard.findViewById(R.id.scanButton).isShown());
    }

    @Test
    public void isLiteWithoutAPurchase() {
        Robolectric.buildActivity(Dashboard.class).setup();
        assertTrue(Dashboard.isLiteVersion());
        assertFalse(Dashboard.isFeatureUnlocked());
    }
}
