/*
 * Holds a front and a back sprite together with a row and column and flags for enemy, mask,
 * enabled, frozen and in view. The constructor stores the values it is given and creates its own
 * Random.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.game.Sprite;

public final class SpriteSet {
	public boolean frozen;
	boolean enabled, inView;
	int frameCount;
	Sprite frontSprite;
	Sprite backSprite;
	int row, column;
	boolean mask;
	/**
	 * Each sequence counts down from its named start index and wraps from 0 to 5.
	 */
	private int[] orderStartingFive = {5,4,3,2,1,0};
	private int[] orderStartingFour = {4,3,2,1,0,5};
	private int[] orderStartingThree = {3,2,1,0,5,4};
	private int[] orderStartingTwo = {2,1,0,5,4};
	private int[] orderStartingOne = {1,0,5,4,3};
	private int[] orderStartingZero = {0,5,4,3,2,1};
	private Random random;
	boolean enemy;
	
	public SpriteSet(Sprite frontSprite, Sprite backSprite, int row, int column, boolean enemy, boolean mask){
		random = new Random();
		this.row = row;
		this.column = column;
		this.frontSprite = frontSprite;
		this.backSprite = backSprite;
		// A new set always starts enabled; frozen and inView stay false until set elsewhere.
		this.enabled = true;
		this.enemy = enemy;
		this.mask = mask;
	}
	
}
