package info.velrenex.android.card.battle;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 対戦相手ごとの記録(勝ち・負け・引き分け)
 * Kept in SharedPreferences "record" under win0, loss0, even0 and so on, one set per opponent.
 */
public class Record {
	/** 保存名 */
	private static final String NAME = "record";
	/** 対戦相手の数(0:Easy 1:Normal 2:Hard) */
	private static final int ENEMY_NUM = 3;
	/** 勝ち数 */
	private int[] _win = new int[ENEMY_NUM];
	/** 負け数 */
	private int[] _loss = new int[ENEMY_NUM];
	/** 引き分け数 */
	private int[] _even = new int[ENEMY_NUM];

	/**
	 * コンストラクタ。保存された記録を読み込む
	 * @param context コンテキスト
	 */
	public Record(Context context) {
		SharedPreferences pref = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		for (int i = 0; i < ENEMY_NUM; i++) {
			_win[i] = pref.getInt("win" + i, 0);
			_loss[i] = pref.getInt("loss" + i, 0);
			_even[i] = pref.getInt("even" + i, 0);
		}
	}

	/**
	 * 勝ちを記録する
	 * @param enemy 対戦相手
	 */
	public void addWin(int enemy) {
		_win[enemy]++;
	}

	/**
	 * 負けを記録する
	 * @param enemy 対戦相手
	 */
	public void addLoss(int enemy) {
		_loss[enemy]++;
	}

	/**
	 * 引き分けを記録する
	 * @param enemy 対戦相手
	 */
	public void addEven(int enemy) {
		_even[enemy]++;
	}

	/**
	 * 記録を保存する
	 * @param context コンテキスト
	 */
	public void save(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		for (int i = 0; i < ENEMY_NUM; i++) {
			editor.putInt("win" + i, _win[i]);
			editor.putInt("loss" + i, _loss[i]);
			editor.putInt("even" + i, _even[i]);
		}
		editor.apply();
	}
}
