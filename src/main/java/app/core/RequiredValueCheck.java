/*
 * Passes a stored future through when the input is non-null, and otherwise returns a failed future
 * holding an AdLoadException with code 1. The input itself is never forwarded.
 */
package app.core;

public final class RequiredValueCheck implements AsyncTransform {
    public final FutureValue result;

    public RequiredValueCheck(FutureValue value) {
        this.result = value;
    }

    @Override
    public final FutureValue apply(Object obj) {
        FutureValue value = this.result;
        if (obj != null) {
            return value;
        }
        return FutureUtils.immediateFailure(new AdLoadException(1, "Retrieve required value in native ad response failed."));
    }
}
