package info.velrenex.android.doran;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;

import info.velrenex.android.card.battle.R;
import info.velrenex.android.doran.util.UtilBitmap;

/**
 * 画像クラス
 * Holds the board size and the images that every game of the engine shares.
 */
public class Image {
	/** コンテキスト */
	protected Context _context;
	/** 座標調整 */
	protected Resize _resize;
	/** 幅 */
	private int _board_width;
	/** 高さ */
	private int _board_height;

	/** マーブル */
	protected Bitmap[] _img_marble;
	/** 顔 */
	protected Bitmap _img_face;
	/** 笑顔 */
	protected Bitmap _img_smile;
	/** 笑顔2 */
	protected Bitmap _img_smile2;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param board_width 幅
	 * @param board_height 高さ
	 */
	public Image(Context context, int board_width, int board_height) {
		_context = context;
		_board_width = board_width;
		_board_height = board_height;
		_resize = new Resize(board_width);
	}

	/**
	 * コンテキストを取得する
	 * @return コンテキスト
	 */
	public Context getContext() {
		return _context;
	}

	/**
	 * 幅を取得する
	 * @return 幅
	 */
	public int getScreenWidth() {
		return _board_width;
	}

	/**
	 * ゲームで使える高さを取得する(広告は表示しないので全体)
	 * @return 高さ
	 */
	public int getScreenHeightAdSize() {
		return _board_height;
	}

	/**
	 * 長さを調整する
	 * @param value 320幅での長さ
	 * @return 調整後の長さ
	 */
	public int getInt(int value) {
		return _resize.getInt(value);
	}

	/**
	 * 枠を調整する
	 * @param rect 320幅での枠
	 * @return 調整後の枠
	 */
	public RectF getRectRelative(RectF rect) {
		return _resize.getRectRelative(rect);
	}

	/**
	 * マーブルを取得する
	 * @param id ID
	 * @return マーブル
	 */
	public Bitmap getImg_Marble(int id) {
		if (id < 0) {
			return null;
		}
		return _img_marble[id % _img_marble.length];
	}

	/**
	 * 背景を読み込む。呼び出し側が解放する
	 * @param id 背景番号(drawable background_id)
	 * @return 画面の大きさの背景
	 */
	public Bitmap getImg_BackGround(int id) {
		if (id < 0) {
			return null;
		}
		int res = _context.getResources().getIdentifier("background_" + id, "drawable", _context.getPackageName());
		Bitmap bmp = getBitmap(res);
		Bitmap ret = UtilBitmap.resizeBitmap(bmp, _board_width, _board_height);
		if (ret != bmp) {
			bmp.recycle();
		}
		return ret;
	}

	/**
	 * 画像を読み込む
	 * @param id リソースID
	 * @return 画像
	 */
	public Bitmap getBitmap(int id) {
		return BitmapFactory.decodeResource(_context.getResources(), id);
	}

	/**
	 * 画像をまとめて読み込む
	 * @param ids リソースID
	 * @return 画像
	 */
	public Bitmap[] getBitmap(int[] ids) {
		Bitmap[] ret = new Bitmap[ids.length];
		for (int i = 0; i < ids.length; i++) {
			ret[i] = getBitmap(ids[i]);
		}
		return ret;
	}

	/**
	 * 画像をロードする
	 */
	public void loadImage() {
		_img_marble = getBitmap(new int[] { R.drawable.marble_1, R.drawable.marble_2, R.drawable.marble_3,
				R.drawable.marble_4 });
		_img_face = getBitmap(R.drawable.face);
		_img_smile = getBitmap(R.drawable.smile);
		_img_smile2 = getBitmap(R.drawable.smile2);
	}

	/**
	 * 画像を解放する
	 */
	public void release() {
		UtilBitmap.recycle(_img_marble);
		UtilBitmap.recycle(_img_face);
		UtilBitmap.recycle(_img_smile);
		UtilBitmap.recycle(_img_smile2);
	}
}
