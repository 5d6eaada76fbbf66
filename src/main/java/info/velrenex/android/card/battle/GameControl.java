/*
 * Runs the card game screen as a state machine on _state, routing key, touch, loop and draw calls
 * to the selection screen, the war game, the info board or one of four dialogs. onStart must run
 * before the other calls, since it loads the two backgrounds and creates _select and _game through
 * init. When _select reports clear, its choice starts the game; when the game reports clear, its
 * score goes to the score dialog. Leaving for the title or quitting the app sets _screenType,
 * which the caller polls through getScreenType, and saveData records the last game's result.
 */
package info.velrenex.android.card.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.dialog.ButtonEvent;
import info.velrenex.android.doran.dialog.Dialog;
import info.velrenex.android.doran.dialog.ScoreDialog;
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilBitmap;

/**
 * ゲームクラス
 * 
 */
public class GameControl {
	/** ゲーム選択中 */
	public static final int SELECT = 1;
	/** プレイ中 */
	public static final int PLAY = 2;
	/** 一時停止中 */
	public static final int PAUSE = 3;
	/** 一旦終了中 */
	public static final int QUIT = 4;
	/** スコア表示中 */
	public static final int SCORE = 6;
	/** スコア投稿失敗時ダイアログ */
	public static final int DISCONNECT = 7;
	/** シーン変化命令: アプリ終了 */
	public static final int SCREEN_FINISH = 50331648;
	/** シーン変化命令: 最初の画面へ */
	public static final int SCREEN_TITLE = 83886080;
	/** イメージクラス */
	private ImageApp _image = null;
	/** 情報表示クラス */
	private Board _board = null;
	/** ゲームクラス */
	private Game_War _game = null;
	/** ゲーム選択クラス */
	private Game_Select _select = null;
	
	/** 現在の状況 */
	private int _state = SELECT;
	/** シーン変化命令 */
	private int _screenType = -1;
	/** ダイアログ情報 */
	private DialogInfo _dialog = null;
	/** 背景 */
	private Bitmap[] _back = new Bitmap[2];
	
	/**
	 * コンストラクタ
	 * @param image イメージ画像を格納したオブジェクト
	 */
	public GameControl(ImageApp image) {
		_image = image;	// イメージ
		// Board and dialogs are built once here; _select and _game are created later by init, on
		// each onStart.
		_board = new Board(image, image.getRecord());
		_dialog = new DialogInfo(image);
	}
	
	/**
	 * 初期化
	 */
	private void init() {
		// 選択クラス
		_select = new Game_Select(_image);
		_select.init(0, 0);
		// ゲームクラス
		_game = new Game_War(_image);
		// ボード
		_board.init(_select.getSelect(), _game.getRoundCount());
		// _screenType of -1 means no scene change is pending for the caller.
		_state = SELECT;
		_screenType = -1;
	}
	
	/**
	 * Key入力処理
	 * @param event KeyEvent
	 * @return TRUE=処理実行済み
	 */
	protected boolean doKeyDown(KeyEvent event) {
        // Every key, handled or not, returns true, so the event is always reported as consumed.
        switch (event.getKeyCode()) {
        	case KeyEvent.KEYCODE_MENU:	// Menu Button
        		switch (_state) {
        			case PLAY: 
        				// Menu pauses only during play; in any other state it does nothing.
        				_state = PAUSE;
            			break;
            		default: break;
        		}
        		break;
            case KeyEvent.KEYCODE_BACK:	// Back Button
            	switch (_state) {
        			case SELECT:
        				// The app finishes only when _select.setBack() returns true; otherwise the
        				// state is left unchanged here.
        				if (_select.setBack() == true) {
        					// Scene value read by the caller through getScreenType. A result not
        					// yet recorded is recorded right after.
        					_screenType = SCREEN_FINISH;
        					saveData();
        				} 
        				break;
        			case SCORE:
        				_screenType = SCREEN_TITLE;
    					saveData();
        				break;
        			case PLAY:
        				// Back in play opens the quit dialog; Back again in PAUSE or QUIT returns
        				// straight to play.
        				_state = QUIT;
            			break;
        			case PAUSE: case QUIT:
        				_state = PLAY;
        				break;
        			case DISCONNECT:
        				// From the disconnect dialog, Back returns to the score dialog rather than
        				// the select screen.
        				_state = SCORE;
        				break;
            		default: break;
            	}
                break;
        }
		return true;
	}
	
