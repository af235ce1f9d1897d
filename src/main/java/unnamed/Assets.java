/*
 * Loads two shared images from the resource root once, at construction, and exposes them as final
 * fields beside a fixed tile size of 8.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads shared image resources used by the game.
 */
public final class Assets {

    private String basePath = "/";
    public final int tileSize = 8;
    public final Image lifeIcon;
    public final Image hudStrip;

    public Assets(int width, int height) {

        lifeIcon = loadImage("life_icon.png");
        hudStrip = loadImage("hud_strip.png");
    }

       /**
        * Yields null when the resource can't be read, so either image field may be null.
        */
       private Image loadImage(String path) {
        Image image = null;

        try {
            image = Image.createImage(basePath + path);
        } catch (IOException e) {
        }

        return image;
    }

     
   
}
