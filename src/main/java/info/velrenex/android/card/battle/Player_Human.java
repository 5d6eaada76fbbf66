/*
 * Human player whose selectCard turns a touch point into a play. A touch is looked up only inside
 * _rectTouch, and the first hand card whose rectangle contains it is removed from the hand and
 * sent to the put point. Character images come from the player image set at frames 0 and 1.
 */
package info.velrenex.android.card.battle;

import android.graphics.Bitmap;
import android.graphics.PointF;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.UtilDraw;

public class Player_Human extends Player {

	@Override
	protected Bitmap getCharBitmap(ImageApp image) {
		Bitmap bmp = null;
		switch(_type) {
		case DRAW:
			bmp = image.getImg_PlayerDraw(_index);
			break;
		case WIN:
			 bmp = image.getImg_PlayerWin(_index);
			break;
		case LOSS:
			 bmp = image.getImg_PlayerLoss(_index);
			break;
		case SLEEP:
			 bmp = image.getImg_PlayerSleep(_index);
			break;
		}
		return bmp;
	}

	@Override
	public Card selectCard(PointF point) {
		// A touch that misses leaves the selection cleared and returns null.
		_select = null;

		if (UtilDraw.inRect(_rectTouch, point)) {
			for (int i = 0; i < _card.size(); i++) {
				if (UtilDraw.inRect(_card.get(i).getRectF(), point)) {
					_select = _card.get(i);
					break;
				}
			}
		}

		if (_select != null) {
			//選択された場合
			_card.remove(_select);
			_select.setAfterPoint(new PointF(_pointPut.x, _pointPut.y), MOVE);
		}

		return _select;
	}

	@Override
	protected String getName() {return "Player";}

	@Override
	protected void init() {
	}

}
