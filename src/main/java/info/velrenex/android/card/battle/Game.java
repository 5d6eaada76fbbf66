package info.velrenex.android.card.battle;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * ゲームインターフェース
 * 
 */
public interface Game {
	/**
	 * クリアかどうかを判定する
	 * @return TRUE=クリア
	 */
	public boolean isClear();
	/**
	 * 初期化
	 * @param count カウント値
	 * @param avatar アバター
	 */
	public void init(int count, int avatar);
	/**
	 * 指定した設定で開始する
	 * @param count カウント値
	 * @param round 戦闘回数
	 */
	public void start(int count, int round);
	/**
	 * ループ時に行う処理
	 */
	public void execLoopEvent();
	/**
	 * 描画
	 * @param canvas 描画先キャンパス
	 */
	public void draw(Canvas canvas);
	/**
	 * タッチ処理を行う
	 * @param point 座標
	 */
	public void touch(PointF point);
	/**
	 * 移動処理を行う
	 * @param point 座標
	 */
	public void move(PointF point);
	/**
	 * リリース処理を行う
	 * @param point 座標
	 */
	public void release(PointF point);
}
