/*
 * Robolectric tests that drive the app through Player taps and check three things: the audio
 * settings window, the looping level music and the tile tap sounds. Results are compared against
 * the stored GamePreferences and against the Android MediaPlayer and SoundPool behind the audio.
 * Each test opens the first easy 3x3 Lights Out level through level(), with preferences given as
 * name and value pairs before launch.
 */
package com.bririlix.puzzles.lightsup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.bririlix.puzzles.lightsup.res.Assets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool.Playback;

import java.util.List;

/** The audio window of a level, the music in levels and the tap sounds. */
@RunWith(RobolectricTestRunner.class)
public class AudioTest {

    @Test
    public void audioWindowShowsStoredSettingsAndSaveStoresAndApplies() throws Exception {
        // Sound off and music volume 0.3 are stored before launch. The window must show these, and
        // it must show a sound volume of 0.5.
        Player p = level("sound", false, "volMusic", 0.3f);
        p.tap("audio.png");
        // Check box and slider index 0 is sound and index 1 is music, in the order the window
        // builds them.
        assertFalse(box(p, 0).isChecked());
        assertEquals(0.5f, slider(p, 0).getValue(), 1e-6);
        assertTrue(box(p, 1).isChecked());
        assertEquals(0.3f, slider(p, 1).getValue(), 1e-6);
        p.tap(box(p, 1)); // music off
        p.tap(p.text("Save"));
        // Save closes the window. The values are then read back with load, and the music must have
        // paused.
        assertFalse(p.shows("text=\"Save\""));
        GamePreferences.instance.load();
        assertFalse(GamePreferences.instance.music);
        assertFalse(music().isPlaying());

        p.tap("audio.png");
        p.tap(box(p, 1)); // music on
        // Music is switched back on and the slider's centre gives 0.5. Save must both store that
        // value and apply it to the player.
        p.tap(slider(p, 1)); // the middle: 0.5
        p.tap(p.text("Save"));
        GamePreferences.instance.load();
        assertTrue(GamePreferences.instance.music);
        assertEquals(0.5f, GamePreferences.instance.volMusic, 1e-6);
        assertTrue(music().isPlaying());
        // The MediaPlayer volume is read back from the Robolectric shadow's left channel.
        assertEquals(0.5f, shadowOf(music()).getLeftVolume(), 1e-6);
    }

    @Test
    public void audioWindowCancelKeepsWhatWasStored() throws Exception {
        Player p = level();
        p.tap("audio.png");
        p.tap(box(p, 0));
        p.tap(box(p, 1));
        // Cancel must discard both unchecked boxes. Both stay stored as on, the music keeps
        // playing, and reopening the window shows them checked.
        p.tap(p.text("Cancel"));
        assertFalse(p.shows("text=\"Cancel\""));
        GamePreferences.instance.load();
        assertTrue(GamePreferences.instance.sound);
        assertTrue(GamePreferences.instance.music);
        assertTrue(music().isPlaying());
        p.tap("audio.png");
        assertTrue(box(p, 0).isChecked());
        assertTrue(box(p, 1).isChecked());
    }

    @Test
    public void musicAndTapSoundsPlayAtTheirVolumesWhenOn() throws Exception {
        Player p = level("volMusic", 0.7f, "volSound", 0.8f);
        assertTrue(music().isPlaying());
        assertEquals(0.7f, shadowOf(music()).getLeftVolume(), 1e-6);
        List<Playback> played = played(p);
        // played was cleared just before, so it holds only the sounds from tapping this first
        // tile.
        p.tap(p.all(Tile.class, t -> true).get(0));
        assertFalse(played.isEmpty());
        for (Playback s : played) assertEquals(0.8f, s.leftVolume, 1e-6);
    }

    @Test
    public void noMusicOrTapSoundsWhenOff() throws Exception {
        Player p = level("music", false, "sound", false);
        assertFalse(music().isPlaying());
        List<Playback> played = played(p);
        p.tap(p.all(Tile.class, t -> true).get(0));
        // With sound off, AudioManager.play returns before playing, so the list stays empty.
        assertTrue(played.isEmpty());
    }

    private static Player level(Object... stored) throws Exception {
        Player p = Player.launch(stored);
        p.tap("lightsout.png");
        p.tap("x3x3.png");
        p.tap("easy1.png");
        return p;
    }

    private static CheckBox box(Player p, int i) {
        return p.all(CheckBox.class, c -> true).get(i);
    }

    private static Slider slider(Player p, int i) {
        return p.all(Slider.class, s -> true).get(i);
    }

    private static MediaPlayer music() {
        // Reads the private player field out of the music asset to inspect the Android object
        // behind it.
        return (MediaPlayer) Phone.get(Assets.instance.music.song01, "player");
    }

    /** The live list of sounds played from now on. */
    @SuppressWarnings("unchecked")
    private static List<Playback> played(Player p) {
        // Reaches the SoundPool behind the app's libGDX audio. Clearing it here drops the sounds
        // from launch and menu taps.
        SoundPool pool = (SoundPool) Phone.get(p.activity.getAudio(), "soundPool");
        shadowOf(pool).clearPlayed();
        return (List<Playback>) Phone.get(shadowOf(pool), "playedSounds");
    }
}
