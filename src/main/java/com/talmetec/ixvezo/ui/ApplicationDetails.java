/*
 * Picks its data from the intent: either the stored live-scan results or the model of the last
 * full scan. It then fills the views from the entry whose package matches and, if asked, scrolls
 * to a section once layout is done.
 */
package com.talmetec.ixvezo.ui;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.addons.UiUtils;
import app.di.ServiceLocator;
import app.progress.ViewController;
import app.scan.AddonEntry;
import app.scan.ScanResult;
import app.store.DataRepository;
import com.talmetec.ixvezo.R;
import com.talmetec.ixvezo.dataclasses.PermissionItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One app's scan result: its add-ons and permissions. Opened with UiUtils.createDetailsIntent,
 * from the live-scan results or the last scan, scrolled to the section asked for.
 */
public class ApplicationDetails extends AppCompatActivity {

    public enum Section {
        Addons, Permissions
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.application_details);
        String packageName = getIntent().getStringExtra("intent_extra_package_name");
        // Stays empty when the last scan has no model, so only the package name is shown.
        List<AddonEntry> entries = new ArrayList<>();
        if (getIntent().getBooleanExtra("intent_extra_from_livescanner", false)) {
            entries = ServiceLocator.get(DataRepository.class).fetchDataBlocking();
        } else {
            ScanResult last = ServiceLocator.get(ViewController.class).getModel();
            if (last != null) {
                entries = last.getApps();
            }
        }
        ((TextView) findViewById(R.id.detailsTitle)).setText(packageName);
        for (AddonEntry entry : entries) {
            // Every matching entry is applied, so a later entry of the same package overrides an
            // earlier one.
            if (entry.getPackageName().equals(packageName)) {
                ((TextView) findViewById(R.id.detailsTitle)).setText(entry.getName() + "\n" + packageName);
                ((TextView) findViewById(R.id.detailsAddons)).setText(UiUtils.join("\n", entry.getDetectedAddons()));
                List<String> permissions = new ArrayList<>();
                for (PermissionItem permission : entry.getPermissions()) {
                    permissions.add(permission.getName());
                }
                ((TextView) findViewById(R.id.detailsPermissions)).setText(UiUtils.join("\n", permissions));
            }
        }
        String section = getIntent().getStringExtra("intent_extra_scroll_to_section");
        if (section != null) {
            // The extra must be the exact name of a Section constant; Section.valueOf throws for
            // any other text.
            final int header = Section.valueOf(section) == Section.Addons ? R.id.detailsAddonsHeader : R.id.detailsPermissionsHeader;
            final ScrollView scroll = findViewById(R.id.detailsScroll);
            // Posted so the scroll runs after layout, when the header's top position is known;
            // before layout, getTop returns 0.
            scroll.post(() -> scroll.scrollTo(0, findViewById(header).getTop()));
        }
    }
}
