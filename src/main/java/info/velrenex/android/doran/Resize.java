package info.velrenex.android.doran;

import android.graphics.RectF;

/**
 * 座標調整クラス
 * Scales lengths written for a board 320 pixels wide to the real board.
 */
public class Resize {
	/** 基準の幅 */
	public static final float BASE_WIDTH = 320f;
	/** 倍率 */
	private float _rate = 1f;

	/**
	 * コンストラクタ
	 * @param board_width 幅
	 */
	public Resize(int board_width) {
		_rate = board_width / BASE_WIDTH;
	}

	/**
	 * 長さを調整する
	 * @param value 320幅での長さ
	 * @return 調整後の長さ
	 */
	public float getFloat(float value) {
		return value * _rate;
	}

	/**
	 * 長さを調整する
	 * @param value 320幅での長さ
	 * @return 調整後の長さ
	 */
	public int getInt(int value) {
		return (int) getFloat(value);
	}

	/**
	 * 枠を調整する
	 * @param rect 320幅での枠
	 * @return 調整後の枠
	 */
	public RectF getRectRelative(RectF rect) {
		return new RectF(getFloat(rect.left), getFloat(rect.top), getFloat(rect.right), getFloat(rect.bottom));
	}
}
