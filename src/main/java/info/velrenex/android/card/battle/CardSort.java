/*
 * Orders cards by number, highest first; cards with the same number are ordered by type, higher
 * type first.
 */
package info.velrenex.android.card.battle;

import java.util.Comparator;

/**
 * 手持ちカードソート
 * 
 */
public class CardSort implements Comparator<Card> {
	/**
	 * 比較 Override
	 */
	public int compare(Card arg0, Card arg1) {
		int num1 = arg0.getNumber();
		int num2 = arg1.getNumber();
		int ret = 0;
		if (num1 > num2) {
			ret = -1;
		} else if (num1 < num2) {
			ret = 1;
		} else {
			if (arg0.getType() > arg1.getType()) {
				ret = -1;
			} else {
				ret = 1;
			}
		}
		return ret;
	}

}
