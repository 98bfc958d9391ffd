/*
 * Shows a grid where each Mix item becomes a thumbnail cell and each null item becomes a
 * go-premium cell, chosen by getItemViewType. A tap on a mix goes to onMixClicked, which either
 * shows a premium dialog through the static MainView.instance or tells RainSoundPlayerService to
 * play the mix, opens ListeningView, and may show an interstitial ad. The lock test is the same in
 * binding and clicking: isPurchased false, a premium sound in the mix, and the mix not unlocked.
 */
package app.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;

import common.util.AppUtils;

import app.model.Mix;
import app.billing.AdLoader;

import java.util.List;

import org.cybetro.sleepsounds.AppOpenManager;
import org.cybetro.sleepsounds.R;
import org.cybetro.sleepsounds.activity.ListeningView;
import org.cybetro.sleepsounds.activity.MainView;
import org.cybetro.sleepsounds.activity.UpgradeView;
import org.cybetro.sleepsounds.services.RainSoundPlayerService;

public class SoundMixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Object> items;

    public SoundMixAdapter(Context context, List<Object> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the premium slot; any other entry is cast to Mix when bound, so the
        // list may hold only nulls and Mix objects.
        if(items.get(position) == null){
            return 1; //show ads
        }
        return 0; //show mix
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if(getItemViewType(position)== 1){
            PremiumViewHolder holder = (PremiumViewHolder) viewHolder;
            holder.goPremiumView.setOnClickListener(view -> {
                Intent intent = new Intent(context, UpgradeView.class);
                context.startActivity(intent);
            });
        }else{
            Mix mix = (Mix) items.get(position);
            MixViewHolder holder = (MixViewHolder) viewHolder;
            // Glide loads the theme icon resource asynchronously into the thumbnail, which also
            // replaces a recycled cell's old image.
            Glide.with(context).load(mix.theme.iconRes).into(holder.thumbnail);
            holder.title.setText(mix.name);
            holder.thumbnail.setTag(position);
            // Both branches set the badge so recycled cells don't keep the previous lock state.
            if(!AppUtils.isPurchased(context) && mix.hasPremiumSound() && !mix.unlocked){
                holder.premiumIcon.setVisibility(View.VISIBLE);
            }else{
                holder.premiumIcon.setVisibility(View.GONE);
            }
            // onClick
            holder.thumbnail.setOnClickListener(v -> onMixClicked(mix, v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_square_container, parent, false);
                return new PremiumViewHolder(view);
            // Unknown view types fall through to the mix layout.
            default:
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mix_sound, parent, false);
                return new MixViewHolder(view);
        }
    }

    public class MixViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView title;
        public ImageView premiumIcon;
        public ConstraintLayout wrapper;

        public MixViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
            title = view.findViewById(R.id.title);
            premiumIcon = view.findViewById(R.id.iv_premium);
            wrapper = view.findViewById(R.id.wrapContent);
        }
    }

    public class PremiumViewHolder extends RecyclerView.ViewHolder {
        public LinearLayoutCompat goPremiumView;

        public PremiumViewHolder(View view) {
            super(view);
            goPremiumView = view.findViewById(R.id.goPremium);
        }
    }

    //------------------------------------ onMixClicked Start --------------------------------------
    public void onMixClicked(Mix mix, View v){
        // For a locked mix a dialog is built on MainView.instance, and nothing is shown if that
        // activity is finishing, since a dialog on a finishing activity can fail to show.
        if (!AppUtils.isPurchased(context) && mix.hasPremiumSound() && !mix.unlocked) {
            // if user haven't upgraded subs and mix contain premium sounds
            if (MainView.instance.isFinishing()) return;
            // show popup
            MainView mainView = MainView.instance;
            View dialogView = LayoutInflater.from(mainView.getApplicationContext()).inflate(R.layout.premium_dialog, mainView.rootView, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(mainView);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            // The dialog's buttons delegate to MainView: close, open the upgrade screen, or start
            // the rewarded-ad flow with this adapter and the mix.
            dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    MainView.dismissDialog(dialog, v);
                }
            });
            dialogView.findViewById(R.id.goPremium).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    mainView.openUpgrade(dialog, v);
                }
            });
            dialogView.findViewById(R.id.loadRewardAds).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    mainView.showRewardedAdFlow(SoundMixAdapter.this, mix, dialog, v);
                }
            });

            ((TextView)dialogView.findViewById(R.id.title)).setText(mix.name);
            ((ImageView)dialogView.findViewById(R.id.thumbnail)).setImageResource(mix.theme.iconRes);
            // A transparent window background lets the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        } else {
            // play mix
            Intent intent = new Intent(context, RainSoundPlayerService.class);
            intent.setAction("rainsound.ACTION_COMMAND");
            intent.putExtra("COMMAND_NAME", "COMMAND_PLAY_MIX");
            intent.putExtra("MIX_ID", mix.id);
            AppUtils.sendIntentToService(context, intent);
            Intent intent2 = new Intent(context, ListeningView.class);
            intent2.putExtra("MIX_ID", mix.id);
            context.startActivity(intent2);
            // Interstitial timing: while AppOpenManager.launchedMain is false, every play click
            // shows an ad; otherwise clicks are counted in AdLoader.loadCount and an ad shows once
            // the count reaches 3 while AppOpenManager.wasShown is false.
            if(!AppOpenManager.launchedMain) {

                MainView.instance.showInterstitialAd();
            } else {
                AdLoader.loadCount++;
                // This method only increments the count, so with wasShown false the first two
                // counted clicks show nothing, the third shows an ad, and each later click passes
                // the test again.
                if(AdLoader.loadCount >= 3 && !AppOpenManager.wasShown) {
                    // show ads
                    MainView.instance.showInterstitialAd();
                }
            }
        }
    }

    //------------------------------------ onMixClicked End ----------------------------------------

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id follows its slot, not the Mix in it.
        return position;
    }

}
