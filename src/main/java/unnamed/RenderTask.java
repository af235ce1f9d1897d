package unnamed;

import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;

final class RenderTask extends TimerTask {
	private final Graphics g;
	private final GameScreen2 canvas;

	RenderTask(GameScreen2 canvas, Graphics g) {
		this.canvas = canvas;
		this.g = g;
	}

	public final void run() {
		// Only the first visible overlay is drawn, in the order help, about, main, and otherwise
		// the game.
		if (GameScreen2.getHelpMenu(canvas).visible) {
			GameScreen2.getHelpMenu(canvas).paint(g);
		} else if (GameScreen2.getAboutMenu(canvas).visible) {
			GameScreen2.getAboutMenu(canvas).paint(g);
		} else if (GameScreen2.getMainMenu(canvas).visible) {
			GameScreen2.getMainMenu(canvas).paint(g);
		} else {
			GameScreen2.getGameState(canvas).render(g);
		}
		// Pushes the off-screen buffer to the display after each frame.
		canvas.flushGraphics();
	}
}
