/*
 * Runs one scrolling level of a bubble-breaking game: loading a level turns a grid of cell codes
 * into sprite entities, update moves the shooter ball, resolves hits and scrolls the view, and
 * render draws the entities, overlays, HUD, progress bar and mini map. A level must be loaded
 * through newGame, continueGame or advanceLevel before update or render, since loading creates the
 * entities, shooter and layer. render decides which entities are in view and update tests
 * collisions only against those, so the two are expected to alternate. The level, best score and
 * saved score persist as three ints through saveState and restoreState.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

public final class GameScreen
{	private int   bubblesLeft = 0;
	private int   score       = 0;
	private int   level       = 1;
	private int   bestScore   = 0;

	public boolean active;

	private WinOverlay winOverlay;

	/**
	 * Last arrow key pressed; moveMap scrolls in this direction on every update until another
	 * arrow is pressed.
	 */
	private int   direction = GameCanvas.RIGHT_PRESSED;

	/**
	 * Offset of the view within the level in pixels; moveMap steps it only while it lies between 0
	 * and the layer size minus the screen size.
	 */
	private  int viewX = 0;
	private  int viewY = 0;

	private  int pixelX;
	private  int pixelY;

		/**
		 * Set from the level's counter on load; update ends the round when it is zero, and render
		 * scales the progress bar by it.
		 */
		public int energyLeft = 0;
		public int energyUsed = 0;
	/**
	 * Time in milliseconds when a mask was hit; 0 means no enemies are frozen.
	 */
	private long freezeStart;
	//Progress Bar
	private long progressBarDelta = 0L;

	/**
	 * Tiles are square, so tileHeight and tileWidth are used interchangeably when converting rows
	 * and columns to pixels.
	 */
	private static final int tileHeight = 20;
	private static final int tileWidth = 20;
	
	/**
	 * Pixels the view moves per update while scrolling.
	 */
	private int scrollSpeed = 3;

	private Sprite maskSprite;

	private Image tileImage;
	private Image timerImage;

	private Ball shooter;
	private BallSprite sprite;
	private BallSprite ballsprite;
	private BallSprite enemySprite;
	private TiledLayer layer;
	private LayerManager manager;

	/**
	 * Time of the last bubble or mask hit, used to hide the message overlay 2 seconds later.
	 */
	private long lastHitTime;

	/**
	 * One SpriteSet per bubble, enemy or mask cell, in row-major grid order; xEntity and yEntity
	 * hold the matching screen positions by index.
	 */
	private Vector entities;
	private SpriteSet set;
	private SpriteSet set1;
	/**
	 * Screen-space position of each entity's front sprite, shifted opposite to the view by moveMap
	 * and written back to the sprite.
	 */
	private int xEntity[];
	private int yEntity[];
	private int screenWidth;
	private int screenHeight;
	private GameOverScreen gameOverScreen;
	private MessageOverlay messageOverlay;
	private Hud hud;
	private Image im[] = new Image[5];
	
	private int[][] map = null;
	private Assets assets;
	private int lastProgressBarUnitWidth = 0;
	private int progressBarWidth;
	private int progressBarUnitWidth;
	/**
	 * Score at the last win or as restored from storage; a replay after losing or a continued game
	 * starts from it.
	 */
	private int savedScore;

	public GameScreen(int width, int height)
	{
		screenWidth = width;
		screenHeight = height;

		assets = new Assets(width, height);
		hud = new Hud(assets);

		gameOverScreen = new GameOverScreen();
		messageOverlay = new MessageOverlay(assets);
		winOverlay = new WinOverlay(assets);

	}

	public final void setScreenSize(int width, int height)
	{
		screenWidth = width;
		screenHeight = height;
	}
	private void loadLevel(int level)
	{
		/**
		 * Create all bubbles and initialize all variables
		 */
		active = true;
		// Both sides under 400 pixels select the small grid, e.g. 240 by 320, while 480 by 320
		// gets the large one; levels above 10 reuse level 10.
		final int w = screenWidth;
		final int h = screenHeight;

		switch (level) {
		case 1:
			if (w < 400 && h < 400) {
				GameData.grid = Level1.smallGrid;
			} else {
				GameData.grid = Level1.largeGrid;
			}
			GameData.counter = Level1.counter;
			break;

		case 2:
			if (w < 400 && h < 400) {
				GameData.grid = Level2.smallGrid;
			} else {
				GameData.grid = Level2.largeGrid;
			}
			GameData.counter = Level2.counter;
			break;

		case 3:
			if (w < 400 && h < 400) {
				GameData.grid = Level3.smallGrid;
			} else {
				GameData.grid = Level3.largeGrid;
			}
			GameData.counter = Level3.counter;
			break;

		case 4:
			if (w < 400 && h < 400) {
				GameData.grid = Level4.smallGrid;
			} else {
				GameData.grid = Level4.largeGrid;
			}
			GameData.counter = Level4.counter;
			break;

		case 5:
			if (w < 400 && h < 400) {
				GameData.grid = Level5.smallGrid;
			} else {
				GameData.grid = Level5.largeGrid;
			}
			GameData.counter = Level5.counter;
			break;

		case 6:
			if (w < 400 && h < 400) {
				GameData.grid = Level6.smallGrid;
			} else {
				GameData.grid = Level6.largeGrid;
			}
			GameData.counter = Level6.counter;
			break;

		case 7:
			if (w < 400 && h < 400) {
				GameData.grid = Level7.smallGrid;
			} else {
				GameData.grid = Level7.largeGrid;
			}
			GameData.counter = Level7.counter;
			break;

		case 8:
			if (w < 400 && h < 400) {
				GameData.grid = Level8.smallGrid;
			} else {
				GameData.grid = Level8.largeGrid;
			}
			GameData.counter = Level8.counter;
			break;

		case 9:
			if (w < 400 && h < 400) {
				GameData.grid = Level9.smallGrid;
			} else {
				GameData.grid = Level9.largeGrid;
			}
			GameData.counter = Level9.counter;
			break;
		case 10:
			if (w < 400 && h < 400) {
				GameData.grid = Level10.smallGrid;
			} else {
				GameData.grid = Level10.largeGrid;
			}
			GameData.counter = Level10.counter;
			break;

		default:
			if (w < 400 && h < 400) {
				GameData.grid = Level10.smallGrid;
			} else {
				GameData.grid = Level10.largeGrid;
			}
			GameData.counter = Level10.counter;
			break;
		}

		// The grid serves both as the tile map and as the source of entities; energy and the bar's
		// divisor both start at the level's counter.
		map = GameData.grid;
		energyLeft = GameData.counter;
		energyUsed = 0;
		progressBarDelta = energyLeft;

		try
		{
			tileImage = Image.createImage("/RBall.PNG");

			// The layer is map.length cells in both directions, so each grid row is expected to
			// hold map.length entries.
			layer = new TiledLayer(map.length, map.length, tileImage, tileHeight, tileWidth);
			im[0] = Image.createImage("/ball1.png");
			im[1] = Image.createImage("/ball2.png");
			im[2] = Image.createImage("/ball3.png");
			im[3] = Image.createImage("/ball4.png");
			im[4] = Image.createImage("/ball5.png");

			timerImage = Image.createImage("/timer.png");

			// The shooter starts at the left edge, 50 pixels above the bottom, moving right and up
			// at 4 pixels per step.
			shooter = new Ball(0, screenHeight-50, 4, -4, Image.createImage("/ball6.png"));

			// This one splash sprite becomes the back sprite of every entity.
			sprite = new BallSprite(Image.createImage("/ballssplash.png"), tileWidth, tileHeight);
			manager = new LayerManager();
			manager.setViewWindow(viewX, viewY,screenWidth,screenHeight);

			entities = new Vector();
			for (int i = 0; i < map.length; i++) {
				for (int j = 0; j < map[i].length; j++) {
					layer.setCell(j, i, map[i][j]);
				}
			}
			// index is bumped before use, so bubble images cycle ball2, ball3, ball4, ball5, ball1
			// and repeat.
			int index = 0 ;
			for(int i=0;i<map.length;i++)
			{
				for(int j=0;j<map[i].length;j++)
				{
					// Cell 3 is a bubble that counts toward bubblesLeft, cell 1 is an enemy
					// and cell 4 is a mask; only bubbles decide the level's end.
					if (layer.getCell(j, i) == 3)
					{
						index++;
						if(index>= 5)
							index = 0;
						ballsprite = new BallSprite(im[index], tileWidth,
								tileHeight);
						set = new SpriteSet(ballsprite, sprite, i, j, false, false);
						entities.addElement(set);
						bubblesLeft++;
					}

					if(layer.getCell(j, i) == 1)
					{
						enemySprite = new BallSprite(Image.createImage("/enemy.png"));
						set = new SpriteSet(enemySprite, sprite, i, j, true, false);
						entities.addElement(set);
					}
					if (layer.getCell(j, i) == 4)
					{
						maskSprite = new BallSprite(Image.createImage("/mask.png"));
						set = new SpriteSet(maskSprite, sprite, i, j, false, true);
						entities.addElement(set);
					}
				}
			}
			xEntity = new int[entities.size()];
			yEntity = new int[entities.size()];
			for (int i = 0; i < entities.size(); i++) {
				SpriteSet anEntity = (SpriteSet) entities.elementAt(i);
				// The x pixel comes from the column; e.g. row 2, column 5 gives (100, 40).
				xEntity[i] = anEntity.column * tileHeight;
				yEntity[i] = anEntity.row * tileWidth;
			}

			// Front sprites start at their grid positions, which match xEntity and yEntity while
			// the view is at 0,0.
			for (int i = 0; i < entities.size(); i++) {
				set = (SpriteSet) entities.elementAt(i);
				pixelX = set.column * tileHeight;
				pixelY = set.row * tileWidth;
				set.frontSprite.setPosition(pixelX, pixelY);
			}
			manager.append(layer);
		}
		catch (IOException ex)
		{
			// A failed image load leaves the level partly built, with the later entities and the
			// layer append skipped.
			ex.printStackTrace();
		}

		// Within this class buttonState is 0 after loading, 1 after a win and 3 after a loss.
		hud.buttonState = 0;
	}

	public final void newGame()
	{
		/**
		 * Reset variables and load first level
		 */
		resetCounters();
		// A new game restarts at level 1 with a score of 0.
		score = 0;
		gameOverScreen.hide();
		winOverlay.hide();
		level = 1;
		loadLevel(level);
	}

	public final void continueGame()
	{
		/**
		 * Reset variables and load saved level
		 */
		resetCounters();
		// The score restarts at 0 on level 1 and otherwise resumes from savedScore, using the
		// level set by restoreState.
		score = 0;
			if(level != 1)
				score = savedScore;
		gameOverScreen.hide();
		messageOverlay.hide();
		winOverlay.hide();
		loadLevel(level);
	}

	public final void render(Graphics g)
	{
		/**
		 * Render all sprites, overlays, progress bar and mini map onto screen
		 */
		g.setColor(0);

		g.fillRect(0, 0, screenWidth, screenHeight);
		for (int i = 0; i < entities.size(); i++) {
			set = (SpriteSet) entities.elementAt(i);
			// Grid position of the entity in level pixels, independent of scrolling.
			int setPosX=set.column * tileHeight;
			int setPosY=set.row * tileWidth;

			// Only sprites lying fully inside the view (minus a one-tile border) are drawn
			if ((setPosX - viewX) >= (tileWidth - 1)
					&& (setPosX - viewX) <= (screenWidth - (tileWidth*2 - 1))
					&& (setPosY - viewY) >= (tileWidth - 1)
					&& (setPosY - viewY) <= (screenHeight - (tileWidth*2 - 1)))

			{
				set.inView = true;
			}
			else
			{
				set.inView = false;
			}

			// frameCount counts from the load, not from the hit, so a hit bubble hides at the next
			// multiple of 60, between 1 and 60 frames later.
			set.frameCount++;
			if (set.frontSprite.isVisible() && set.inView)
				set.frontSprite.paint(g);
			if (set.enemy)
			{
				g.setColor(0xFFFFFF);
				g.drawRect(0, 0, 0, set.row);
			}
			if (!set.enabled) {
				set.backSprite.paint(g);
				set.backSprite.setPosition(set.frontSprite.getX(), set.frontSprite.getY());
				// A hit bubble animates its splash every 20 frames and hides after 60; frameCount
				// counts frames drawn, not time.
				if (set.frameCount % 20 == 0)
					set.backSprite.nextFrame();
				if (set.frameCount % 60 == 0) {
					set.frontSprite.setVisible(false);
				}
			}
		}
		// Overlays and HUD are painted after the entities so they sit on top.
		shooter.paintIfVisible(g);
		winOverlay.paint(g, screenWidth, screenHeight);
		manager.setViewWindow(viewX, viewY, screenWidth, screenHeight);
		// The HUD reads these values only when painted, so they are copied every frame.
		hud.ballsLeft = bubblesLeft;
		hud.energyLeft = energyLeft;
		hud.score = score;
		hud.bestScore = bestScore;
		hud.paint(g, screenWidth, screenHeight);
		gameOverScreen.paint(g, screenWidth, screenHeight);
		
		messageOverlay.paint(g, screenWidth, screenHeight);

		// Paint progress Bar
		g.setColor(0xFFFFFF);
		// Uses the previous frame's unit width times energyLeft; e.g. on a 240 pixel screen with 50
		// energy, the unit is 219 / 50 = 4, so the bar width is 200.
		progressBarUnitWidth = (int) ((screenWidth - 20 - 1) / progressBarDelta);

		// The bar starts 20 pixels in, just below one line of text, and is 3 pixels tall.
		progressBarWidth = lastProgressBarUnitWidth * energyLeft;
		g.setColor(0, 255, 0);
		g.fillRect(20, g.getFont().getHeight() + 10, progressBarWidth,
				3);
		lastProgressBarUnitWidth = progressBarUnitWidth;
		

		

		// The timer icon and its frames sit in a 20 pixel band under the first text line.
		g.drawImage(timerImage, 0, g.getFont().getHeight(), Graphics.TOP | Graphics.LEFT);
		g.setColor(255,255,255);
		g.drawRect(0,g.getFont().getHeight(), screenWidth - 1,20);
		g.drawRect(0,g.getFont().getHeight(), 20,20);


		// Paint Mini map
		g.setColor(0,0,255);
		// The mini map is drawn at one tenth scale, so a 20 pixel tile becomes 2 pixels; e.g. a 30
		// cell level gives a 60 pixel square.
		g.drawRect(0,g.getFont().getHeight() + 22, (map.length * tileHeight) / 10,(map.length * tileHeight) / 10);
		g.setColor(255,0,0);
		// The red box is the current view at the same scale.
		g.drawRect(viewX/10,viewY/10 + g.getFont().getHeight() + 22, screenWidth/10, screenHeight/10);

		for(int i = 0; i < entities.size(); i++)
		{
			set = (SpriteSet)entities.elementAt(i);
			// Front sprites hold screen positions, so adding the view offset back gives the level
			// position before scaling.
			int blockPosX = set.frontSprite.getX();
			int blockPosY = set.frontSprite.getY();
			if(set.enemy)
			{
				g.setColor(255,0,0);
			}
			else if(set.mask)
			{
				g.setColor(0,255,0);
			}
			else
			{
				g.setColor(0xFFFFFF);
			}
			// Hit bubbles and masks drop off the mini map; frozen enemies stay on it because they
			// are never disabled.
			if(set.enabled)
			{
				g.fillRect((blockPosX + viewX)/10,(blockPosY+ viewY)/10 + g.getFont().getHeight() + 22,2,2);
			}

		}
		if((freezeStart > 0) && (((System.currentTimeMillis() - freezeStart)/1000)<=10000))
		{
			g.setColor(0, 255, 0);
			// Shows whole seconds since the mask was hit, e.g. 3500 ms shows 3.
			g.drawString(""+(int)(System.currentTimeMillis() - freezeStart)/1000,screenWidth/2,screenHeight/2,Graphics.TOP|Graphics.LEFT);
		}

	}
	/**
	 * Each call is one game step: end-of-level checks, unfreezing, shooter motion and collisions,
	 * then scrolling from the key state.
	 */
	public final void update(int pressedKey)
	{
		/*
		 * Check for level end, move the shooter, handle collisions and scroll the map
		 */
		if (bubblesLeft == 0)
		{
			// Keeping the score here lets advanceLevel and continueGame resume from it.
			savedScore = score;
			this.active = false;
			messageOverlay.hide();
			this.shooter.active = false;
			this.hud.buttonState = 1;

			// The visibility guard makes the overlay show once, although this branch runs on every
			// later update.
			if (!winOverlay.isVisible())
				winOverlay.show(score, level);
		}

		if (this.energyLeft == 0)
		{
			this.active = false;
			this.shooter.active = false;
			// loseLife is called on every update while energy is zero and relies on its own guard
			// to record the score once.
			loseLife();
		}
		/*
		 * Re-enable enemies 10 seconds after they were frozen
		 */
		if ((freezeStart > 0) && ( System.currentTimeMillis() - freezeStart >= 10000) )
		{
			// Restores the normal enemy image once the 10 second freeze is over, then clears
			// freezeStart so this runs only once per freeze.
			for (int i = 0; i < entities.size(); i++) {
				set1 = (SpriteSet) entities.elementAt(i);
				if (set1.enemy) {
					try
					{
						set1.frontSprite.setImage(Image.createImage("/enemy.png"), tileWidth, tileHeight);
						set1.frozen = false;
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
			freezeStart = 0;
		}
		/*
		 * Shooter ball motion and collision
		 */
		if (this.shooter.active)
		{
			// The ball keeps its own coordinates, and the sprite is moved to match them for
			// collision and painting.
			this.shooter.x += this.shooter.dx;
			this.shooter.y += this.shooter.dy;
			this.shooter.setPosition(this.shooter.x, this.shooter.y);
			// While lastHitTime is 0 this holds on every step, so hide keeps running until the
			// next hit.
			if ((System.currentTimeMillis() - lastHitTime) >= 2000)
			{
				messageOverlay.hide();
				lastHitTime = 0;
			}
			for (int i = 0; i < entities.size(); i++)
			{
				set = (SpriteSet) entities.elementAt(i);
				// Only entities marked in view by the last render and not yet hit can collide.
				if (set.enabled && set.inView)
				{
					// Pixel-level test against the shooter's opaque pixels.
					if (set.frontSprite.collidesWith(shooter, true))
					{
						// Hitting a mask freezes every enemy for 10 seconds; a frozen enemy is
						// passed through without losing a life.
						if (set.mask)
						{
							freezeStart = System.currentTimeMillis();
							this.messageOverlay.showMessage("Enemy Disable 10 sec");
							for (int j = 0; j < entities.size(); j++)
							{
								set1 = (SpriteSet) entities.elementAt(j);
								if (set1.enemy)
								{
									try {
										set1.frontSprite.setImage(Image.createImage("/enemy_dis.png"), tileWidth, tileHeight);
										set1.frozen = true;
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}

						}
						// An active enemy ends the round and stops the shooter; a frozen one is
						// skipped and stays enabled, and in both cases the scan moves on to the
						// other entities.
						if (set.enemy && !set.frozen)
						{
							this.active = false;
							loseLife();
							this.shooter.reverseX();
							this.shooter.active = false;
							continue;
						} else if (set.enemy)
						{
							continue;

						}
						// A mask also falls through to here: it is disabled and bounces the
						// shooter but adds no score.
						lastHitTime = System.currentTimeMillis();
						if (!set.mask) {
							this.bubblesLeft--;
							this.score += 10;

						}
						// The bounce direction is chosen from the offset between the two sprites'
						// top-left corners.
						int xcen = shooter.getX();
						int ycen = shooter.getY();
						int xcen1 = set.frontSprite.getX();
						int ycen1 = set.frontSprite.getY();
						// A horizontal offset of 15 pixels or more reverses X at once; otherwise a
						// vertical offset of 15 or more reverses Y.
						if (Math.abs(xcen - xcen1) < 15) {
							if (Math.abs(ycen - ycen1) < 15) {

								// E.g. shooter at (100,50) and bubble at (110,52): offsets -10 and
								// 2, and -10 <= 12 with 2 < 4 reverses X; the vertical reversal
								// below is reached only when the bubble's top is at least 8 pixels
								// below the shooter's.
								if ((xcen - xcen1 <= 12 && ycen1 - ycen < 4)
										|| xcen - xcen1 <= 4 && ycen1 - ycen < 8)
									this.shooter.reverseX();
								else if (((xcen - xcen1 >= 8) && (ycen1 - ycen < 8))
										|| ((xcen - xcen1 <= 8) && (ycen1 - ycen < 8)))
									this.shooter.reverseX();
								else
								if (ycen - ycen1 < 0 || ycen1 - ycen < 0)
									this.shooter.reverseY();
								else
									this.shooter.reverseX();
							} else
								this.shooter.reverseY();
						} else
							this.shooter.reverseX();

						// Disabling the entity starts its splash in render and removes it from
						// further collision tests.
						set.enabled = false;
						// Only one bubble is handled per frame
						break;

					}
				}
			}

			// Walls are the screen edges with a 1 pixel margin, tested after the move.
			if (shooter.x <= 1
					|| shooter.x >= (screenWidth - shooter.width - 1))
				this.shooter.reverseX();
			if (shooter.y <= 1
					|| shooter.y >= (screenHeight - shooter.getHeight() - 1))
				this.shooter.reverseY();
		}


		// Only an exact arrow constant changes direction; no key, or a combination of keys, leaves
		// the last direction in force.
		if (pressedKey == GameCanvas.LEFT_PRESSED) {
			direction = pressedKey;
		} else if (pressedKey == GameCanvas.UP_PRESSED) {
			direction = pressedKey;
		} else if (pressedKey == GameCanvas.RIGHT_PRESSED) {
			direction = pressedKey;
		} else if (pressedKey == GameCanvas.DOWN_PRESSED) {
			direction = pressedKey;
		}
		// Scrolling happens even while the shooter is stopped.
		moveMap(direction);

	}


	/**
	 * Scrolls by moving every entity sprite the opposite way and shifting the view offset, e.g.
	 * scrolling right moves the sprites 3 pixels left and viewX 3 right; the bound is checked
	 * before each step.
	 */
	private void moveMap(int direction) {
		if (direction == GameCanvas.RIGHT_PRESSED) {
			if (viewX < layer.getWidth() - screenWidth) {

				for (int i = 0; i < entities.size(); i++) {
					set = (SpriteSet) entities.elementAt(i);
					xEntity[i] = xEntity[i] - scrollSpeed;

					set.frontSprite.setPosition(xEntity[i], yEntity[i]);
				}
				viewX = viewX + scrollSpeed;
			}
		} else if (direction == GameCanvas.LEFT_PRESSED) {
			if (viewX > 0) {

				for (int i = 0; i < entities.size(); i++) {
					set = (SpriteSet) entities.elementAt(i);
					xEntity[i] = xEntity[i] + scrollSpeed;

					set.frontSprite.setPosition(xEntity[i], yEntity[i]);

				}
				viewX = viewX - scrollSpeed;
			}
		} else if (direction == GameCanvas.DOWN_PRESSED) {
	
			if (viewY < layer.getHeight() - screenHeight) {
				for (int i = 0; i < entities.size(); i++)
				{
					set = (SpriteSet) entities.elementAt(i); 
					yEntity[i] = yEntity[i] - scrollSpeed;
					set.frontSprite.setPosition(xEntity[i], yEntity[i]);
					
				}
				viewY = viewY + scrollSpeed;
			}
		} else if (direction == GameCanvas.UP_PRESSED) {
		
			if (viewY > 0) {
				for (int i = 0; i < entities.size(); i++) {
					set = (SpriteSet) entities.elementAt(i);
					yEntity[i] = yEntity[i] + scrollSpeed;
					
					set.frontSprite.setPosition(xEntity[i], yEntity[i]);
					
				}
				viewY = viewY - scrollSpeed;
			}
		}
	}


	/**
	 * Reads the three ints in the order saveState writes them; it only sets fields, and
	 * continueGame loads the level later.
	 */
	public final boolean restoreState(byte[] buffer)
	{
		if (buffer == null)
		{
			return false;
		}

		try
		{
			ByteArrayInputStream storeStream = new ByteArrayInputStream(buffer);
			DataInputStream stateStream = new DataInputStream(storeStream);
			level = stateStream.readInt();
			bestScore = stateStream.readInt();
			savedScore = stateStream.readInt();

			hud.bestScore = bestScore;

			return true;
		} catch (IOException e)
		{
			// A short buffer ends in an EOFException, but any field read before it stays changed.
			return false;
		}
	}

	/**
	 * Writes the level, best score and saved score as three big-endian ints, 12 bytes in all.
	 */
	public final byte[] saveState()
	{
		ByteArrayOutputStream dataOutputStream = null;

		try
		{
			dataOutputStream = new ByteArrayOutputStream();
			DataOutputStream stateStream = new DataOutputStream(
					dataOutputStream);
			stateStream.writeInt(level);
			stateStream.writeInt(bestScore);
			stateStream.writeInt(savedScore);
			return dataOutputStream.toByteArray();
		} catch (IOException dataOutputStream1)
		{
		} finally
		{
			try
			{
				if (dataOutputStream != null)
				{
					dataOutputStream.close();
				}
			} catch (IOException e)
			{
			}
		}
		// Reached only after an IOException, so the caller gets an empty array rather than null.
		return new byte[0];
	}

	/** Reset all counter variables to zero */
	private void resetCounters()
	{
		pixelX = 0;
		pixelY = 0;
		viewX = 0;
		viewY = 0;
		// 0 matches no arrow constant, so the map stays still until an arrow is pressed.
		direction = 0;
		// loadLevel counts bubbles by adding to this, so it must be zeroed before every load.
		bubblesLeft = 0;

	}

	/** Ends the current round and records the score */
	private void loseLife()
	{
		winOverlay.hide();
		hud.buttonState = 3;

		// The guard makes the best score and game-over display update only once per loss.
		if (!gameOverScreen.isVisible()) {
			bestScore = Math.max(score, bestScore);
			gameOverScreen.highScore = bestScore;
			gameOverScreen.show(score, level);
		}
	}

	/** Moves on to the next level after a win, or replays the current level after a loss */
	public final void advanceLevel()
	{
		// After a win the score carries over into the next level.
		if (winOverlay.isVisible())
		{
			resetCounters();
			winOverlay.hide();
			gameOverScreen.hide();
			messageOverlay.hide();
			level++;
			loadLevel(level);
		}
		else if (gameOverScreen.isVisible())
		{
			resetCounters();
			winOverlay.hide();
			gameOverScreen.hide();
			messageOverlay.hide();
			// After a loss the level is replayed from the score at the last win or restore.
			score = savedScore;
			loadLevel(level);
		}
		
	}

}
