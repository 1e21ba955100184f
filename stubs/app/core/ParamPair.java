// Stands in for the Google Mobile Ads SDK's internals: a name with its parameters.
package app.core;

public class ParamPair {
    public final String name;
    public final Params params;

    public ParamPair(String name, Params params) {
        this.name = name;
        this.params = params;
    }
}
