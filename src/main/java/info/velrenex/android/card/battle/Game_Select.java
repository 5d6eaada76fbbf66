/*
 * Lays out and runs a two-step chooser: first one of LEVEL_NUM level frames, then one of ROUND_NUM
 * round frames. _step moves from STEP_LEVEL through STEP_ROUND to STEP_CLEAR, and isClear reports
 * the last step. The constructor computes every position once from the screen width, stacking the
 * headings and rows from top to bottom. touch records the frame under the finger, release commits
 * it only if the finger is still over that frame, and init or setBack clear both choices.
 */
package info.velrenex.android.card.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.UtilDraw;

/**
 * 選択画面
 * Two steps: the opponent (level frames under FIGHTS), then the rounds (round frames under ROUND).
 * A frame is chosen by touching it and releasing on it.
 */
public class Game_Select implements Game {
	/** 対戦相手選択中 */
	private static final int STEP_LEVEL = 0;
	/** 戦闘回数選択中 */
	private static final int STEP_ROUND = 1;
	/** 選択終了 */
	private static final int STEP_CLEAR = 2;
	/** レベル数 */
	private static final int LEVEL_NUM = 3;
	/** 戦闘回数の選択数 */
	private static final int ROUND_NUM = 4;

	/** イメージクラス */
	private ImageApp _image = null;
	/** 段階 */
	private int _step = STEP_LEVEL;
	/** 選んだレベル(-1=未選択) */
	private int _select = -1;
	/** 選んだ戦闘回数(-1=未選択) */
	private int _round = -1;
	/** 押されている枠(-1=なし) */
	private int _touch = -1;
	/** 見出しの位置 */
	private PointF _pointText, _pointFights, _pointRound;
	/** レベル枠 */
	private RectF[] _rectLevel = new RectF[LEVEL_NUM];
	/** 戦闘回数枠 */
	private RectF[] _rectRound = new RectF[ROUND_NUM];

	/**
	 * コンストラクタ
	 * @param image イメージクラス
	 */
	public Game_Select(ImageApp image) {
		_image = image;
		// The gap and the top margin are given in 320-wide board units and scaled by getInt, so 12
		// becomes 24 on a board 640 pixels wide.
		float gap = image.getInt(12);
		float y = image.getInt(24);
		_pointText = centre(image.getImg_SelectText(), y);
		y += image.getImg_SelectText().getHeight() + gap;
		_pointFights = centre(image.getImg_TextFights(), y);
		y += image.getImg_TextFights().getHeight() + gap;
		// The level row is sized from the first level image for all its frames, and its bottom
		// edge plus a double gap sets where the ROUND heading starts.
		y = setRects(_rectLevel, image.getImg_SelectNormal(0), y) + gap * 2;
		_pointRound = centre(image.getImg_TextRound(), y);
		y += image.getImg_TextRound().getHeight() + gap;
		setRects(_rectRound, image.getImg_RoundNormal(0), y);
	}

	/**
	 * 画像を横中央に置く位置
	 * @param bmp 画像
	 * @param y 上端
	 * @return 位置
	 */
	private PointF centre(Bitmap bmp, float y) {
		return new PointF((_image.getScreenWidth() - bmp.getWidth()) / 2f, y);
	}

	/**
	 * 枠を横一列に等間隔で並べる
	 * @param rects 枠
	 * @param bmp 枠の画像
	 * @param y 上端
	 * @return 下端
	 */
	private float setRects(RectF[] rects, Bitmap bmp, float y) {
		// The leftover width is split into rects.length+1 equal spaces, which leaves the same
		// margin at both edges. For example, with width 320, an 80-pixel image and 3 frames, the
		// space is (320-240)/4=20, so the frames sit at x 20, 120 and 220.
		float space = (_image.getScreenWidth() - bmp.getWidth() * rects.length) / (float) (rects.length + 1);
		for (int i = 0; i < rects.length; i++) {
			float x = space + (space + bmp.getWidth()) * i;
			rects[i] = new RectF(x, y, x + bmp.getWidth(), y + bmp.getHeight());
		}
		return y + bmp.getHeight();
	}

