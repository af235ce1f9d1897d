/*
 * Wraps a sprite cut into 20 by 20 frames with its own position and velocity: the game loop adds
 * dx and dy to x and y each step and copies them to the sprite. It bounces by negating one
 * velocity component.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Shooter ball.
 */
public final class Ball extends Sprite
{
    int x;
    int y;
    int dx;
    int dy;
    int width;
    boolean active = true;
    private boolean ready;

    public Ball(int x, int y, int dx, int dy, Image img)
    {
    		super(img, 20, 20);
	        this.x = x;
	        this.y = y;
	        this.dx = dx;
	        this.dy = dy;
	        this.ready = true;
	        // Caches the frame width, which the game uses for the right-wall bounce test.
	        this.width = getWidth();
	      	        
	              
    }
    
        
    /** Reverses horizontal direction of ball */
    public final void reverseX()
    {
        this.dx = -this.dx;
    }

    /** Reverses vertical direction of ball */
    public final void reverseY()
    {
    	this.dy = -this.dy;
    }

    final void paintIfVisible(Graphics g)
    {
        /** Renders the ball if visible */
        if (this.ready)
        {
            super.paint(g);
        }
    }
    
}
