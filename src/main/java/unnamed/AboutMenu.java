/*
 * Shows an about screen: a black background with centered white text lines, and one button placed
 * at the bottom edge. The constructor creates the font and the button, then calls layout to
 * position the button. On each paint, paintItems draws the text first and then calls the base
 * paintItems.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class AboutMenu extends Menu {
    private int screenWidth;
    private int screenHeight;
    /**
     * Created once in the constructor and reused on every paint, so line spacing stays the same
     * across repaints.
     */
    private final Font font;

    public AboutMenu(int width, int height, ActionHandler2 listener) {
        super(1, listener);
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        setItem(0, new Button(createSprite("back.png", 2)));
        // Must follow setItem, because layout reads item 0 to position it.
        layout(width, height);
    }

    public final void layout(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        int centerX = screenWidth / 2;
        Button button = getItem(0);
        // The button's bottom sits one pixel above the screen edge: with height 320 and a visible
        // height of 30, the center y is 320 - 15 - 1 = 304.
        button.centerAt(centerX, screenHeight - button.getVisibleHeight() / 2 - 1);
    }

    protected final void paintItems(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setColor(0xFFFFFF);
        final int centerX = screenWidth / 2;
        // Text starts a ninth of the way down, for example at y 35 on a 320-pixel screen, and
        // steps down one font height per line.
        int y = screenHeight / 9;
        graphics.setFont(font);
        graphics.drawString("Bouncy Balls", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += font.getHeight();
        graphics.drawString("Version: 1.0", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += font.getHeight();
        graphics.drawString("By: Maple Games", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        // The extra 5 and 15 pixels added at some steps leave gaps between groups of lines.
        y += font.getHeight() + 5;
        graphics.drawString("mailto:", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += font.getHeight();
        graphics.drawString("info@maplegames.example", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += font.getHeight() + 5;
        graphics.drawString("Website:", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += font.getHeight();
        graphics.drawString("maplegames.example", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += font.getHeight() + 15;
        graphics.drawString("(c)Copyright:", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        y += font.getHeight() + 5;
        graphics.drawString("Maple Games", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        // Called last, so whatever the base class paints appears on top of the cleared background
        // and the text.
        super.paintItems(graphics);
    }
}
