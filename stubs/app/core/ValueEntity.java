// Stands in for Google Play services' internals: a typed value of the script engine's protobuf form.
package app.core;

import java.util.List;

public interface ValueEntity {
    int getType();

    boolean hasString();

    String getString();

    boolean hasNumber();

    Double getNumber();

    boolean hasBoolean();

    Boolean getBoolean();

    List<ValueEntity> getList();

    String getName();
}
