/*
 * Runs sound playback as a foreground service. Screens send it intents whose COMMAND_NAME extra
 * picks an action on PlayerManager and its static players array. The service answers with local
 * broadcasts of play state, selected-sound count and remaining time. A CountdownTimer, rebuilt by
 * restartCountdown from the stored play time, stops all sounds and clears the mix when it
 * finishes. Pause and resume commands pause and resume the timer along with the sounds.
 */
package org.cybetro.sleepsounds.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.SparseArray;
import android.widget.Toast;

import app.model.Mix;
import app.model.Sound;
import app.audio.player.DualMediaPlayer;
import app.audio.player.PlayerManager;
import app.audio.player.SoundPlayer;
import app.billing.SoundCatalog;
import app.countdown.CountdownTimer;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import common.util.AppUtils;
import d.f.d.k.e_2;

import org.cybetro.sleepsounds.R;

public class RainSoundPlayerService extends Service {

  /**
   * Obtained from PlayerManager.getInstance in onCreate; commands reach the sounds through it and
   * through the static PlayerManager.players.
   */
  public PlayerManager controller;

  /**
   * Null when no play time is set or after the timer finishes; every use below checks for null
   * first.
   */
  public CountdownTimer countDownTimer;
  /**
   * Length in milliseconds given to each new timer. It is read from rainsounds.PLAY_TIME in
   * onCreate and again on COMMAND_UPDATE_TIME.
   */
  public long countdownMillis = 0L;
  public long savedPlayTime = 0L;
  public boolean countdownPaused = false;  // Flag to remember the paused state

