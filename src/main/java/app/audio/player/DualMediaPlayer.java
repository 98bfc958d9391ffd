/*
 * Loops one asset sound without a gap by chaining two inner MediaPlayer objects over the same
 * asset file. The constructor prepares currentPlayer, then prepareNext prepares nextPlayer, links
 * it with setNextMediaPlayer and sets completionListener. When currentPlayer ends, the listener
 * releases it, promotes nextPlayer and prepares a fresh next one, so playback repeats until
 * stopped. The overridden playback calls forward to currentPlayer, which is replaced on every
 * completion. setVolume records the volume so each new next player gets it too.
 */
package app.audio.player;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

public class DualMediaPlayer extends MediaPlayer {
    public Context context;
    public String assetPath;
    public MediaPlayer currentPlayer, nextPlayer = null;
    public Float volumeLeft, volumeRight;

    public DualMediaPlayer(Context context, String assetPath) throws IOException {
        this.context = context;
        this.assetPath = assetPath;

        currentPlayer = new MediaPlayer();
        AssetFileDescriptor afd = context.getAssets().openFd(assetPath);
        currentPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        afd.close();
        currentPlayer.prepare();

        prepareNext();
    }

    public static DualMediaPlayer create(Context context, String assetPath) {
        try {
            return new DualMediaPlayer(context, assetPath);
        } catch (Exception e) {
            // Checked IOException from openFd, setDataSource or prepare is rethrown unchecked, so
            // callers such as SoundPlayer need no try block.
            throw new RuntimeException("Unable to create media player", e);
        }
    }

    @Override
    public void prepare() {
        // Intentionally empty.
    }

    public final void prepareNext() {
        try {
            nextPlayer = new MediaPlayer();
            AssetFileDescriptor afd = context.getAssets().openFd(assetPath);
            nextPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // Both stay null until setVolume runs. The first next player, made in the constructor,
            // keeps the default volume until setVolume sets it directly.
            if (volumeLeft != null && volumeRight != null) {
                nextPlayer.setVolume(volumeLeft, volumeRight);
            }
            nextPlayer.prepare();
            currentPlayer.setNextMediaPlayer(nextPlayer);
            currentPlayer.setOnCompletionListener(completionListener);
        } catch (Exception e) {
            // Failures are only printed. When prepare throws, the two lines after it do not run,
            // so currentPlayer is not linked to the new player.
            e.printStackTrace();
        }

    }

    public OnCompletionListener completionListener = new OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
            currentPlayer = nextPlayer;
            prepareNext();
        }
    };

    @Override
    public boolean isPlaying() {
        return currentPlayer != null && currentPlayer.isPlaying();
    }

    @Override
    public void pause() {
        currentPlayer.pause();
    }

    @Override
    public void release() {
        currentPlayer.release();
        nextPlayer.release();
        super.release();
    }

    @Override
    public void reset() {
        currentPlayer.reset();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        currentPlayer.setVolume(leftVolume, rightVolume);
        nextPlayer.setVolume(leftVolume, rightVolume);
        volumeLeft = leftVolume;
        volumeRight = rightVolume;
    }

    @Override
    public void start() {
        currentPlayer.start();
    }

    @Override
    public void stop() {
        currentPlayer.stop();
    }
}
