/*
 * Chainable sink for writing an object's fields, each addressed by a FieldDescriptor.
 */
package encoding;

import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor descriptor, Object value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor descriptor, long value) throws IOException;
}
