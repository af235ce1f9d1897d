/*
 * Drives the real game through the Phone helper, one test per job. Each test starts a fresh MIDlet
 * and acts through key codes, pointer events or Phone.play's frame-and-tick loop, then reads
 * private game state by reflection. The canvas and its GameScreen are fetched anew before every
 * test and the MIDlet is ended after it, so state carries over only where a test saves and
 * restarts itself. Most expected numbers depend on level 1's layout and the 240x320 screen, so
 * changing either shifts them.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.field;
import static unnamed.Phone.number;
import static unnamed.Phone.shows;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDeviceDisplay;

import com.ei.bp.Main;

/**
 * One test a job of the game, on a 240x320 phone. Level 1's small map puts a bubble, the mask, the
 * enemy and the last bubble on the ball's own path, in that order.
 */
public class JobsTest {

	/** Centre of main menu item i: the buttons stack from a ninth of the splash, 24 pixels apart. */
	private static int itemY(int i) {
		// Worked example: item 0 sits at 320 / 9 = 35 (integer division), and item 4 at 35 + 96 =
		// 131.
		return 320 / 9 + 24 * i;
	}

	/**
	 * Tests tap here to reach a Back item; sizeChangeLaysTheMenusOut checks the same 13-pixel
	 * inset at height 240.
	 */
	private static final int BACK_Y = 320 - 13;

	/**
	 * Replaced after a restart in exitSavesWhereTheNextStartContinues, so the helpers read these
	 * fields rather than keeping their own copies.
	 */
	private GameScreen2 canvas;
	private GameScreen game;

	@Before
	public void start() throws Exception {
		// Phone.start returns only once the main menu shows, so every test begins at the menu.
		canvas = Phone.start();
		game = GameScreen2.getGameState(canvas);
	}

	@After
	public void stop() {
		// Ending the MIDlet here keeps this game from saving into the next test's store.
		Phone.stop();
	}

	/** Level 1's entities in map order: 0 the mask, 1 and 2 the bubbles, 3 the enemy. */
	private SpriteSet entity(int index) {
		// A level with fewer entities than the index throws ArrayIndexOutOfBoundsException.
		return (SpriteSet) ((Vector) field(game, "entities")).elementAt(index);
	}

	/**
	 * A press and release at one point, which a menu treats as a click on the item under it.
	 */
	private void tap(int x, int y) {
		canvas.pointerPressed(x, y);
		canvas.pointerReleased(x, y);
	}

	@Test
	public void startShowsTheMainMenuOverANewGame() {
		assertTrue(GameScreen2.getMainMenu(canvas).visible);
		assertFalse(GameScreen2.getHelpMenu(canvas).visible || GameScreen2.getAboutMenu(canvas).visible);
		// Level 1 starts with both of its bubbles left.
		assertEquals(1, number(game, "level"));
		assertEquals(0, number(game, "score"));
		assertEquals(2, number(game, "bubblesLeft"));
	}

	@Test
	public void menuSelectionFollowsKeysAndPointer() {
		final MainMenu menu = GameScreen2.getMainMenu(canvas);
		// From nothing selected, the first DOWN selects item 0, the second item 1, and UP goes
		// back to 0.
		canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
		canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
		canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
		assertTrue(menu.getItem(0).isPressed());
		assertFalse(menu.getItem(1).isPressed());
		// A pointer press moves the selection to the touched item and clears the keyboard's.
		canvas.pointerPressed(120, itemY(3));
		assertTrue(menu.getItem(3).isPressed());
		assertFalse(menu.getItem(0).isPressed());
		// Dragging off the item unpresses it, so the release activates nothing and About stays
		// hidden.
		canvas.pointerDragged(120, 300);
		assertFalse(menu.getItem(3).isPressed());
		canvas.pointerReleased(120, 300);
		assertTrue(menu.visible);
		assertFalse(GameScreen2.getAboutMenu(canvas).visible);
	}

	@Test
	public void resumeHidesTheMenuAndRunsTheGame() throws Exception {
		tap(120, itemY(0));
		assertFalse(GameScreen2.getMainMenu(canvas).visible);
		// A larger lastUpdate after 300 ms shows the update loop ran once the menu closed.
		final long before = canvas.lastUpdate;
		Thread.sleep(300);
		assertTrue(canvas.lastUpdate > before);
	}