  @Override
  public IBinder onBind(Intent intent) {
    // Returning null means nothing can bind; work arrives only as intents to onStartCommand.
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    controller = PlayerManager.getInstance(this);
    String CHANNEL_ID = "sleepsounds.notification";

    // Notification channels exist from Android O on
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel notificationChannel;
      String channelName = "NotificationService";
      int importance = NotificationManager.IMPORTANCE_HIGH;
      notificationChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
      notificationChannel.setImportance(NotificationManager.IMPORTANCE_NONE);
      notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

      NotificationManager notificationManager =
              (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
      notificationManager.createNotificationChannel(notificationChannel);
    } else {
      CHANNEL_ID = "";
    }
    NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
    builder.setOngoing(true);

    builder.setSmallIcon(R.drawable.notification_icon);
    builder.setPriority(Notification.PRIORITY_MIN);
    builder.setCategory(Notification.CATEGORY_SERVICE);

    Notification notification = builder.build();
    // Goes to the foreground at creation with a minimal ongoing notification;
    // COMMAND_NOTIFICATION_CLOSE cancels the same id, 1611.
    startForeground(1611, notification);

    // Uses 1800000 when nothing is stored; a stored 0 later makes restartCountdown create no
    // timer.
    countdownMillis = AppUtils.getLong(this, "rainsounds.PLAY_TIME", 1800000L);
    savedPlayTime = AppUtils.getLong(this, "rainsounds.PLAY_TIME", 1800000L);
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Intents without an action are ignored, and a COMMAND_NAME that matches no case does nothing.
    if (intent != null && intent.getAction() != null) {
      String command = intent.getStringExtra("COMMAND_NAME");
      switch (command) {
        // Single-sound commands look the sound up by SOUND_ID (-1 when absent) and act only when
        // both the catalog entry and its player exist.
        case "COMMAND_PAUSE": {
          Sound sound = SoundCatalog.getSound(intent.getIntExtra("SOUND_ID", -1));
          if (sound != null) {
            SparseArray<SoundPlayer> players = PlayerManager.players;
            if (players == null) {
              break;
            }
            SoundPlayer player = players.get(sound.id);
            if (player != null) {
              DualMediaPlayer dualPlayer = player.player;
              if (dualPlayer != null) {
                // Pauses just this player and marks it state 2 without broadcasting, unlike
                // COMMAND_PAUSE_ALL.
                dualPlayer.currentPlayer.pause();
                player.state = 2;
              }
            }
          }
          break;
        }
        case "COMMAND_PAUSE_ALL":
          // pauseAllSounds already broadcasts the new state. The timer is paused here together
          // with the sounds and resumed with them in COMMAND_RESUME_ALL.
          pauseAllSounds();
          if (countDownTimer != null) {
            countDownTimer.pause();
          }
          AppUtils.updatePlayerNotification(this);
          break;
        case "COMMAND_PLAY": {
          Sound sound = SoundCatalog.getSound(intent.getIntExtra("SOUND_ID", -1));
          if (sound != null) {
            // After the toggle, the playing count goes out on ACTION_UPDATE_SOUND_SELECTED, which
            // the fragment shows as its sound count.
            controller.toggleSound(sound);
          }
          Intent selectedIntent = new Intent("rainsound.ACTION_UPDATE_SOUND_SELECTED");
          selectedIntent.putExtra("RESULT_CODE", 1);
          selectedIntent.putExtra("rainsound.UPDATE_SOUND_SELECTED", controller.getPlayingCount());
          LocalBroadcastManager.getInstance(this).sendBroadcast(selectedIntent);
          break;
        }
        case "COMMAND_PLAY_ALL":
          // Starts each player through SoundPlayer.play, unlike resumeAllSounds, and leaves the
          // timer alone.
          if (PlayerManager.players != null) {
            for (int index = 0; index < PlayerManager.players.size(); index++) {
              SoundPlayer player = PlayerManager.players.valueAt(index);
              if (player != null) {
                player.play();
              }
            }
          }
          broadcastPlayState();
          break;
        case "COMMAND_RELEASE": {
          Sound sound = SoundCatalog.getSound(intent.getIntExtra("SOUND_ID", -1));
          if (sound != null) {
            controller.removeSound(sound);
          }
          break;
        }
        case "COMMAND_RELEASE_ALL":
          // Stop and release resources
          controller.releaseAll();
          break;
        case "COMMAND_RESUME": {
          Sound sound = SoundCatalog.getSound(intent.getIntExtra("SOUND_ID", -1));
          if (sound != null) {
            SparseArray<SoundPlayer> players = PlayerManager.players;
            if (players == null) {
              break;
            }
            SoundPlayer player = players.get(sound.id);
            if (player != null) {
              player.play();
            }
          }
          break;
        }
        case "COMMAND_RESUME_ALL":
          resumeAllSounds();
          // Handle countdown timer based on the saved state
          if (countDownTimer != null) {
            if (countdownPaused) {
              countDownTimer.start(); // Start the timer from the saved state
              countdownPaused = false;
            } else {
              countDownTimer.resume();
            }
          }
          AppUtils.showPlayerNotification(this);
          break;
        case "COMMAND_STOP": {
          Sound sound = SoundCatalog.getSound(intent.getIntExtra("SOUND_ID", -1));
          if (sound != null) {
            SparseArray<SoundPlayer> players = PlayerManager.players;
            if (players == null) {
              break;
            }
            SoundPlayer player = players.get(sound.id);
            if (player != null) {
              player.stop();
            }
          }
          break;
        }
        case "COMMAND_STOP_ALL":
          // Stop playing sound
          controller.stopAll();
          // Clearing currentMix after finish() means the next COMMAND_PLAY_MIX rebuilds for any
          // mix id instead of resuming.
          if (countDownTimer != null) {
            countDownTimer.finish();
          }
          controller.currentMix = null;
          broadcastPlayState();
          break;
        case "COMMAND_PLAY_MIX": {
          int mixId = intent.getIntExtra("MIX_ID", -1);
          Mix mix = SoundCatalog.getMix(mixId);
          Mix current = controller.currentMix;
          // Only a different mix, or no current mix, releases everything and rebuilds. The same
          // mix id just resumes, and an id no mix holds changes nothing.
          if (mix != null && current != null && mix.id == current.id) {
            // Same mix as before: just resume its sounds
            resumeAllSounds();
          } else if (mix != null) {
            // Release previous mix sounds
            controller.releaseAll();
            controller.currentMix = mix;
            // Each sound is toggled on. If that throws, the catalog copy with the same id is
            // tried. A second failure shows a toast and passes both sounds' fields and the
            // exception to e_2.a().
            for (Sound item : mix.sounds) {
              if (item != null) {
                try {
                  controller.toggleSound(item);
                } catch (Exception ignored) {
                  Sound fromCache = SoundCatalog.getSound(item.id);
                  try {
                    controller.toggleSound(fromCache);
                  } catch (Exception secondEx) {
                    Toast.makeText(getApplicationContext(), "Something went wrong!", Toast.LENGTH_LONG).show();
                    e_2.a()
                            .b("Mix name: " + mix.name + ", Sound Id: " + item.name + "," + item.id + "," + item.fileName + "," + item.iconRes);
                    e_2.a().b("Get from resource, Sound Id: " + fromCache.name + "," + fromCache.id + "," + fromCache.fileName + "," + fromCache.iconRes);
                    e_2.a().b("Still Error");
                    e_2.a().c(secondEx);
                  }
                }
              }
            }
            // Only a rebuilt mix restarts the countdown; resuming the same mix keeps the current
            // timer.
            restartCountdown();
          }
          // Runs for all three mix outcomes, including an unknown id.
          broadcastPlayState();
          AppUtils.showPlayerNotification(this);
          break;
        }
        case "COMMAND_INIT_TIME":
          // COMMAND_INIT_TIME restarts with the current countdownMillis. COMMAND_UPDATE_TIME
          // re-reads it from storage first, so a changed setting only takes effect through the
          // latter.
          restartCountdown();
          break;
        case "COMMAND_UPDATE_TIME":
          countdownMillis = AppUtils.getLong(this, "rainsounds.PLAY_TIME", 1800000L);
          restartCountdown();
          break;
        case "COMMAND_NOTIFICATION_CLOSE": {
          controller.stopAll();
          if (countDownTimer != null) {
            countDownTimer.finish();
          }
          controller.currentMix = null;
          broadcastPlayState();

          // Stops everything as COMMAND_STOP_ALL does, then removes notification 1611 and stops
          // the service.
          NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
          if (manager != null) {
            manager.cancel(1611);
          }
          stopSelf();
          break;
        }
        case "COMMAND_NOTIFICATION_PLAY":
          // Acts as a toggle. State 1 pauses sounds and timer as COMMAND_PAUSE_ALL does; any other
          // state resumes as COMMAND_RESUME_ALL does. The notification is redrawn either way.
          if (controller.getPlayState() == 1) {
            pauseAllSounds();
            if (countDownTimer != null) {
              countDownTimer.pause();
            }
          } else {
            resumeAllSounds();
            // Handle countdown timer based on the saved state
            if (countDownTimer != null) {
              if (countdownPaused) {
                countDownTimer.start(); // Start the timer from the saved state
                countdownPaused = false;
              } else {
                countDownTimer.resume();
              }
            }
          }
          AppUtils.showPlayerNotification(this);
          break;
        default:
          break;
      }
    }
    // START_STICKY lets the system recreate the service after killing it; the redelivered null
    // intent is ignored by the check at the top.
    return START_STICKY;
  }

