package com.talmetec.ixvezo.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talmetec.ixvezo.R;

/**
 * The launcher screen: definitions status, scan progress and results, and the Scan button.
 */
public class Dashboard extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard);
    }
}