	@Test
	public void newGameStartsLevelOneAgain() {
		// Scoring first gives the new game something to reset; DOWN, DOWN, FIRE then fires item 1.
		Phone.play(canvas, 300, () -> number(game, "score") > 0);
		canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
		canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
		canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
		assertFalse(GameScreen2.getMainMenu(canvas).visible);
		assertEquals(1, number(game, "level"));
		assertEquals(0, number(game, "score"));
		assertEquals(2, number(game, "bubblesLeft"));
	}

	@Test
	public void helpOpensAndBackClosesIt() {
		// Three DOWNs from nothing selected reach item 2.
		for (int i = 0; i < 3; i++) {
			canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
		}
		canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
		assertTrue(GameScreen2.getHelpMenu(canvas).visible);
		tap(120, BACK_Y);
		assertFalse(GameScreen2.getHelpMenu(canvas).visible);
		assertTrue(GameScreen2.getMainMenu(canvas).visible);
	}

	@Test
	public void aboutOpensAndBackClosesIt() {
		tap(120, itemY(3));
		assertTrue(GameScreen2.getAboutMenu(canvas).visible);
		canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
		canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
		assertFalse(GameScreen2.getAboutMenu(canvas).visible);
		assertTrue(GameScreen2.getMainMenu(canvas).visible);
	}

	@Test
	public void exitSavesAndEndsTheMidlet() throws Exception {
		final Main midlet = GameScreen2.getMidlet(canvas);
		tap(120, itemY(4));
		// A different current MIDlet shows this one ended, and the GameState store must then hold
		// exactly one record.
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
		final RecordStore store = RecordStore.openRecordStore("GameState", false);
		assertEquals(1, store.getNumRecords());
		store.closeRecordStore();
	}

	@Test
	public void ballHittingABubbleScores() {
		Phone.play(canvas, 300, () -> number(game, "score") > 0);
		// One bubble is worth 10 points and lowers bubblesLeft from 2 to 1.
		assertEquals(10, number(game, "score"));
		assertEquals(1, number(game, "bubblesLeft"));
	}

	@Test
	public void keysAndSwipesScrollUpToTheEdge() throws Exception {
		final Sprite bubble = entity(1).frontSprite;
		final int x = bubble.getX();
		Phone.key(canvas, Canvas.RIGHT);
		Phone.play(canvas, 1, () -> false);
		// One tick after RIGHT moves the view by 3 pixels, and the bubble is drawn 3 pixels
		// further left.
		assertEquals(3, number(game, "viewX"));
		assertEquals(x - 3, bubble.getX());
		Phone.play(canvas, 200, () -> false);
		final int edge = number(game, "viewX");
		// The edge is expected at 400 - 240 = 160, allowing up to 2 extra pixels from the 3-pixel
		// step.
		assertTrue(edge >= 400 - 240 && edge < 400 - 240 + 3);
		assertEquals(x - edge, bubble.getX());
		// This key code hides the main menu still showing, as homeTogglesTheMainMenu shows, so the
		// swipe reaches the game.
		canvas.keyPressed(-7);
		// A 100-pixel rightward swipe scrolls the view back; the loop waits up to 2 seconds
		// because the real update task applies it.
		canvas.pointerPressed(60, 150);
		canvas.pointerReleased(160, 150);
		for (int i = 0; i < 100 && number(game, "viewX") > 0; i++) {
			Thread.sleep(20);
		}
		assertEquals(0, number(game, "viewX"));
	}

	@Test
	public void lastBubbleWinsAndNextLoadsLevelTwo() throws Exception {
		Phone.play(canvas, 600, () -> shows(game, "winOverlay"));
		assertTrue(shows(game, "winOverlay"));
		// Two bubbles at 10 points each.
		assertEquals(20, number(game, "score"));
		canvas.keyPressed(-7);
		// With the menu hidden, a tap near the bottom-left corner moves on to level 2.
		tap(10, 315);
		assertEquals(2, number(game, "level"));
		assertEquals(20, number(game, "score"));
		// The score carries over, and level 2 has 4 bubbles.
		assertEquals(4, number(game, "bubblesLeft"));
		assertFalse(shows(game, "winOverlay"));
	}

	@Test
	public void enemyEndsTheRoundAndRetryReplaysTheLevel() throws Exception {
		// After DOWN the run scores one bubble and then meets the enemy, so the game-over screen
		// records 10.
		Phone.key(canvas, Canvas.DOWN);
		Phone.play(canvas, 600, () -> shows(game, "gameOverScreen"));
		assertTrue(shows(game, "gameOverScreen"));
		assertEquals(10, ((GameOverScreen) field(game, "gameOverScreen")).highScore);
		// The first key hides the main menu, and the second replays the level from its start.
		canvas.keyPressed(-7);
		canvas.keyPressed(-6);
		assertFalse(shows(game, "gameOverScreen"));
		assertEquals(1, number(game, "level"));
		assertEquals(0, number(game, "score"));
		assertEquals(2, number(game, "bubblesLeft"));
	}

