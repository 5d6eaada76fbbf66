/*
 * Hard computer opponent that splits its hand into weak, middle and strong bands in init and plays
 * from those bands by rule. When it has captured cards, or when its hand size matches one of the
 * target sizes drawn at random in init, it tries to beat the opponent's card already in play;
 * otherwise it picks a band from the score gap. The tuning numbers are read only through the
 * getters, so Player_Normal changes the behaviour by overriding them. Bands and _card stay in
 * step, because each chosen card is removed from its band and then from the hand.
 */
package info.velrenex.android.card.battle;

import android.graphics.Bitmap;
import android.graphics.PointF;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Player_Hard extends Player {

	/**
	 * Bands by card number: 3 or less is weak, 4 to 8 is middle, 9 and up is strong; each band is
	 * sorted by CardSort and used from its last element.
	 */
	private List<Card> _strong = new ArrayList<Card>();
	private List<Card> _middle = new ArrayList<Card>();
	private List<Card> _weak = new ArrayList<Card>();

	private List<Integer> _number = new ArrayList<Integer>();

	/**
	 * The number of target hand sizes drawn in init, and the bounds handed to Util.getRandom for
	 * the skip count that selectWin receives on each path.
	 */
	private int _win = 8;
	private int _winEven = 4;
	private int _winEvenRow = 0;
	private int _winNoEven = 2;
	private int _winNoEvenRow = 0;

	protected int getWin() {return _win;}
	protected int getWinEven() {return _winEven;}
	protected int getWinEvenRow() {return _winEvenRow;}
	protected int getWinNoEven() {return _winNoEven;}
	protected int getWinNoEvenRow() {return _winNoEvenRow;}

	@Override
	protected void init() {

		for(int i = 0; i < _card.size(); i++) {
			int number = _card.get(i).getNumber();
			if (number <= 3) {
				_weak.add(_card.get(i));
			} else if (number <= 8) {
				_middle.add(_card.get(i));
			} else {
				_strong.add(_card.get(i));
			}
		}

		Collections.sort(_weak, new CardSort());
		Collections.sort(_middle, new CardSort());
		Collections.sort(_strong, new CardSort());

		List<Integer> list = new ArrayList<Integer>();
		// Target hand sizes come from 6 to 26; each draw removes its value from list, so getWin()
		// distinct sizes land in _number.
		for(int i = 6; i < 27; i++) {list.add(i);}

		for(int i = 0; i < getWin(); i++) {
			int index = Util.getRandom(list.size() - 1, 0);
			_number.add(list.get(index));
			list.remove(index);
		}
	}

	@Override
	public Card selectCard(PointF point) {
		_select = null;

		Card card = null;
		// Once this player has captured a card, it always tries to beat the opponent's card;
		// before that, it tries only on target hand sizes.
		if (_even.size() > 0) {
			card = selectEven();
		} else {
			card = selectNoEven();
		}
		if (card != null) {
			_select = card;
			_card.remove(_select);

			_select.setAfterPoint(new PointF(_pointPut.x, _pointPut.y), MOVE);
		}
		return _select;
	}

	protected Card selectEven() {
		Card card = null;

		int row = Util.getRandom(getWinEven(), getWinEvenRow());
		card = selectWin(row);
		// selectWin already falls back to getCardWeakFirst, so this is reached only when every
		// band is empty.
		if (card == null) {card = getCardWeakFirst();}
		return card;
	}

	protected Card selectNoEven() {
		Card card = null;

		if(isNumber()) {
			int row = Util.getRandom(getWinNoEven(), getWinNoEvenRow());
			card = selectWin(row);
		}
		if (card == null) {card = select();}
		return card;
	}

	private Card select() {
		Card card = null;

		int my = getScore();
		int other = _other.getScore();

		// Behind by 4 or more, or within 1, plays weak first. Behind or ahead by 2 to 3 plays
		// middle first. Ahead by 4 or more plays strong first. For example, a score of 3 against 7
		// uses getCardWeakFirst.
		if (my + 2 <= other) {
			//負けている
			if (my + 4 <= other) {
				card = getCardWeakFirst();
			} else {card = getCardMiddleFirst();}
		} else if (my - 2 >= other) {
			//勝っている
			if (my - 4 >= other) {
				card = getCardStrongFirst();
			} else {card = getCardMiddleFirst();}
		} else {card = getCardWeakFirst();}

		return card;
	}

	/**
	 * getCardWeakFirst, getCardMiddleFirst and getCardStrongFirst differ only in band preference.
	 * Each returns null only when all three bands are empty.
	 */
	private Card getCardWeakFirst() {
		Card card = null;

		if (_weak.size() > 0) {
			card = _weak.get(_weak.size() - 1);
			_weak.remove(card);
		} else if (_middle.size() > 0) {
			card = _middle.get(_middle.size() - 1);
			_middle.remove(card);
		} else if (_strong.size() > 0) {
			card = _strong.get(_strong.size() - 1);
			_strong.remove(card);
		}
		return card;
	}

	private Card getCardMiddleFirst() {
		Card card = null;
		if (_middle.size() > 0) {
			card = _middle.get(_middle.size() - 1);
			_middle.remove(card);
		} else if (_strong.size() > 0) {
			card = _strong.get(_strong.size() - 1);
			_strong.remove(card);
		} else if (_weak.size() > 0) {
			card = _weak.get(_weak.size() - 1);
			_weak.remove(card);
		}
		return card;
	}

	private Card getCardStrongFirst() {
		Card card = null;
		if (_strong.size() > 0) {
			card = _strong.get(_strong.size() - 1);
			_strong.remove(card);
		} else if (_middle.size() > 0) {
			card = _middle.get(_middle.size() - 1);
			_middle.remove(card);
		} else if (_weak.size() > 0) {
			card = _weak.get(_weak.size() - 1);
			_weak.remove(card);
		}
		return card;
	}

	/**
	 * True when the current hand size is one of the targets; the matched size is removed, so each
	 * target triggers at most once.
	 */
	private boolean isNumber() {
		boolean ret = false;

		int num = _card.size();
		for(int i = 0; i < _number.size(); i++) {
			if (_number.get(i) == num) {
				_number.remove(i);
				ret = true;
				break;
			}
		}
		return ret;
	}

	private Card selectWin(int sum) {
		Card card = null;

		// Reads the opponent's card in play directly, so the opponent must already have a
		// selection when this runs.
		Card select = _other._select;
		int number = select.getNumber();

		// The search starts in the band that holds the opponent's number and moves only to higher
		// bands, since no card in a lower band can exceed it.
		if (number <= 3) {
			card = searchWeak(number, sum);
			if (card == null) {
				card = searchMiddle(number, sum);
				if (card == null) {
					card = searchStrong(number, sum);
				}
			}
		} else if (number <= 8) {
			card = searchMiddle(number, sum);
			if (card == null) {
				card = searchStrong(number, sum);
			}
		} else {
			card = searchStrong(number, sum);
		}

		// When no card beats the opponent's, the weak-first order supplies the card.
		if (card == null) {card = getCardWeakFirst();}

		return card;
	}

	/**
	 * Walks the band from its end, noting each card above number; it stops at the (sum+1)-th such
	 * card, or keeps the match nearest the front if there are fewer. Example: matches at indices
	 * 5, 3 and 1 with sum 2 give index 1; with sum 0 they give index 5.
	 */
	private Card searchWeak(int number, int sum) {
		Card card = null;

		int count = 0;
		int index = -1;
		for(int i = _weak.size() - 1; i >= 0; i--) {
			int num = _weak.get(i).getNumber();
			if (num > number) {
				index = i;
				if (count >= sum) {
					break;
				} else {
					count++;
				}
			}
		}

		if (index >= 0) {
			card = _weak.get(index);
			_weak.remove(index);
		}
		return card;
	}

	/**
	 * The same scan as searchWeak, applied to the middle band.
	 */
	private Card searchMiddle(int number, int sum) {
		Card card = null;

		int count = 0;
		int index = -1;
		for(int i = _middle.size() - 1; i >= 0; i--) {
			int num = _middle.get(i).getNumber();
			if (num > number) {
				index = i;
				if (count >= sum) {
					break;
				} else {
					count++;
				}
			}
		}

		if (index >= 0) {
			card = _middle.get(index);
			_middle.remove(index);
		}
		return card;
	}

	/**
	 * The same scan as searchWeak, applied to the strong band.
	 */
	private Card searchStrong(int number, int sum) {
		Card card = null;

		int count = 0;
		int index = -1;
		for(int i = _strong.size() - 1; i >= 0; i--) {
			int num = _strong.get(i).getNumber();
			if (num > number) {
				index = i;
				if (count >= sum) {
					break;
				} else {
					count++;
				}
			}
		}

		if (index >= 0) {
			card = _strong.get(index);
			_strong.remove(index);
		}
		return card;
	}

	@Override
	protected Bitmap getCharBitmap(ImageApp image) {
		Bitmap bmp = null;
		switch(_type) {
		case DRAW:
			// Hard uses enemy frames 4 and 5, after Easy's 0 and 1 and Normal's 2 and 3.
			bmp = image.getImg_EnemyDraw(_index + 4);
			break;
		case WIN:
			 bmp = image.getImg_EnemyWin(_index + 4);
			break;
		case LOSS:
			 bmp = image.getImg_EnemyLoss(_index + 4);
			break;
		case SLEEP:
			 bmp = image.getImg_EnemySleep(_index + 4);
			break;
		}
		return bmp;
	}

	@Override
	protected String getName() {return "Hard";	}

}