	/**
	 * TOUCHイベント処理
	 * @param event MotionEvent
	 * @return TRUE=処理実行済み
	 */
	protected boolean doTouchEvent(MotionEvent event) {
		PointF point = new PointF(event.getX(), event.getY());
		// Only SELECT and PLAY pass gestures to a screen; every other state hands the raw event to
		// DialogInfo, which picks the dialog by _state.
		switch (_state) {
			case SELECT:
				switch(event.getAction()) {
	            	case MotionEvent.ACTION_DOWN: _select.touch(point); break;	// タッチ
					case MotionEvent.ACTION_MOVE: _select.move(point); break;	// 移動
					case MotionEvent.ACTION_UP: _select.release(point); break;	// リリース
					default: break;
				}
				break;
			case PLAY:
				switch(event.getAction()) {
		            case MotionEvent.ACTION_DOWN: _game.touch(point); break;	// タッチ
					case MotionEvent.ACTION_MOVE: _game.move(point); break;		// 移動
					case MotionEvent.ACTION_UP: _game.release(point); break;	// リリース
					default: break;
				}
				break;
			default:
				if (_dialog != null) {
					_dialog.doTouchEvent(event);
				}
				break;
		}
		return true;
	}
	
	/**
	 * クリア時の処理
	 */
	private void execClear() {
		// The score dialog is reached directly through the inner DialogInfo's field.
		_dialog._score.addScore(_game.getScore());	// スコア登録
		_state = SCORE;
	}
	
	/**
	 * ゲーム画面の表示
	 * @param canvas 描画先キャンパス
	 */
	protected void draw(Canvas canvas) {
		// 背景
		Bitmap bmp = (_state == SELECT) ? _back[1] : _back[0];
		// The select screen uses _back[1] (background 4); every other state uses _back[0]
		// (background 2).
		canvas.drawBitmap(bmp, 0, 0, null);
		// ゲーム画面
		switch (_state) {
			case SELECT:
				_select.draw(canvas);
				break;
			// PAUSE, QUIT and DISCONNECT skip the game drawing, showing only the background, info
			// bar and dialog.
			case PLAY: case SCORE:
				_game.draw(canvas);
				break;
		}
		// 情報部
		if (_state != SELECT) {
			// In PLAY, DialogInfo.draw has no matching case, so only the info bar is drawn over
			// the game.
			_board.drawInfo(canvas);
			_dialog.draw(canvas);
		}
	}

	/**
	 * ループ時のイベント
	 */
	public void execLoopEvent() {
		switch (_state) {
	    	case SELECT:
	    		_select.execLoopEvent();
	    		// 選択が終了した時
	    		if (_select.isClear() == true) {
	    			// The board is re-initialised with the new round count, which also zeroes its
	    			// win and loss counts and animation counters.
	    			_game.start(_select.getSelect(), _select.getRound());
	    			_board.init(_select.getSelect(), _game.getRoundCount());
	    			_state = PLAY;
	    		}
	    		break;
	    	case PLAY:
	    		_game.execLoopEvent();
	    		// The counts are copied to the board every frame so the info bar shows the game's
	    		// current values.
	    		_board.setRoundCount(_game.getRoundCount());
	    		_board.setWinNum(_game.getWinNum());
	    		_board.setLoseNum(_game.getLoseNum());
	    		// ゲームクリアした時
	    		if (_game.isClear() == true) {
	    			execClear();
	    			_state = SCORE;
	    		}
	    		break;
	    	case SCORE:
	    		// In SCORE the game keeps stepping under the dialog, while PAUSE, QUIT and
	    		// DISCONNECT step nothing, which holds play still.
	    		_game.execLoopEvent();
	    		break;
		}
	}

	/**
	 * シーン変化命令を出力
	 * @return シーン変化命令
	 */
	public int getScreenType() {
		return _screenType;
	}
	
    /**
     * ポーズ
     */
	public void onPause() {
		// Only play is paused; other states, dialogs included, stay as they are.
		if (_state == PLAY) {
			_state = PAUSE;
		}
	}
	
    /**
     * スタート
     */
	public void onStart() {
		// 背景画像
		_back[0] = _image.getImg_BackGround(2);
		_back[1] = _image.getImg_BackGround(4);
		// init runs after the backgrounds load, and each onStart replaces _select and _game with
		// new objects.
		init();
	}
	
    /**
     * エンド
     */
	public void onEnd() {
		// After this the background bitmaps are recycled, so draw must not run again until onStart
		// reloads them.
		UtilBitmap.recycle(_back);
		_board.onEnd();
	}
	
    /**
     * 停止時に対戦結果をレコードに
     */
	private void saveData() {
		// Issue 1 records a win, 2 a loss and 0 a draw against the game's enemy; any other value
		// records nothing.
		int issue = _game.getIssueFinal();
		int enemy = _game.getEnemy();
		Record record = _image.getRecord();
		switch(issue) {
			case 1:	// 勝利
				record.addWin(enemy);
				break;
			case 2:	// 敗北
				record.addLoss(enemy);
				break;
			case 0:	// 引き分け
				record.addEven(enemy);
				break;
			default: break;
		}
	}
	
