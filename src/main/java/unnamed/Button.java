package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.Sprite;

/**
 * On-screen button drawn with a two-frame sprite.
 */
public final class Button {

    private Sprite sprite;
    private volatile boolean pressed = false;

    public Button(Sprite sprite) {
        this.sprite = sprite;
    }

    /** Sets whether the button has been pressed or not */
    public final void setPressed(boolean flag) {
        this.pressed = flag;
        sprite.setFrame(pressed ? 1 : 0);
    }

    public final boolean isPressed() {
        return pressed;
    }

    /** Draws the button sprite to g. */
    public final void paint(Graphics g) {
            sprite.paint(g);
        
    }

    /** Returns the bounding box height of the button's sprite. */
    public final int getVisibleHeight() {
        if (sprite.isVisible()) {
            return sprite.getHeight();
        } else {
            return 0;
        }
    }

    /** Centers the sprite on the given point. */
    public final void centerAt(int x, int y) {
        int posX = x - sprite.getWidth() / 2;
        int posY = y - sprite.getHeight() / 2;
        sprite.setPosition(posX, posY);
    }

    /** Performs a point-bounding box hit-test. The edges are excluded. */
    public final boolean contains(int x, int y) {
        if (!sprite.isVisible()) {
            return false;
        }

        final int x1 = sprite.getX();
        final int x2 = x1 + sprite.getWidth();
        final int y1 = sprite.getY();
        final int y2 = y1 + sprite.getHeight();

        return x > x1 && x < x2 && y > y1 && y < y2;
    }

}
