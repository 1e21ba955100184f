/*
 * Key and index pair with value equality: equals compares the index first, then the key. A null
 * key makes equals and hashCode throw.
 */
package app.core;

public class KeyIndexPair {

    public final int index;

    public final String key;

    public KeyIndexPair(String key, int index) {
        this.key = key;
        this.index = index;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyIndexPair)) {
            return false;
        }

        KeyIndexPair that = (KeyIndexPair) obj;

        if (index != that.index) {
            return false;
        }
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        int result = key.hashCode();
        // The usual 31-multiplier mix keeps hashCode consistent with equals: ("a", 1) gives 97 ×
        // 31 + 1 = 3008.
        result = 31 * result + index;
        return result;
    }
}
