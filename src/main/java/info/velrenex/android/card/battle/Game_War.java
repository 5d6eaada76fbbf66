/*
 * Runs a two-sided card game as a state machine: touch() and execLoopEvent() advance _state, and
 * draw() paints whatever that state shows. start() must run before the first touch, tick or draw,
 * because init() creates the players and layout but leaves _card empty, and only shuffle() fills
 * it. In each round the 52 cards are dealt alternately, and each hand goes through a pick, a move,
 * two face-up delays and a check, where the higher card number wins. Tied hands build up a shared
 * "even" count that the next decided hand adds to its points. When the human player's hand is
 * empty, the round result goes into _roundScore. After _round rounds the game enters SCORE, and a
 * touch there leads to CLEAR.
 */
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
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilDraw;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Game_War implements Game
{
	/**
	 * The banner's travel distance is split into this many steps (_startMoveX = _startEndX /
	 * START_SPEED), so NONE lasts about 100 loop ticks unless a touch skips it.
	 */
	private final int START_SPEED	= 100;			// スタートの流れるような処理のspeed

	/**
	 * Values for _state. NONE slides the start banner, START deals the cards, PLAY waits for a
	 * pick, MOVE carries both picks to the table, OPEN1/OPEN2/CHECK reveal and judge them, SCORE
	 * lists the round results, and CLEAR ends the game.
	 */
	private final int NONE			= 0;
	private final int START			= 1;
	private final int PLAY			= 2;
	private final int OPEN1			= 3;
	private final int OPEN2			= 4;
	private final int CHECK			= 5;
	private final int MOVE            = 6;
	private final int CLEAR			= 7;
	private final int SCORE			= 8;

	/**
	 * Delays counted in execLoopEvent ticks; a touch in OPEN1, OPEN2 or CHECK runs the matching
	 * exec method at once and skips the rest of the wait.
	 */
	private final int COUNT_OPEN1	= 30;			// カード開く
	private final int COUNT_OPEN2	= 30;			// カード開く
	private final int COUNT_CHECK	= 100;			// カード判定
	private final int COUNT_SCORE	= 30;			// SCORE表示

	// 状態
	private int _state		= NONE;
	private ImageApp _image		= null;
	private float _cardWidth		= 0.0f;
	private float _cardHeight		= 0.0f;
	private float _centerX			= 0.0f;
	private float _centerY			= 0.0f;
	/**
	 * Filled by shuffle() in shuffled order; it holds only nulls between init() and shuffle().
	 */
	private Card[] _card			= new Card[52];
	private Player _player			= null;
	private Player _enemy			= null;
	// カードのスタートポジション
	private PointF _pointStart	= null;
	private int    _countOpen1	= 0;		// カードオープンまでのカウント
	private int    _countOpen2	= 0;		// カードオープンまでのカウント
	private int    _countCheck	= 0;		// カード判定までのカウント
	/**
	 * 1 means the player won the hand or round, 2 means the enemy won, 0 is a tie. check() sets it
	 * and execCheck() reuses it, then overwrites it with the round result.
	 */
	private int    _issue			= 0;		// 勝敗
	public static final int CARD_START	= 3;
	public static final int CARD_MOVE		= 6;
	// スタートで移動するカード
	private Card[]			_startMove		= new Card[52];

	/**
	 * Either 1, 3, 5 or 10, from getRound(); it sizes _roundScore and _rectScoreText.
	 */
	private int					_round				= 0;				// ラウンド数
	/**
	 * Zero-based index of the current round, used as the slot in _roundScore.
	 */
	private int					_roundCount			= 0;				// カウント

	// ゲームスタート画像
	private PointF			_start		= new PointF();
	/**
	 * Distance the banner has slid left so far; drawStart subtracts it from _start.x.
	 */
	private float				_startX		= 0.0f;
	private float				_startMoveX	= 0.0f;
	/**
	 * Screen width plus banner width, so the slide ends only once the banner has fully left the
	 * screen on the left side.
	 */
	private float				_startEndX	= 0.0f;
	private int					_startCount	= 0;
	/**
	 * Toggled between 0 and 1 every 10 ticks to alternate the character frame in drawStart.
	 */
	private int					_startIndex	= 0;
	/**
	 * Clip area passed to UtilDraw.drawBitmap for the start images, excluding the ad strip height.
	 */
	private RectF				_field		= null;
	// ScoreInfo画像
	// ScoreInfoの表示はゲームが終わったタイミングで表示
	private PointF				_pointScore		= null;
	/**
	 * One text row per round, stacked from the top of the score image.
	 */
	private RectF[]				_rectScoreText	= null;
	private Paint				_paint			= null;
	// スコア
	private int _countScore		= 0;			// SCORE表示のカウント
	/**
	 * One result per round using the _issue codes; init() sets every slot to 2 before any round is
	 * played.
	 */
	private int[] _roundScore	= null;			// 各ラウンドの結果
	/**
	 * Chooses the enemy class in setPlayer() and also scales the final score in execCheck().
	 */
	private int _enemyIndex	= 0;			// 相手選択状態

	private long _score			= 0;	// 最終スコア

	float _gapX = 0.0f;
	float _gapY = 0.0f;

	// ****************************************************
	public Game_War(ImageApp image)
	{
		// The card back bitmap's size is used as the size of every card in the layout arithmetic
		// below.
		_image = image;
		// ****
		// カードの大きさを取得
		Bitmap bmp = image.getImg_Card_Back();
		_cardWidth	= bmp.getWidth();
		_cardHeight = bmp.getHeight();
		// ****
		// ゲーム画像表示領域を設定する
		_field = new RectF(0, 0, image.getScreenWidth(),
								 image.getScreenHeightAdSize());
	}

	// ***************************************************
	/**
	 * プレイヤーと対戦相手を作成し、各表示領域を設定する
	 */
	// ***************************************************
	private void setPlayer()
	{
		_player = new Player_Human();
		// An _enemyIndex that matches none of the cases leaves _enemy unassigned.
		switch(_enemyIndex)
		{
		case Player.EASY:
			_enemy = new Player_Easy();
			break;
		case Player.NORMAL:
			_enemy = new Player_Normal();
			break;
		case Player.HARD:
			_enemy = new Player_Hard();
			break;
		}
		// 双方に設定
		_player.setOtherPlayer(_enemy);
		_enemy.setOtherPlayer(_player);

		float width		= _image.getScreenWidth();
		float height	= _image.getScreenHeightAdSize();
		// Height of the info bar at the top; the enemy's area begins just below it.
		float backY		= _image.getImg_Info().getHeight();
		// 評価の座標を設定
		Bitmap bmpBack	= _image.getImg_PlayerInfo(0);
		Bitmap bmpScore = _image.getImg_PlayerDraw(0);
		float left		= 0;
		// Centres the info panel within the two-card-high enemy band. Example: backY 50, card
		// height 100, panel height 120 gives 50 + (200 - 120) / 2 = 90.
		float top		= backY +
						     ((_cardHeight * 2) - bmpBack.getHeight()) / 2;
		// ****
		// 相手
		RectF rect = new RectF(left, top,
							   left + bmpBack.getWidth(),
							   top + bmpBack.getHeight());
		// The panel gets three rects: the whole panel, a text area that excludes the bottom strip
		// the size of the score image, and that strip itself, centred horizontally.
		_enemy.setRectInfo(rect);
		rect = new RectF(left,
						 top,
						 left + bmpBack.getWidth(),
						 top + bmpBack.getHeight() - bmpScore.getHeight());
		_enemy.setRectInfoText(rect);
		left += (bmpBack.getWidth() - bmpScore.getWidth()) / 2;
		top += bmpBack.getHeight() - bmpScore.getHeight();
		rect = new RectF(left,
						 top,
						 left + bmpScore.getWidth(),
						 top + bmpScore.getHeight());
		_enemy.setRectInfoChar(rect);

		// タッチの部分を設定
		left = bmpBack.getWidth();
		top  = backY;
		rect = new RectF(left, top,
						 width, top + (_cardHeight * 2));
		_enemy.setRectTouch(rect);

		// ****
		// 自分
		// 相手の逆の表示
		left = width - bmpBack.getWidth();
		top  = height - bmpBack.getHeight() -
						  ((_cardHeight * 2) - bmpBack.getHeight()) / 2;
		rect = new RectF(left, top,
						 left + bmpBack.getWidth(),
						 top + bmpBack.getHeight());
		_player.setRectInfo(rect);
		rect = new RectF(left,
						 top,
						 left + bmpBack.getWidth(),
						 top + bmpBack.getHeight() - bmpScore.getHeight());
		_player.setRectInfoText(rect);
		left += (bmpBack.getWidth() - bmpScore.getWidth()) / 2;
		top += bmpBack.getHeight() - bmpScore.getHeight();

		rect = new RectF(left,
						 top,
						 left + bmpScore.getWidth(),
						 top + bmpScore.getHeight());
		_player.setRectInfoChar(rect);

		// タッチの部分を設定
		left = 0;
		// The player's touch area spans the full width and the bottom three card heights, which is
		// where shuffle() lays out the player's three rows.
		top = height - (_cardHeight * 3);
		rect = new RectF(left, top,
						 width, top + (_cardHeight * 3));
		_player.setRectTouch(rect);

		// ゲームスタートのカードの場所を設定
		// Infoの画像の高さも考慮して設定
		_centerX	= width / 2;
		// The table centre lies midway in the gap between the top band (backY plus two card rows)
		// and the bottom three rows. Example: height 800, card height 100, backY 50 gives 250 +
		// (800 - 550) / 2 = 375.
		_centerY	= (_cardHeight * 2) + backY +
						  (height - ((_cardHeight * 5) + backY)) / 2;
		float x		= _centerX - _cardWidth / 2;
		float y		= _centerY - _cardHeight / 2;
		_pointStart = new PointF(x, y);
		// カード配布場所を設定
		x = _centerX - (_cardWidth * 3) / 2;
		y = _centerY;
		PointF pos = new PointF(x, y);
		_player.setPointPut(pos);
		x = _centerX + _cardWidth;
		y = _centerY - _cardHeight;
		pos = new PointF(x, y);
		_enemy.setPointPut(pos);
		// ゲームスタートの場所の設定
		Bitmap bmp	= _image.getImg_StartRound();
		// The banner starts just off the right edge; drawStart draws it at width - _startX until
		// _startX reaches _startEndX.
		x		= width;
		y		= _centerY - bmp.getHeight() / 2;
		_start	= new PointF(x, y);
		_startX	= 0;
		_startEndX = width + bmp.getWidth();
		_startMoveX = _startEndX / START_SPEED;
		// スコア画像の設定
		setScoreInfo();
	}

	// *****************************************************
	/**
	 * スコア画像の位置と、各ラウンド結果の文字列を表示する領域を設定する。
	 */
	// *****************************************************
	private void setScoreInfo()
	{
		// Called from setPlayer(), so _round must already be set; init() sets it first, and
		// getRound() never returns zero.
		Bitmap bmp = _image.getImg_Score();
		float x = (_image.getScreenWidth() - bmp.getWidth()) / 2;
		float y = (_image.getScreenHeightAdSize() - bmp.getHeight()) / 2f;
		_pointScore = new PointF(x, y);
		_rectScoreText = new RectF[_round];
		int w = 180;
		// Integer split of 180 pixels among the rounds: 3 rounds give rows of 60, 10 rounds give
		// 18.
		int h = w / _round;
		for (int i = 0; i < _round ; i++)
		{
			_rectScoreText[i] = new RectF(x, y, x + bmp.getWidth(),
										  y + h);
			y += h;
		}
		// Paintの設定
		_paint = new Paint();
		_paint.setColor(Color.BLACK);
		_paint.setStyle(Paint.Style.STROKE);
		_paint.setTextSize(18f);
		_paint.setAntiAlias(true);
	}
	// ****************************************************
	// * ゲームの初期化、ここではシャフルしない
	// * 各カードが存在しない状態
	// * 初期化では、状態はNONE
	// *  startでスタートとする。
	// ****************************************************
	@Override
	public void init(int enemy, int round)
	{
		// _round must be set before setPlayer(), because setScoreInfo() sizes its arrays from it.
		_round = getRound(round);
		_roundScore = new int[_round];
		for (int i = 0; i < _roundScore.length; i++) _roundScore[i] = 2;
		_enemyIndex = enemy;
		// Rebuilds both players, which drops any cards and scores held by the earlier ones.
		setPlayer();
		initArray();
		_countOpen1 = 0;						// カードオープンまでのカウント
		_countOpen2 = 0;						// カードオープンまでのカウント
		_countCheck = 0;						// カード判定までのカウント
		// カードスタート関連の初期化
		_startX		= 0;
		_startCount	= 0;
		_startIndex = 0;
		// カウントの初期化
		_countScore	= 0;
		_score		= 0;
		_state = NONE;
		_roundCount = 0;
	}

	private int getRound(int round)
	{
		// Round codes outside 0 to 3 fall back to a single round.
		int ret = 1;
		switch (round)
		{
		case 0:	ret =  1; break;
		case 1:	ret =  3; break;
		case 2:	ret =  5; break;
		case 3:	ret = 10; break;
		}
		return ret;
	}

	public int getEnemy()
	{
		return _enemyIndex;
	}

	private void initArray()
	{
		for (int i = 0; i < _card.length; i++) _card[i] = null;
	}

	// ****************************************************
	// * スタート処理
	// * 初期化してカードをシャフルする
	// ****************************************************
	@Override
	public void start(int enemy, int round)
	{
		init(enemy, round);
		shuffle();
		_state = NONE;
	}

	public int getRoundCount()
	{
		return _roundCount;
	}

	// ********************************************************
	// * リスタート処理
	// * 次のラウンドのためにカウントを初期化してシャフルする
	// ********************************************************
	public void restart()
	{
		_countOpen1 = 0;						// カードオープンまでのカウント
		_countOpen2 = 0;						// カードオープンまでのカウント
		_countCheck = 0;						// カード判定までのカウント
		// カードスタート関連の初期化
		_startX		= 0;
		_startCount	= 0;
		_startIndex = 0;
		shuffle();
		_state = NONE;
	}
	// ********************************************************
	// * シャフル処理
	// * 各カードを作成して、開始位置にセット
	// ********************************************************
	private void shuffle()
	{
		// まず作成　数の羅列を作成
		// 上位4ビットが番号、下位4ビットが種類
		List<Integer> list = new ArrayList<Integer>(52);
		// num goes up at i = 0, 13, 26 and 39, so it runs from 1 to 4 in the low nibble while i %
		// 13 fills the high nibble. Example: i = 14 gives num 2, rank 1, code 0x12.
		for (int i = 0, num = 0; i < 52; i++)
		{
			if(i % 13 == 0) num ++;
			list.add((((i % 13) << 4) & 0xf0) + num);
		}
		// ランダムで各カードに対してセット
		int[] indexK = new int[4];
		for (int i = 0, type = 0, index = 0, num = 0, k = 0;
												list.size() > 0; i++)
		{
			// The chosen entry is removed at the end of the pass, so each code is drawn once and
			// the loop fills _card[0] through _card[51] in random order.
			index = Util.getRandom(list.size() - 1, 0);
			type = list.get(index);
			num = (type >> 4) & 0x0f;
			type &= 0x0f;
			_card[i] = new Card(_image, type, num);
			// Kの位置を保存
			if(num == 12) { indexK[k] = i; k++; }
			// Every card starts face up, stacked at the central start point; setAfterPoint then
			// gives its dealt position.
			_card[i].setPoint(_pointStart);
			_card[i].setDisplay(true);
			list.remove(index);
		}
		// シャッフルしたカードをプレイヤーを隔てて設定する
		List<Card> pp = new ArrayList<Card>();
		List<Card> pe = new ArrayList<Card>();
		// Even shuffled positions go to the player and odd ones to the enemy, 26 cards each.
		for (int i = 0; i < _card.length; i++)
		{
			if(i % 2 == 0)	pp.add(_card[i]);
			else			pe.add(_card[i]);
		}
		// プレイヤーのカードをソート
		Collections.sort(pp, new CardSort());
		// ****
		// プレイヤーに設定する部分の設定
		// 配布後の座標をあらかじめ設定しておく
		float speed = 3;
		float height = _cardHeight;
		float width  = _image.getScreenWidth();
		float widthPlayer = _image.getImg_PlayerInfo(0).getWidth();
		RectF rectPlayer	= _player.getRectTouch();
		float x = rectPlayer.left;
		float y = rectPlayer.top;
		Card c;
		PointF point;
		int w = 10;
		int index = 0;							// 移動カード数の移動
		// The first row holds 10 cards with 9 gaps, so the tenth card's right edge meets the
		// screen edge.
		float wspace = (width - _cardWidth) / 9;
		for (int i = 0; i < pp.size(); i++)
		{
			c = pp.get(i);
			point = new PointF(x, y);
			c.setAfterPoint(point, speed);
			_player.addCard(c);
			// 座標の変換
			x += wspace;
			// The break uses the absolute index, so after the first row of 10 it happens at i + 1
			// = 18: rows of 10, 8 and 8. With 7 gaps of the narrower spacing, the last card in
			// rows 2 and 3 stops at the left edge of the player's info panel.
			if ((i + 1) % w == 0)
			{
				x = rectPlayer.left;
				y += height;
				w = 9;
				wspace = (width - widthPlayer - _cardWidth) / 7;
			}
			// スタートで利用するカードを設定します。
			_startMove[index] = c;
			index += 2;			// プレイヤーは偶数
		}

		index = 1;				// 相手は奇数
		rectPlayer	= _enemy.getRectTouch();
		x = rectPlayer.left;
		y = rectPlayer.top;
		// Two rows of 13 with 12 gaps, starting at the panel's right edge, so the thirteenth card
		// ends at the screen edge.
		wspace = (width - widthPlayer - _cardWidth) / 12;
		for (int i = 0; i < pe.size(); i++)
		{
			c = pe.get(i);
			point = new PointF(x, y);
			c.setAfterPoint(point, speed);
			// プレイヤーにカードを追加
			_enemy.addCard(c);
			// 座標の変換
			x += wspace;
			if ((i + 1) % 13 == 0)
			{
				x = rectPlayer.left;
				y += height;
			}
			// スタートで利用するカードを設定します。
			_startMove[index] = c;
			index += 2;			// 相手は奇数
		}
		// 各プレイヤーに動作開始を言う
		_player.start();
		_enemy.start();
	}

	// *****************************************************************
	// * ゲームクリアの取得
	// *****************************************************************
	@Override
	public boolean isClear()
	{
		return _state == CLEAR;
	}

	public int getIssue()
	{
		return _issue;
	}

	public long getScore()
	{
		return _score;
	}

	// *******************************************************************
	// * タッチの処理
	// * 状態に応じて次の処理へ進める
	// *******************************************************************
	@Override
	public void touch(PointF point)
	{
		switch(_state)
		{
		// Skips the rest of the banner slide.
		case NONE:	 _state = START; break;
		case START:
			// A touch here snaps every card to its destination. This needs shuffle to have run,
			// because init leaves _card full of nulls.
			for (int i = 0; i < _card.length; i++) _card[i].moveEnd();
			_player.openAllCard();
			_state = PLAY;
			break;
		case PLAY:
			// The state moves on only if the touch hits one of the player's cards.
			Card c = _player.selectCard(point);
			if (c != null)
			{
				// カードの中からカードを選択した場合のみに、次の処理へ移行
				c.setFront(false);
				// The same touch point is passed to the enemy, and it still picks its own card.
				_enemy.selectCard(point);
				_state = MOVE;						// カード移動中
			}
			break;
		case OPEN1: execOpen1(); break;
		case OPEN2: execOpen2(); break;
		case CHECK: execCheck(); break;
		case SCORE:
			// The first touch during SCORE jumps the counter to its end, which reveals every row
			// and the final result; the next touch ends the game.
			if (_countScore >= (_round + 2) * COUNT_SCORE)	_state = CLEAR;
			else													_countScore = (_round + 2) * COUNT_SCORE;
			break;
		}
	}

	@Override
	public void move(PointF point)
	{
	}

	@Override
	public void release(PointF point)
	{
	}

	// **********************************************************
	// * ループ毎の状態の更新
	// **********************************************************
	@Override
	public void execLoopEvent()
	{
		switch(_state)
		{
		case NONE:
			// The banner advances a fixed step each tick; once it has fully passed, the deal
			// starts.
			_startX += _startMoveX;
			_startCount ++;
			if(_startCount % 10 == 0)	_startIndex = (_startIndex == 0) ? 1 : 0;
			if(_startX >= _startEndX)
			{
				_state  = START;
				_startX = 0;
			}
			break;
		case START:
			// スタート
			_player.setType(Player.SLEEP);
			_enemy.setType(Player.SLEEP);
			// PLAY begins only once every dealt card has reached its place, and then the player's
			// hand is turned face up.
			if(startMove())
			{
				_state = PLAY;
				_player.openAllCard();
			}
			break;
		case PLAY:
			_player.setType(Player.DRAW);
			_enemy.setType(Player.DRAW);
			break;
		case OPEN1:
			if(_countOpen1 >= COUNT_OPEN1) execOpen1();
			else										_countOpen1 ++;
			break;
		case OPEN2:
			if (_countOpen2 >= COUNT_OPEN2) execOpen2();
			else						  _countOpen2 ++;
			break;
		case CHECK:
			if (_countCheck >= COUNT_CHECK) execCheck();
			else						  _countCheck ++;
			break;
		case MOVE:
			// Because && short-circuits, the enemy's move() runs only on ticks when the player's
			// move() reports it is done.
			if(_player.move() && _enemy.move())
			{
				_state = OPEN1;
				_countOpen1 = 0;
			}
			break;
		// drawScore reads this counter to reveal round i at (i + 1) * COUNT_SCORE ticks and the
		// final result at (_round + 2) * COUNT_SCORE.
		case SCORE: _countScore ++; break;
		}
	}

	// ***************************************************
	// * 双方の選択カードを表にする
	// ***************************************************
	private void execOpen1()
	{
		// Both picks must be set here, which PLAY and MOVE ensure before reaching OPEN1.
		_player.getSelect().setFront(true);
		_enemy.getSelect().setFront(true);
		_state = OPEN2;
		_countOpen2 = 0;
	}

	private void execOpen2()
	{
		_state = CHECK;
		// The hand is judged on entering CHECK, and the result image stays up for COUNT_CHECK
		// ticks.
		check();
		_countCheck = 0;
	}

	// *************************************************************
	// * 勝敗を反映して次の処理に行く
	// * カードが無くなった場合はラウンド終了
	// * 最終ラウンドならSCOREへ、そうでなければ次のラウンドへ
	// *************************************************************
	private void execCheck()
	{
		// The player's hand running out ends the round; both hands hold 26 cards and lose one each
		// per hand.
		if(_player.getCardNum() <= 0)			// カード枚数がなくなった場合
		{
			// The last hand takes its points like any other before the round is decided.
			if (_issue == 1) _player.addScore(_player.getEvenNum() + 1);
			else if (_issue == 2) _enemy.addScore(_enemy.getEvenNum() + 1);
			// 1:勝利 2:敗北 0:引き分け
			if (_player.getScore() > _enemy.getScore())
			{
				_issue = 1;							// 勝利
				_player.setType(Player.WIN);
				_enemy.setType(Player.LOSS);
				_player.clearEven();
				_enemy.clearEven();
			}
			else if (_player.getScore() < _enemy.getScore())
			{
				_issue = 2;							// 敗北
				_player.setType(Player.LOSS);
				_enemy.setType(Player.WIN);
				_player.clearEven();
				_enemy.clearEven();
			}
			else
			{
				_issue = 0;							// 引き分け
				_player.setType(Player.DRAW);
				_enemy.setType(Player.DRAW);
			}
			// The round result is stored before _roundCount can advance, so each round writes its
			// own slot.
			_roundScore[_roundCount] = _issue;
			// Round points: player points times 5, times 10 more for a round win. Example: 20
			// points in a won round add 1000.
			int score = _player.getScore() * 5;
			if(_issue == 1) score *= 10;
			_score += score;
			// The final round is reached when _roundCount + 1 >= _round; with 3 rounds that is
			// _roundCount 2, and _roundCount is left there.
			if(_roundCount + 1>= _round)
			{
				_state = SCORE;
				int issue = getIssueFinal();
				if(issue >= 0)				// ゲームオーバー確定
				{
					if(issue == 1)
						_score *= ((_enemyIndex + 1) * 10);
				}
			}
			else
			{
				_roundCount ++;
				restart();
			}
		}
		else
		{
			_state = PLAY;
			// Both sides' even counts rise and clear together, so the player's count also serves
			// for the enemy. Example: two ties and then a win score 3 points.
			int even = _player.getEvenNum();
			switch(_issue)
			{
			case 1:
				_player.addScore(even + 1);
				_player.setType(Player.WIN);
				_enemy.setType(Player.LOSS);
				_player.clearEven();
				_enemy.clearEven();
				break;
			case 2:
				_enemy.addScore(even + 1);
				_player.setType(Player.LOSS);
				_enemy.setType(Player.WIN);
				_player.clearEven();
				_enemy.clearEven();
				break;
			default:
				_player.setType(Player.DRAW);
				_enemy.setType(Player.DRAW);
				break;
			}
			// Clearing the picks lets the next PLAY touch choose new cards.
			_player.clearSelect();
			_enemy.clearSelect();
			_countCheck = 0;
		}
	}

	private void check()
	{
		Card pc = _player.getSelect();
		Card ec = _enemy.getSelect();
		int pn = pc.getNumber();
		int en = ec.getNumber();
		// Only the numbers are compared, with the higher one winning; the type nibble plays no
		// part.
		if (en > pn)
		{
			_issue = 2;							// 敗北
			_player.setType(Player.LOSS);
			_enemy.setType(Player.WIN);
		}
		else if (en < pn)
		{
			_issue = 1;							// 勝利
			_player.setType(Player.WIN);
			_enemy.setType(Player.LOSS);
		}
		else
		{
			_issue = 0;							// 引き分け
			_player.setType(Player.DRAW);
			_enemy.setType(Player.DRAW);
		}
		if (_issue == 0)
		{
			// Each tie raises both sides' even count, and the next decided hand cashes it in.
			_player.addEven();
			_enemy.addEven();
		}
	}

	private boolean startMove()
	{
		boolean ret = true;
		for (int i = 0; i < _startMove.length; i++)
		{
			// Stops at the first card still moving, so cards arrive one at a time in _startMove
			// order, and each tick moves only the earliest unfinished card.
			if(!_startMove[i].move())
			{
				ret = false;
				break;
			}
		}
		return ret;
	}

	// ***************************************************************
	// * 状態に応じた描画
	// ***************************************************************
	@Override
	public void draw(Canvas canvas)
	{
		switch(_state)
		{
		case NONE:
			_player.drawInfo(canvas, _image);
			_enemy.drawInfo(canvas, _image);
			// A single card back marks the deck at the start point while the banner slides.
			canvas.drawBitmap(_image.getImg_Card_Back(), _pointStart.x, _pointStart.y, null);
			drawStart(canvas);
			break;
		case START:
			_player.drawInfo(canvas, _image);
			_enemy.drawInfo(canvas, _image);
			drawCardStart(canvas);
			break;
		case PLAY:
		case MOVE:
		case OPEN1:
		case OPEN2:
			drawCard(canvas);
			break;
		case CHECK:
			drawCard(canvas);
			drawCheck(canvas);
			break;
		case CLEAR:
		case SCORE:
			drawCard(canvas);
			drawScore(canvas);
			break;
		}
	}

	// *************************************************
	// * スタート画像の描画
	// *************************************************
	private void drawStart(Canvas canvas)
	{
		float x = _start.x - _startX;
		float y = _start.y;
		Bitmap bmp = _image.getImg_StartRound();
		Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
		PointF point = new PointF(x, y);
		UtilDraw.drawBitmap(canvas, bmp, src, point, _field);
		// ****
		// 文字画像表示
		int index = _roundCount + 1;
		// The stage image index is the next round number, wrapping to 0 once it reaches _round;
		// with 3 rounds, _roundCount 0 shows image 1 and _roundCount 2 shows image 0.
		if (index >= _round) index = 0;
		bmp = _image.getImg_StartStage(index);
		src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
		UtilDraw.drawBitmap(canvas, bmp, src, point, _field);
		// character
		bmp = _image.getImg_StartChar(_startIndex);
		src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
		UtilDraw.drawBitmap(canvas, bmp, src, point, _field);
	}

	private void drawCard(Canvas canvas)
	{
		_player.draw(canvas, _image);
		_enemy.draw(canvas, _image);
	}

	private void drawCardStart(Canvas canvas)
	{
		// Drawn from the end backwards, so lower slots are painted last and appear on top.
		for (int i = _startMove.length - 1; i >= 0; i--)
			_startMove[i].draw(canvas);
	}

	private void drawCheck(Canvas canvas)
	{
		Bitmap bmp = _image.getImg_Issue(_issue);
		// センタリング
		float x = _centerX - bmp.getWidth() / 2;
		float y = _centerY - bmp.getHeight() / 2;
		canvas.drawBitmap(bmp, x, y, null);
	}

	private void drawScore(Canvas canvas)
	{
		Bitmap bmp = _image.getImg_Score();
		canvas.drawBitmap(bmp, _pointScore.x, _pointScore.y, null);
		for (int i = 0; i < _round ; i++)
		{
			if(_countScore >= (i + 1) * COUNT_SCORE)
			{
				UtilDraw.drawText(canvas,
								  "Round " + (i + 1) + "  :  " +
													getText(_roundScore[i]),
								  _paint,
								  _rectScoreText[i],
								  Gravity.CENTER);
			}
		}
		// ゲーム決算　総合結果
		if(_countScore >= (_round + 2) * COUNT_SCORE)
		{
			int issue = getIssueFinal();
			if(issue >= 0)				// ゲームオーバー確定
			{
				Bitmap bmpIssue = _image.getImg_Issue(issue);
				float x = _pointScore.x + (bmp.getWidth() - bmpIssue.getWidth()) / 2;
				// The overall result image sits just above the score panel, centred on it.
				float y = _pointScore.y - bmpIssue.getHeight();
				canvas.drawBitmap(bmpIssue, x, y, null);
			}
		}
	}

	private String getText(int issue)
	{
		// Returns null for codes other than 0, 1 and 2; _roundScore holds only those three.
		String text = null;
		switch(issue)
		{
		case 0: text = "Draw"; break;
		case 1: text = "Win";  break;
		case 2: text = "Loss"; break;
		}
		return text;
	}
	// ***************************************************************
	/**
	 * 各ラウンドの結果から最終的な勝敗を判断する。
	 * @return 	-1:ラウンド結果が未設定
	 * 			0 :引き分け
	 * 			1 :プレイヤー(人)の勝利
	 * 			2 :敵(機械)の勝利
	 */
	// ***************************************************************
	public int getIssueFinal()
	{
		// Ties do not count on either side, and any slot still holding 2 counts as a loss.
		// Example: results [1, 0, 2] give one win and one loss, so 0.
		int ret = 0;
		if(_roundScore == null) return -1;
		int iw = 0;
		int il = 0;
		for (int i = 0; i < _roundScore.length; i++)
		{
			switch(_roundScore[i])
			{
			case 1: iw ++; break;
			case 2: il ++; break;
			}
		}
		if(iw > il) ret = 1;
		else if(iw < il) ret = 2;
		return ret;
	}

	public int getWinNum()
	{
		// Counts only slots holding 1; unplayed slots hold 2 and never add to this count.
		int win = 0;
		for (int i = 0; i < _roundScore.length; i++)
		{
			if(_roundScore[i] == 1) win ++;
		}
		return win;
	}

	public int getLoseNum()
	{
		// Example: 5 rounds at SCORE with _roundCount 4, 2 wins and 1 draw give 5 - 2 - 1 = 2
		// losses.
		int win = 0;
		int draw = 0;
		for (int i = 0; i < _roundScore.length; i++)
		{
			if(_roundScore[i] == 1) { win ++; }
			else if(_roundScore[i] == 0) { draw ++; }
		}
		// Losses come from the decided rounds rather than from counting 2s, because unplayed slots
		// also hold 2. The last round is decided once the game reaches SCORE, where _roundCount
		// is not advanced.
		int decided = (_state == SCORE || _state == CLEAR) ? _roundCount + 1 : _roundCount;
		return decided - win - draw;
	}
}
