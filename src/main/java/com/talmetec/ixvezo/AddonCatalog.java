/*
 * Gives static access to the definitions for code that has no injection: it looks up the add-on
 * repository, asks it to load, and returns the list that the repository hands out.
 */
package com.talmetec.ixvezo;

import app.addons.AddonDefinition;
import app.addons.AddonsRepository;
import app.di.ServiceLocator;

import java.util.List;

/**
 * The add-on types of the loaded definitions.
 */
public final class AddonCatalog {

    /** The definitions' add-on types, loading them from their file if needed. */
    public static List<AddonDefinition> getCategories() {
        AddonsRepository repository = ServiceLocator.get(AddonsRepository.class);
        repository.load(false);
        return repository.getDefinitions();
    }
}
