package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Menu {
	private final Button[] items;  //button
	private final ActionHandler2 listener; //a listener
	private String basePath; //base path for images
	public volatile boolean visible = false;

	/**
	 * Every slot must be filled through setItem before painting or selection, since those loops
	 * touch every item.
	 */
	protected Menu(int itemCount, ActionHandler2 listener) {
		items = new Button[itemCount];   //room for the menu buttons
		basePath = "/"; 
		this.listener = listener;
	}

	protected final int itemCount() {
		return items.length;
	}

	protected final void setItem(int index, Button item) {
		items[index] = item;  //setup button
	}

	protected final Button getItem(int index) {
		return items[index];  //return a button
	}

	public final void paint(Graphics g) {
		if (visible) {
			paintItems(g);  //paint menu page
		}
	}

	protected void paintItems(Graphics g) {
		for (int i = 0; i < items.length; i++) {
			items[i].paint(g);  //draw all buttons
		}
	}

	public final void selectItem(int index) {
		for (int i = 0; i < items.length; i++) {
			// An index outside the range, such as -1, clears every item.
			items[i].setPressed(i == index); 
		}
	}

	private int findSelected() {
		for (int i = 0; i < items.length; i++) {
			if (items[i].isPressed()) {
				return i;
			}
		}
		// -1 means no item is pressed.
		return -1;
	}

	public final void selectNext() {
		// With nothing pressed, -1 + 1 picks item 0; past the last item it wraps to 0.
		selectItem((findSelected() + 1) % items.length);
	}

	public final void selectPrevious() {
		// With nothing pressed this picks the last item, same as from item 0; e.g. 3 items, from 0
		// gives (0-1+3)%3 = 2.
		selectItem((Math.max(findSelected(), 0) - 1 + items.length) % items.length);
	}

	public final void activateSelected() {
		activate(findSelected());
	}

	/**
	 * An out-of-range index, including -1 for nothing pressed, is ignored; otherwise the item's
	 * index reaches the listener and the press mark is cleared.
	 */
	private void activate(int index) {
		if (index >= 0 && index < items.length) {
			listener.onEvent(index);  
			items[index].setPressed(false);
		}
	}

	// a pointer event of type 2 activates the item under it, any other type selects it
	public final void handlePointer(int type, int x, int y) {
		for (int i = 0; i < items.length; i++) {
			if (items[i].contains(x, y)) {
				if (type == 2) {
					activate(i);
				} else {
					selectItem(i);
				}
				return;
			}
		}
		// A pointer outside all items clears the selection.
		selectItem(-1);
	}

	/**
	 * Creates a new {@link Sprite} from the image with the given path.
	 * 
	 * @param path
	 *            the file name; the frames (one below the other) are loaded
	 *            using the current {@link #basePath}
	 * @param frameCount
	 *            the number of frames
	 * @return a new {@link Sprite}, which always has a frame size of
	 *         image width x half the image height
	 */
	protected final Sprite createSprite(String path, int frameCount) {
		// frameCount is not used; the frame height is always half the image height.
		final Image image = loadImage(path);
		return new Sprite(image, image.getWidth(), image.getHeight() / 2);
	}

	/**
	 * Loads and returns the image from the current {@link #basePath} with the
	 * given name. If the image cannot be loaded, null is returned.
	 * 
	 * @param name
	 *            the file name
	 * @return the image with the given path, or null
	 */
	protected final Image loadImage(String name) {
		try {
			// Paths are resolved from the root of the application resources.
			return Image.createImage(basePath + name);
		} catch (IOException e) {
			System.out.println("exception in Menu");
			return null;
		}
	}
	
	
	
}
