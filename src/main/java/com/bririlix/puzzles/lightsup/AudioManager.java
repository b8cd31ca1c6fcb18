package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * Plays sounds and the current music as the GamePreferences audio fields say.
 */
public class AudioManager {

    public static final AudioManager instance = new AudioManager();

    private Music playingMusic;

    private AudioManager() {
    }

    public void play(Sound sound) {
        if (!GamePreferences.instance.sound) return;
        sound.play(GamePreferences.instance.volSound);
    }

    /**
     * Makes music the current music, looping; it plays only while music is on.
     */
    public void play(Music music) {
        playingMusic = music;
        music.setLooping(true);
        onSettingsUpdated();
    }

    /**
     * Applies the current music settings: the volume, and playing only while music is on.
     */
    public void onSettingsUpdated() {
        if (playingMusic == null) return;
        GamePreferences prefs = GamePreferences.instance;
        playingMusic.setVolume(prefs.volMusic);
        if (prefs.music) {
            if (!playingMusic.isPlaying()) playingMusic.play();
        } else {
            playingMusic.pause();
        }
    }
}
