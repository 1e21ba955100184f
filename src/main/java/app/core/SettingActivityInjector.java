package app.core;

import com.garteno.thermometerplus.view.impl.SettingActivity;

public interface SettingActivityInjector {
    void inject(SettingActivity activity);
}
