/*
 * Covers the HELP and ABOUT screens from the main menu. It checks that HELP scrolls at a rate
 * bounded by the key-hold time, that ABOUT shows the serial system property, and that SOFT2
 * returns from each.
 */
package com.raldania.juegohorca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** HELP scrolls one line a step, ABOUT shows the engine's serial, back returns to the menu. */
public class HelpAboutTest {

    @Test
    public void helpScrollsLineByLineAndAboutShowsTheSerial() throws Exception {
        Phone phone = Phone.start();
        phone.toMainMenu();
        phone.choose(phone.lang(2));
        phone.waitState(GameEngine.STATE_HELP);
        phone.paint();
        // The help must be longer than 8 lines so the scrolling below has room.
        assertTrue(phone.getInt("maxLines") > 8);
        phone.hold("DOWN", 100);
        assertEquals(1, phone.getInt("lineActual"));
        phone.hold("DOWN", 1000);
        // Subtracting the first hold's one line leaves the lines this hold moved; e.g. lineActual
        // 6 gives 5, within the 4 to 7 allowed for thread timing.
        int lines = phone.getInt("lineActual") - 1;
        assertTrue("scrolled " + lines + " lines in 1 s", lines >= 4 && lines <= 7);
        phone.paint();
        phone.press("SOFT2");
        phone.waitState(GameEngine.STATE_MAIN_MENU);

        phone.choose(phone.lang(3));
        phone.waitState(GameEngine.STATE_ABOUT);
        phone.paint();
        // The ABOUT text must contain the value of the serial system property.
        assertTrue(phone.lang(GameCanvas.TABOUTTEXT), phone.lang(GameCanvas.TABOUTTEXT).indexOf(System.getProperty("serial")) != -1);
        phone.press("SOFT2");
        phone.waitState(GameEngine.STATE_MAIN_MENU);
    }
}
