/*
 * Easy computer opponent that plays a randomly chosen card from its hand and shows the enemy
 * images at frames 0 and 1.
 */
package info.velrenex.android.card.battle;

import android.graphics.Bitmap;
import android.graphics.PointF;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.Util;

public class Player_Easy extends Player {

	@Override
	protected Bitmap getCharBitmap(ImageApp image) {
		Bitmap bmp = null;
		switch(_type) {
		case DRAW:
			bmp = image.getImg_EnemyDraw(_index);
			break;
		case WIN:
			 bmp = image.getImg_EnemyWin(_index);
			break;
		case LOSS:
			 bmp = image.getImg_EnemyLoss(_index);
			break;
		case SLEEP:
			 bmp = image.getImg_EnemySleep(_index);
			break;
		}
		return bmp;
	}

	@Override
	protected String getName() {return "Easy";}

	@Override
	protected void init() {
	}


	@Override
	public Card selectCard(PointF point) {
		_select = null;

		// Util.getRandom draws an index over the hand's range; only a non-negative index takes
		// that card out of the hand and sends it to the put point, otherwise null is returned with
		// no selection.
		int index = Util.getRandom(_card.size() - 1, 0);
		if (index >= 0) {
			_select = _card.get(index);
			_card.remove(index);

			_select.setAfterPoint(new PointF(_pointPut.x, _pointPut.y), MOVE);
		}
		return _select;
	}

}
