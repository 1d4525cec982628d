/*
 * Starts one stub server for the whole run from a temp copy of the stubs/server folder, points the
 * app at it, and resets per-process state after each test so the next test's app starts fresh.
 * serverDown stops the server for one test; the next setup restarts it on the same port so the URL
 * already set stays valid. waitFor and packageBroadcast let tests run the app's looper-driven and
 * broadcast-driven work to completion.
 */
package com.talmetec.ixvezo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.talmetec.ixvezo.provider.DatabaseHelper;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The app started under Robolectric, with the stubs/ server (a copy of its data) that the setting
 * ixvezo.servers points the app at, as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Set once per JVM and never cleared, so every test shares one copy of the data, and a test
     * that edits it must undo the edit.
     */
    protected static File serverData;
    protected static StubServer server;
    /**
     * The first server's port, reused on restart so the address in ixvezo.servers still reaches
     * it.
     */
    private static int port;

    @Before
    public void startServer() throws IOException {
        if (serverData == null) {
            serverData = Files.createTempDirectory("stubserver").toFile();
            FileUtils.copyDirectory(new File("stubs/server"), serverData);
            // Port 0 is passed and the port actually bound is read back on the next line.
            server = new StubServer(serverData, 0);
            port = server.server.getAddress().getPort();
            System.setProperty("ixvezo.servers", server.url());
        } else if (server == null) {
            server = new StubServer(serverData, port);
        }
    }

    @After
    public void stopApp() throws ReflectiveOperationException {
        // Koin's global context holds one started container, so it is stopped for the next test's
        // app to start its own.
        GlobalContext.INSTANCE.stopKoin();
        // the provider's database helper is one per process; the next test's app opens its own
        Field helper = DatabaseHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            ((DatabaseHelper) helper.get(null)).close();
            helper.set(null, null);
        }
        // so does FileProvider's cache of its roots, which lie in each test's own files dir
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    protected static void serverDown() {
        // A null server makes the next test's startServer bring up a new one.
        server.stop();
        server = null;
    }

    /**
     * Hands a package broadcast (action, "package:" data) to the receivers that the manifest
     * declares for it, as the system does (Robolectric registers manifest receivers by their actions
     * alone, so it delivers no broadcast with data), then runs the IntentServices they start; true
     * if they started one.
     */
    @SuppressWarnings("unchecked")
    public static boolean packageBroadcast(String action, String packageName) throws ReflectiveOperationException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(action, Uri.fromParts("package", packageName, null));
        // Each matching receiver is built by its no-argument constructor and called on the calling
        // thread.
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
        }
        boolean started = false;
        // Drains the started services, including any that a handled service starts in turn,
        // handling each synchronously; started turns true once the first has run.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; started = true) {
            Robolectric.buildIntentService((Class<IntentService>) Class.forName(service.getComponent().getClassName()), service).create().handleIntent();
        }
        return started;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each idle, so one that already holds returns without
        // running the looper; otherwise the looper runs about every 20 ms until the deadline.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
