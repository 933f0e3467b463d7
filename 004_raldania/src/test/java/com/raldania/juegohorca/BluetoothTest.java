/*
 * Plays a full 2-player session. This phone guesses the other's word. Both agree to play again and
 * exchange new words. Then the other phone leaves through its in-game menu, and this phone shows
 * the disconnect before returning to its main menu.
 */
package com.raldania.juegohorca;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Two phones over the emulated radio: create and join, a round, play again, one leaves. */
public class BluetoothTest extends TwoPhones {

    @Test
    public void aRoundIsPlayedThenAnotherThenTheOtherLeaves() throws Exception {
        connect();
        // Each phone guesses the word the other sent: this phone gets GATOS, and the other gets
        // this phone's random word.
        String mine = exchangeWords("GATOS");
        assertEquals("GATOS", phone.get("actualWord"));
        assertEquals(mine, other.call("get", "actualWord"));

        // GATOS has no repeated letter, so one SELECT per letter opens the whole word.
        for (char letter : "GATOS".toCharArray()) {
            phone.type(letter);
            phone.press("SELECT");
        }
        phone.waitState(GameEngine.STATE_WE_WIN);
        phone.paint();
        other.call("waitState", GameEngine.STATE_OPONENT_WIN);
        other.call("paint");

        phone.press("SELECT");
        phone.waitState(GameEngine.STATE_PLAY_AGAIN);
        other.call("press", "SELECT");
        // This phone confirms first and waits for the opponent; only the other phone's SELECT
        // brings both to the word size.
        phone.press("SELECT");
        phone.waitState(GameEngine.STATE_WAIT_OPONENT);
        other.call("press", "SELECT");
        phone.waitState(GameEngine.STATE_CFG_PARTIDA);
        other.call("waitState", GameEngine.STATE_CFG_PARTIDA);

        exchangeWords("PERAS");
        other.call("press", "SOFT2");
        other.call("waitState", GameEngine.STATE_IN_GAME_MENU);
        other.call("choose", phone.lang(4));
        other.call("waitState", GameEngine.STATE_MAIN_MENU);
        phone.waitState(GameEngine.STATE_OPONENT_DISCONECT);
        phone.paint();
        phone.press("SELECT");
        phone.waitState(GameEngine.STATE_MAIN_MENU);
        phone.paint();
    }
}
