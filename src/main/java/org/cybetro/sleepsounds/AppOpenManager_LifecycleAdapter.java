package org.cybetro.sleepsounds;

import b.o.d_2;
import b.o.e_2;
import b.o.i;
import b.o.n;

public class AppOpenManager_LifecycleAdapter implements d_2 {

  public final AppOpenManager mReceiver;

  public AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void a(i owner, e_2.a_2 event,
      boolean onAny, n logger) {
    boolean hasLogger = logger != null;
    // Callbacks meant for every event are ignored, since only ON_START is handled.
    if (onAny) {
      return;
    }
    if (event == e_2.a_2.ON_START) {
      if (hasLogger) {
        // skip the call if the logger has already recorded it
        Integer calls = logger.a.get("onStart");
        int callMask = calls != null ? calls : 0;
        boolean alreadyCalled = (callMask & 1) != 0;
        logger.a.put("onStart", callMask | 1);
        if (alreadyCalled) {
          return;
        }
      }
      mReceiver.onStart();
    }
  }
}
