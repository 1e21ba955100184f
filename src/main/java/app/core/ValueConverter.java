/*
 * Converts plain Java values and ValueEntity trees into UndefinedValue subtypes. toJsonElement
 * maps null, strings, numbers, booleans, maps and lists, recursing into map values and list
 * elements. fromEntity maps an entity's type code to a string, number, boolean or call value,
 * recursing into list children. Both throw IllegalArgumentException on unsupported input.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Converts Java objects and entities to values.
 */
public abstract class ValueConverter {

    public static UndefinedValue toJsonElement(Object value) {
        if (value == null) {
            return UndefinedValue.NULL_VALUE;
        }
        if (value instanceof String) {
            return new StringValue((String) value);
        }
        if (value instanceof Double) {
            return new NumberValue((Double) value);
        }
        // A Long becomes a double, which is exact only up to 2^53, so 2^53 + 1 converts to 2^53.
        if (value instanceof Long) {
            return new NumberValue(((Long) value).doubleValue());
        }
        if (value instanceof Integer) {
            return new NumberValue(((Integer) value).doubleValue());
        }
        if (value instanceof Boolean) {
            return new BooleanValue((Boolean) value);
        }
        if (value instanceof Map) {
            MapValue map = new MapValue();
            // Each value is converted before its key is checked, so an unsupported value throws
            // even under a null key. Null keys are then dropped, and other keys use toString, so 7
            // becomes "7".
            for (Object key : ((Map<?, ?>) value).keySet()) {
                Object nestedValue = ((Map<?, ?>) value).get(key);
                UndefinedValue jsonValue = toJsonElement(nestedValue);
                if (key != null) {
                    String keyText;
                    if (key instanceof String) keyText = (String) key;
                    else keyText = key.toString();
                    map.put(keyText, jsonValue);
                }
            }
            return map;
        }
        if (value instanceof List) {
            ListValue list = new ListValue();
            for (Object nestedValue : ((List<?>) value)) {
                UndefinedValue jsonValue = toJsonElement(nestedValue);
                // Setting at the current size places each element after the previous one, which
                // keeps the source order.
                list.set(list.size(), jsonValue);
            }
            return list;
        }
        // Any other type throws, including Float, Short and arrays, since only Double, Long and
        // Integer count as numbers.
        throw new IllegalArgumentException("Invalid value type");
    }

    public static UndefinedValue fromEntity(ValueEntity entity) {
        if (entity == null) {
            return UndefinedValue.MISSING_ENTITY;
        }
        // Cases test type minus one, so type 2 is a string, 3 a number, 4 a boolean and 5 a list.
        // Type 1 and any other value throw.
        switch (entity.getType() - 1) {
            case 1:
                if (entity.hasString()) {
                    return new StringValue(entity.getString());
                }
                return UndefinedValue.MISSING_STRING;
            case 2:
                if (entity.hasNumber()) {
                    return new NumberValue(entity.getNumber());
                }
                // A missing number or boolean wraps null, while a missing string returns the
                // shared MISSING_STRING value.
                return new NumberValue(null);
            case 3:
                if (entity.hasBoolean()) {
                    return new BooleanValue(entity.getBoolean());
                }
                return new BooleanValue(null);
            case 4:
                List<ValueEntity> entityList = entity.getList();
                List<UndefinedValue> contents = new ArrayList<>();
                for (ValueEntity item : entityList) {
                    contents.add(fromEntity(item));
                }
                // The children are converted in order, and the list becomes a CallValue named by
                // the entity.
                String listName = entity.getName();
                return new CallValue(listName, contents);
            default:
                throw new IllegalArgumentException("Unknown type found. Cannot convert entity");
        }
    }
}
