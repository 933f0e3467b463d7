package com.raldania.juegohorca;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Every phone build starts, and paints its main menu, a 1-player game and the in-game menu. */
public class StartTest {

    @Test
    public void startsToTheMainMenuAndOpensAGame() throws Exception {
        Phone phone = Phone.start();
        phone.toMainMenu();
        // PLAY is the first option of the main menu on every phone build.
        assertEquals(phone.lang(1), ((String[]) phone.get("optionsMenu"))[0]);
        phone.openGame();
        phone.press("SOFT2");
        phone.waitState(GameEngine.STATE_IN_GAME_MENU);
        phone.paint();
    }
}
