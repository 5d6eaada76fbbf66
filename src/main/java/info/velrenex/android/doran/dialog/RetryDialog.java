package info.velrenex.android.doran.dialog;

import info.velrenex.android.doran.ImageApp;

/**
 * リトライダイアログ(1 リトライ, 2 タイトル)
 * 
 */
public class RetryDialog extends Dialog {
	/**
	 * コンストラクタ
	 * @param image イメージクラス
	 * @param event ボタンイベント
	 */
	public RetryDialog(ImageApp image, ButtonEvent event) {
		super(image, event, "Quit the game?", new String[] { "Retry", "Title" });
	}
}
