/*
 * Tests that the uploader's app selection drops class lists that exceed the size limits unless
 * forced, and the compact class-list format.
 */
package app.collector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talmetec.ixvezo.AppTestCase;
import com.talmetec.ixvezo.TestApps;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

public class AppDataUploaderTest extends AppTestCase {

    @Test
    public void sendsOnlyTheManifestOfAnAppWhoseClassesPassTheLimitUnlessForced() throws Exception {
        // 300 names of 49 characters each, about 14,700 characters, far over the 1 KB the limits
        // below allow.
        String[] classes = new String[300];
        for (int i = 0; i < classes.length; i++) {
            classes[i] = "com.example.big.C" + UUID.randomUUID().toString().replace("-", "");
        }
        TestApps.install("com.example.big", new String[][] {classes});
        ScanOptions all = new ScanOptions();
        all.name = "com.example.big";
        // Asks for every part of the app's data, so any part left out was dropped by the limits.
        all.classes = all.manifestRaw = all.manifestNonRaw = all.nativeLibs = all.multiDex = true;
        ArrayList<ScanOptions> apps = new ArrayList<>();
        apps.add(all);
        AppDataUploader uploader = new AppDataUploader(RuntimeEnvironment.getApplication());

        // With Limits(1, 1) the report must stay within 1024 bytes, so classes and multidex go
        // while the raw manifest stays.
        AppReport limited = uploader.selectApps(apps, new Limits(1, 1), AppDataUploader.UploadMode.LimitedSize, null).apps.get(0);
        assertFalse(limited.includeClasses || limited.includeMultiDex);
        assertTrue(limited.rawManifest);
        assertTrue(limited.getTotalSize() <= 1024);
        // The classes key is absent from the JSON, not present and empty.
        assertEquals(null, limited.toJson().getJSONObject("com.example.big").opt("classes"));

        // ForceAll keeps the class list even though it is past the limit.
        AppReport forced = uploader.selectApps(apps, new Limits(1, 1), AppDataUploader.UploadMode.ForceAll, null).apps.get(0);
        assertTrue(forced.includeClasses && forced.getClassesSize() > 1024);
    }

    @Test
    public void classListsAreGroupedByPackageWithNoLineForAMissingPackage() {
        // Classes of a.b are grouped after "a.b:" on one line, giving "C<D,E>F"; the class G,
        // which has no package, gets its own line ":G".
        assertEquals("a.b:C<D,E>F\n:G\n", ClassNameFormatter.formatClasses(Arrays.asList("a.b.C", "a.b.C$D", "a.b.E$F", "G")));
        assertEquals(":G\n", ClassNameFormatter.formatClasses(Collections.singletonList("G")));
        // An empty list gives an empty string, not a lone newline.
        assertEquals("", ClassNameFormatter.formatClasses(Collections.emptyList()));
    }
}
