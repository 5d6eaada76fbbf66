package info.velrenex.android.doran.dialog;

import info.velrenex.android.doran.ImageApp;

/**
 * ポーズダイアログ(1 再開)
 * 
 */
public class PauseDialog extends Dialog {
	/**
	 * コンストラクタ
	 * @param image イメージクラス
	 * @param event ボタンイベント
	 */
	public PauseDialog(ImageApp image, ButtonEvent event) {
		super(image, event, "Pause", new String[] { "Resume" });
	}
}
