/*
 * Abstract card-game player that owns a hand of cards, the cards it has captured, a card currently
 * in play, a score and a reference to its opponent, plus screen rectangles for drawing. Subclasses
 * decide in selectCard which card to play; that card leaves the hand and is sent toward the put
 * point. move steps that card's motion, and addEven or clearSelect ends the play. start resets
 * per-round state and then calls the subclass init hook, but leaves the hand alone, so cards added
 * with addCard before start are visible to init.
 */
package info.velrenex.android.card.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.Gravity;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.util.UtilDraw;

import java.util.ArrayList;
import java.util.List;

public abstract class Player {

//難易度
	public static final int EASY = 0;
	public static final int NORMAL = 1;
	public static final int HARD = 2;

	/**
	 * Character poses: _type holds one of these, and each subclass's getCharBitmap switches on it
	 * to pick an image set.
	 */
	public static final int DRAW = 0;
	public static final int WIN = 1;
	public static final int LOSS = 2;
	public static final int SLEEP = 3;

	/**
	 * Passed as the second argument of setAfterPoint whenever a subclass's selectCard sends a card
	 * toward _pointPut.
	 */
	public static final int MOVE = 10;
	
	protected List<Card> _card = new ArrayList<Card>();
	/**
	 * Cards this player has taken; Player_Hard checks whether this list is empty to choose its
	 * strategy.
	 */
	protected List<Card> _even = new ArrayList<Card>();

	protected Card _select = null;
	protected int _score = 0;

	protected Player _other = null;
	
	protected RectF _rectInfo = null;
	protected RectF _rectName = null;
	protected RectF _rectScore = null;
	protected RectF _rectChar = null;

	protected RectF _rectTouch = null;

	protected PointF _pointPut = null;

	protected int _type = SLEEP;
	protected int _count = 0;
	protected int _index = 0;
	
	protected abstract Bitmap getCharBitmap(ImageApp image);
	
	public abstract Card selectCard(PointF point);
	
	protected abstract String getName();

//共通処理
	public void setType(int type) {_type = type;}

	public void setOtherPlayer(Player other){_other = other;}
	
	public void setRectInfo(RectF rect){_rectInfo = rect;}

	public void setRectInfoText(RectF rect) {
		// The name text sits 10 pixels above the given rectangle and the score 15 below it, so the
		// two lines share one width and stay 25 pixels apart.
		_rectName = new RectF(rect.left, rect.top - 10, rect.right, rect.bottom - 10);
		_rectScore = new RectF(rect.left, rect.top + 15, rect.right, rect.bottom + 15);
	}

	public void setRectInfoChar(RectF rect){_rectChar = rect;}
	
	public void setRectTouch(RectF rect){_rectTouch = rect;}		
	public RectF getRectTouch(){return _rectTouch;}

	public void setPointPut(PointF point){_pointPut = point;}

	public void addCard(Card card) {_card.add(card);	}

	public void openAllCard() {
		for(int i = 0; i < _card.size(); i++) {
			_card.get(i).setFront(true);
		}
	}
	
	public int getCardNum(){return _card.size();}

	public void addScore(int add){_score = _score + add;}

	public Card getSelect(){return _select;}
	public void clearSelect(){_select = null;}
	public int getScore(){return _score;}

	public int getEvenNum() {return _even.size();}

	/**
	 * Moves the card in play into the captured list and clears the selection, so draw then paints
	 * it with the captured cards rather than as the moving card.
	 */
	public void addEven() {
		_even.add(_select);
		_select = null;
	}
	
	public void clearEven() {_even.clear();}

	/**
	 * Requires a current selection; the result is whatever Card.move reports for the card in play.
	 */
	public boolean move() {return _select.move();}
	
	/**
	 * Paint order sets the layering: the info panel first, then hand cards, then captured cards,
	 * and the card in play last so it is drawn over everything while it moves.
	 */
	public void draw(Canvas canvas, ImageApp image) {

	//各情報
		drawInfo(canvas, image);

		//カード移動中以外のカード描画
		for (int i = 0; i < _card.size(); i++) {
			Card card = _card.get(i);
			// Skipping the selected card here keeps it from being drawn twice, since it is painted
			// last below.
			if (card != _select) {card.draw(canvas);}
		}

		//獲得枚数描画
		for (int i = 0; i < _even.size(); i++) {_even.get(i).draw(canvas);}

		//カード移動中
		if (_select != null) {_select.draw(canvas);}
	}

	//各プレイヤー情報の描画
	public void drawInfo(Canvas canvas, ImageApp image) {
		//枠の表示
		Bitmap bmp = image.getImg_PlayerInfo(0);
		canvas.drawBitmap(bmp, _rectInfo.left, _rectInfo.top, null);
		
	//名前と点数の描画
		Paint paint = new Paint();
		paint.setColor(Color.BLACK);
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		paint.setTextSize(20);

		//名前
		UtilDraw.drawText(canvas, getName(), paint, _rectName, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		
		//点数の表示
		UtilDraw.drawText(canvas, String.valueOf(_score), paint, _rectScore, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);

	//キャラクター表示
		bmp = getCharBitmap(image);
		canvas.drawBitmap(bmp, _rectChar.left, _rectChar.top, null);

		//インデックス設定
		_count++;
		if (_count % 20 == 0) {_index = (_index == 0) ? 1 : 0;}
	}

	/**
	 * Resets score, selection, pose and captured cards but not _card, then calls init so the
	 * subclass can prepare from the dealt hand.
	 */
	public void start() {
		_count = 0;
		_index = 0;
		_score = 0;
		_select = null;
		_type = SLEEP;
		_even.clear();

		init();
	}

	protected abstract void init();

}
