/*
 * Defines a game sprite built either from an image cut into fixed-size frames or from the whole
 * image as a single frame; it also declares six integer frame-order arrays.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BallSprite extends Sprite {
	private int [] frameOrder0 = {5, 4, 3, 2, 1, 0};
	private int [] frameOrder1 = {4, 3, 2, 1, 0, 5};
	private int [] frameOrder2 = {3, 2, 1, 0, 5, 4};
	private int [] frameOrder3 = {2, 1, 0, 5, 4};
	private int [] frameOrder4 = {1, 0, 5, 4, 3};
	private int [] frameOrder5 = {0, 5, 4, 3, 2, 1};
	/** Creates a new instance of Ball
	 */
	public BallSprite(Image image, int rawFrameWidth, int rawFrameHeight) {
		// Frames are always cut at 20 by 20 pixels and the two size parameters are not passed on,
		// so the image's width and height must be multiples of 20 or Sprite rejects it.
		super(image, 20, 20);
	}
	public BallSprite(Image image) {
		super(image);
	}
}
