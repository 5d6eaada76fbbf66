package info.velrenex.android.card.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.UtilDraw;

/**
 * カード表示クラス
 * 
 */
public class Card {
	/** 位置 */
	private RectF _rect;
	/** タグ */
	private int _flag;
	/** カード種類 */
	private int _type;

	/** 表示されているか */
	private boolean _isDisplay = false;
	/** 選択可能か */
	private boolean _isSelectable = false;
	/** 選択されているか */
	private boolean _isSelect = false;
	/** カード表か */
	private boolean _isFront = false;
	/** 選択フラッシュ用の為のカウンタ */
	private int _flash;
	/** イメージハンドル */
	private Bitmap _bmp;
	/** 動作設定 */
	private PointF _move;
	/** 移動終了設定 */
	private PointF _after;
	
	/** イメージクラス */
	private ImageApp _image = null;
	
	/**
	 * コンストラクタ
	 * @param image イメージクラス
	 * @param type カードタイプ
	 * @param num カード番号
	 */
	public Card(ImageApp image, int type, int num) {
		_image = image;		// イメージクラス保存
		// _type packs the suit in bits 0-3 and the number in bits 4-7. For example, type 2 with
		// number 11 gives 0xB2.
		setType(type);
		setNumber(num);
		// カードイメージ取得
		_bmp = _image.getImg_Card(type, num);
	}
	
	/**
	 * フラグ値を取得
	 * @return フラグ値
	 */
	public int getFlag() {
		return _flag;
	}

	/**
	 * フラグ値を設定
	 * @param flag フラグ値
	 */
	public void setFlag(int flag) {
		_flag = flag;
	}
	
	/**
	 * 表示位置を設定する
	 * @param point 表示位置
	 */
	public void setPoint(PointF point) {
		// The rect takes the card bitmap's size, so _bmp must already be loaded, as the
		// constructor ensures.
		_rect = new RectF(point.x, point.y
				, point.x + _bmp.getWidth()
				, point.y + _bmp.getHeight());
	}
	
	/**
	 * 表示位置を設定する
	 * @param x X値
	 * @param y Y値
	 */
	public void setPoint(float x, float y) {
		_rect = new RectF(x, y
				, x + _bmp.getWidth()
				, y + _bmp.getHeight());
	}
	
	/**
	 * 位置取得
	 * @param point 座標
	 * @return TRUE=位置が等しい
	 */
	public boolean isPoint(PointF point) {
		// Exact float comparison of the top-left corner only.
		return (_rect.left == point.x && _rect.top == point.y);
	}

	/**
	 * 位置取得
	 * @param card カード
	 * @return TRUE=位置が等しい
	 */
	public boolean isPoint(Card card) {
		return (_rect.left == card._rect.left && _rect.top == card._rect.top);
	}
	
	/**
	 * 配置枠取得
	 * @return 配置枠
	 */
	public RectF getRectF() {
		return _rect;
	}
	
	/**
	 * 状態を設定する
	 * @param disp 表示状態(TRUE=表示中, FALSE=非表示中)
	 */
	public void setDisplay(boolean disp) {
		_isDisplay = disp;
		// Hiding a card also clears selection and selectability, so isTouch can never pick a hidden
		// card.
		if (disp == false) {
			setSelect(false);
			setSelectable(false);
		}
	}
	
	/**
	 * 状態を取得する
	 * @return 表示状態(TRUE=表示中, FALSE=非表示中)
	 */
	public boolean isDisplay() {
		return _isDisplay;
	}
	
	/**
	 * 選択状態を設定する
	 * @param select 選択状態(TRUE=選択中, FALSE=非選択中)
	 */
	public void setSelect(boolean select) {
		_isSelect = select;
	}
	
	/**
	 * 選択状態を取得する
	 * @return 選択状態(TRUE=選択中, FALSE=非選択中)
	 */
	public boolean isSelect() {
		return _isSelect;
	}
	
	/**
	 * 選択可能状態を設定する
	 * @param able 選択可能状態(TRUE=選択可能, FALSE=選択不可)
	 */
	public void setSelectable(boolean able) {
		_isSelectable = able;
	}
	
	/**
	 * 選択可能状態を取得する
	 * @return 選択可能状態(TRUE=選択可能, FALSE=選択不可)
	 */
	public boolean isSelectable() {
		return _isSelectable;
	}
	
	/**
	 * 表側かどうかを設定する
	 * @param able TRUE:表側, FALSE:裏側
	 */
	public void setFront(boolean able) {
		_isFront = able;
	}
	
	/**
	 * 表側かどうかを取得する
	 * @return TRUE:表側, FALSE:裏側
	 */
	public boolean isFront() {
		return _isFront;
	}
	
	/**
	 * カードタイプを取得する
	 * @return カードタイプ
	 */
	public int getType() {
		return (_type & 0xf);
	}
	
	/**
	 * カード番号を取得する
	 * @return カード番号
	 */
	public int getNumber() {
		return ((_type >> 4) & 0xf);
	}
	
	/**
	 * カードタイプを設定する
	 * @param cardType カードタイプ
	 */
	private void setType(int cardType) {
		// cardType is not masked, so a value above 15 would overwrite the number bits.
		_type = (_type & 0xf0) | (cardType);
	}
	
