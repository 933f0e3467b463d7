/*
 * Follows the sound setting through the game. Answering yes after the splash turns sound on with
 * the main music. SOUND in the main menu toggles it, and entering a game swaps the main music for
 * the gameplay sound. The in-game SOUND option turns that off. A fresh SSMusic is also loaded and
 * unloaded repeatedly.
 */
package com.raldania.juegohorca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.raldania.utils.SSMusic;

/** Sound: the answer after the splash, SOUND in the main menu and in the in-game menu, sounds loaded again. */
public class SoundTest {

    @Test
    public void soundIsAskedAndToggled() throws Exception {
        Phone phone = Phone.start();
        phone.waitState(GameEngine.STATE_SOUND_QUESTION);
        // SELECT answers yes, turning sound on and starting the main music.
        phone.press("SELECT");
        assertEquals(Boolean.TRUE, phone.get("bSound"));
        assertTrue(phone.playing("sMainMusic"));

        phone.waitState(GameEngine.STATE_MAIN_MENU);
        // Toggling off stops the music and relabels the option as lang 6, a space, and lang 8.
        phone.choose(phone.lang(6));
        assertEquals(Boolean.FALSE, phone.get("bSound"));
        assertFalse(phone.playing("sMainMusic"));
        assertEquals(phone.lang(6) + " " + phone.lang(8), ((String[]) phone.get("optionsMenu"))[phone.getInt("optionActual")]);
        phone.choose(phone.lang(6));
        assertTrue(phone.playing("sMainMusic"));

        // Opening a game stops the main music and plays sGamePlay instead.
        phone.openGame();
        assertTrue(phone.playing("sGamePlay"));
        assertFalse(phone.playing("sMainMusic"));
        phone.press("SOFT2");
        phone.waitState(GameEngine.STATE_IN_GAME_MENU);
        phone.choose(phone.lang(6));
        assertEquals(Boolean.FALSE, phone.get("bSound"));
        assertFalse(phone.playing("sGamePlay"));

        // a sound unloaded leaves its place to the next one loaded
        byte[] midi = Phone.resource("/gameplay.mid");
        SSMusic music = new SSMusic();
        // Twenty load-and-unload rounds, each load expected to return a sound index other than
        // NO_SOUND.
        for (int i = 0; i < 20; i++) {
            int sound = music.loadSound(midi, SSMusic.SOUND_MIDI);
            assertNotEquals("load " + i, SSMusic.NO_SOUND, sound);
            music.unloadSound(sound);
        }
    }
}
