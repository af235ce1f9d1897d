/*
 * Classifies each pointer release against a recorded start point and calls one method on the
 * action handler. The bottom corners are checked first, then drags long enough on either axis, and
 * anything else counts as a tap. resize moves the corner zones, but the drag threshold stays fixed
 * from construction.
 */
package unnamed;

/**
 * Turns a pointer release into a game action: corner taps act as soft keys, longer drags as
 * direction presses, short taps as fire.
 */
public final class TouchController {
    private final ActionHandler touchListener;

    private final int dragThreshold;
    private int startX = 0;
    private int startY = 0;
    private int zoneTop;
    private int leftZoneEdge;
    private int rightZoneEdge;

    public TouchController(int width, int height, ActionHandler listener) {
        touchListener = listener;
        // A tenth of the shorter side, for example 24 pixels on a 240 by 320 screen.
        dragThreshold = Math.min(width, height) * 10 / 100;
        resize(width, height);
    }

    public final void resize(int width, int height) {
        // On 240 by 320, the corner zones are the bottom 32 rows (y above 288) left of x 80 and
        // right of x 160.
        zoneTop = height - height / 10;
        leftZoneEdge = width / 3;
        rightZoneEdge = width - width / 3;
    }

    public final void setStart(int x, int y) {
        startX = x;
        startY = y;
    }

    public final void handleRelease(int x, int y) {
        System.out.println("relesed calll");
        {
            // Taps in the bottom-left and bottom-right corners act as soft keys
            boolean touched = true;
            if (x < leftZoneEdge && y > zoneTop) {
                touchListener.advanceLevel();
            } else {
                if (x > rightZoneEdge && y > zoneTop) {
                    touchListener.toggleMenu();
                } else {
                    touched = false;
                }
            }
            if (touched) {
                return ;
            }
            System.out.println("handle movement");
            int dx = x - startX;
            int dy = y - startY;
            // The longer axis decides. From (100,100) to (130,110), the larger move is 30, which
            // is at least 24, so the horizontal branch is taken with dx positive. When |dx| equals
            // |dy|, the vertical branch is taken.
            boolean commandSent = Math.max(Math.abs(dx), Math.abs(dy)) >= dragThreshold;
            if (commandSent) {
                if (Math.abs(dx) > Math.abs(dy)) {
                    if (dx > 0) {
                        touchListener.pressLeft();
                    } else {
                        touchListener.pressRight();
                    }
                } else {
                    if (dy > 0) {
                        touchListener.pressUp();
                    } else {
                        touchListener.pressDown();
                    }
                }
            }
            if (commandSent) {
                return ;
            }
            // Reached only when the release is outside the corner zones and moved less than the
            // threshold on both axes.
            touchListener.pressFire();
        }
    }
}
