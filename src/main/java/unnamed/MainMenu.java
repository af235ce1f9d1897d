package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows a splash image with five buttons stacked over it, or a text notice instead when the screen
 * width is far from the splash width. layout centers the button column over the splash area, and
 * paintItems either draws the splash and the buttons or shows only the notice.
 */
public final class MainMenu extends Menu {
    private final Image splash;
    private int screenWidth;
    private int screenHeight;
    /**
     * Public so the canvas can compare the splash width with a new screen width during layout.
     */
    public int splashWidth = 0;

    public MainMenu(int width, int height, ActionHandler2 listener) {
        super(5, listener);
        splash = loadImage("splash.png");
        this.splashWidth = splash.getWidth();
        setItem(0, new Button(createSprite("resume.png", 2)));
        setItem(1, new Button(createSprite("new_game.png", 2)));
        setItem(2, new Button(createSprite("help.png", 2)));
        setItem(3, new Button(createSprite("about.png", 2)));
        setItem(4, new Button(createSprite("exit.png", 2)));
        layout(width, height);
    }
	
    public final void layout(int newWidth, int newHeight) {
        screenWidth = newWidth;
        screenHeight = newHeight;
        final int imageWidth = splash.getWidth();
        final int imageHeight = splash.getHeight();
        // x and y are the splash's top-left corner when centered; y is clamped to 0 when the image
        // is taller than the screen.
        int x = (newWidth - imageWidth) / 2;
        int y = (newHeight - imageHeight) / 2;
        if (y <= 0) {
            y = 0;
        }
        final int minWidth = Math.min(newWidth, imageWidth);
        final int minHeight = Math.min(newHeight, imageHeight);
        // Centers the column over the splash: a 320-wide screen with a 240-wide image gives x = 40
        // and centerX = 40 + 120 = 160.
        final int centerX = x + minWidth / 2;
        // The first button sits a ninth of the way down the splash, for example at 35 for a
        // 320-pixel height; each next button is placed one visible height lower.
        int itemY = y + minHeight / 9;
        for (int i = 0; i < itemCount(); ) {
            final Button cmd = getItem(i);
            cmd.centerAt(centerX, itemY);
            itemY += cmd.getVisibleHeight();
            i++;
        }
    }
	
    protected final void paintItems(Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        // A mismatch of more than 25 pixels, for example a 240-wide splash on a 320-wide screen
        // (difference 80), shows only the notice; the buttons are not painted in that case.
        if (Math.abs(splash.getWidth() - screenWidth) > 25) {
            int centerX = screenWidth / 2;
            graphics.setColor(0xFFFFFF);
            Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
            // Starts four lines above the middle so the three lines sit above center.
            int y = screenHeight / 2 - 4 * font.getHeight();
            graphics.setFont(font);
            graphics.drawString("Landscape view is not", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
            y += font.getHeight() + 1;
            graphics.drawString("supported. Please switch", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
            y += font.getHeight() + 1;
            graphics.drawString("back to Portrait view", centerX, y, Graphics.BASELINE | Graphics.HCENTER);
        } else {
            graphics.drawImage(splash, screenWidth / 2, screenHeight / 2, Graphics.VCENTER | Graphics.HCENTER);
            super.paintItems(graphics);
        }
    }
}
