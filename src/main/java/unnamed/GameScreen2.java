/*
 * Acts as a full-screen game canvas that owns the main, help and about menus, the game state, a
 * touch controller and two timers. showNotify builds each part once, loading any saved game from
 * the record store, then starts rendering and shows the main menu. Key and pointer input goes to
 * the topmost visible menu (help, then about, then main) and otherwise to the game. The physics
 * timer runs only while the main menu is hidden. hideNotify cancels both timers. Static helpers
 * give listener classes access to private state.
 */
package unnamed;

import com.ei.bp.Main;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameScreen2 extends GameCanvas {	
        /**
         * Volatile because touch handlers write it through setKeyState while getKeyStates may read
         * it from another thread.
         */
        private volatile int keyState = 0;
    private Main midlet;
    private MainMenu mainMenu;
    private HelpMenu helpMenu;
    private AboutMenu aboutMenu;
    private GameScreen gameState;
    private TouchController touch;	
    private Timer renderTimer;
    private Timer physicsTimer;
    private boolean layoutPending = false;	
        long lastUpdate = 0;	
	/**
	 * Static, so the count is shared by every instance and is not reset when a new canvas is
	 * created.
	 */
	static int sizeChangeCount = 0;
    public GameScreen2(Main midlet) {		
        super(false);
        setFullScreenMode(true);
        this.midlet = midlet;
    }

    protected final void showNotify() {		
        // showNotify can run many times; the null checks build each part only once, so later calls
        // keep the game and menus and only restart rendering and show the main menu.
        if (mainMenu == null) {
            mainMenu = new MainMenu(getWidth(), getHeight(), new GameKeyListener(this));
		}		
        if (gameState == null) {
            gameState = new GameScreen(getWidth(), getHeight());			
            try {
                final RecordStore store = RecordStore.openRecordStore("GameState", true);
                // An empty store, or restoreState returning false, starts a new game instead of
                // continuing.
                if ((store.getNumRecords() != 0) && gameState.restoreState(store.getRecord(
				firstRecordId(store)))) {
                    gameState.continueGame();
				}
				else {
                    gameState.newGame();
				}
                store.closeRecordStore();
			}
			catch (RecordStoreException e) {
                gameState.newGame();
			}
		}		
        if (helpMenu == null) {
            helpMenu = new HelpMenu(getWidth(), getHeight(), hasPointerEvents(),
            new PauseMenuListener(this));
		}		
        if (aboutMenu == null) {
            aboutMenu = new AboutMenu(getWidth(), getHeight(),
            new MenuKeyListener(this));
		}		
        if (touch == null) {
            touch = new TouchController(getWidth(), getHeight(), new ActionHandler(this));
		}		
        startRenderTimer();
        // Showing the main menu also stops physics, so the game stays paused each time the canvas
        // becomes visible.
        showMainMenu();
	}

    protected final void hideNotify() {
        stopRenderTimer();
        stopPhysicsTimer();
	}

    /**
     * Each part is resized only if it exists, because a size change can arrive before showNotify
     * has built them.
     */
    protected final void layout(int width, int height) {
        layoutPending = false;
        if ((mainMenu != null) && (mainMenu.splashWidth != width) && (helpMenu.visible || aboutMenu.visible)){
            layoutPending = false;
		}
        if (mainMenu != null) {
            mainMenu.layout(width, height);
		}
        if (helpMenu != null) {
            helpMenu.layout(width, height);
		}
        if (aboutMenu != null) {
            aboutMenu.layout(width, height);
		}
        if (gameState != null) {
            gameState.setScreenSize(width, height);
		}
        if (touch != null) {
            touch.resize(width, height);
		}		
	}

    protected final void keyPressed(int keyCode) {
        // Key handling goes to the topmost visible menu: help, then about, then main.
        if (helpMenu.visible) {
            // getGameAction maps the key to UP, DOWN or FIRE; any other action does nothing here.
            switch (getGameAction(keyCode)) {
                case Canvas.UP:
				{
                    helpMenu.selectPrevious();
                    break;
				}
                case Canvas.DOWN:
				{
                    helpMenu.selectNext();
                    break;
				}
                case Canvas.FIRE:
				{
                    helpMenu.activateSelected();
                    break;
				}
			}
		}
		else if (aboutMenu.visible) {
            switch (getGameAction(keyCode)) {
                case Canvas.UP:
				{
                    aboutMenu.selectPrevious();
                    break;
				}
                case Canvas.DOWN:
				{
                    aboutMenu.selectNext();
                    break;
				}
                case Canvas.FIRE:
				{
                    aboutMenu.activateSelected();
                    break;
				}
			}
		}
		else if (mainMenu.visible) {
            switch (getGameAction(keyCode)) {
                case Canvas.UP:
				{
                    mainMenu.selectPrevious();
                    break;
				}
                case Canvas.DOWN:
				{
                    mainMenu.selectNext();
                    break;
				}
                case Canvas.FIRE:
				{
                    mainMenu.activateSelected();
                    break;
				}
			}
		}				
        // Raw codes are checked after the menu switch no matter which branch ran, so -7 and -6 act
        // even while a menu is open; -6 still has no effect while the main menu is visible,
        // because advanceLevel returns early.
        switch (keyCode) {
            case -7:
			{
                toggleMenu();
                break;
			}
            case -6:
			{
                advanceLevel();
                break;
			}
		}		
	}
	
    protected final void pointerPressed(int x, int y) {
        if (helpMenu.visible) {
            // Press events are passed to handlePointer as 0, drags as 1 and releases as 2.
            helpMenu.handlePointer(0, x, y);
		}
		else if (aboutMenu.visible) {
            aboutMenu.handlePointer(0, x, y);
		}
		else if (mainMenu.visible) {
			mainMenu.handlePointer(0, x, y);
		}
		else {
            // With no menu open, a press only records the start point; the touch controller acts
            // on the release.
            touch.setStart(x, y);
		}
	}
	
    /**
     * With no menu open, drags are ignored; only the release point is compared with the start.
     */
    protected final void pointerDragged(int x, int y) {
        if (helpMenu.visible) {
            helpMenu.handlePointer(1, x, y);
		}
		else if (aboutMenu.visible) {
            aboutMenu.handlePointer(1, x, y);
		}
		else if (mainMenu.visible) {
			mainMenu.handlePointer(1, x, y);
		}
	}
	
    protected final void pointerReleased(int x, int y) {		
        if (helpMenu.visible) {
			helpMenu.handlePointer(2, x, y);
		}
		else if (aboutMenu.visible) {
            aboutMenu.handlePointer(2, x, y);
		}
        else if (mainMenu.visible) {
			mainMenu.handlePointer(2, x, y);
        }
		else {
            touch.handleRelease(x, y);
		}
	}

    /**
     * Cancels both timers before changing level, so no new frame or update is scheduled
     * mid-change; physics is restarted before rendering.
     */
    private void advanceLevel() {
        if ((mainMenu.visible) || (gameState == null)) {
            return;
		}
        stopRenderTimer();
        stopPhysicsTimer();
        gameState.advanceLevel();
        startPhysicsTimer();
        startRenderTimer();
	}

    /**
     * Closes the topmost open screen, and opens the main menu only when nothing is open. For
     * example, with help open, one press returns to the main menu and a second press hides it and
     * resumes physics.
     */
    private void toggleMenu() {
        if (helpMenu.visible) {
            hideHelpMenu();
		}
		else if (aboutMenu.visible) {
            hideAboutMenu();
		}
		else if (mainMenu.visible) {
            hideMainMenu();
		}
		else {
            showMainMenu();
		}
	}
	
        /**
         * The Graphics object is fetched once and handed to the render task, which runs
         * immediately and then every 50 ms.
         */
        private void startRenderTimer() {
        // A cancelled Timer cannot be reused, so the old one is cancelled and a new Timer is
        // created; at most one render timer is active at a time.
        stopRenderTimer();

        final Graphics g = getGraphics();

        renderTimer = new Timer();
        renderTimer.schedule(new RenderTask(this, g), 0, 50);
	}	
        private void startPhysicsTimer() {
        stopPhysicsTimer();

        physicsTimer = new Timer();
        // Physics steps every 25 ms, twice as often as rendering.
        physicsTimer.schedule(new UpdateTask(this), 0, 25);
	}

        public final int getKeyStates() {
		int physicalKeyState;

		physicalKeyState = super.getKeyStates();
		// A real key press takes priority and clears any touch-set state, so a stale touch
		// direction cannot return after physical keys are released.
		if (physicalKeyState != 0) {
			keyState = 0;
		}
		else {
			// Fall back to the key state set by touch input
			physicalKeyState = keyState;
			// FIRE_PRESSED is cleared after one read so it fires once; other touch states stay
			// until a real key is pressed.
			if (keyState == FIRE_PRESSED) {
				keyState = 0;
			}
		}

		return physicalKeyState;
	}

    private void stopRenderTimer() {
        // The field is not cleared; cancelling an already-cancelled Timer has no further effect,
        // so repeated stops are harmless.
        if (renderTimer != null) {
            renderTimer.cancel();
		}
	}	
        private void stopPhysicsTimer() {
        if (physicsTimer != null) {
            physicsTimer.cancel();
		}
	}
	
    private void showMainMenu() {
        // Returning early keeps the current selection when the menu is already shown.
        if (mainMenu.visible) {
            return;
		}
        stopPhysicsTimer();
		// Passes -1 on devices with pointer events and 0 otherwise, so key-only devices start on
		// the first button.
		mainMenu.selectItem(hasPointerEvents() ? -1 : 0);
        mainMenu.visible = true;
	}	
        public final void hideMainMenu() {
        if (!mainMenu.visible) {
            return;
		}
        mainMenu.visible = false;		//not visible
        // Besides advanceLevel, this is the only place physics is restarted.
        startPhysicsTimer();
	}
	
    public final void showHelpMenu() {
        // Help and about sit on top of the main menu, so it is shown first and physics stays
        // stopped.
        showMainMenu();
        helpMenu.selectItem(hasPointerEvents() ? -1 : 0);
        helpMenu.visible = true;		//help menu is visible
	}	
        public final void hideHelpMenu() {
        // The main menu stays visible underneath, so physics remains stopped.
        helpMenu.visible = false;		//not visible
	}
	
    public final void showAboutMenu() {
        showMainMenu();
        aboutMenu.selectItem(hasPointerEvents() ? -1 : 0);
        aboutMenu.visible = true;
	}
	
    public final void hideAboutMenu() {
        aboutMenu.visible = false;
	}	
        public final void saveGame() {
        if (gameState == null) {
            return;
		}
        // The store holds a single record that is overwritten on each save.
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("GameState", true);
            if (store.getNumRecords() == 0) {
                // An empty placeholder is added on the first save so setRecord has an existing id
                // to overwrite.
                store.addRecord(null, 0, 0);
			}
			final byte[] stateRecord = gameState.saveState();
            store.setRecord(firstRecordId(store), stateRecord, 0, stateRecord.length);
            store.closeRecordStore();
		}
		catch (Exception e) {
            e.printStackTrace();
			try {
                // On any save failure the whole store is deleted, so the next start begins a new
                // game instead of loading a partial save; a store left open could not be deleted.
                if (store != null) {
                    store.closeRecordStore();
                }
                RecordStore.deleteRecordStore("GameState");
			}
			catch (RecordStoreException inner) {
			}
		}
	}	
        /**
         * Record ids are looked up rather than assumed. nextRecordId throws
         * InvalidRecordIDException, which is a RecordStoreException, when the store is empty, so
         * callers check the count first. The enumeration is destroyed in finally to release it
         * even on failure.
         */
        private static int firstRecordId(RecordStore store) throws RecordStoreException {
        final RecordEnumeration e = store.enumerateRecords(null, null, false);
        try {
            return e.nextRecordId();
		}
		finally {
            e.destroy();
		}
	}

    /**
     * These static helpers let other classes in the package reach private fields and methods.
     * resetGameState and getGameState assume showNotify has already built the game state.
     */
    static void setKeyState(GameScreen2 canvas, int state) {
        canvas.keyState = state;
	}

    static void callAdvanceLevel(GameScreen2 canvas) {
        canvas.advanceLevel();
	}

    static void callToggleMenu(GameScreen2 canvas) {
        canvas.toggleMenu();
	}

    static void resetGameState(GameScreen2 canvas) {
        canvas.gameState.newGame();
	}

    static Main getMidlet(GameScreen2 canvas) {
        return canvas.midlet;
	}

    static HelpMenu getHelpMenu(GameScreen2 canvas) {
        return canvas.helpMenu;
	}

    static AboutMenu getAboutMenu(GameScreen2 canvas) {
        return canvas.aboutMenu;
	}

    static MainMenu getMainMenu(GameScreen2 canvas) {
        return canvas.mainMenu;
	}

    static GameScreen getGameState(GameScreen2 canvas) {
        return canvas.gameState;
	}

    protected final void sizeChanged(int width, int height) {
        sizeChangeCount++;
        // The second size change is ignored
        if (sizeChangeCount == 2) {
            return;
		}
        layout(width, height);
	}
}
