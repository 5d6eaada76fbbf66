package info.velrenex.android.doran.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

/**
 * 描画処理
 * 
 */
public class UtilDraw {
	/**
	 * 枠内かどうか
	 * @param rect 枠
	 * @param point 座標
	 * @return TRUE=枠内
	 */
	public static boolean inRect(RectF rect, PointF point) {
		return rect.contains(point.x, point.y);
	}

	/**
	 * 枠内に文字列を描画する
	 * @param canvas 描画先
	 * @param text 文字列
	 * @param paint ペイント
	 * @param rect 枠
	 * @param gravity 配置(Gravity)
	 */
	public static void drawText(Canvas canvas, String text, Paint paint, RectF rect, int gravity) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		int width = (int) Math.ceil(paint.measureText(text));
		int height = (int) Math.ceil(fm.descent - fm.ascent);
		Rect container = new Rect();
		rect.round(container);
		Rect out = new Rect();
		Gravity.apply(gravity, width, height, container, out);
		canvas.drawText(text, out.left, out.top - fm.ascent, paint);
	}

	/**
	 * 枠で切り抜いて画像を描画する
	 * @param canvas 描画先
	 * @param bmp 画像
	 * @param point 描画位置
	 * @param rect 描画枠
	 */
	public static void drawBitmap(Canvas canvas, Bitmap bmp, PointF point, RectF rect) {
		drawBitmap(canvas, bmp, new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), point, rect);
	}

	/**
	 * 枠で切り抜いて画像の一部を描画する
	 * @param canvas 描画先
	 * @param bmp 画像
	 * @param src 画像の描画部分
	 * @param point 描画位置
	 * @param rect 描画枠
	 */
	public static void drawBitmap(Canvas canvas, Bitmap bmp, Rect src, PointF point, RectF rect) {
		RectF dest = new RectF(point.x, point.y, point.x + src.width(), point.y + src.height());
		canvas.save();
		canvas.clipRect(rect);
		canvas.drawBitmap(bmp, src, dest, null);
		canvas.restore();
	}
}
