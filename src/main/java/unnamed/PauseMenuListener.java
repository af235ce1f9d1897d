package unnamed;

/**
 * Help menu actions: only index 0, Back, is handled, and it closes the help menu.
 */
final class PauseMenuListener implements ActionHandler2 {
    private final GameScreen2 canvas;

    PauseMenuListener(GameScreen2 canvas) {
        this.canvas = canvas;
    }

    public final void onEvent(int index) {
        switch (index) {
            case 0:
			{
                canvas.hideHelpMenu();
                break;
			}
		}
	}
}
