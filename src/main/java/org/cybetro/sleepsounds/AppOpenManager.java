/*
 * Shows an app open ad over the splash screen when the process comes to the foreground, or starts
 * loading one when none is held. Activity callbacks keep currentActivity pointing at the activity
 * last started or resumed. The process ON_START event calls showAdIfAvailable(). A shown ad's
 * callbacks clear appOpenAd, and its a() callback then opens MainView and finishes the splash
 * activity. The static flags let other code see whether an ad is showing and whether MainView was
 * launched this way.
 */
package org.cybetro.sleepsounds;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.util.Preconditions;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import common.util.AppUtils;

import d.f.b.b.a.l;
import d.f.b.b.a.w.a_2;
import d.f.b.b.d.p.f_2;
import d.f.b.b.e.b_2;
import d.f.b.b.g.a.bg2;
import d.f.b.b.g.a.bl2;
import d.f.b.b.g.a.dg2;
import d.f.b.b.g.a.dk2;
import d.f.b.b.g.a.fk2;
import d.f.b.b.g.a.gb;
import d.f.b.b.g.a.kk2;
import d.f.b.b.g.a.pk2;
import d.f.b.b.g.a.pn2;
import d.f.b.b.g.a.qn2;
import d.f.b.b.g.a.ul2;
import d.f.b.b.g.a.vk2;

import app.ads.AppOpenAdCallback;

import org.cybetro.sleepsounds.activity.MainView;
import org.cybetro.sleepsounds.activity.SplashView;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    /**
     * Set to true by the show callback c(); reset to false on every process start.
     */
    public static boolean isShowingAd;
    public static boolean launchedMain;
    public static boolean wasShown;
    /**
     * Cleared when any activity is destroyed, even one that is not current, so this can be null
     * while another activity is still visible.
     */
    public Activity currentActivity;
    public a_2.a_3 openAdCallback;
    public a_2 appOpenAd = null;
    public final RainSoundApplication app;

    /**
     * Registers for both activity and process lifecycle events, so the instance stays reachable
     * through those registrations.
     */
    public AppOpenManager(RainSoundApplication app) {
        this.app = app;
        this.app.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Shows the loaded app open ad on the splash screen, or loads one if none is available.
     */
    public void showAdIfAvailable() {
        if (appOpenAd != null) {
            // a() dereferences currentActivity, so it relies on an activity still being current
            // when the callback runs.
            l showCallback = new l() {
                @Override
                public void a() {
                    appOpenAd = null;
                    launchedMain = true;
                    // start Main view
                    currentActivity.startActivity(new Intent(currentActivity, MainView.class));
                    currentActivity.finish();
                }

                @Override
                public void c() {
                    isShowingAd = true;
                }

                @Override
                public void b(d.f.b.b.a.a_2 adError) {
                    // An ad that failed to show is dropped as well, so the next call loads a new
                    // one.
                    appOpenAd = null;
                }
            };
            // The ad is shown only if the current activity's simple class name matches SplashView;
            // otherwise it stays loaded for a later call.
            if (currentActivity != null
                    && currentActivity.getClass().getSimpleName().equals(SplashView.class.getSimpleName())) {
                Activity activity = currentActivity;
                dg2 openAd = (dg2) appOpenAd;
                // The callback is stored in the ad's b.b before V4 receives the wrapped activity
                // together with openAd.b.
                openAd.b.b = showCallback;
                if (activity == null) {
                    f_2.b3("The activity for show is null, will proceed with show using the context provided when loading the ad.");
                }
                try {
                    openAd.a.V4(new b_2<>(activity), openAd.b);
                } catch (RemoteException e) {
                    f_2.U2("#007 Could not call remote method.", e);
                }
            }
        }
        else {
            Log.d("AppOpenManager", "Can not show ad.");
            if (appOpenAd == null) {
                // Every load replaces the previous openAdCallback with a new AppOpenAdCallback
                // bound to this manager.
                openAdCallback = new AppOpenAdCallback(this);
                pn2 builder = new pn2();
                // A fixed identifier string is added to the builder's d list before the request is
                // built from it.
                builder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
                qn2 request = new qn2(builder);
                Application context = app;
                // The ad unit id comes from a string resource; checkNotNull throws if the context
                // or the id is null.
                String AD_UNIT_ID = context.getString(R.string.admod_open_app);
                a_2.a_3 callback = openAdCallback;
                Preconditions.checkNotNull(context, "Context cannot be null.");
                Preconditions.checkNotNull(AD_UNIT_ID, "adUnitId cannot be null.");
                gb adapterCreator = new gb();
                try {
                    fk2 adSize = fk2.l();
                    pk2 clientApi = bl2.j.b;
                    // The object returned by b(context, false) is cast to ul2. It is then
                    // configured with kk2(1) and a bg2 that wraps the callback and unit id, and
                    // finally given the request built by dk2.a.
                    ul2 adManager = (ul2) new vk2(clientApi, context, adSize, AD_UNIT_ID, adapterCreator).b(context, false);
                    adManager.H4(new kk2(1));
                    adManager.y4(new bg2(callback, AD_UNIT_ID));
                    adManager.D3(dk2.a(context, request));
                } catch (RemoteException e) {
                    f_2.U2("#007 Could not call remote method.", e);
                }
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // The flag is reset before the purchase check, so it is cleared even for purchased users.
        isShowingAd = false;
        // Nothing is shown or loaded when AppUtils.isPurchased returns true for the application
        // context.
        if (!AppUtils.isPurchased(
                app.getApplicationContext())) {
            showAdIfAvailable();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