	@Test
	public void runningOutOfTimeEndsTheRound() throws Exception {
		Phone.key(canvas, Canvas.RIGHT);
		Phone.play(canvas, 5000, () -> shows(game, "gameOverScreen"));
		assertTrue(shows(game, "gameOverScreen"));
		// The round ends by time rather than by a hit: energyLeft is 0 and energyUsed reaches
		// Level1.counter.
		assertEquals(0, game.energyLeft);
		assertEquals(Level1.counter, game.energyUsed);
	}

	@Test
	public void maskFreezesTheEnemiesForTenSeconds() throws Exception {
		final SpriteSet enemy = entity(3);
		final Ball ball = (Ball) field(game, "shooter");
		Phone.play(canvas, 300, () -> enemy.frozen);
		assertTrue(enemy.frozen);
		assertTrue(shows(game, "messageOverlay"));
		// The ball is played into the frozen enemy; the touch must not end the round.
		Phone.play(canvas, 300, () -> enemy.frontSprite.collidesWith(ball, true));
		assertTrue(enemy.frontSprite.collidesWith(ball, true));
		Phone.play(canvas, 1, () -> false);
		assertFalse(shows(game, "gameOverScreen"));
		// The freeze is waited out in real time, not in ticks; one more tick then lifts it.
		Thread.sleep(10000);
		Phone.play(canvas, 1, () -> false);
		assertFalse(enemy.frozen);
	}

	@Test
	public void homeTogglesTheMainMenu() {
		canvas.keyPressed(-7);
		assertFalse(GameScreen2.getMainMenu(canvas).visible);
		// With the menu hidden, a tap near the bottom-right corner brings it back.
		tap(230, 315);
		assertTrue(GameScreen2.getMainMenu(canvas).visible);
		canvas.keyPressed(-7);
		assertFalse(GameScreen2.getMainMenu(canvas).visible);
	}

	@Test
	public void exitSavesWhereTheNextStartContinues() throws Exception {
		Phone.key(canvas, Canvas.DOWN);
		Phone.play(canvas, 600, () -> shows(game, "gameOverScreen"));
		// After a loss and again after the win, the same three keys hide the menu, act, then show
		// the menu again, so the later tap on item 4 exits.
		canvas.keyPressed(-7);
		canvas.keyPressed(-6);
		canvas.keyPressed(-7);
		Thread.sleep(50);
		Phone.play(canvas, 600, () -> shows(game, "winOverlay"));
		canvas.keyPressed(-7);
		canvas.keyPressed(-6);
		canvas.keyPressed(-7);
		// The bytes are captured before exit; after restart the loaded game must give identical
		// bytes, with best score 10 from the loss and score 20 from the win.
		final byte[] saved = game.saveState();
		tap(120, itemY(4));
		canvas = Phone.restart();
		game = GameScreen2.getGameState(canvas);
		assertEquals(2, number(game, "level"));
		assertEquals(10, number(game, "bestScore"));
		assertEquals(20, number(game, "score"));
		assertArrayEquals(saved, game.saveState());
	}

	@Test
	public void sizeChangeLaysTheMenusOut() throws Exception {
		final J2SEDeviceDisplay device = (J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay();
		// Turns the phone to 320x240 and polls up to a second for the canvas to handle
		// sizeChanged.
		device.setDisplayRectangle(new Rectangle(0, 0, 320, 240));
		Phone.display().sizeChanged();
		for (int i = 0; i < 100 && GameScreen2.sizeChangeCount == 0; i++) {
			Thread.sleep(10);
		}
		// Help's first item now covers the point 13 pixels above the new bottom.
		assertTrue(GameScreen2.getHelpMenu(canvas).getItem(0).contains(160, 240 - 13));
		final Image screen = Image.createImage(320, 240);
		GameScreen2.getMainMenu(canvas).paint(screen.getGraphics());
		final int[] pixel = new int[1];
		screen.getRGB(pixel, 0, 1, 160 + 20, itemY(0), 1, 1);
		// The pixel 20 to the right of centre on item 0's row must be black.
		assertEquals(0, pixel[0] & 0xFFFFFF);
	}
}
