package unnamed;

import java.util.Random;

import javax.microedition.lcdui.game.Sprite;

public final class SpriteSet {
	public boolean active;
	boolean enabled, finished;
	int index;
	Sprite frontSprite;
	Sprite backSprite;
	int posX, posY;
	boolean reversed;
	private int[] orderStartingFive = {5,4,3,2,1,0};
	private int[] orderStartingFour = {4,3,2,1,0,5};
	private int[] orderStartingThree = {3,2,1,0,5,4};
	private int[] orderStartingTwo = {2,1,0,5,4};
	private int[] orderStartingOne = {1,0,5,4,3};
	private int[] orderStartingZero = {0,5,4,3,2,1};
	private Random random;
	boolean launched;
	
	public SpriteSet(Sprite frontSprite, Sprite backSprite, int posX, int posY, boolean launched, boolean reversed){
		// Rows are a fixed six-slot cycle counting down, each starting at one value; two rows have
		// only five entries.
		int[][] orders = {orderStartingFive, orderStartingFour, orderStartingThree,
				orderStartingTwo, orderStartingOne, orderStartingZero};
		random = new Random();
		this.posX = posX;
		this.posY = posY;
		this.frontSprite = frontSprite;
		// The drawn number is discarded and orders is not kept past the constructor.
		random.nextInt(6);
		this.backSprite = backSprite;
		// A new set always starts enabled; active and finished stay false until set elsewhere.
		this.enabled = true;
		this.launched = launched;
		this.reversed = reversed;
	}
	
}
