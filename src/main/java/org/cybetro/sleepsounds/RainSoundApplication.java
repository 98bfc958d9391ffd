/*
 * Sets up process-wide services once the application is created. It first initializes mobile ads,
 * then silences their audio, then creates the app open ad manager. Fresco and AppInitializer
 * follow. The order matters because the volume and mute steps use checkState, which throws
 * IllegalStateException while tn2's c field is still null.
 */
package org.cybetro.sleepsounds;

import android.app.Application;
import android.content.Context;
import android.os.RemoteException;

import androidx.core.util.Preconditions;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.soloader.SoLoader;

import d.d.g.b.a.e_2;
import d.d.i.e.j;
import d.d.i.e.l;
import d.f.b.b.a.s;
import d.f.b.b.d.p.f_2;
import d.f.b.b.e.b_2;
import d.f.b.b.g.a.a0;
import d.f.b.b.g.a.ab;
import d.f.b.b.g.a.bl2;
import d.f.b.b.g.a.gb;
import d.f.b.b.g.a.n0;
import d.f.b.b.g.a.o;
import d.f.b.b.g.a.om2;
import d.f.b.b.g.a.rl;
import d.f.b.b.g.a.tn2;
import d.f.b.b.g.a.vn2;
import d.f.b.b.g.a.wn2;
import d.f.b.b.g.a.yn2;

import app.sleep.sounds.util.AppInitializer;

import java.io.IOException;

public class RainSoundApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();

    // initialize mobile ads
    tn2 adsManager = tn2.e();
    // Under the b_4 lock there are three cases. If d_5 is set, the listener is only queued. If e
    // is set, the listener is called at once with a(). Otherwise d_5 is set, the listener is
    // queued and initialization runs.
    synchronized (adsManager.b_4) {
      if (adsManager.d_5) {
        tn2.e().a.add(RainSoundApplication::onAdConfigured);
      } else if (adsManager.e) {
        onAdConfigured(adsManager.a());
      } else {
        adsManager.d_5 = true;
        tn2.e().a.add(RainSoundApplication::onAdConfigured);
        try {
          // ab.b is created only on first use and then reused.
          if (ab.b == null) {
            ab.b = new ab();
          }
          ab.b.a(this, null);
          adsManager.d(this);
          adsManager.c.g1(adsManager.new a_2(null));
          adsManager.c.S5(new gb());
          adsManager.c.X();
          om2 settingManager = adsManager.c;
          wn2 initTask = new wn2(adsManager, this);
          settingManager.f8(null, new b_2<>(initTask));
          // A request configuration is pushed only when g.a or g.b differs from -1.
          if (adsManager.g.a != -1 || adsManager.g.b != -1) {
            s configuration = adsManager.g;
            try {
              adsManager.c.Q4(new o(configuration));
            } catch (RemoteException e) {
              f_2.G2("Unable to set request configuration parcel.", e);
            }
          }
          n0.a(this);
          a0<Boolean> flag = n0.R2;
          // When flag R2 reads false and b() does not end in "0", a yn2 is stored in h and the
          // listener is posted through vn2 on rl.b.
          if (!bl2.j.f.a(flag).booleanValue() && !adsManager.b().endsWith("0")) {
            f_2.Z2("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
            adsManager.h = new yn2(adsManager);
            rl.b.post(new vn2(adsManager, RainSoundApplication::onAdConfigured));
          }
        } catch (RemoteException e) {
          f_2.M2("MobileAdsSettingManager initialization failed", e);
        }
      }
    }

    // silence ads
    tn2 volumeManager = tn2.e();
    Preconditions.checkArgument(true, "The app volume must be a value between 0 and 1 inclusive.");
    synchronized (volumeManager.b_4) {
      Preconditions.checkState(volumeManager.c != null, "MobileAds.initialize() must be called prior to setting the app volume.");
      try {
        // Volume 0 and the mute below are best effort: a RemoteException is logged, not thrown.
        volumeManager.c.z4(0.0F);
      } catch (RemoteException e) {
        f_2.G2("Unable to set app volume.", e);
      }
    }
    tn2 muteManager = tn2.e();
    synchronized (muteManager.b_4) {
      Preconditions.checkState(muteManager.c != null, "MobileAds.initialize() must be called prior to setting app muted state.");
      try {
        muteManager.c.j4(true);
      } catch (RemoteException e) {
        f_2.G2("Unable to set app mute state.", e);
      }
    }

    new AppOpenManager(this);

    // initialize fresco
    d.d.i.q.b_2.b();
    // A second call only logs a warning through l and continues; the first call sets the flag.
    if (d.d.g.b.a.b_2.c) {
      d.d.d.e.a_2.l(d.d.g.b.a.b_2.a,
          "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
    } else {
      d.d.g.b.a.b_2.c = true;
    }
    try {
      d.d.i.q.b_2.b();
      // A SoLoader failure is rethrown as RuntimeException, which aborts application creation.
      SoLoader.c(this, 0);
      d.d.i.q.b_2.b();
    } catch (IOException e) {
      d.d.i.q.b_2.b();
      throw new RuntimeException("Could not initialize SoLoader", e);
    }
    Context applicationContext = getApplicationContext();
    // The image pipeline configuration is built from the application context and installed through
    // l.i while holding the l.class lock.
    synchronized (l.class) {
      d.d.i.q.b_2.b();
      j.a_2 configBuilder = new j.a_2(applicationContext, null);
      l.i(new j(configBuilder, null));
      d.d.i.q.b_2.b();
    }
    d.d.i.q.b_2.b();
    // One e_2 instance is assigned to both SimpleDraweeView.i and b_2.b.
    SimpleDraweeView.i = d.d.g.b.a.b_2.b = new e_2(applicationContext);
    d.d.i.q.b_2.b();
    d.d.i.q.b_2.b();

    // AppInitializer runs last, after ads and Fresco are set up.
    AppInitializer.init(this);
  }

  /**
   * Called when mobile ads initialization completes; does nothing.
   */
  public static void onAdConfigured(d.f.b.b.a.b0.b_2 adConfiguration) {
  }
}
