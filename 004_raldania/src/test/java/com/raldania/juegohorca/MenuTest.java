/*
 * Checks that the in-game menu's CONTINUE returns to play and its EXIT returns to the main menu.
 * Then checks that EXIT in the main menu makes MicroEmulator drop the MIDlet, leaving its public
 * running flag false.
 */
package com.raldania.juegohorca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** The in-game menu's CONTINUE and EXIT, and EXIT in the main menu ending the MIDlet. */
public class MenuTest {

    @Test
    public void inGameMenuContinuesAndExitsAndExitEndsTheGame() throws Exception {
        Phone phone = Phone.start();
        phone.toMainMenu();
        phone.openGame();
        phone.press("SOFT2");
        phone.waitState(GameEngine.STATE_IN_GAME_MENU);
        phone.choose(phone.lang(26));
        phone.waitState(GameEngine.STATE_GAME);

        phone.press("SOFT2");
        phone.waitState(GameEngine.STATE_IN_GAME_MENU);
        phone.choose(phone.lang(4));
        phone.waitState(GameEngine.STATE_MAIN_MENU);
        phone.paint();

        // Kept so the test can tell whether this MIDlet instance is still current after EXIT.
        MIDlet game = MIDletBridge.getCurrentMIDlet();
        phone.choose(phone.lang(4));
        // Polls for up to 5 s (50 × 100 ms) for the MIDlet to stop being current.
        for (int i = 0; i < 50 && MIDletBridge.getCurrentMIDlet() == game; i++) {
            Phone.sleep(100);
        }
        assertNotSame(game, MIDletBridge.getCurrentMIDlet());
        // Read by reflection because the game's classes come from MicroEmulator's own class
        // loader.
        assertEquals(Boolean.FALSE, game.getClass().getField("running").get(game));
    }
}
