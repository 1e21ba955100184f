/*
 * Lets callers add and remove callbacks, each of which is handed a string on success or failure.
 */
package app.core;

public abstract interface SensorInfoProvider {
   public abstract void addCallback(SensorInfoProvider.Callback c);
   public abstract void removeCallback(SensorInfoProvider.Callback c);

   public static abstract interface Callback {
      public abstract void onSuccess(String info);
      public abstract void onFailure(String info);
   }
}
