package com.raldania.juegohorca;

import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: the real GameMIDlet started in MicroEmulator with the phone of
 * the module under test (system property "device"), its keys pressed with
 * the codes that phone's descriptor gives and the engine's public state read
 * back. MicroEmulator loads the game with its own class loader, so the engine
 * is reached by reflection.
 */
public class Phone {

    private final Object engine;
    private final int width, height;
    private final String descriptor;

    private Phone(Object engine, String descriptor) {
        this.engine = engine;
        this.descriptor = descriptor;
        // The screen size is read once, for paint.
        width = code("width");
        height = code("height");
    }

    /** Starts the game; returns once its engine is the current screen. */
    public static Phone start() throws Exception {
        String device = System.getProperty("device");
        Headless.main(new String[] {"--appclasspath", System.getProperty("surefire.test.class.path"),
                "--device", device, "com.raldania.juegohorca.GameMIDlet"});
        Object engine = null;
        // The engine appears only once the MIDlet has started. It is polled for up to 10 s and may
        // still be null after that.
        for (int i = 0; i < 100 && engine == null; i++) {
            sleep(100);
            engine = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
        }
        InputStream in = Phone.class.getResourceAsStream("/" + device);
        // The "\\A" delimiter makes next() return the whole descriptor at once.
        return new Phone(engine, new Scanner(in, "UTF-8").useDelimiter("\\A").next());
    }

    /** A key code of the phone's descriptor (SOFT1, SOFT2, SELECT, UP, DOWN, LEFT, RIGHT), or its width or height. */
    public int code(String name) {
        // Width and height are XML elements. A key is a name attribute followed directly by
        // keyCode, and its code may be negative.
        Matcher m = Pattern.compile(name.equals("width") || name.equals("height")
                ? "<" + name + ">(\\d+)<" : "name=\"" + name + "\" keyCode=\"(-?\\d+)\"").matcher(descriptor);
        // The result of find is not checked, so a name missing from the descriptor throws from
        // group.
        m.find();
        return Integer.parseInt(m.group(1));
    }

    /** Presses and releases a key (a descriptor name, or a digit) and lets the engine take it. */
    public void press(String key) throws Exception {
        hold(key, 0);
    }

    /** Holds a key down for a time. */
    public void hold(String key, long ms) throws Exception {
        // A one-character key is sent as its own character code, so "5" is the digit key; longer
        // names are looked up in the descriptor.
        int code = key.length() == 1 ? key.charAt(0) : code(key);
        call(engine, "keyPressed", code);
        sleep(ms);
        call(engine, "keyReleased", code);
        // The pause after the release lets the engine thread take the key before the test goes on.
        sleep(150);
    }

    public Object get(String field) throws Exception {
        return engine.getClass().getField(field).get(engine);
    }

    public void set(String field, int value) throws Exception {
        engine.getClass().getField(field).setInt(engine, value);
    }

    public int getInt(String field) throws Exception {
        // Only for Integer fields; any other type throws ClassCastException.
        return ((Integer) get(field)).intValue();
    }

    public int state() throws Exception {
        return getInt("state");
    }

    /** Waits up to 8 s for the engine to reach a state; fails if it does not. */
    public void waitState(int state) throws Exception {
        // Polls for up to 8 s (80 × 100 ms).
        for (int i = 0; i < 80 && state() != state; i++) {
            sleep(100);
        }
        if (state() != state) {
            throw new AssertionError("state " + state() + ", expected " + state);
        }
    }

    /** Waits while the engine is in a state. */
    public void waitWhile(int state) throws Exception {
        // Returns after 8 s even if the state still holds; the caller's next waitState reports it.
        for (int i = 0; i < 80 && state() == state; i++) {
            sleep(100);
        }
    }

