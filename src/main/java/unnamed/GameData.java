/*
 * Static state: a counter starting at zero and an unallocated grid.
 */
package unnamed;

public final class GameData {
	
	public static int counter = 0;
	
	public static int[][] grid;
	
}
