/*
 * Checks how add-on definitions reach the app from the stub server: the Dashboard shows them on
 * start, replaces them when the server's version rises, keeps them when the server is down, and
 * does not fetch them again at the same version. editServer changes the server's definitions file
 * in place, so each test restores it in finally, because the file sits in server data that every
 * test in the run shares.
 */
package app.scan3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.addons.AddonsRepository;
import app.di.ServiceLocator;
import app.error.ScannerError;
import com.talmetec.ixvezo.AppTestCase;
import com.talmetec.ixvezo.R;
import com.talmetec.ixvezo.ui.Dashboard;

import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DefinitionsUpdaterTest extends AppTestCase {

    private static Dashboard startDashboard(String version) throws InterruptedException {
        Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        TextView time = dashboard.findViewById(R.id.timeText);
        // The test waits for both the version text and the end of loading, so the assertions read
        // a settled Dashboard.
        waitFor(() -> time.getText().toString().equals(version) && !dashboard.scanManager.isLoadingDefinitions());
        return dashboard;
    }

    private static String text(Dashboard dashboard, int id) {
        return ((TextView) dashboard.findViewById(id)).getText().toString();
    }

    /** Rewrites the server's definitions, e.g. to raise their version. */
    private static String editServer(String from, String to) throws Exception {
        File file = new File(serverData, "definitions/v3.json");
        String original = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // A plain text replace of every occurrence, so from must match the file's exact spacing.
        Files.write(file.toPath(), original.replace(from, to).getBytes(StandardCharsets.UTF_8));
        return original;
    }

    private static void restoreServer(String original) throws Exception {
        Files.write(new File(serverData, "definitions/v3.json").toPath(), original.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void dashboardShowsTheServersDefinitionsAndThenANewerVersion() throws Exception {
        Dashboard dashboard = startDashboard("Definitions v42 loaded");
        assertEquals("5 add-on types", text(dashboard, R.id.summaryText));
        assertEquals("14 add-ons", text(dashboard, R.id.detailText));
        assertTrue(dashboard.findViewById(R.id.scanButton).isEnabled());

        String original = editServer("\"version_code\": 42", "\"version_code\": 43");
        try {
            // A fresh Dashboard must show the raised version, or the wait times out.
            startDashboard("Definitions v43 loaded");
        } finally {
            restoreServer(original);
        }
    }

    @Test
    public void serverDownShowsUpdateFailedAndKeepsTheLocalDefinitions() throws Exception {
        startDashboard("Definitions v42 loaded");
        // The first start keeps v42 locally; after the server stops, a second start fails to
        // update yet still shows those definitions.
        serverDown();
        Dashboard dashboard = startDashboard("Definitions v42 loaded");
        assertEquals("Updating the definitions failed", ShadowToast.getTextOfLatestToast());
        assertEquals("14 add-ons", text(dashboard, R.id.detailText));
    }

    @Test
    public void sameVersionIsNotDownloadedAgainAndUnreadableDefinitionsFail() throws Exception {
        DefinitionsUpdater updater = ServiceLocator.get(DefinitionsUpdater.class);
        AddonsRepository repository = ServiceLocator.get(AddonsRepository.class);
        assertEquals(new Result.Success<>(42), update(updater));

        String original = editServer("\"name\": \"AdNet\"", "\"name\": \"AdNet2\"");
        try {
            // At an unchanged version the edited file is not downloaded, so the repository keeps
            // the first add-on's old name.
            assertEquals(new Result.Success<>(42), update(updater));
            assertEquals("AdNet", repository.getAddons().get(0).getName());

            // Raising the version forces a download, and the renamed addons key makes it
            // unreadable, which the updater returns as a ParseError failure.
            restoreServer(original.replace("\"version_code\": 42", "\"version_code\": 44"));
            editServer("\"addons\":", "\"no_addons\":");
            assertEquals(ScannerError.ParseError.INSTANCE.toFailure(), update(updater));
        } finally {
            restoreServer(original);
        }
    }

    private static Result<?> update(DefinitionsUpdater updater) throws InterruptedException {
        // updateDefinitions suspends, so it runs in runBlocking with the continuation the lambda
        // receives.
        return BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE, (scope, continuation) -> updater.updateDefinitions(continuation));
    }
}
