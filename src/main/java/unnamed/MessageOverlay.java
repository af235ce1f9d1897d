/*
 * Shows a one-off text message in a large white font above the screen centre, with a sprite cut
 * into 32 by 32 frames drawn alongside it. showMessage sets the text and makes the overlay
 * visible, hide clears the visibility kept by the parent overlay, and paint draws nothing while
 * the overlay is hidden.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class MessageOverlay extends Overlay
{
    private volatile int phase = 0;
    private String text;
    private Sprite explosion;

    public MessageOverlay(Assets assets)
    {
    		super(assets);
        try
        {
            // If the image fails to load, the sprite stays null.
            explosion = new Sprite(Image.createImage("/explosion.png"), 32, 32);
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
    }
    public MessageOverlay()
    {
    	super(null);
    	System.out.println("Wow()");
        try
        {
            explosion = new Sprite(Image.createImage("/explosion.png"), 32, 32);
            System.out.println("image created" );
        }
        catch (IOException ex)
        {
            System.out.println(ex);
        }
    }
    /** This method takes the text to be shown as important parameter */
    public final void showMessage(String s)
    {
        text= s;
        visible = true;
    }


    public final void hide()
    {
       super.hide();
    }

    public final void paint(Graphics g, int w, int h)
    {
        if (!visible)
        {
            return;
        }

        // The large font is left set on g, so later drawing in the same frame that measures
        // g.getFont() uses it.
        g.setFont(Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_LARGE));
        int height = g.getFont().getHeight();
        g.setColor(255,255,255);
        // The text sits centred just above the middle of the screen.
        g.drawString(text, w/2, h/2 - height, Graphics.HCENTER | Graphics.BOTTOM);
        // The sprite is drawn wherever its position was last set; this class never moves it.
        explosion.paint(g);
    }
}
