/*
 * Decodes one JSON primitive as if it were a tree with a single element. The constructor pushes
 * the "primitive" tag, so the first tagged read resolves straight to the wrapped value. Any other
 * tag is rejected, and every element index request answers 0.
 */
package app.core;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonPrimitive;

public final class JsonPrimitiveDecoder extends AbstractJsonTreeDecoder {
    public final JsonPrimitive primitiveValue;

    public JsonPrimitiveDecoder(Json json, JsonPrimitive jsonPrimitive) {
        super(json, jsonPrimitive, null);
        Checks.checkNotNullParameter(json, "json");
        Checks.checkNotNullParameter(jsonPrimitive, "value");
        this.primitiveValue = jsonPrimitive;
        // Pushed at construction so the first tagged lookup asks for this exact tag.
        pushTag("primitive");
    }

    @Override
    public JsonPrimitive getValueByTag(String tag) {
        Checks.checkNotNullParameter(tag, "tag");
        // The tag is compared by reference against the same literal pushed in the constructor.
        if (tag == "primitive") {
            return getPrimitiveValue();
        }
        throw new IllegalArgumentException("This input can only handle primitives with 'primitive' tag".toString());
    }

    @Override
    public JsonPrimitive getPrimitiveValue() {
        return this.primitiveValue;
    }

    @Override
    public int decodeElementIndex(SerialDescriptor serialDescriptor) {
        Checks.checkNotNullParameter(serialDescriptor, "descriptor");
        // Always index 0, since the single primitive is the only element.
        return 0;
    }
}
