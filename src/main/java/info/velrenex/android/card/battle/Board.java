package info.velrenex.android.card.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.UtilDraw;

/**
 * 情報表示クラス
 * 
 */
public class Board {
	/** 文字サイズ */
	private int _font = 20;
	/** プレイの場所 */
	private RectF _rect_play = new RectF(52, 3, 100, 33);
	/** 勝利数の場所 */
	private RectF _rect_win = new RectF(160, 3, 206, 33);
	/** 敗北数の場所 */
	private RectF _rect_lose = new RectF(266, 3, 313, 33);
	
	private RectF _stage = null;
	
	/** イメージクラス */
	private ImageApp _image = null;
	/** クリアの演出カウンタ */
	private int _count_clear = 0;
	/** スタート時フレームカウンタ */
	private final int START_COUNT_MAX = 100;
	private int _count_start = 0;
	/** 戦闘回数 */
	private int _round = 0;
	/** クリア演出クラス */
	private Congratulations _clear = null;
	/** クリア演出描画位置 */
	private PointF _drawClear = null;
	/** プレイヤー勝利数 */
	private int _winNum = 0;
	/** プレイヤー敗北数 */
	private int _loseNum = 0;
	
	/**
	 * コンストラクタ
	 * @param image イメージ画像を格納したオブジェクト
	 * @param record レコード
	 */
	public Board(ImageApp image, Record record) {
		_image = image;	// イメージ
		// 文字サイズ
		_font = _image.getInt(_font);
		// 座標調整
		_rect_play = _image.getRectRelative(_rect_play);		// プレイ場所
		_rect_win = _image.getRectRelative(_rect_win);	// 勝利数場所
		_rect_lose = _image.getRectRelative(_rect_lose);		// 敗北数場所
		// 枠
		float left = 0;
		float right = _image.getScreenWidth();
		float top = 0;
		float bottom = _image.getScreenHeightAdSize();
		_stage = new RectF(left, top, right, bottom);
		// クリア演出
		_clear = new Congratulations(_image);
		// クリア画像取得
		Bitmap bmp = _image.getImgStageClear();
		// 表示位置決め(画面中央)
		_drawClear = new PointF((right - bmp.getWidth()) / 2, (bottom - bmp.getHeight()) / 2);
		// Seeds every column of the clear effect with a starting card; init later reseeds it for
		// each new game.
		_clear.init();
	}
	
	/**
	 * 初期化
	 * @param enemy 対戦相手
	 * @param round 戦闘回数
	 */
	public void init(int enemy, int round) {
		_count_clear = 0;
		_count_start = 0;
		_winNum = 0;
		_loseNum = 0;
		// The round is stored one above the given count, so a zero-based count of 0 shows as "1".
		_round = round + 1;
		_clear.init();
	}
	
	/**
	 * 戦闘回数を設定
	 * @param count 戦闘回数
	 */
	public void setRoundCount(int count) {
		// Same +1 offset as in init, so the shown round stays consistent.
		_round = count + 1;
	}
	
	/**
	 * プレイヤー勝利数を設定
	 * @param num 勝利数
	 */
	public void setWinNum(int num) {
		_winNum = num;
	}
	
	/**
	 * プレイヤー敗北数を設定
	 * @param num 敗北数
	 */
	public void setLoseNum(int num) {
		_loseNum = num;
	}
	
	/**
	 * 上部情報の表示を行う
	 * @param canvas 描画先キャンパス
	 */
	public void drawInfo(Canvas canvas) {
		// _round is always count + 1, so the header is skipped only when a count below -1 is
		// given.
		if (_round >= 0) {
			// 情報背景表示
			Bitmap bmp = _image.getImg_Info();
			Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
			// The header is stretched to the screen width but keeps the bitmap's own height.
			RectF dest = new RectF(0, 0, _image.getScreenWidth(), bmp.getHeight());
			canvas.drawBitmap(bmp, src, dest, null);
			// テキスト表示
			drawText(canvas);
		}
	}
	
	/**
	 * 頭部文字列描画
	 * @param canvas 描画先Canvas
	 */
	private void drawText(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setTextSize(_font);
		paint.setAntiAlias(true);
		// プレイ回数
		UtilDraw.drawText(canvas, String.valueOf(_round), paint, _rect_play, Gravity.CENTER);
		// 勝利回数
		UtilDraw.drawText(canvas, String.valueOf(_winNum), paint, _rect_win, Gravity.CENTER);
		// 敗北回数
		UtilDraw.drawText(canvas, String.valueOf(_loseNum), paint, _rect_lose, Gravity.CENTER);
	}
	
	/**
	 * 成功時表示
	 * @param canvas 描画先Canvas
	 * @param isLVUp TRUE=ランクアップ
	 */
	public void drawClear(Canvas canvas, boolean isLVUp) {
		_clear.draw(canvas);	// クリア演出表示
		Bitmap bmp = _image.getImgStageClear();
		if (isLVUp) {	// レベルアップの場合
			// Alternates every 6 frames: frames 0-5 show the rank-up image, frames 6-11 show the
			// clear image, then it repeats.
			if (_count_clear / 6 % 2 == 0) {
				bmp = _image.getImg_RankUp();
				canvas.drawBitmap(bmp, _drawClear.x, _drawClear.y, null);
			} else {
				canvas.drawBitmap(bmp, _drawClear.x, _drawClear.y, null);
			}
		} else {
			// Blinks the clear image: shown for 12 frames, hidden for the next 12.
			if (_count_clear / 12 % 2 == 0) {
				canvas.drawBitmap(bmp, _drawClear.x, _drawClear.y, null);
			}
		}
		_count_clear++;
	}
	
	/**
	 * スタート時表示
	 * @param canvas 描画先Canvas
	 * @return TRUE=表示終了, FALSE=表示中
	 */
	public boolean drawStageStart(Canvas canvas) {
		boolean isEnd = false;
		Bitmap bmp = _image.getImgStage();
		drawTextBmpTop(canvas, bmp, _count_start, START_COUNT_MAX);
		_count_start++;
		// Counts 0 through START_COUNT_MAX are all drawn (101 frames) before this returns true.
		// The counter is then reset so the next call starts the slide again.
		if (_count_start > START_COUNT_MAX) {
			isEnd = true;
			_count_start = 0;
		}
		return isEnd;
	}
	
	/**
	 * テキストイメージを上部から描画
	 * @param canvas	描画オブジェクト
	 * @param bmp		画像ハンドル
	 * @param count		回数
	 * @param frame		フレーム
	 * @return 画面座標
	 */
	private PointF drawTextBmpTop(Canvas canvas, Bitmap bmp, int count, int frame) {
		// Centers the bitmap horizontally inside the stage frame.
		float x = _stage.left + ((_stage.right - _stage.left) - bmp.getWidth()) / 2;
		// Slides from one bitmap height above the stage to one height below it. With stage height
		// 800 and bitmap 100: count 0 gives -100, count 50 of 100 gives 400, count 100 gives 900.
		// frame must not be zero.
		float y = (-(bmp.getHeight()) + (_stage.bottom - _stage.top + (bmp.getHeight() * 2)) * count / frame);
		PointF pt = new PointF(x, y); 
		UtilDraw.drawBitmap(canvas, bmp, pt, _stage);
		return pt;
	}
	
	/**
	 * 終了処理
	 */
	public void onEnd() {
	}
}
