/*
 * Lists, once at creation, every entry the data repository holds, one row each as "name: addon,
 * addon"; a tapped row opens that app's details at the add-ons section.
 */
package com.talmetec.ixvezo.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.addons.UiUtils;
import app.di.ServiceLocator;
import app.scan.AddonEntry;
import app.store.DataRepository;

import java.util.List;

/**
 * The apps that the live scanner scanned, with their add-ons; an app opens its details.
 */
public class LiveScannerLister extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched on the main thread and blocking; the list is kept final so the click handler
        // reads the same entries the rows were built from.
        final List<AddonEntry> entries = ServiceLocator.get(DataRepository.class).fetchDataBlocking();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (AddonEntry entry : entries) {
            adapter.add(entry.getName() + ": " + UiUtils.join(", ", entry.getDetectedAddons()));
        }
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        // Rows were added in the order of entries, so the row position is also the index into
        // entries.
        list.setOnItemClickListener((parent, view, position, id) -> startActivity(
                UiUtils.createDetailsIntent(this, entries.get(position).getPackageName(), true, ApplicationDetails.Section.Addons)));
        setContentView(list);
    }
}
