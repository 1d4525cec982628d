/*
 * Value holder that pairs an add-on type's identifier with its display label. The getters return
 * the current field values, which any caller may also assign directly.
 */
package app.addons;

/**
 * An add-on type of the definitions: its identifier and the label shown for it.
 */
public class AddonDefinition {
    public String identifier;
    public String label;

    public AddonDefinition(String identifier, String label) {
        this.identifier = identifier;
        this.label = label;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getLabel() {
        return label;
    }
}
