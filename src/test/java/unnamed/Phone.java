package unnamed;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

import com.ei.bp.Main;

/**
 * Test helper: runs the real MIDlet in MicroEmulator's headless host, presses its keys and reads
 * the game's private state.
 */
final class Phone {

	private static GameScreen2 last;

	private Phone() {
	}

	/** Starts the MIDlet on a new 240x320 phone with an empty record store. */
	static GameScreen2 start() throws Exception {
		// A memory record store starts empty with each start; the device is resizable so the size
		// test can turn it to 320x240.
		Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "--resizableDevice", "240", "320",
				"com.ei.bp.Main"});
		return shown();
	}

	/** Starts the MIDlet again on the same phone, after it has ended. */
	static GameScreen2 restart() throws Exception {
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		return shown();
	}

	/** Ends a MIDlet still running, so that the next phone does not save it into its fresh store. */
	static void stop() {
		// After exit the current MIDlet is no longer the game, and nothing is left to end.
		if (MIDletBridge.getCurrentMIDlet() instanceof Main) {
			((Main) MIDletBridge.getCurrentMIDlet()).quit();
		}
	}

	private static GameScreen2 shown() throws Exception {
		// Waits up to 5 seconds. Requiring a screen other than the last one keeps restart from
		// returning the ended game's canvas.
		for (int i = 0; i < 500; i++) {
			final Displayable current = Display.getDisplay(MIDletBridge.getCurrentMIDlet()).getCurrent();
			if (current instanceof GameScreen2 && current != last && GameScreen2.getMainMenu((GameScreen2) current) != null
					&& GameScreen2.getMainMenu((GameScreen2) current).visible) {
				last = (GameScreen2) current;
				return last;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("the game screen did not show");
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Presses and releases the key of a game action as the phone does. */
	static void key(GameScreen2 canvas, int gameAction) throws InterruptedException {
		// Goes through the emulator's display so key codes and key states behave as on a phone;
		// the pause lets the game poll them.
		display().keyPressed(canvas.getKeyCode(gameAction));
		display().keyReleased(canvas.getKeyCode(gameAction));
		Thread.sleep(50);
	}

	/** One frame and one physics tick, as RenderTask and UpdateTask run them, until done or limit. */
	static void play(GameScreen2 canvas, int limit, BooleanSupplier done) {
		final GameScreen game = GameScreen2.getGameState(canvas);
		final Graphics g = Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics();
		// done is checked before each tick, so a goal already met runs no ticks.
		for (int i = 0; i < limit && !done.getAsBoolean(); i++) {
			game.render(g);
			new UpdateTask(canvas).run();
		}
	}

	static Object field(Object owner, String name) {
		try {
			// Only fields declared on the object's own class are found, not inherited ones.
			final Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static int number(Object owner, String name) {
		return ((Number) field(owner, name)).intValue();
	}

	static boolean shows(GameScreen game, String overlay) {
		return ((Overlay) field(game, overlay)).isVisible();
	}
}
