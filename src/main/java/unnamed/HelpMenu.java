package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class HelpMenu extends Menu {
	private final boolean touchEnabled;
	private int width;
	private int height;

	private final Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	private final Font textFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

	public HelpMenu(int screenWidth, int screenHeight, boolean touchEnabled, ActionHandler2 listener) {
		super(1, listener);
		this.touchEnabled = touchEnabled;
		// the only option is the back button
		final Button backButton = new Button(createSprite("back.png", 2));
		setItem(0, backButton);
		// force layout (we need this initially)
		layout(screenWidth, screenHeight);
	}

	/**
	 * Stores the size for paintItems and puts the back button centred horizontally, its bottom one
	 * pixel above the screen edge.
	 */
	public final void layout(int screenWidth, int screenHeight) {
		this.width = screenWidth;
		this.height = screenHeight;
		final int centerX = width / 2;
		// help menu only has a back button centered at the bottom
		final Button backButton = getItem(0);
		// Half the visible height up from the bottom less one keeps the whole button on screen.
		backButton.centerAt(centerX, height - backButton.getVisibleHeight() / 2 - 1);
	}

	protected final void paintItems(Graphics g) {
		// black background
		g.setColor(0x000000);
		g.fillRect(0, 0, width, height);
		g.setColor(0xFFFFFF);
		// draw all text, starting at 1/12 of the height
		final int centerX = width / 2;
		// Text is drawn on its baseline, so y marks the bottom of each line and the first line
		// starts one twelfth down.
		int y = height / 12;

		// game controls
		g.setFont(textFont);
		g.drawString("Slide Screen Left/Right", centerX, y, Graphics.HCENTER | Graphics.BASELINE);
		y += textFont.getHeight();
		g.drawString("Up/Down & Strike all Balls.", centerX, y, Graphics.HCENTER | Graphics.BASELINE);
		// A gap of one and a half lines separates each section from the one before.
		y += 3 * textFont.getHeight() / 2;
		g.setFont(titleFont);
		g.drawString("Key Controls", centerX, y, Graphics.HCENTER | Graphics.BASELINE);
		y += textFont.getHeight();
		g.setFont(textFont);
		g.drawString("Move: Direction keys", centerX, y, Graphics.HCENTER | Graphics.BASELINE);
		// depending on whether touch is enabled, show touch controls
		if (touchEnabled) {
			y += 3 * textFont.getHeight() / 2;
			g.setFont(titleFont);
			g.drawString("Touch Controls", centerX, y, Graphics.HCENTER | Graphics.BASELINE);
			y += textFont.getHeight();
			g.setFont(textFont);
			g.drawString("Move: swipe", centerX, y, Graphics.HCENTER | Graphics.BASELINE);
		}
		// y and the title font set here are not used by any text after this point.
		y += textFont.getHeight();
		g.setFont(titleFont);
		// the back button is also a menu item
		super.paintItems(g);
	}
}
