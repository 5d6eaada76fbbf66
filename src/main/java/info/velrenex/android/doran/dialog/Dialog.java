package info.velrenex.android.doran.dialog;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.MotionEvent;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.UtilDraw;

/**
 * ダイアログ
 * A panel centred in the game area with a title and buttons numbered from 1, drawn in code.
 */
public class Dialog {
	/** ボタンの色(有効, 押下中, 無効) */
	private static final int[] BUTTON_COLOR = { Color.rgb(40, 90, 190), Color.rgb(230, 140, 20), Color.rgb(110, 110, 110) };
	/** 文字の色(有効, 押下中, 無効) */
	private static final int[] TEXT_COLOR = { Color.WHITE, Color.BLACK, Color.rgb(190, 190, 190) };
	/** ボタンイベント */
	private ButtonEvent _event;
	/** タイトル */
	private String _title;
	/** ボタン名 */
	private String[] _name;
	/** ボタン有効 */
	private boolean[] _enable;
	/** ボタン枠 */
	private RectF[] _rect;
	/** タイトル枠 */
	private RectF _rectTitle;
	/** パネル枠 */
	private RectF _panel;
	/** 押されているボタン(0から, -1=なし) */
	private int _press = -1;
	/** ペイント */
	private Paint _paint = new Paint();

	/**
	 * コンストラクタ
	 * @param image イメージクラス
	 * @param event ボタンイベント
	 * @param title タイトル
	 * @param name ボタン名
	 */
	public Dialog(ImageApp image, ButtonEvent event, String title, String[] name) {
		_event = event;
		_title = title;
		_name = name;
		_enable = new boolean[name.length];
		_rect = new RectF[name.length];
		float width = image.getInt(240);
		float row = image.getInt(44);
		float left = (image.getScreenWidth() - width) / 2;
		float height = row * (name.length + 1) + row / 2;
		float top = (image.getScreenHeightAdSize() - height) / 2;
		_panel = new RectF(left, top, left + width, top + height);
		_rectTitle = new RectF(left, top, left + width, top + row);
		for (int i = 0; i < name.length; i++) {
			_enable[i] = true;
			float y = top + row * (i + 1);
			_rect[i] = new RectF(left + row / 2, y + row / 8, left + width - row / 2, y + row - row / 8);
		}
		_paint.setAntiAlias(true);
		_paint.setTextSize(image.getInt(20));
	}

	/**
	 * タイトルを取得する
	 * @return タイトル
	 */
	protected String getTitle() {
		return _title;
	}

	/**
	 * ボタンの有効・無効を設定する
	 * @param num ボタン番号(1から)
	 * @param enable TRUE=有効
	 */
	public void setButtonEnable(int num, boolean enable) {
		_enable[num - 1] = enable;
	}

	/**
	 * 表示
	 * @param canvas 描画先
	 */
	public void draw(Canvas canvas) {
		_paint.setStyle(Paint.Style.FILL);
		_paint.setColor(Color.rgb(20, 20, 30));
		canvas.drawRect(_panel, _paint);
		_paint.setColor(Color.WHITE);
		UtilDraw.drawText(canvas, getTitle(), _paint, _rectTitle, Gravity.CENTER);
		for (int i = 0; i < _rect.length; i++) {
			int state = !_enable[i] ? 2 : (i == _press ? 1 : 0);
			_paint.setColor(BUTTON_COLOR[state]);
			canvas.drawRect(_rect[i], _paint);
			_paint.setColor(TEXT_COLOR[state]);
			UtilDraw.drawText(canvas, _name[i], _paint, _rect[i], Gravity.CENTER);
		}
	}

	/**
	 * タッチ処理を行う。押したボタンの上で離すと state 1 で通知する
	 * @param event MotionEvent
	 */
	public void doTouchEvent(MotionEvent event) {
		PointF point = new PointF(event.getX(), event.getY());
		int index = -1;
		for (int i = 0; i < _rect.length; i++) {
			if (_enable[i] && UtilDraw.inRect(_rect[i], point)) {
				index = i;
			}
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				_press = index;
				if (index >= 0) {
					_event.action(index + 1, 0);
				}
				break;
			case MotionEvent.ACTION_UP:
				int press = _press;
				_press = -1;
				if (press >= 0 && press == index) {
					_event.action(index + 1, 1);
				}
				break;
			default: break;
		}
	}
}
