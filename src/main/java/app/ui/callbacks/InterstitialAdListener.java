/*
 * Callback owned by a RewardedAdCallback: a and b do nothing, and c clears interstitialAd on that
 * callback's MainView.
 */
package app.ui.callbacks;

import d.f.b.b.a.a_2;
import d.f.b.b.a.l;

public class InterstitialAdListener extends l {
    public final RewardedAdCallback owner;

    public InterstitialAdListener(RewardedAdCallback rewardedAdCallback) {
        this.owner = rewardedAdCallback;
    }

    @Override
    public void a() {
    }

    @Override
    public void b(a_2 error) {
    }

    @Override
    public void c() {
        this.owner.owner.interstitialAd = null;
    }
}
