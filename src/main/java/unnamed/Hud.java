/*
 * Paints a heads-up display from one tiled strip drawn twice, at the top and at the bottom of the
 * screen. The top strip shows balls left and the score, and the bottom strip shows Home plus a
 * left label chosen by buttonState. The strip layer is rebuilt only when the width changes, and
 * the volatile fields are read on every paint.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.TiledLayer;

public final class Hud {
    private int lastWidth = 0;
    private TiledLayer background;
    private Assets assets;
    private int halfWidth;
    public volatile int buttonState = 0;

    public volatile int score;
    public volatile int ballsLeft;
    public volatile int bestScore;
    public volatile long energyLeft;

    public Hud(Assets assets) {
        this.assets = assets;
        // Half a tile serves as the side margin for the left- and right-aligned labels.
        halfWidth = assets.tileSize/2;
    }
    public final void paint(Graphics g, int w, int h) {
        // draw top ---
        if (background == null || w != lastWidth) {
            lastWidth = w;
            Image image = assets.hudStrip;
            // The column count is the width divided by the image width, rounded up, so the strip
            // covers the whole width; with w 240 and image width 32 this gives 239/32 + 1 = 8
            // columns.
            background = new TiledLayer((w - 1) / image.getWidth() + 1, 1, image, image.getWidth(), image.getHeight());
            // Tile indices start at 1, so every cell shows the image's first tile.
            background.fillCells(0, 0, background.getColumns(), 1, 1);
        }

        background.setPosition(0, 0);
        background.paint(g);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
        // This offset centres one text line in the strip; only the bottom labels use it, while the
        // top text is drawn at y 0.
        int textY = (background.getHeight() - g.getFont().getHeight())/2;
        g.setColor(0xFFFFFF);

        g.drawString("Balls Left: "+ballsLeft, 0, 0, Graphics.TOP | Graphics.LEFT);
        g.drawString("Score: "+score, w-halfWidth , 0, Graphics.TOP | Graphics.RIGHT );
        

        // draw bottom ---
        background.setPosition(0, h - background.getHeight());
        background.paint(g);

        // bottom edge of the text in the bottom strip
        int baseY = h - textY;

        g.drawString("Home", w-halfWidth, baseY, Graphics.BOTTOM | Graphics.RIGHT);
        
		// 1 shows Next, 2 New Game and 3 Retry; any other value leaves the left label blank.
		if(buttonState == 1)
        	g.drawString("Next", halfWidth, baseY, Graphics.BOTTOM | Graphics.LEFT);
        else if(buttonState == 2)
        	g.drawString("New Game", halfWidth, baseY, Graphics.BOTTOM | Graphics.LEFT);
		else if(buttonState == 3)
        	g.drawString("Retry", halfWidth, baseY, Graphics.BOTTOM | Graphics.LEFT);
    }

}
