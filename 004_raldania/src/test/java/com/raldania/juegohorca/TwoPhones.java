package com.raldania.juegohorca;

import java.net.ServerSocket;

import org.junit.After;
import org.junit.Before;

/**
 * Test base for the 2-player game: this JVM's phone, which runs the server of
 * BlueCove's emulator, and another phone in a JVM of its own, both at their
 * main menus.
 */
public abstract class TwoPhones {

    protected Phone phone;
    protected OtherPhone other;

    @Before
    public void startBoth() throws Exception {
        // A port free at this moment for the emulator's RMI registry. It is closed first so the
        // registry can take it.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        // Set before Phone.start so this JVM's BlueCove uses the emulator and runs its registry on
        // that port.
        System.setProperty("bluecove.stack", "emulator");
        System.setProperty("bluecove.emu.rmiRegistry", "true");
        System.setProperty("bluecove.emu.rmiRegistryPort", String.valueOf(port));
        phone = Phone.start();
        // Started once this phone is up, since the child reaches the registry through the port it
        // is given.
        other = new OtherPhone(port);
        phone.toMainMenu();
        other.call("toMainMenu");
    }

    @After
    public void closeOther() {
        // Null if startBoth failed before the child started. The child is killed so no JVM
        // outlives the test.
        if (other != null) {
            other.close();
        }
    }

    /** This phone creates a game, the other finds and joins it; both reach the word size. */
    protected void connect() throws Exception {
        phone.choose(phone.lang(1));
        phone.choose(phone.lang(19));
        // This phone takes option lang 21 and waits for a client; the other takes lang 20 and
        // finds this game.
        phone.choose(phone.lang(21));
        phone.waitState(GameEngine.STATE_WAITING_CLIENT);
        phone.paint();
        other.call("choose", phone.lang(1));
        other.call("choose", phone.lang(19));
        other.call("choose", phone.lang(20));
        other.call("paint");
        other.call("waitState", GameEngine.STATE_CLIENT_CHOOSE);
        other.call("paint");
        // SELECT joins the game that was found.
        other.call("press", "SELECT");
        other.call("waitState", GameEngine.STATE_CFG_PARTIDA);
        phone.waitState(GameEngine.STATE_CFG_PARTIDA);
        phone.paint();
    }

    /**
     * Both choose 5 letters; this phone takes a random word, the other writes
     * one with its keys; both send and start to guess. Returns this phone's word.
     */
    protected String exchangeWords(String word) throws Exception {
        phone.press("SELECT");
        other.call("press", "SELECT");
        phone.waitState(GameEngine.STATE_WRITE_WORD);
        // SOFT2 makes this phone draw a random word.
        phone.press("SOFT2");
        phone.paint();
        StringBuilder mine = new StringBuilder();
        // writeWord holds indexes into the alphabet text, so the drawn word is read back through
        // it.
        for (int letter : (int[]) phone.get("writeWord")) {
            mine.append(phone.lang(GameCanvas.TALPHABET).charAt(letter));
        }
        phone.press("SELECT");
        other.call("waitState", GameEngine.STATE_WRITE_WORD);
        for (char letter : word.toCharArray()) {
            other.call("type", letter);
            // RIGHT moves on to the next letter place.
            other.call("press", "RIGHT");
        }
        other.call("press", "SELECT");
        phone.waitState(GameEngine.STATE_GAME);
        other.call("waitState", GameEngine.STATE_GAME);
        return mine.toString();
    }
}
