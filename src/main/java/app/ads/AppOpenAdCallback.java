/*
 * Callback tied to one AppOpenManager: d stores the received ad in the manager's appOpenAd and
 * then calls showAdIfAvailable, while c only writes a log line under the AppOpenManager tag.
 */
package app.ads;

import android.util.Log;

import d.f.b.b.a.n;
import d.f.b.b.a.w.a_2;

import org.cybetro.sleepsounds.AppOpenManager;

public class AppOpenAdCallback extends a_2.a_3 {
    public final AppOpenManager owner;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.owner = appOpenManager;
    }

    @Override
    public void d(a_2 ad) {
        this.owner.appOpenAd = ad;
        this.owner.showAdIfAvailable();
    }

    @Override
    public void c(n error) {
        Log.i("AppOpenManager", error.b);
    }
}
