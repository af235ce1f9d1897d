package unnamed;

import javax.microedition.lcdui.game.GameCanvas;

public class ActionHandler {
	private final GameScreen2 canvas;
	/**
	 * Each handler writes a key-state constant into the screen, so the mapping here decides what
	 * the game sees; fire sends RIGHT_PRESSED and the soft key sends FIRE_PRESSED.
	 */
	public void pressFire(){
				GameScreen2.setKeyState(canvas,GameCanvas.RIGHT_PRESSED);
	}
	public void pressLeft(){
				GameScreen2.setKeyState(canvas,GameCanvas.LEFT_PRESSED);
	}
	public void pressRight(){
				GameScreen2.setKeyState(canvas,GameCanvas.DOWN_PRESSED);
	}
	public void pressUp(){
				GameScreen2.setKeyState(canvas,GameCanvas.UP_PRESSED);
	}
	public void pressSoftKey(){
				GameScreen2.setKeyState(canvas,GameCanvas.FIRE_PRESSED);
	}
	/**
	 * Starts a new game, despite the method name.
	 */
	public void pauseGame(){
        GameScreen2.callStartNewGame(canvas);
	}
	public void resumeGame(){
        GameScreen2.callToggleMenu(canvas);
	}
	ActionHandler(GameScreen2 canvas){
		this.canvas = canvas;
	}
	
}
