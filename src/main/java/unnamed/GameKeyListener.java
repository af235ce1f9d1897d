/*
 * Maps menu item ids 0 to 4 onto actions of the owning screen: hide the menu, reset state then
 * hide the menu, show help, show about, and quit through the midlet; any other id is ignored.
 */
package unnamed;

/**
 * Implements the listener that responds to the various 
 * in-game menu options. 
 */
final class GameKeyListener implements ActionHandler2 {

    private final GameScreen2 owner;

    GameKeyListener(GameScreen2 owner) {
        this.owner = owner;
    }

    public final void onEvent(int id) {
        switch (id) {
            case 0:
                owner.hideMainMenu();
                break;
            case 1:
                // The reset runs before the menu is hidden, so play resumes on fresh state.
                GameScreen2.resetGameState(owner);
                owner.hideMainMenu();
                break;
            case 2:
                owner.showHelpMenu();
                break;
            case 3:
                owner.showAboutMenu();
                break;
            case 4:
                GameScreen2.getMidlet(owner).quit();
                break;
        }
    }

}
