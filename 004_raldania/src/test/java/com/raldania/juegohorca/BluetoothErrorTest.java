package com.raldania.juegohorca;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A send that fails because the other phone's link has closed: the error screen leads back to a main menu. */
public class BluetoothErrorTest extends TwoPhones {

    @Test
    public void aFailedSendLeadsBackToAMainMenuThatPaints() throws Exception {
        connect();
        phone.press("SELECT");
        phone.waitState(GameEngine.STATE_WRITE_WORD);
        other.call("press", "SELECT");
        other.call("waitState", GameEngine.STATE_WRITE_WORD);
        // The other phone's link closes while both phones write their words, so this phone's next
        // send fails and brings up the error screen.
        other.call("closeRadio");
        phone.press("SOFT2");
        phone.press("SELECT");
        phone.waitState(GameEngine.STATE_ERROR);
        phone.paint();
        phone.press("SELECT");
        phone.waitState(GameEngine.STATE_MAIN_MENU);
        // The menu reached from the error must come back on the lang 19 option and must still
        // paint.
        assertEquals(phone.lang(19), ((String[]) phone.get("optionsMenu"))[phone.getInt("optionActual")]);
        phone.paint();
    }
}
