package unnamed;

/**
 * Listener of a menu: Menu.activate hands it the index of the item chosen.
 */
public interface ActionHandler2 {

    /**
     * Runs once for each activation, with the index of the item chosen.
     */
    void onEvent(int index);

}
