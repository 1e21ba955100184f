/*
 * Setter holding one float. Applying it writes that float into the target object.
 */
package app.core;

public final class FloatSettingAction implements Setter {
    public final float value;

    public FloatSettingAction(float value) {
        this.value = value;
    }

    @Override
    public final void apply(Object obj) {
        // A target that is not a FloatTarget throws ClassCastException here.
        FloatTarget target = (FloatTarget) obj;
        target.setFloat(this.value);
    }
}
