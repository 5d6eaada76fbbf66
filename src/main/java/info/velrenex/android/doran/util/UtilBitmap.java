package info.velrenex.android.doran.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 画像処理
 * 
 */
public class UtilBitmap {
	/**
	 * 画像を解放する
	 * @param bmp 画像(null可)
	 */
	public static void recycle(Bitmap bmp) {
		if (bmp != null) {
			bmp.recycle();
		}
	}

	/**
	 * 画像をまとめて解放する
	 * @param bmp 画像(null可)
	 */
	public static void recycle(Bitmap[] bmp) {
		if (bmp != null) {
			for (int i = 0; i < bmp.length; i++) {
				recycle(bmp[i]);
			}
		}
	}

	/**
	 * 大きさを変えた画像を作る
	 * @param bmp 画像
	 * @param width 幅
	 * @param height 高さ
	 * @return 新しい大きさの画像
	 */
	public static Bitmap resizeBitmap(Bitmap bmp, int width, int height) {
		return Bitmap.createScaledBitmap(bmp, width, height, true);
	}

	/**
	 * 大きさを変えた画像をまとめて作る
	 * @param bmp 画像
	 * @param width 幅
	 * @param height 高さ
	 * @return 新しい大きさの画像
	 */
	public static Bitmap[] resizeBitmap(Bitmap[] bmp, int width, int height) {
		Bitmap[] ret = new Bitmap[bmp.length];
		for (int i = 0; i < bmp.length; i++) {
			ret[i] = resizeBitmap(bmp[i], width, height);
		}
		return ret;
	}

	/**
	 * 土台の上に部品を上から順に中央揃えで重ねた新しい画像を作る
	 * @param base 土台
	 * @param parts 部品
	 * @return 新しい画像
	 */
	public static Bitmap getBitmap(Bitmap base, Bitmap[] parts) {
		Bitmap ret = base.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(ret);
		int height = 0;
		for (int i = 0; i < parts.length; i++) {
			height += parts[i].getHeight();
		}
		float y = (ret.getHeight() - height) / 2f;
		for (int i = 0; i < parts.length; i++) {
			canvas.drawBitmap(parts[i], (ret.getWidth() - parts[i].getWidth()) / 2f, y, null);
			y += parts[i].getHeight();
		}
		return ret;
	}
}
