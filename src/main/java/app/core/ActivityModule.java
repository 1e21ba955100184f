/*
 * Supplies activity-scoped objects from the held Activity. provideSensorInfo wraps it in a new
 * SensorInfo provider, and providePresenterFactory returns a factory whose presenters all use the
 * provider passed in.
 */
package app.core;

import android.app.Activity;
import android.content.Context;

public final class ActivityModule {
    public Activity activity;
    public ActivityModule(Activity activity)
    {
        this.activity = activity;
    }

    public Context getContext()
    {
        return this.activity;
    }

    public Activity getActivity()
    {
        return this.activity;
    }

    /**
     * Each call builds a new provider, so code that needs one shared provider must pass it along
     * itself.
     */
    public SensorInfoProvider provideSensorInfo()
    {
        return new SensorInfoProviderImpl(new SensorInfo(activity));
    }

    public PresenterFactory providePresenterFactory(final SensorInfoProvider sensorInfoProvider)
    {
        // Each createPresenter call returns a new binder sharing the given provider.
        return new PresenterFactory()
        {
            @Override
            public Presenter createPresenter() {
                return new ViewBinderImpl(sensorInfoProvider);
            }
        };
    }


}