    /**
     * From the splash to the main menu, as a player: yes to the sound
     * question where the engine asks it, then the cover. Paints each screen.
     */
    public void toMainMenu() throws Exception {
        paint();
        waitWhile(GameEngine.STATE_SPLASH);
        waitWhile(GameEngine.STATE_LOADING);
        // Only some phones ask about sound.
        if (state() == GameEngine.STATE_SOUND_QUESTION) {
            paint();
            press("SELECT");
        }
        waitState(GameEngine.STATE_COVER);
        paint();
        waitState(GameEngine.STATE_MAIN_MENU);
        paint();
    }

    /** From the main menu: PLAY (1 PLAYER where the engine asks), the first category. */
    public void openGame() throws Exception {
        choose(lang(1));
        // Menu 1 is where the engine asks for the number of players; lang 18 is 1 PLAYER.
        if (getInt("menuActual") == 1) {
            paint();
            choose(lang(18));
        }
        paint();
        // SELECT takes the category already highlighted, the first one.
        press("SELECT");
        waitState(GameEngine.STATE_GAME);
        paint();
    }

    /** Moves the cursor to a letter with its digit key, tapping it as often as it takes. */
    public void type(char letter) throws Exception {
        // Row k holds the letters of digit key k + 2, so row 0 is key '2'.
        char[][] keys = (char[][]) get("letters");
        for (int key = 0; key < keys.length; key++) {
            if (new String(keys[key]).indexOf(letter) != -1) {
                // Each tap moves on through the key's letters. Length + 1 taps reach the letter
                // from any point in the cycle, and tapping stops as soon as it shows.
                for (int i = 0; i <= keys[key].length && ((Character) get("actualChar")).charValue() != letter; i++) {
                    press(String.valueOf((char) ('2' + key)));
                }
            }
        }
        // A letter on no key, or never reached, fails the test.
        if (((Character) get("actualChar")).charValue() != letter) {
            throw new AssertionError("cannot type " + letter);
        }
    }

    /** Moves through a menu with the down arrow until the option holding a text is chosen. */
    public void choose(String text) throws Exception {
        String[] options = (String[]) get("optionsMenu");
        // At most one down per option, so a text that no option holds still ends in SELECT on
        // whatever is highlighted after one full pass.
        for (int i = 0; i < options.length && options[getInt("optionActual")].indexOf(text) == -1; i++) {
            press("DOWN");
        }
        press("SELECT");
    }

    public String lang(int index) throws Exception {
        return ((String[]) get("lang"))[index];
    }

    /** Paints the screen as the phone would; an exception while painting fails the test. */
    public void paint() throws Exception {
        // A fresh off-screen image of the phone's size each time.
        Graphics screen = Image.createImage(width, height).getGraphics();
        try {
            engine.getClass().getMethod("paint", Graphics.class).invoke(engine, screen);
        } catch (InvocationTargetException e) {
            // The painting's own exception is rethrown, so the test shows the real cause.
            throw (Exception) e.getCause();
        }
    }

    /** Closes the phone's Bluetooth link, as when it goes out of range. */
    public void closeRadio() throws Exception {
        Object radio = get("bt");
        radio.getClass().getMethod("closeBluetooth").invoke(radio);
    }

    /** Whether SSMusic plays the sound whose index the engine keeps in a field. */
    public boolean playing(String sound) throws Exception {
        // The sound index is read from the named engine field, then asked of the engine's SSMusic.
        return ((Boolean) call(get("music"), "isSound", getInt(sound))).booleanValue();
    }

    private static Object call(Object target, String method, int arg) throws Exception {
        try {
            // Only methods taking one int.
            return target.getClass().getMethod(method, int.class).invoke(target, arg);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }

    /** A file of the test's classpath, whole. */
    public static byte[] resource(String name) throws Exception {
        DataInputStream in = new DataInputStream(Phone.class.getResourceAsStream(name));
        byte[] data = new byte[in.available()];
        in.readFully(data);
        return data;
    }

    public static void sleep(long ms) {
        try {
            // An interruption just ends the sleep early.
            Thread.sleep(ms);
        } catch (InterruptedException e) {
        }
    }
}
