package com.raldania.juegohorca;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

/** Two phones over the emulated radio: create and join, a round, play again, one leaves. */
public class BluetoothTest {

    private OtherPhone other;

    @After
    public void closeOther() {
        if (other != null) {
            other.close();
        }
    }

    @Test
    public void aRoundIsPlayedThenAnotherThenTheOtherLeaves() throws Exception {
        Phone[] phones = new Phone[1];
        other = OtherPhone.start(phones);
        Phone phone = phones[0];
        connect(phone, other);
        String mine = exchangeWords(phone, other, "GATOS");
        assertEquals("GATOS", phone.get("actualWord"));
        assertEquals(mine, other.call("get", "actualWord"));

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
        phone.press("SELECT");
        phone.waitState(GameEngine.STATE_WAIT_OPONENT);
        other.call("press", "SELECT");
        phone.waitState(GameEngine.STATE_CFG_PARTIDA);
        other.call("waitState", GameEngine.STATE_CFG_PARTIDA);

        exchangeWords(phone, other, "PERAS");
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

    /** This phone creates a game, the other finds and joins it; both reach the word size. */
    static void connect(Phone phone, OtherPhone other) throws Exception {
        phone.choose(phone.lang(1));
        phone.choose(phone.lang(19));
        phone.choose(phone.lang(21));
        phone.waitState(GameEngine.STATE_WAITING_CLIENT);
        phone.paint();
        other.call("choose", phone.lang(1));
        other.call("choose", phone.lang(19));
        other.call("choose", phone.lang(20));
        other.call("paint");
        other.call("waitState", GameEngine.STATE_CLIENT_CHOOSE);
        other.call("paint");
        other.call("press", "SELECT");
        other.call("waitState", GameEngine.STATE_CFG_PARTIDA);
        phone.waitState(GameEngine.STATE_CFG_PARTIDA);
        phone.paint();
    }

    /**
     * Both choose 5 letters; this phone takes a random word, the other writes
     * one with its keys; both send and start to guess. Returns this phone's word.
     */
    static String exchangeWords(Phone phone, OtherPhone other, String word) throws Exception {
        phone.press("SELECT");
        other.call("press", "SELECT");
        phone.waitState(GameEngine.STATE_WRITE_WORD);
        phone.press("SOFT2");
        phone.paint();
        StringBuilder mine = new StringBuilder();
        for (int letter : (int[]) phone.get("writeWord")) {
            mine.append(phone.lang(GameCanvas.TALPHABET).charAt(letter));
        }
        phone.press("SELECT");
        other.call("waitState", GameEngine.STATE_WRITE_WORD);
        for (char letter : word.toCharArray()) {
            other.call("type", letter);
            other.call("press", "RIGHT");
        }
        other.call("press", "SELECT");
        phone.waitState(GameEngine.STATE_GAME);
        other.call("waitState", GameEngine.STATE_GAME);
        return mine.toString();
    }
}
