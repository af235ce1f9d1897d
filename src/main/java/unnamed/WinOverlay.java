/*
 * Paints the win screen on top of the tiled overlay background, only while the overlay is visible.
 * It shows a heading, the level and the score as three centered lines.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class WinOverlay extends Overlay {

    public WinOverlay(Assets assets) {
        super(assets);
    }
    public final void paint(Graphics g, int screenWidth, int screenHeight) {
        if (!visible) {
            return;
        }

        super.paint(g, screenWidth, screenHeight);
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));
        final int lineHeight = g.getFont().getHeight();
        g.setColor(0xFFFFFF);
        // Baselines are one line height apart around the vertical middle: a 320 height with
        // 20-pixel lines gives 140, 160 and 180.
        g.drawString("You've WON!!", screenWidth / 2,
                screenHeight / 2 - lineHeight, Graphics.HCENTER | Graphics.BASELINE);
        g.drawString("Level: " + level, screenWidth / 2,
                screenHeight / 2, Graphics.HCENTER | Graphics.BASELINE);
        g.drawString("Score: " + score, screenWidth / 2,
                screenHeight / 2 + lineHeight, Graphics.HCENTER | Graphics.BASELINE);
    }
}
