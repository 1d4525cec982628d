/*
 * Checks that DataRepository keeps live scan results one per package. Merging an entry for a
 * package it already holds replaces that entry, and a merged entry comes first in the list.
 * Removal by package name ignores case, and replaceData swaps the whole list. The merged state is
 * also written to the file that LiveScanResultsDataSource loads. entry installs a bare package
 * through the Robolectric shadow and builds an AddonEntry for it.
 */
package app.store

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import app.billing.ScanResultJson
import app.di.ServiceLocator
import app.scan.AddonEntry
import com.talmetec.ixvezo.AppTestCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.GregorianCalendar

class DataRepositoryTest : AppTestCase() {

    private fun entry(packageName: String): AddonEntry {
        val pm = RuntimeEnvironment.getApplication().packageManager
        shadowOf(pm).installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = "App" }
        })
        return AddonEntry(pm.getApplicationInfo(packageName, 0), pm)
    }

    @Test
    fun liveScanResultsAreMergedKeptReplacedAndRemovedByPackage() = runBlocking {
        val repository = ServiceLocator.get(DataRepository::class.java)!!
        val a = entry("com.example.a")
        val b = entry("com.example.b")
        a.setDetectionDate(GregorianCalendar(2026, 0, 2))
        repository.mergeData(listOf(a, b))
        // A second entry for the same package, now marked notified, replaces the first rather than
        // adding a third.
        val newA = entry("com.example.a").apply { setNotified(true) }
        repository.mergeData(listOf(newA))
        assertEquals(2, repository.fetchData().size)
        assertTrue(repository.fetchData()[0].isNotified)

        // The upper-case name still removes a, so the match ignores case.
        repository.removeByPackageName("COM.EXAMPLE.A")
        assertEquals(listOf(b), repository.fetchData())

        repository.mergeData(listOf(newA))
        // A new data source reads the file directly, so this checks what was written rather than
        // the repository's memory.
        val fromFile = LiveScanResultsDataSource(RuntimeEnvironment.getApplication(), ServiceLocator.get(ScanResultJson::class.java)!!).loadAll()
        assertEquals(listOf(newA, b), fromFile)
        assertTrue(fromFile[0].isNotified)

        repository.replaceData(listOf(b))
        assertEquals(listOf(b), repository.fetchData())
    }
}
