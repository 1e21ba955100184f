// Stands in for kotlinx.serialization.json's internals: AbstractJsonTreeDecoder, which decodes a JSON tree by tags.
package app.core;

import java.util.ArrayList;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonPrimitive;

public abstract class AbstractJsonTreeDecoder {
    public final Json json;
    public final JsonElement value;
    public final ArrayList<String> tagStack = new ArrayList<>();

    /**
     * This stub ignores polymorphicDiscriminator, which the kotlinx decoder keeps for reading
     * polymorphic types.
     */
    public AbstractJsonTreeDecoder(Json json, JsonElement value, String polymorphicDiscriminator) {
        this.json = json;
        this.value = value;
    }

    public abstract JsonElement getValueByTag(String tag);

    public abstract JsonPrimitive getPrimitiveValue();

    public abstract int decodeElementIndex(SerialDescriptor descriptor);

    public final void pushTag(String tag) {
        tagStack.add(tag);
    }
}
