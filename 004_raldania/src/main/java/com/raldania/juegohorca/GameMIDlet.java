/*
 * On the first startApp, builds the GameEngine, shows it and runs its run() on a new thread; when
 * run() returns, the MIDlet ends itself.
 */
package com.raldania.juegohorca;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMIDlet extends MIDlet implements Runnable {

    public boolean running;
    private GameEngine ge;

    protected void startApp() {
        // The null check keeps a later startApp from starting a second engine and thread.
        if(ge == null) {
            running = true;
            ge = new GameEngine(this);
            Display.getDisplay(this).setCurrent(ge);
            new Thread(this).start();
        }
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
    }

    public void run() {
        ge.run();
        notifyDestroyed();
    }
}
