package com.talmetec.ixvezo;

/**
 * An add-on type that the live scanner's notifications can be filtered by: its name (the
 * definitions' identifier, which the setting's key is made of) and its title.
 */
public class AddonCategory {
    private final String name;
    private final String title;

    public AddonCategory(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }
}
