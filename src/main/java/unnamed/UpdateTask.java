package unnamed;

import java.util.TimerTask;

final class UpdateTask extends TimerTask {
	private final GameScreen2 canvas;

	UpdateTask(GameScreen2 canvas) {
		this.canvas = canvas;
	}

	public final void run() { 
		// every 50 ticks, while active, move one unit from energyLeft to energyUsed
		if (canvas.lastUpdate % 50L == 0L
				&& GameScreen2.getGameState(canvas).active){
			GameScreen2.getGameState(canvas).energyLeft--;
			GameScreen2.getGameState(canvas).energyUsed++;
		}
		// Input is applied after the energy transfer and before the tick counter advances.
		GameScreen2.getGameState(canvas).update(canvas.getKeyStates());
		canvas.lastUpdate++;
	}
}
