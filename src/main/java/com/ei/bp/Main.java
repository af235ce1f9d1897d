/*
 * Creates the game screen once, on the first start, and shows it on the MIDlet's display, then
 * saves the game when the MIDlet is destroyed or quits.
 */
package com.ei.bp;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.GameScreen2;

public class Main extends MIDlet {

	private static Display display;
	private GameScreen2 gameView = null;

	public void startApp() {
		// The null check keeps a resume after a pause from building a second screen.
		if (gameView == null) {
			gameView = new GameScreen2(this);

			display = Display.getDisplay(this);
			display.setCurrent(gameView);
		}
	}

	public void pauseApp() {
	}

	public void destroyApp(boolean unconditional) {
		if (gameView != null) {
			gameView.saveGame();
		}
	}
	
	public void quit() {
		destroyApp(true);
		notifyDestroyed();
	}

}
