/*
 * Draws a clear-screen effect of seven columns of card images spread across the screen width, each
 * column a trail of fading copies that moves down from above the screen or up from below it.
 * Congratulations.init resets every column, and each draw call advances every column by one step.
 * A Draw keeps its column's copies in a list with the newest at index 0. Each call draws all
 * copies, drops the ones that have faded out, and puts a new copy one step further along at the
 * front. When a trail reaches the far screen edge it stops growing. Once its last copy has faded,
 * the column restarts with a new random card number and start height.
 */
package info.velrenex.android.card.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * クリア時の演出クラス
 * 
 */
public class Congratulations {
	/** ｙ軸計算用加算フラグ(UP) */
	private final int UP = 0;
	/** ｙ軸計算用加算フラグ(DOWN) */
	private final int DOWN = 1;
	/** 移動数 */
	private float _move = 0.0f;
	/** カード幅 */
	private float _width = 0.0f;
	/** カード高さ */
	private float _height = 0.0f;
	/** 横幅 */
	private float _screenWidth = 0.0f;
	/** 縦幅 */
	private float _screenHeight = 0.0f;
	/** 描画準備クラス */
	private Draw[] _draw = {
		new Draw(CardType.CARD_CLUB, DOWN, 0),
		new Draw(CardType.CARD_DIAMOND, UP, 1),
		new Draw(CardType.CARD_SPADE, DOWN, 2),
		new Draw(CardType.CARD_HEART, UP, 3),
		new Draw(CardType.CARD_SPADE, DOWN, 4),
		new Draw(CardType.CARD_HEART, UP, 5),
		new Draw(CardType.CARD_CLUB, DOWN, 6),
	};
	/** イメージ */
	private ImageApp _image = null;
	
	/**
	 * コンストラクタ
	 * @param image イメージ画像を格納したオブジェクト
	 */
	public Congratulations(ImageApp image) {
		_image = image;	// イメージ
		// カード幅取得
		Bitmap bmp = image.getImg_Card_Back();
		_width = bmp.getWidth();
		_height = bmp.getHeight();
		_screenWidth = _image.getScreenWidth();
		_screenHeight = _image.getScreenHeightAdSize();
		// Each new copy in a trail sits one sixth of a card height further on, so a card 120 high
		// steps 20 pixels per draw call.
		_move = _height / 6;
	}
	
	/**
	 * 初期化
	 */
	public void init() {
		for (int i = 0; i < _draw.length; i++) {
			_draw[i].init();
		}
	}
	
	/**
	 * 表示
	 * @param canvas 表示キャンパス
	 */
	public void draw(Canvas canvas) {
		for (int i = 0; i < _draw.length; i++) {
			_draw[i].draw(canvas);
		}
	}
	
	/**
	 * 表示準備
	 * 
	 */
	private class Draw {
		/** 場所 */
		private int _number = 0;
		/** カードタイプ */
		private int _type = 0;
		/** 状態 */
		private int _state = 0;
		/** カード番号 */
		private int _card = 0;
		/** カードリスト */
		private List<Card> _list = new ArrayList<Card>();
		
		/**
		 * コンストラクタ
		 * @param type カードタイプ
		 * @param state 移動方向
		 * @param number 場所
		 */
		private Draw(int type, int state, int number) {
			_number = number;
			_type = type;
			_state = state;
		}
		
		/**
		 * 初期化
		 */
		private void init() {
			Card card;
			_list.clear();
			_card = Util.getRandom(12, 0);
			// The screen is cut into one slot per column, and the card is centred in its slot;
			// with screen width 700 and card width 60 each slot is 100 wide, the margin is 20, and
			// column 3 starts at x = 320.
			float width = _screenWidth / _draw.length;
			float left = (width - _width) / 2;
			float x = (_number * width) + left;
			// The random offset puts DOWN columns somewhere above the top edge (negative y) and UP
			// columns below the bottom edge, so every trail begins off screen.
			float y = Util.getRandom(_height, 0);
			if (_state == DOWN) {
				y = -y;
			} else {
				y += _screenHeight;
			}
			card = new Card(x, y, _type, _card);
			_list.add(card);
		}
		
		/**
		 * 表示
		 * @param canvas 表示キャンパス
		 */
		private void draw(Canvas canvas) {
			// The walk runs from the end so that removing index i does not shift the copies still
			// to be visited.
			for (int i = _list.size() - 1; i >= 0; i--) {
				if (_list.get(i).draw(canvas)) {
					_list.remove(i);
				}
			}
			// Index 0 is the newest copy, so the next copy is placed one _move beyond it; an UP
			// trail stops growing once the next step would reach y <= 0, and a DOWN trail stops
			// once it would reach the screen height.
			if (_list.size() > 0) {
				Card card = _list.get(0);
				if (_state == UP) {
					if (card._y - _move <= 0) {
						if (_list.size() <= 0) {
							init();
						}
					} else {
						_list.add(0, card.createCard(card._x, card._y - _move));
					}
				} else if (card._y + _move >= _screenHeight) {
					if (_list.size() <= 0) {
						init();
					}
				} else {
					_list.add(0, card.createCard(card._x, card._y + _move));
				}
			} else {
				// All copies have faded out in this same call, so the column restarts at once with
				// a fresh card and position.
				init();
			}
		}
		
		/**
		 * カード構造体
		 * 
		 */
		private class Card {
			/** 横 */
			private float _x = 0;
			/** 縦 */
			private float _y = 0;
			/** ペイント */
			private Paint _paint = null;
			/** イメージ */
			private Bitmap _bmp = null;
			/** カードタイプ */
			private int _type = 0;
			/** カード番号 */
			private int _card = 0;
			
			/**
			 * コンストラクタ
			 * @param x 場所
			 * @param y 場所
			 * @param type カードタイプ
			 * @param card カード番号
			 */
			private Card(float x, float y, int type, int card) {
				_x = x;
				_y = y;
				_type = type;
				_card = card;
				_paint = new Paint();
				// Alpha starts at 255 and each draw takes 10 off it; the 26th draw brings it to
				// -5, so a copy is shown 26 times before draw reports it transparent.
				_paint.setAlpha(255);
				_bmp = _image.getImg_Card(type, card);
			}
			
			/**
			 * 同じカードを別の位置に生成
			 * @param x 横
			 * @param y 縦
			 * @return カード構造体
			 */
			private Card createCard(float x, float y) {
				return new Card(x, y, _type, _card);
			}
			
			/**
			 * 表示。描画ごとに透明度を下げる
			 * @param canvas 表示キャンバス
			 * @return TRUE=透明になった
			 */
			private boolean draw(Canvas canvas) {
				canvas.drawBitmap(_bmp, _x, _y, _paint);
				int alpha = _paint.getAlpha();
				alpha = alpha - 10;
				_paint.setAlpha(alpha);
				return alpha <= 0;
			}
		}
	}
}
