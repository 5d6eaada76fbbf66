package info.velrenex.android.doran.dialog;

import info.velrenex.android.doran.ImageApp;

/**
 * 接続失敗ダイアログ: スコアを投稿できなかったことを伝える(1 選択画面へ)
 * 
 */
public class DisconnectDialog extends Dialog {
	/**
	 * コンストラクタ
	 * @param image イメージクラス
	 * @param event ボタンイベント
	 */
	public DisconnectDialog(ImageApp image, ButtonEvent event) {
		super(image, event, "Could not post the score", new String[] { "Select" });
	}
}
