/*
 * Normal computer opponent that reuses Player_Hard's play logic with its own tuning and enemy
 * frames 2 and 3. Player_Hard's fields are private and its code reads them only through the
 * getters, so these fields take effect only because the getters are overridden here: two target
 * hand sizes instead of eight, with different skip-count bounds.
 */
package info.velrenex.android.card.battle;

import android.graphics.Bitmap;

import info.velrenex.android.doran.ImageApp;

public class Player_Normal extends Player_Hard {
	
	private int _win = 2;
	private int _winEven = 8;
	private int _winEvenRow = 2;
	private int _winNoEven = 6;
	private int _winNoEvenRow = 2;

	protected int getWin() {return _win;}
	protected int getWinEven() {return _winEven;}
	protected int getWinEvenRow() {return _winEvenRow;}
	protected int getWinNoEven() {return _winNoEven;}
	protected int getWinNoEvenRow() {return _winNoEvenRow;}
	
	@Override
	protected Bitmap getCharBitmap(ImageApp image) {
		Bitmap bmp = null;
		switch(_type) {
		case DRAW:
			bmp = image.getImg_EnemyDraw(_index + 2);
			break;
		case WIN:
			 bmp = image.getImg_EnemyWin(_index + 2);
			break;
		case LOSS:
			 bmp = image.getImg_EnemyLoss(_index + 2);
			break;
		case SLEEP:
			 bmp = image.getImg_EnemySleep(_index + 2);
			break;
		}
		return bmp;
	}

	@Override
	protected String getName() {return "Normal";	}

}
