package app.core;

import android.os.RemoteException;

/**
 * Task which enables or disables the app's measurement.
 */
public final class SetMeasurementEnabledTask extends AnalyticsTask {
  public final Boolean enabled;
  public final AnalyticsCore service;

  public SetMeasurementEnabledTask(AnalyticsCore service, Boolean enabled) {
    super(service, true);
    this.service = service;
    this.enabled = enabled;
  }

  @Override
  public final void execute() throws RemoteException {
    // A null flag clears the stored setting instead of setting it; both calls carry this task's
    // timestamp.
    if (this.enabled != null) {
      Checks.checkNotNull(AnalyticsCore.getService(service)).setMeasurementEnabled(this.enabled, this.timestamp);
    } else {
      Checks.checkNotNull(AnalyticsCore.getService(service)).clearMeasurementEnabled(this.timestamp);
    }
  }
}
