package info.velrenex.android.doran.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import info.velrenex.android.card.battle.R;

import java.util.Locale;
import java.util.Random;

/**
 * 汎用処理
 * 
 */
public class Util {
	/** 乱数 */
	private static final Random _random = new Random();

	/**
	 * 乱数を取得する
	 * @param max 最大値(含む)
	 * @param min 最小値(含む)
	 * @return min から max までの値
	 */
	public static int getRandom(int max, int min) {
		return min + _random.nextInt(max - min + 1);
	}

	/**
	 * 乱数を取得する
	 * @param max 最大値
	 * @param min 最小値
	 * @return min から max までの値
	 */
	public static float getRandom(float max, float min) {
		return min + _random.nextFloat() * (max - min);
	}

	/**
	 * 日本語環境かどうか
	 * @return TRUE=日本語
	 */
	public static boolean isJapanese() {
		return Locale.JAPANESE.getLanguage().equals(Locale.getDefault().getLanguage());
	}

	/**
	 * スコア投稿ページをブラウザで開く
	 * @param context コンテキスト
	 * @param score スコア
	 * @return TRUE=開いた, FALSE=未接続または開けない
	 */
	public static boolean goToScorePage(Context context, long score) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return false;
		}
		Uri uri = Uri.parse(context.getString(R.string.score_url) + score);
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (ActivityNotFoundException e) {
			return false;
		}
		return true;
	}
}
