/*
 * Keeps the sounds that play together, one SoundPlayer per sound id in a static SparseArray capped
 * at five entries, along with the mix they came from. toggleSound starts a sound or removes it;
 * removeSound, stopAll and releaseAll stop the inner player, release it and drop the entry. When a
 * removal leaves no player, currentMix is cleared, a local broadcast reports play state 0, and the
 * service is told to close its notification. getInstance keeps one shared instance.
 */
package app.audio.player;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import common.util.AppUtils;

import app.model.Mix;
import app.model.Sound;

import java.util.ArrayList;
import java.util.List;

import org.cybetro.sleepsounds.services.RainSoundPlayerService;

public class PlayerManager {
    public static PlayerManager instance;
    public Context context;

    public int getPlayState() {
        // SparseArray keeps keys sorted, so index 0 is the player with the lowest sound id, and
        // its state stands for the whole group. An empty map reports 0.
        if (players.size() > 0) return players.valueAt(0).state;
        return 0;
    }

    public List<Sound> getPlayingSounds() {
        List<Sound> sounds = new ArrayList<>();
        List<SoundPlayer> playerList;
        if (players == null) {
            playerList = null;
        } else {
            playerList = new ArrayList<>();
            for (int i = 0; i < players.size(); i++) {
                playerList.add(players.valueAt(i));
            }
        }
        // Entries come out in ascending sound-id order, not in the order the sounds were started.
        for (SoundPlayer player : playerList) {
            sounds.add(player.sound);
        }
        return sounds;
    }

    public int getPlayingCount() {
        return players.size();
    }

    public SoundPlayer getPlayer(int id) {
        return players.get(id);
    }

    /**
     * Static, so the playing set is shared by every PlayerManager instance rather than owned by
     * one.
     */
    public static SparseArray<SoundPlayer> players = new SparseArray<>();
    public Mix currentMix;

    public PlayerManager(Context context) {
        this.context = context;
    }

    public static PlayerManager getInstance(Context context) {
        // Later calls ignore their context argument; the instance keeps whichever context created
        // it.
        if (instance == null) {
            instance = new PlayerManager(context);
        }
        return instance;
    }

    public boolean isFull() {
        return players.size() >= 5;
    }

    public void toggleSound(Sound sound) {
        if (players == null) return;

        if (players.get(sound.id) != null) {
            removeSound(sound);
            if (instance.getPlayingCount() == 0) {
                currentMix = null;

                // Send local broadcast
                Intent intent = new Intent("rainsound.ACTION_UPDATE_PLAY_STATE");
                intent.putExtra("RESULT_CODE", 1);
                intent.putExtra("rainsound.UPDATE_PLAY_STATE", 0);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                // Close the player notification
                Intent serverIntent = new Intent(context, RainSoundPlayerService.class);
                serverIntent.setAction("rainsound.ACTION_COMMAND");
                serverIntent.putExtra("COMMAND_NAME", "COMMAND_NOTIFICATION_CLOSE");
                AppUtils.sendIntentToService(context, serverIntent);
            }
        } else if (players.size() < 5) {
            SoundPlayer player = new SoundPlayer(context, sound);
            player.play();
            players.put(sound.id, player);
        }
    }

    public void removeSound(Sound sound) {
        if (players == null) return;

        SoundPlayer player = players.get(sound.id);
        if (player != null) {
            player.stop();
            if (player.player != null) {
                player.player.release();
            }
            players.remove(sound.id);
        }

        // Runs whenever the map ends up empty, even if sound was not in it, so calling this on an
        // empty manager still sends both intents.
        if (instance.getPlayingCount() == 0) {
            currentMix = null;

            // Send local broadcast
            Intent intent = new Intent("rainsound.ACTION_UPDATE_PLAY_STATE");
            intent.putExtra("RESULT_CODE", 1);
            intent.putExtra("rainsound.UPDATE_PLAY_STATE", 0);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

            // Close the player notification
            Intent serverIntent = new Intent(context, RainSoundPlayerService.class);
            serverIntent.setAction("rainsound.ACTION_COMMAND");
            serverIntent.putExtra("COMMAND_NAME", "COMMAND_NOTIFICATION_CLOSE");
            AppUtils.sendIntentToService(context, serverIntent);
        }
    }

    public void setSoundVolume(Sound sound, float volume) {
        if (players == null) return;
        SoundPlayer player = players.get(sound.id);
        if (player != null) {
            player.setVolume(volume);
        }
    }

    public void stopAll() {
        if (players == null) return;

        for(int i = 0; i < players.size(); i++) {
            SoundPlayer player = players.valueAt(i);
            if (player != null) {
                player.stop();
                if (player.player != null) {
                    player.player.release();
                }
            }
        }
        // Clearing after the loop keeps indexes stable while the loop walks valueAt.
        players.clear();
    }

    public void setMix(Mix mix) {
        currentMix = mix;
    }

    public void releaseAll() {
        if (players == null) return;

        // After stopAll the map is already empty, so in that order this loop has nothing to visit.
        for(int i = 0; i < players.size(); i++) {
            SoundPlayer player = players.valueAt(i);
            player.stop();
            if (player.player != null) {
                player.player.release();
            }
        }
        players.clear();
    }
}