  /**
   * Cancels the running countdown and starts a new one when a play time is set.
   */
  public final void restartCountdown() {
    // The old timer is halted by clearing running and removing its queued message 1 before the
    // field is replaced, so that message no longer fires once a new timer takes over.
    CountdownTimer timer = this.countDownTimer;
    if (timer != null) {
      timer.running = false;
      timer.handler.removeMessages(1);
    }
    // The check reads the stored time, not countdownMillis. For example, a stored 0 gives no timer
    // and a -1 broadcast, which timeReceiver shows as the stored play time.
    if (AppUtils.getLong(this, "rainsounds.PLAY_TIME", 1800000L) > 0L) {
      // Ticks every 1000 ms, and each tick broadcasts the remaining time and refreshes the
      // notification through broadcastTimeUpdate.
      countDownTimer = new CountdownTimer(countdownMillis, 1000L) {
        @Override
        protected void onTimerTick(long millisUntilFinished) {
          broadcastTimeUpdate(millisUntilFinished);
        }

        @Override
        protected void onTimerFinish() {
          // A finished countdown is dropped, so a later resume does not finish it again.
          countDownTimer = null;
          // Stops all sounds and clears the mix as COMMAND_STOP_ALL does, but without calling
          // finish().
          controller.stopAll();
          controller.currentMix = null;
          broadcastPlayState();
        }
      };
      // The new timer starts at once only while the play state is 1; otherwise it waits for a
      // resume command.
      if (controller.getPlayState() == 1) {
        countDownTimer.start();
        countdownPaused = false;
      }
    } else {
      countDownTimer = null;
      broadcastTimeUpdate(-1L);
    }
  }

