/*
 * Shows a splash screen where the logo grows, slides and fades in over one second while the app
 * name and description play the slideup animation. After 3.5 seconds MainView is started and this
 * activity finishes, unless AppOpenManager.isShowingAd is true at that moment.
 */
package org.cybetro.sleepsounds.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import common.util.AppUtils;

import org.cybetro.sleepsounds.AppOpenManager;
import org.cybetro.sleepsounds.R;

public class SplashView extends AppCompatActivity {
    public ImageView logoView;
    public TextView appNameView, descriptionView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.setupActivity(SplashView.this);
        setContentView(R.layout.splash_screen);
        logoView = (ImageView)findViewById(R.id.imageView);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.slideup);
        View view = this.logoView;
        int viewHeight = view.getBottom();
        AnimatorSet animset = new AnimatorSet();
        // Each property has three keyframes. Scale goes 0.1, 0.475, 1. The vertical offset starts
        // at minus the view's bottom, passes 60 px below rest and ends at 0. Alpha reaches full
        // opacity at the midpoint and holds it.
        animset.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 0.475f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 0.475f, 1f),
                ObjectAnimator.ofFloat(view, "translationY",-viewHeight, 60f, 0f),
                ObjectAnimator.ofFloat(view, "alpha", 0f, 1f, 1f));
        animset.setDuration(1000);
        animset.setInterpolator(new AccelerateDecelerateInterpolator());
        animset.start();
        appNameView = (TextView)findViewById(R.id.app_name);
        descriptionView = (TextView)findViewById(R.id.description);
        // Both text views run the same Animation instance, so they move in step.
        appNameView.startAnimation(anim);
        descriptionView.startAnimation(anim);
        if(getSupportActionBar() != null)
            getSupportActionBar().hide();

        // The no-argument Handler posts to the looper of the thread running onCreate. If an ad is
        // showing when the delay ends, nothing is started and this callback does not run again.
        new Handler().postDelayed(() -> {
            if(!AppOpenManager.isShowingAd){
                startActivity(new Intent(SplashView.this, MainView.class));
                finish();
            }
        }, 3500);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
