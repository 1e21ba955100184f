/*
 * Binder interface through which the remote side reports readiness, text messages and Response
 * results.
 */
package app.core;

import android.os.IInterface;

public interface IRemoteCallback extends IInterface {
  public abstract void onReady();

  public abstract void onMessage(String message);

  public abstract void onResult(Response response);
}