  /**
   * Sends controller.getPlayState() with RESULT_CODE 1, the only code the fragment's receivers act
   * on.
   */
  public final void broadcastPlayState() {
    Intent passIntent = new Intent("rainsound.ACTION_UPDATE_PLAY_STATE");
    passIntent.putExtra("RESULT_CODE", 1);
    passIntent.putExtra("rainsound.UPDATE_PLAY_STATE", controller.getPlayState());
    LocalBroadcastManager.getInstance(this).sendBroadcast(passIntent);
  }

  /**
   * Static form that forwards to broadcastTimeUpdate on the given service.
   */
  public static void sendTimeUpdate(RainSoundPlayerService rainSoundPlayerService,
                                    long countdownMillis) {
    rainSoundPlayerService.broadcastTimeUpdate(countdownMillis);
  }

  /**
   * Also refreshes the player notification, so the notification is updated once per timer tick.
   */
  public final void broadcastTimeUpdate(long countdownMillis) {
    Intent passIntent = new Intent("rainsound.ACTION_UPDATE_TIME");
    passIntent.putExtra("RESULT_CODE", 1);
    passIntent.putExtra("rainsound.UPDATE_TIME", countdownMillis);
    LocalBroadcastManager.getInstance(RainSoundPlayerService.this).sendBroadcast(passIntent);
    AppUtils.updatePlayerNotification(RainSoundPlayerService.this);
  }

  /**
   * Pauses each player's currentPlayer and marks it state 2, skipping entries whose SoundPlayer or
   * DualMediaPlayer is null. The state broadcast goes out even when players is null.
   */
  public final void pauseAllSounds() {
    if (PlayerManager.players != null) {
      for (int index = 0; index < PlayerManager.players.size(); index++) {
        SoundPlayer player = PlayerManager.players.valueAt(index);
        if (player != null) {
          DualMediaPlayer dualPlayer = player.player;
          if (dualPlayer != null) {
            dualPlayer.currentPlayer.pause();
            player.state = 2;
          }
        }
      }
    }
    broadcastPlayState();
  }

  /**
   * Mirrors pauseAllSounds: calls start() and sets state 1, the value that
   * COMMAND_NOTIFICATION_PLAY and the fragment's pause icon check for.
   */
  public final void resumeAllSounds() {
    if (PlayerManager.players != null) {
      for (int index = 0; index < PlayerManager.players.size(); index++) {
        SoundPlayer player = PlayerManager.players.valueAt(index);
        if (player != null) {
          DualMediaPlayer dualPlayer = player.player;
          if (dualPlayer != null) {
            dualPlayer.currentPlayer.start();
            player.state = 1;
          }
        }
      }
    }
    broadcastPlayState();
  }
}
