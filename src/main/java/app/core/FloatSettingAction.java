package app.core;

public final class FloatSettingAction implements Setter {
    public final float value;

    public FloatSettingAction(float f) {
        this.value = f;
    }

    @Override
    public final void apply(Object obj) {
        // Only the float is applied; the INDEX value read below is unused.
        float f = this.value;
        FloatTarget target = (FloatTarget) obj;
        int i = SettingDefaults.INDEX;
        target.setFloat(f);
    }
}
