/*
 * Tests two parts of the shared library against the running phone. The first test checks
 * SSFunctions.loadLang, reached through the game's own class loader, against the device text file.
 * The other tests check that SSFont drawing restores the clip and that drawFastString matches
 * drawString pixel for pixel.
 */
package com.raldania.juegohorca;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.raldania.utils.SSFont;

/** The shared library's texts and font, on the phone that the game has set up. */
public class UtilsTest {

    private static Phone phone;
    /**
     * One font from fontMenu.ssf, loaded once with the phone and shared by the drawing tests.
     */
    private static SSFont font;

    @BeforeClass
    public static void startPhone() throws Exception {
        phone = Phone.start();
        font = new SSFont(Phone.resource("/fontMenu.ssf"));
    }

    @Test
    public void loadLangReadsEveryLineOfATextEndingWithANewline() throws Exception {
        // The text file named by the device system property, read whole as UTF-8.
        String file = "/" + System.getProperty("device");
        String text = new String(Phone.resource(file), "UTF-8");
        // SSFunctions as the game loads it, whose resources are the game's
        Class<?> functions = phone.get("keyboard").getClass().getClassLoader().loadClass("com.raldania.utils.SSFunctions");
        String[] lines = (String[]) functions.getMethod("loadLang", String.class).invoke(null, file);
        // A limit of -1 keeps the empty string after a final newline, so loadLang must return that
        // trailing empty line too; e.g. "A\nB\n" gives A, B and "".
        assertArrayEquals(text.split("\n", -1), lines);
    }

    @Test
    public void drawStringLeavesTheClipAsItWas() {
        Graphics g = Image.createImage(100, 50).getGraphics();
        font.drawString(g, "HOLA".toCharArray(), 0, 0, Graphics.TOP | Graphics.LEFT);
        // After drawing, the clip must still cover the whole 100 by 50 image.
        assertEquals(100, g.getClipWidth());
        assertEquals(50, g.getClipHeight());
    }

    @Test
    public void drawFastStringFromALineDrawsWhereDrawStringDoes() {
        char[] text = "HOLA".toCharArray();
        Image whole = Image.createImage(100, 50), fromLine = Image.createImage(100, 50);
        font.drawString(whole.getGraphics(), text, 0, 0, 100, 50, Graphics.TOP | Graphics.LEFT);
        // With its extra arguments 0 and 1, drawFastString must give the same pixels as drawString
        // in the same 100 by 50 box.
        font.drawFastString(fromLine.getGraphics(), text, 0, 0, 100, 50, Graphics.TOP | Graphics.LEFT, 0, 1);
        // Each image is read row by row, with scanlength 100, into 100 × 50 = 5000 ARGB values.
        int[] expected = new int[100 * 50], actual = new int[100 * 50];
        whole.getRGB(expected, 0, 100, 0, 0, 100, 50);
        fromLine.getRGB(actual, 0, 100, 0, 0, 100, 50);
        assertArrayEquals(expected, actual);
    }
}
