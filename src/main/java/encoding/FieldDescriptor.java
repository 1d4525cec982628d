/*
 * Identifies an encoded field by its name plus annotations keyed by their annotation type. The
 * Builder collects annotations, with a later one of the same type replacing the earlier one, and
 * build() snapshots them into an unmodifiable copy, while of() makes a descriptor with no
 * annotations. Equality and hashing use both the name and the annotation map.
 */
package encoding;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
    public final String name;
    public final Map properties;

    public FieldDescriptor(String name, Map properties) {
        this.name = name;
        this.properties = properties;
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public static FieldDescriptor.Builder builder(String name) {
        return new FieldDescriptor.Builder(name);
    }

    public String getName() {
        return this.name;
    }

    /**
     * Looks up by annotation class and returns null when none is stored; the unchecked cast holds
     * because Builder keys each annotation by its own annotationType().
     */
    public <T extends Annotation> T getProperty(Class<T> type) {
        return (T) this.properties.get(type);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof FieldDescriptor)) {
            return false;
        } else {
            FieldDescriptor descriptor = (FieldDescriptor) other;
            return !this.name.equals(descriptor.name) ? false : this.properties.equals(descriptor.properties);
        }
    }

    @Override
    public int hashCode() {
        // Example: name "id" with empty properties gives "id".hashCode() * 31 + 0, since an empty
        // map hashes to 0.
        return this.name.hashCode() * 31 + this.properties.hashCode();
    }

    @Override
    public String toString() {
        // Only the annotation values are printed, not their type keys.
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }

    public static final class Builder {
        public final String name;
        public Map annotations = null;

        public Builder(String name) {
            this.name = name;
        }

        public Builder addAnnotation(Annotation annotation) {
            if (this.annotations == null) {
                this.annotations = new HashMap();
            }

            // A duplicate annotation type overwrites the earlier entry, so only the last one of
            // each type is kept.
            this.annotations.put(annotation.annotationType(), annotation);
            return this;
        }

        public FieldDescriptor build() {
            Map properties;
            if (this.annotations == null) {
                // With no annotations added the descriptor gets an empty map, which equals any
                // other empty properties map.
                properties = Collections.emptyMap();
            } else {
                // Copying means later addAnnotation calls on this builder leave already-built
                // descriptors unchanged.
                properties = Collections.unmodifiableMap(new HashMap(this.annotations));
            }

            return new FieldDescriptor(this.name, properties);
        }
    }
}
