/*
 * Provides the base for full-screen overlays. It holds a visibility flag plus the level and score
 * to display; show stores these values and makes the overlay visible. paint tiles a strip image
 * from the assets over the whole screen, and subclasses draw their text on top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public class Overlay {
    private Assets assets;
    private TiledLayer background;
    /**
     * Volatile so a change made by one thread is seen by the thread that paints.
     */
    protected volatile boolean visible = false;
    protected volatile int level = 0;
    protected volatile int score = 0;
    protected Overlay(Assets assets) {
        this.assets = assets;
    }

    public final void show(int lastScore, int lastLevel) {
        level = lastLevel;
        score = lastScore;
        visible = true;
    }

    public void hide() {
        visible = false;
    }

    public final boolean isVisible() {
        return visible;
    }
    public void paint(Graphics g, int screenWidth, int screenHeight) {
        Image background = assets.hudStrip;
        // Ceiling division gives enough tiles to cover the screen: a 240 width with 16-pixel tiles
        // gives 239 / 16 + 1 = 15 columns, and 241 gives 16.
        int stripesX = (screenWidth - 1) / background.getWidth() + 1;
        int stripesY = (screenHeight - 1) / background.getHeight() + 1;
        this.background = new TiledLayer(stripesX, stripesY,
        background,
        background.getWidth(),
        background.getHeight());
        this.background.fillCells(0, 0, stripesX, stripesY, 1);
        this.background.setPosition(0, 0);
        this.background.paint(g);
    }
}
