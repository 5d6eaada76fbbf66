package info.velrenex.android.card.battle;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * ゲーム表示
 * Draws GameControl and hands it the touches.
 */
public class GameView extends View {
	/** ゲームクラス */
	private GameControl _control = null;

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param control ゲームクラス
	 */
	public GameView(Context context, GameControl control) {
		super(context);
		_control = control;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		_control.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return _control.doTouchEvent(event);
	}
}
