package unnamed;

/**
 * Implements the listener that responds to the various in-game 
 * menu options. 
 */
final class MenuKeyListener implements ActionHandler2 {

    private final GameScreen2 owner;

    MenuKeyListener(GameScreen2 owner) {
        this.owner = owner;
    }

    public final void onEvent(int id) {
        switch (id) {
            case 0:
                owner.hideAboutMenu();
                break;
        }
    }

}
