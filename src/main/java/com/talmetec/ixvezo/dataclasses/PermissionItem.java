/*
 * Holds a permission's name, label and description as plain strings.
 */
package com.talmetec.ixvezo.dataclasses;

import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

/**
 * A permission that an app requests: its name, label and description.
 */
public class PermissionItem {
    public String name;
    public String label;
    public String description;

    public PermissionItem(String name, String label, String description) {
        this.name = name;
        this.label = label;
        this.description = description;
    }

    public PermissionItem(PermissionInfo info, PackageManager pm) {
        // loadDescription gives null when the permission has no description, and String.valueOf
        // then stores the text "null".
        this(info.name, String.valueOf(info.loadLabel(pm)), String.valueOf(info.loadDescription(pm)));
    }

    public String getName() {
        return name;
    }
}
