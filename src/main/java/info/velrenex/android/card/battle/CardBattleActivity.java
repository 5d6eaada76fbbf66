/*
 * Builds the image set sized to the display, then creates the game control and a view that draws
 * it and forwards touches. While resumed, it drives the game by reposting one frame runnable on
 * the main looper every FRAME_MS milliseconds. onPause stops that loop and onDestroy ends the
 * control and releases the images.
 */
package info.velrenex.android.card.battle;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import info.velrenex.android.doran.ImageApp;

/**
 * 起動画面
 * Shows the game and runs GameControl at about 30 frames a second on the main thread.
 */
public class CardBattleActivity extends Activity {
	/** 1フレームの時間(ミリ秒) */
	public static final long FRAME_MS = 33;
	/** イメージクラス */
	private ImageApp _image = null;
	/** ゲームクラス */
	private GameControl _control = null;
	/** 表示 */
	private GameView _view = null;
	/** フレーム処理 */
	private Handler _handler = new Handler(Looper.getMainLooper());
	/** 1フレームの処理 */
	private Runnable _frame = new Runnable() {
		public void run() {
			// The game advances before the screen check, so a switch to the finish or title screen
			// made during this frame takes effect at once.
			_control.execLoopEvent();
			switch (_control.getScreenType()) {
				case GameControl.SCREEN_FINISH:
					finish();
					// Returning here skips the repost, so no further frame runs once the activity
					// is finishing.
					return;
				case GameControl.SCREEN_TITLE:
					// Reaching the title screen restarts the control with onEnd then onStart,
					// which brings the player back to the game's first screen.
					_control.onEnd();
					_control.onStart();
					break;
				default: break;
			}
			_view.invalidate();
			// Reposting itself keeps the loop alive, and the removeCallbacks call in onPause is
			// what stops it.
			_handler.postDelayed(this, FRAME_MS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		_image = new ImageApp(this, dm.widthPixels, dm.heightPixels);
		_image.loadImage();
		_control = new GameControl(_image);
		_control.onStart();
		_view = new GameView(this, _control);
		setContentView(_view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		_handler.postDelayed(_frame, FRAME_MS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		_control.onPause();
		_handler.removeCallbacks(_frame);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		_control.onEnd();
		_image.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
			// The game decides whether Menu or Back is consumed, and the rest of the keys get the
			// default handling.
			return _control.doKeyDown(event);
		}
		return super.onKeyDown(keyCode, event);
	}
}
