/*
 * Plays two 1-player words in a row. The first is won by typing each distinct letter with its
 * digit key. Before that win the word index is set to 24, so the next word comes from the reload
 * point. The second is lost on purpose by stepping the cursor with RIGHT and choosing only letters
 * absent from the word.
 */
package com.raldania.juegohorca;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** The 1-player game: a word guessed with the digit keys, the next one, the 25th, lost with the arrows. */
public class OnePlayerTest {

    @Test
    public void aWordIsWonThenTheNextIsLost() throws Exception {
        Phone phone = Phone.start();
        phone.toMainMenu();
        phone.openGame();
        String word = (String) phone.get("actualWord");
        // the next word is the 25th, after which the engine reads the words again
        String[] words = ((String[]) phone.get("words")).clone();
        phone.set("actualWordIndex", 24);
        for (int i = 0; i < word.length(); i++) {
            // Types only the first occurrence of each letter, since one correct guess opens every
            // place of it; e.g. for ABBA only A and B are typed.
            if (word.indexOf(word.charAt(i)) == i) {
                phone.type(word.charAt(i));
                phone.press("SELECT");
            }
        }
        phone.waitState(GameEngine.STATE_WIN);
        assertEquals(GameCanvas.HANGMAN_WIN, phone.getInt("hangmanState"));
        phone.paint();

        phone.press("SELECT");
        phone.waitState(GameEngine.STATE_NEW_GAME);
        phone.paint();
        phone.press("SELECT");
        phone.waitState(GameEngine.STATE_GAME);
        assertNotEquals(word, phone.get("actualWord"));
        assertArrayEquals("the words keep their shuffled order", words, (String[]) phone.get("words"));
        word = (String) phone.get("actualWord");
        char[][] letters = (char[][]) phone.get("lettersGame");
        // Every choice here is a miss, so the loop ends once the hangman dies and the state leaves
        // GAME.
        while (phone.state() == GameEngine.STATE_GAME) {
            char letter = letters[phone.getInt("cursorY")][phone.getInt("cursorX")];
            if (word.indexOf(letter) == -1) {
                phone.press("SELECT");
                Phone.sleep(1000);
            }
            phone.press("RIGHT");
        }
        assertEquals(GameEngine.STATE_LOSE, phone.state());
        assertEquals(GameCanvas.HANGMAN_DEAD, phone.getInt("hangmanState"));
        // After a loss, every letter of the word is shown open.
        for (boolean open : (boolean[]) phone.get("actualWordOpenLetter")) {
            assertTrue(open);
        }
        phone.paint();

        phone.press("SELECT");
        phone.waitState(GameEngine.STATE_NEW_GAME);
        phone.press("SOFT2");
        phone.waitState(GameEngine.STATE_MAIN_MENU);
        phone.paint();
    }
}
