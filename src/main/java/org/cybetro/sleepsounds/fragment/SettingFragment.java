/*
 * Settings screen with rows for a bed reminder, feedback email, store rating, sharing and an
 * upgrade page, plus a native ad for users who have not purchased. onCreateView requests the ad
 * with showNativeAd as the loader's callback. showNativeAd swaps the held ad, fills a NativeAdView
 * through populateAdView and places it in adPlaceholder. onDestroyView lets go of the held ad, and
 * onResume refreshes the bed reminder label from stored preferences.
 */
package org.cybetro.sleepsounds.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.nativead.NativeAdView;

import common.util.AppUtils;

import app.billing.AdLoader;

import d.f.b.b.a.e_2;
import d.f.b.b.g.a.he;

import java.util.Objects;

import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.activity.BedReminderActivity;
import org.cybetro.sleepsounds.activity.UpgradeView;

/**
 * A simple {@link Fragment} subclass.
 */

public class SettingFragment extends Fragment {

    public ConstraintLayout premiumLayout;
    public TextView bedReminderTime;
    public View view;

    /**
     * The ad on screen; a() is called on it whenever it is replaced in showNativeAd or dropped in
     * onDestroyView.
     */
    public d.f.b.b.a.f0.c_2 nativeAd;

    /**
     * Holds at most one ad view, since showNativeAd removes all children before adding one.
     */
    public FrameLayout adPlaceholder;

    /**
     * Loader callback from onCreateView. Any exception is swallowed, so a failed ad leaves the
     * placeholder as it was.
     */
    public void showNativeAd(d.f.b.b.a.f0.c_2 nativeAd) {
        try {
            if (this.nativeAd != null) {
                this.nativeAd.a();
            }
            this.nativeAd = nativeAd;
            // Inflated without a parent; it gets layout params only when it is added to
            // adPlaceholder.
            NativeAdView adView = (NativeAdView) getLayoutInflater()
                    .inflate(R.layout.ad_unified_format_two, null);
            populateAdView(nativeAd, adView);

            adPlaceholder.removeAllViews();
            adPlaceholder.addView(adView);
        } catch (Exception ignore) {
        }
    }

    /**
     * Registers four asset views, then fills them: the headline from d(), the body from b() and
     * the call-to-action from c(). A null body removes its view (GONE), while a null
     * call-to-action keeps its space (INVISIBLE).
     */
    public final void populateAdView(d.f.b.b.a.f0.c_2 unifiedNativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.d());

        if (unifiedNativeAd.b() == null) {
            adView.getBodyView().setVisibility(View.GONE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.b());
        }

        if (unifiedNativeAd.c() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.c());
        }

        // The cast to he throws ClassCastException for any other c_2, which showNativeAd's catch
        // absorbs. A null c field hides the icon.
        he nativeAdImpl = (he) unifiedNativeAd;
        if (nativeAdImpl.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAdImpl.c.b);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Associate the ad view with the native ad object.
        adView.setNativeAd(unifiedNativeAd);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field; the click lambdas below shadow it with their own view parameter.
        view = inflater.inflate(R.layout.fragment_setting, container, false);

        ConstraintLayout bedReminderLayout = (ConstraintLayout) view.findViewById(R.id.ll_bed_reminder);
        ConstraintLayout feedbackLayout = (ConstraintLayout) view.findViewById(R.id.ll_feedback);
        ConstraintLayout rateLayout = (ConstraintLayout) view.findViewById(R.id.ll_rate);
        ConstraintLayout shareLayout = (ConstraintLayout) view.findViewById(R.id.ll_share);

        premiumLayout = view.findViewById(R.id.cl_premium);
        adPlaceholder = view.findViewById(R.id.fl_adplaceholder);

        // ads config
        try {
            // The same AppUtils.isPurchased check decides both ad loading and whether the premium
            // row is hidden. When it is true, no ad is requested and the premium row is gone.
            if (!AppUtils.isPurchased(getContext())) {
                // The ad unit id comes from the admod_native_on_setting string resource.
                e_2.a_2 loader =
                        new e_2.a_2(getContext(),
                                getResources().getString(R.string.admod_native_on_setting));
                loader.b(this::showNativeAd);
                AdLoader.loadAd(getContext(), loader, null);
            }
        } catch (Exception ignore) {
        }

        if (AppUtils.isPurchased(Objects.requireNonNull(getContext())))
            premiumLayout.setVisibility(View.GONE);

        bedReminderTime = view.findViewById(R.id.tv_bed_reminder_time);

        bedReminderLayout.setOnClickListener(view -> startActivity(new Intent(getActivity(), BedReminderActivity.class)));
        feedbackLayout.setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:")); // only email apps should handle this

            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, "[Sleep Sounds] Feedback:");
            intent.putExtra(Intent.EXTRA_TEXT, "");

            // With no email app the failure is shown instead of ending the app.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }

        });
        rateLayout.setOnClickListener(view -> {
            // Tries the store app through a market: link first; if no activity handles it, opens
            // the store's web page instead.
            Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // Opens the store as a new document in its own task, kept out of history.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
            }
        });
        shareLayout.setOnClickListener(view -> {
            // Shares a plain-text store link for this package through a chooser, so the user picks
            // the target app.
            String shareBody = "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Sleep Sound");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Choose"));
        });
        premiumLayout.setOnClickListener(view -> startActivity(new Intent(getContext(), UpgradeView.class)));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The ad held for this view is destroyed with it; the next view loads a new one.
        if (nativeAd != null) {
            nativeAd.a();
            nativeAd = null;
        }
    }

    /**
     * Reads the alarm state and time on every resume, so a change made elsewhere shows on return.
     * Off shows the off string; on shows the stored time, or empty text when none is stored.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A missing ALARM_STATE reads as false, so the label shows off until a reminder state is
        // stored.
        boolean alarmStatus = AppUtils.getBoolean(Objects.requireNonNull(this.getActivity()), "rainsounds.ALARM_STATE", false);
        String alarmTime = AppUtils.getString(this.getActivity(), "rainsounds.ALARM_TIME");
        if (alarmTime == null) {
            alarmTime = "";
        }
        if (!alarmStatus) {
            bedReminderTime.setText(R.string.bedtime_reminder_off);
        } else {
            bedReminderTime.setText(alarmTime);
        }

    }

}