	/**
	 * カード番号を設定する
	 * @param num カード番号
	 */
	private void setNumber(int num) {
		// Only the low 4 bits of num are kept, so numbers above 15 wrap.
		_type = (_type & 0xf) | ((num << 4) & 0xf0);
	}
	
	/**
	 * 移動位置を設定する
	 * @param after 移動後の位置
	 * @param move 移動に掛ける回数
	 */
	public void setAfterPoint(PointF after, float move) {
		_after = after;
		// _after must be set before setMove, otherwise the step is computed as zero.
		setMove(move);
	}
	
	/**
	 * 現在位置を移動後の位置として記録する
	 */
	public void markPoint() {
		// If setMove is called right after this, the step is zero and move() ends at once.
		_after = new PointF(_rect.left, _rect.top);
	}
	
	/**
	 * 移動量を設定する
	 * @param move 移動に掛ける回数
	 */
	public void setMove(float move) {
		if (_after == null) {
			_move = new PointF(0, 0);
		} else {
			// The per-frame step is the distance divided by the frame count. From x=0 to x=100
			// over 10 frames gives 10 per frame.
			_move = new PointF((_after.x - _rect.left) / move, 
					(_after.y - _rect.top) / move);
		}
	}
	
	/**
	 * タッチしたか
	 * @param point タッチ位置
	 * @return TRUE=タッチしている
	 */
	public boolean isTouch(PointF point) {
		if (_isSelectable) {
			// 触っていたら選択
			return UtilDraw.inRect(_rect, point);
		}
		return false;
	}
	
	/**
	 * カードを移動
	 * @return TRUE=移動終了
	 */
	public boolean move() {
		boolean retY = false;
		boolean retX = false;
		boolean ret = false;
		
		// With no target or no step, the move counts as finished.
		if (_move == null || _after == null) { return true; }
		if (_move.x == 0 && _move.y == 0) { return true; }
		
		addRect(_move);
		
		// Arrival is tested on X first. Y is checked only while X has not arrived, so a purely
		// vertical move (x step 0) is decided by Y alone.
		if (_move.x > 0) {
			if (_rect.left >= _after.x) {
				retX = true;
			}
		} else {
			if (_move.x < 0) {
				if (_rect.left < _after.x) {
					retX = true;
				}
			}
		}
		if (!retX) {
			if (_move.y > 0) {
				if (_rect.top >= _after.y) {
					retY = true;
				}
			} else {
				if (_rect.top < _after.y) {
					retY = true;
				}
			}
		}
		if (retX || retY) {
			// Snaps to the exact target to drop any overshoot from the float steps, then clears
			// the move.
			setRect(_after);
			_move = null;
			_after = null;
			ret = true;
		}
		return ret;
	}
	
	/**
	 * 移動終了
	 */
	public void moveEnd() {
		// Jumps straight to the target and cancels the remaining steps.
		if (_after != null) {
			setRect(_after);
			_move = null;
			_after = null;
		}
	}
	
	/**
	 * 移動状態を取得する
	 * @return TRUE=移動設定なし
	 */
	public boolean isMove() {
		// True means no move is pending, not that the card is moving.
		return _move == null || _after == null;
	}
	
	/**
	 * 位置を設定
	 * @param point 移動後位置
	 */
	private void setRect(PointF point) {
		// Keeps the current width and height while relocating the top-left corner.
		float width = _rect.right - _rect.left;
		float height = _rect.bottom - _rect.top;
		_rect.left = point.x;
		_rect.right = point.x + width;
		_rect.top = point.y;
		_rect.bottom = point.y + height;
	}
	
	/**
	 * 位置をずらす
	 * @param point 移動量
	 */
	private void addRect(PointF point) {
		_rect.left += point.x;
		_rect.right += point.x;
		_rect.top += point.y;
		_rect.bottom += point.y;
	}	

	/**
	 * カード表示を行う
	 * @param canvas Canvas
	 * @return TRUE=表示
	 */
	public boolean draw(Canvas canvas) {
		return draw(canvas, 0, 0);
	}
	
	/**
	 * カード表示を行う
	 * @param canvas Canvas
	 * @param offsetX ずれ値
	 * @param offsetY ずれ値
	 * @return TRUE=表示
	 */
	public boolean draw(Canvas canvas, float offsetX, float offsetY) {
		if (_isDisplay == false) {
			return false;
		}
		// イメージ
		Bitmap bmp = _bmp;
		// A card that is not face up draws getImg_Card_Back instead of its own bitmap.
		if (_isFront == false) {
			bmp = _image.getImg_Card_Back();
		}
		float x = _rect.left + offsetX;
		float y = _rect.top + offsetY;
		canvas.drawBitmap(bmp, x, y, null);
		// 選択されている場合は選択枠の画像を表示
		if (_isSelect == true) {
			// The selection frame image changes every 5 draws. _flash only advances while the card
			// is selected.
			bmp = _image.getImg_Card_Select(_flash / 5);
			// Centers the frame over the card. A frame 120 wide over a card 100 wide is drawn 10
			// px further left.
			float right = (bmp.getWidth() - (_rect.right - _rect.left)) / 2;
			float bottom = (bmp.getHeight() - (_rect.bottom - _rect.top)) / 2;
			canvas.drawBitmap(bmp, x - right, y - bottom, null);
			_flash++;
		}
		return true;
	}
}