	/**
	 * ダイアログ情報
	 * 
	 */
	private class DialogInfo {
		/** ポーズダイアログ */
		private Dialog _pause = null;
		/** リトライダイアログ */
		private Dialog _retry = null;
		/** スコアダイアログ */
		private ScoreDialog _score = null;
		/** 接続失敗ダイアログ */
		private Dialog _disconnect = null;
		
		/**
		 * ダイアログ情報
		 * @param image イメージクラス
		 */
		public DialogInfo(ImageApp image) {
			
			// ポーズダイアログ
			_pause = image.createPauseDialog(new ButtonEvent() {
				// Dialog buttons act only when state is 1; in the pause dialog button 1 resumes
				// play and any other button is ignored.
				public void action(int num, int state) {
					if (state == 1) {
	            		// ボタン用イベント情報
	            		switch (num) {
		            		case 1:		// 再開(⇒プレイモードへ)
		            			_state = PLAY;
		            			break;
		            		default: break;
	            		}	
	            	}
				}
			});
			
			// 終了ダイアログ
			_retry = _image.createRetryDialog(new ButtonEvent() {
				// Button 1 restarts at the select screen and button 2 leaves for the title; both
				// record the finished game first.
				public void action(int num, int state) {
					if (state == 1) {
	            		// ボタン用イベント情報
	            		switch (num) {
			            	case 1:	// リトライ
			            		_state = SELECT;
			            		_select.start(0, 0);
			            		// saveData still reads the finished game. It is replaced after,
			            		// so Back on the select screen does not record it again.
			            		saveData();
			            		_game = new Game_War(_image);
			            		break;
		            		case 2:	// タイトル
		            			_screenType = SCREEN_TITLE;
		            			saveData();
								break;
		            		default: break;
	            		}	
	            	}
				}
			});
			
			// スコアダイアログ
			_score = (ScoreDialog)image.createScoreDialog(new ButtonEvent() {
				public void action(int num, int state) {
					if (state == 1) {
	            		// ボタン用イベント情報
	            		switch (num) {
		            		case 1: 	// スコア投稿
		            			// If the score page cannot be opened the disconnect dialog is
		            			// shown; otherwise button 1 is disabled so the same score is not
		            			// posted twice from this dialog.
		            			long score = _game.getScore();
		            			if (!Util.goToScorePage(_image.getContext(), score)) {
		            				_state = DISCONNECT;
		            			} else {
		            				_score.setButtonEnable(1, false);
		            			}
		            			break;
			            	case 2:	// リトライ
			            		// Same restart sequence as in the retry dialog: saveData reads the
			            		// finished game before _game is replaced.
			            		_state = SELECT;
			            		_select.start(0, 0);
			            		saveData();
			            		_game = new Game_War(_image);
			            		break;
		            		case 3:	// タイトル
		            			_screenType = SCREEN_TITLE;
		            			saveData();
								break;
		            		default: break;
	            		}	
	            	}	
				}
			});
			
			// 接続失敗ダイアログ
			_disconnect = image.createDisconnectDialog(new ButtonEvent() {
				public void action(int num, int state) {
					if (state == 1) {
	            		// ボタン用イベント情報
	            		switch (num) {
		            		case 1: 	// 選択画面へ
		            			// Leaving this dialog goes to the select screen with the same
		            			// restart sequence, not back to the score dialog.
		            			_state = SELECT;
			            		_select.start(0, 0);
			            		saveData();
			            		_game = new Game_War(_image);
		            			break;
		            		default: break;
	            		}	
	            	}
				}
			});
		}
		
		/**
		 * タッチ処理を行う
		 * @param event MotionEvent
		 */
		public void doTouchEvent(MotionEvent event) {
			// Only the four dialog states are handled; a touch in any other state is dropped.
			switch (_state) {
				case PAUSE: _pause.doTouchEvent(event); break;
				case QUIT: _retry.doTouchEvent(event); break;
				case SCORE: _score.doTouchEvent(event); break;
				case DISCONNECT: _disconnect.doTouchEvent(event); break;
			}
		}
		
		/**
		 * 表示
		 * @param canvas 描画先キャンパス
		 */
		protected void draw(Canvas canvas) {
			switch (_state) {
				case PAUSE: _pause.draw(canvas); break;		// ポーズ
				case QUIT: _retry.draw(canvas); break;				// クイット
				case SCORE: _score.draw(canvas); break;		// スコア
				case DISCONNECT: _disconnect.draw(canvas); break;		// 接続失敗
			}
		}
	}
}