	@Override
	public boolean isClear() {
		return _step == STEP_CLEAR;
	}

	@Override
	public void init(int count, int avatar) {
		_step = STEP_LEVEL;
		_select = -1;
		_round = -1;
		_touch = -1;
	}

	@Override
	public void start(int count, int round) {
		// The arguments are ignored, and starting only resets the chooser, the same as init does.
		init(count, round);
	}

	/**
	 * 選んだレベルを取得する
	 * @return 0:Easy 1:Normal 2:Hard
	 */
	public int getSelect() {
		return _select;
	}

	/**
	 * 選んだ戦闘回数を取得する
	 * @return 0:1回 1:3回 2:5回 3:10回
	 */
	public int getRound() {
		return _round;
	}

	/**
	 * 戻る
	 * @return TRUE=最初の段階なので画面を閉じる, FALSE=最初の段階に戻った
	 */
	public boolean setBack() {
		// At the first step this returns true so the caller can close the screen. Otherwise it
		// clears both choices and goes back to the level step.
		if (_step == STEP_LEVEL) {
			return true;
		}
		init(0, 0);
		return false;
	}

	@Override
	public void execLoopEvent() {
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(_image.getImg_SelectText(), _pointText.x, _pointText.y, null);
		canvas.drawBitmap(_image.getImg_TextFights(), _pointFights.x, _pointFights.y, null);
		canvas.drawBitmap(_image.getImg_TextRound(), _pointRound.x, _pointRound.y, null);
		for (int i = 0; i < LEVEL_NUM; i++) {
			// During the level step the highlight follows the finger, and after that it stays on
			// the chosen level.
			boolean on = (_step == STEP_LEVEL) ? (i == _touch) : (i == _select);
			Bitmap bmp = on ? _image.getImg_SelectSelect(i) : _image.getImg_SelectNormal(i);
			canvas.drawBitmap(bmp, _rectLevel[i].left, _rectLevel[i].top, null);
		}
		for (int i = 0; i < ROUND_NUM; i++) {
			// _round is -1 until a round is chosen, so before then only the pressed frame in the
			// round step can light up.
			boolean on = (_step == STEP_ROUND && i == _touch) || i == _round;
			Bitmap bmp = on ? _image.getImg_RoundSelect(i) : _image.getImg_RoundNormal(i);
			canvas.drawBitmap(bmp, _rectRound[i].left, _rectRound[i].top, null);
		}
	}

	/**
	 * 今の段階で押せる枠
	 * @return 枠
	 */
	private RectF[] getRects() {
		return (_step == STEP_LEVEL) ? _rectLevel : _rectRound;
	}

	@Override
	public void touch(PointF point) {
		// Clearing first means a touch outside every frame leaves nothing pressed, and the loop
		// keeps the last frame that contains the point.
		_touch = -1;
		if (_step == STEP_CLEAR) {
			return;
		}
		RectF[] rects = getRects();
		for (int i = 0; i < rects.length; i++) {
			if (UtilDraw.inRect(rects[i], point)) {
				_touch = i;
			}
		}
	}

	@Override
	public void move(PointF point) {
	}

	@Override
	public void release(PointF point) {
		// The release must land inside the same frame that was pressed, so sliding off it cancels
		// the choice.
		if (_touch >= 0 && _step != STEP_CLEAR && UtilDraw.inRect(getRects()[_touch], point)) {
			if (_step == STEP_LEVEL) {
				_select = _touch;
			} else {
				_round = _touch;
			}
			// The step constants are consecutive (0, 1, 2), so incrementing moves from level to
			// round and then to clear.
			_step++;
		}
		// Resetting after every release means a later release without a new touch commits nothing.
		_touch = -1;
	}
}
