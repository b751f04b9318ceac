/*
 * Loads the unlock and lock sounds chosen in the lock screen config into one SoundPool and plays
 * them at half volume unless music is playing. A config value of null or "none" gives id 0, which
 * the play methods treat as silence; a value starting with "sound_" picks a bundled resource by
 * index, and anything else is loaded as a file path. The pool is created by the first load that
 * finds a non-null value.
 */
package com.lx.launcher.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.talnotor.screenlock.config.LockScreenConfig;

public class SoundPlayer {

    private static SoundPlayer instance = null;
    private SoundPool soundPool;
    private int openSoundId = 0;
    private int closeSoundId = 0;

    private Context context;
    private AudioManager audioManager ;

    private SoundPlayer(Context c) {
        soundPool = null;
        context = c;
        init();
    }

    /**
     * The context from the first call is kept; later calls get the same instance whatever context
     * they pass.
     */
    public static SoundPlayer getInstance(Context c) {
        if (instance == null) {
            instance = new SoundPlayer(c);
        }
        return instance;
    }

    public void init() {
        loadOpenSound();
        loadCloseSound();
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void loadOpenSound() {
        String openSoundPath = new LockScreenConfig(context)
                .getUnlockSound();
        if (openSoundPath != null) {
            if (soundPool == null) {
                // Allows one stream at a time, on the ring stream.
                soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            }
            // Unloads the earlier sample before loading its replacement, so repeated calls do not
            // pile up samples.
            if (openSoundId != 0) {
                soundPool.unload(openSoundId);
            }
            if (openSoundPath.equals("none")) {
                openSoundId = 0;
            } else {
                if (openSoundPath.startsWith("sound_")) {

                    // The number after the last underscore indexes LauncherUtil.soundResIds, so
                    // "sound_3" loads soundResIds[3]; a non-numeric suffix throws
                    // NumberFormatException.
                    int openSoundIndex = Integer.parseInt(openSoundPath
                            .substring(openSoundPath.lastIndexOf("_") + 1));
                    openSoundId = soundPool.load(context,
                            LauncherUtil.soundResIds[openSoundIndex], 0);
                } else {
                    openSoundId = soundPool.load(openSoundPath, 1);
                }
            }
        } else {
            openSoundId = 0;
        }
    }

    public void loadCloseSound() {
        String closeSoundPath = new LockScreenConfig(context)
                .getLockSound();
        if (closeSoundPath != null) {
            if (soundPool == null) {
                soundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            }
            if (closeSoundId != 0) {
                soundPool.unload(closeSoundId);
            }

            if (closeSoundPath.equals("none")) {
                closeSoundId = 0;
            } else {
                if (closeSoundPath.startsWith("sound_")) {
                    int closeSoundIndex = Integer.parseInt(closeSoundPath
                            .substring(closeSoundPath.lastIndexOf("_") + 1));
                    closeSoundId = soundPool.load(context,
                            LauncherUtil.soundResIds[closeSoundIndex], 0);
                } else {
                    closeSoundId = soundPool.load(closeSoundPath, 1);
                }
            }
        } else {
            closeSoundId = 0;
        }
    }

    public void playOpenSound() {
        // Skipped while music is playing; loop 0 plays once at normal rate 1.
        if (openSoundId != 0 && soundPool!= null && !audioManager.isMusicActive()) {
            soundPool.play(openSoundId, 0.5f, 0.5f, 0, 0, 1);
        }
    }

    public void playCloseSound() {
        if (closeSoundId != 0 && soundPool!= null && !audioManager.isMusicActive()) {
            soundPool.play(closeSoundId, 0.5f, 0.5f, 0, 0, 1);
        }
    }

    public void release() {
        if (soundPool != null) {
            soundPool.release();
            // Nulling the pool makes both play methods no-ops until a load creates a new pool.
            soundPool = null;
        }
    }
}
