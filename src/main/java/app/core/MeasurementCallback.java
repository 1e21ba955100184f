/*
 * Async callback that feeds timing values into the parent's ConsentTracker, but only while the
 * analytics flag is on. On success it records the session's start and end times; on failure it
 * records a number parsed from the error message.
 */
package app.core;

import java.util.regex.Matcher;

public final class MeasurementCallback implements AsyncCallback {
  public final ConsentTracker parent;

  public MeasurementCallback(ConsentTracker parent) {
    this.parent = parent;
  }

  @Override
  public final void onSuccess(Object result) {
    SessionContext sessionContext = (SessionContext) result;
    if ((Boolean) FlagService.getInstance().getValue(FlagKeys.ANALYTICS_FLAG)) {
      ConsentTracker.get(parent).recordValue(sessionContext.info.details.startTime);
      ConsentTracker.get(parent).recordDuration(sessionContext.info.details.endTime);
    }
  }

  @Override
  public final void onFailure(Throwable throwable) {
    if ((Boolean) FlagService.getInstance().getValue(FlagKeys.ANALYTICS_FLAG)) {
      // A value is recorded only when the whole message matches the pattern, and group 1 is then
      // parsed as a decimal int; a failure whose message does not match records nothing.
      Matcher matcher = ConsentTracker.pattern().matcher(throwable.getMessage());
      if (matcher.matches()) {
        String elapsedTimeInMillis = matcher.group(1);
        ConsentTracker.get(parent).recordValue(Integer.parseInt(elapsedTimeInMillis));
      }
    }
  }
}
