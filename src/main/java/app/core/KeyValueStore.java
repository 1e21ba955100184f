/*
 * Store whose keys can be tested for presence and permission, and given integer values.
 */
package app.core;

public interface KeyValueStore {
    boolean contains(String key);

    boolean isAllowed(String key);

    void setIntValue(String key, int value);
}
