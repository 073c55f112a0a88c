/*
 * Fixed coin amounts for the game: starting balance, rewards for right answers and the prices of
 * two hints.
 */
package com.quamevik.iknowwho.consts;

public class Coins {

	public static final int START_NUMBER_OF_COINS = 400;
	
	public static final int FOR_RIGHT_ANSWER = 2;
	public static final int FOR_RIGHT10_ANSWER = 5;
	
	public static final int FOR_HINT_REMOVE_LETTERS = 40;
	public static final int FOR_HINT_SHOW_LETTER  = 30;
		
}
