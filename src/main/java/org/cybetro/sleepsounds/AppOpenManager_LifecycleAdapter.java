/*
 * Routes process lifecycle events to AppOpenManager. Catch-all onAny passes return at once, and
 * only ON_START reaches onStart(). When a MethodCallsLogger is given, approveCall("onStart", 1)
 * decides whether the call goes through.
 */
package org.cybetro.sleepsounds;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

  public final AppOpenManager mReceiver;

  public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
      boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (hasLogger) {
        // skip the call if the logger has already recorded it
        if (!logger.approveCall("onStart", 1)) {
          return;
        }
      }
      mReceiver.onStart();
    }
  }
}
