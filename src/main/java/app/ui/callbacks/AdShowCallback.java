/*
 * Callback for one mix on MainView. c does nothing and b only logs. a logs, then, only if MainView
 * still holds rewardedAd and the mix is unlocked, tells RainSoundPlayerService to play the mix and
 * opens ListeningView for the same mix id. It clears rewardedAd either way, so a later call to a
 * on this callback starts nothing.
 */
package app.ui.callbacks;

import android.content.Intent;
import android.util.Log;

import app.model.Mix;

import d.f.b.b.a.a_2;
import d.f.b.b.a.l;
import common.util.AppUtils;

import org.cybetro.sleepsounds.activity.ListeningView;
import org.cybetro.sleepsounds.activity.MainView;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;

public class AdShowCallback extends l {
    public final MainView activity;
    public final Mix mixInfo;

    public AdShowCallback(MainView mainView, Mix mix) {
        this.activity = mainView;
        this.mixInfo = mix;
    }

    @Override
    public void c() {
    }

    @Override
    public void b(a_2 error) {
        Log.d("Load Ads", "Ad failed to show.");
    }

    @Override
    public void a() {
        Log.d("Load Ads", "Ad was dismissed.");
        // unlocked is read when a runs, not when the callback is built, so setting it after
        // construction still counts.
        if (this.activity.rewardedAd != null && this.mixInfo.unlocked) {

            Intent intent = new Intent(activity.getApplicationContext(), RainSoundPlayerService.class);
            intent.setAction("rainsound.ACTION_COMMAND");
            intent.putExtra("COMMAND_NAME", "COMMAND_PLAY_MIX");
            intent.putExtra("MIX_ID", mixInfo.id);
            AppUtils.sendIntentToService(activity.getApplicationContext(), intent);
            Intent intent2 = new Intent(activity.getApplicationContext(), ListeningView.class);
            intent2.putExtra("MIX_ID", mixInfo.id);
            activity.startActivity(intent2);
        }
        this.activity.rewardedAd = null;
    }


}
