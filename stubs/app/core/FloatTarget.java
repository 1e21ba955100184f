// Stands in for the Google Mobile Ads SDK's internals: takes a float setting.
package app.core;

public interface FloatTarget {
    void setFloat(float value);
}
