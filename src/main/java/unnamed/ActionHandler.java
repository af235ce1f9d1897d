package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

public class ActionHandler {
	private final GameScreen2 canvas;
	/**
	 * Each handler writes the key-state constant it is named for into the screen, so the mapping
	 * here decides what the game sees.
	 */
	public void pressRight(){
				GameScreen2.setKeyState(canvas,GameCanvas.RIGHT_PRESSED);
	}
	public void pressLeft(){
				GameScreen2.setKeyState(canvas,GameCanvas.LEFT_PRESSED);
	}
	public void pressDown(){
				GameScreen2.setKeyState(canvas,GameCanvas.DOWN_PRESSED);
	}
	public void pressUp(){
				GameScreen2.setKeyState(canvas,GameCanvas.UP_PRESSED);
	}
	public void pressFire(){
				GameScreen2.setKeyState(canvas,GameCanvas.FIRE_PRESSED);
	}
	/**
	 * Next after a win, Retry after a loss, as the left soft key does.
	 */
	public void advanceLevel(){
        GameScreen2.callAdvanceLevel(canvas);
	}
	public void toggleMenu(){
        GameScreen2.callToggleMenu(canvas);
	}
	ActionHandler(GameScreen2 canvas){
		this.canvas = canvas;
	}
	
}
