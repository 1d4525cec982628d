package com.talmetec.ixvezo;

import app.addons.AddonDefinition;
import app.addons.AddonsRepository;
import app.di.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-on types of the loaded definitions.
 */
public final class AddonCatalog {

    /** One category per add-on type of the definitions, loading them from their file if needed. */
    public static List<AddonCategory> getCategories() {
        AddonsRepository repository = ServiceLocator.get(AddonsRepository.class);
        repository.load(false);
        List<AddonCategory> categories = new ArrayList<>();
        for (AddonDefinition type : repository.getDefinitions()) {
            categories.add(new AddonCategory(type.getIdentifier(), type.getLabel()));
        }
        return categories;
    }
}
