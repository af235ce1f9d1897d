/*
 * Draws the loss screen only while its overlay is visible: a large heading just above the centre,
 * then level, score and high score in medium text below it.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class GameOverScreen extends Overlay {
    public volatile int highScore = 0;

    public GameOverScreen() {
        super(null);
    }

    public final void paint(Graphics g, int w, int h) {
        if (!visible)
            return;
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_LARGE));
        // This height is measured on the large font before the switch to medium, so all lines are
        // one large line apart; with height 20 and h 200 the baselines fall at 80, 100, 120 and
        // 140.
        int height = g.getFont().getHeight();
        g.setColor(0xFFFFFF);
        g.drawString("You Lost!!", w/2, h/2 - height,
                Graphics.HCENTER | Graphics.BASELINE);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,  Font.SIZE_MEDIUM));
        g.drawString("Level: "+level, w/2, h/2,
                Graphics.HCENTER | Graphics.BASELINE);
        g.drawString("Score: "+score, w/2, h/2 + height,
                Graphics.HCENTER | Graphics.BASELINE);
        g.drawString("High Score: "+highScore, w/2, h/2 + height*2,
                Graphics.HCENTER | Graphics.BASELINE);
    }
}
