/*
 * Manages MainView's interstitialAd: a clears the field. b stores the received object, which must
 * be both an a_2 and a q8 or a cast throws, then attaches an InterstitialAdListener wrapped in
 * dl2. A RemoteException there is logged and the stored object is kept.
 */
package app.ui.callbacks;

import android.os.RemoteException;

import d.f.b.b.a.d0.a_2;
import d.f.b.b.a.d0.b_2;
import d.f.b.b.a.n;
import d.f.b.b.d.p.f_2;
import d.f.b.b.g.a.dl2;
import d.f.b.b.g.a.q8;

import org.cybetro.sleepsounds.activity.MainView;

public class RewardedAdCallback extends b_2 {

    public final MainView owner;

    public RewardedAdCallback(MainView mainView) {
        this.owner = mainView;
    }

    @Override
    public void a(n error) {
        this.owner.interstitialAd = null;
    }

    @Override
    public void b(Object obj) {
        a_2 ad = (a_2) obj;
        this.owner.interstitialAd = ad;
        InterstitialAdListener listener = new InterstitialAdListener(this);
        try {
            ((q8) ad).b.a7(new dl2(listener));
        } catch (RemoteException e) {
            f_2.U2("#007 Could not call remote method.", e);
        }
    }
}
