/*
 * Each test starts the MIDlet through Phone and ends it afterwards. Tests press keys on the menu,
 * reach the TouchController by reflection and feed it start and release points, write a short
 * record into the GameState store before a restart, or render one frame off-screen and read its
 * pixels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.Phone.number;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules under the jobs: menu wrapping, touch gestures, a bad saved record and the HUD strips. */
public class RulesTest {

	private GameScreen2 canvas;

	@Before
	public void start() throws Exception {
		canvas = Phone.start();
	}

	@After
	public void stop() {
		Phone.stop();
	}

	@Test
	public void menuWrapsAndIgnoresFireWithNothingSelected() {
		final MainMenu menu = GameScreen2.getMainMenu(canvas);
		// With nothing selected, FIRE does nothing and the menu stays up.
		canvas.keyPressed(canvas.getKeyCode(Canvas.FIRE));
		assertTrue(menu.visible);
		// UP from nothing selects the last item, 4, and DOWN from 4 wraps to 0.
		canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
		assertTrue(menu.getItem(4).isPressed());
		canvas.keyPressed(canvas.getKeyCode(Canvas.DOWN));
		assertTrue(menu.getItem(0).isPressed());
		assertFalse(menu.getItem(4).isPressed());
	}

	@Test
	public void shortTapFiresOnceAndDragKeepsItsDirection() {
		final TouchController touch = (TouchController) Phone.field(canvas, "touch");
		// A 10-pixel move counts as a tap: FIRE is reported once, and the next read returns 0.
		touch.setStart(100, 150);
		touch.handleRelease(110, 150);
		assertEquals(GameCanvas.FIRE_PRESSED, canvas.getKeyStates());
		assertEquals(0, canvas.getKeyStates());
		touch.setStart(100, 150);
		// A 30-pixel upward drag gives DOWN_PRESSED, which stays set across reads.
		touch.handleRelease(100, 120);
		assertEquals(GameCanvas.DOWN_PRESSED, canvas.getKeyStates());
		assertEquals(GameCanvas.DOWN_PRESSED, canvas.getKeyStates());
	}

	@Test
	public void unreadableRecordStartsANewGame() throws Exception {
		// setRecord needs record 1 to exist, which the save on quitting provides; it is then
		// overwritten with 5 unusable bytes.
		Phone.stop();
		final RecordStore store = RecordStore.openRecordStore("GameState", false);
		store.setRecord(1, new byte[] {0, 0, 0, 7, 0}, 0, 5);
		store.closeRecordStore();
		final GameScreen game = GameScreen2.getGameState(Phone.restart());
		// The loader falls back to a new game at level 1.
		assertEquals(1, number(game, "level"));
		assertEquals(2, number(game, "bubblesLeft"));
	}

	@Test
	public void hudStripsSpanTheTopAndBottom() {
		final Image screen = Image.createImage(240, 320);
		GameScreen2.getGameState(canvas).render(screen.getGraphics());
		final int[] pixels = new int[2];
		screen.getRGB(pixels, 0, 1, 120, 1, 1, 1);
		screen.getRGB(pixels, 1, 1, 120, 318, 1, 1);
		// Row 1 and row 318 at the centre column must both be 0x303030.
		assertEquals(0x303030, pixels[0] & 0xFFFFFF);
		assertEquals(0x303030, pixels[1] & 0xFFFFFF);
	}
}
