package info.velrenex.android.doran.dialog;

import info.velrenex.android.doran.ImageApp;

/**
 * スコアダイアログ(1 スコア投稿, 2 リトライ, 3 タイトル)
 * 
 */
public class ScoreDialog extends Dialog {
	/** スコア */
	private long _score = 0;

	/**
	 * コンストラクタ
	 * @param image イメージクラス
	 * @param event ボタンイベント
	 */
	public ScoreDialog(ImageApp image, ButtonEvent event) {
		super(image, event, "Score", new String[] { "Post score", "Retry", "Title" });
	}

	/**
	 * 新しい最終スコアを表示し、投稿ボタンを有効にする
	 * @param score スコア
	 */
	public void addScore(long score) {
		_score = score;
		setButtonEnable(1, true);
	}

	@Override
	protected String getTitle() {
		return super.getTitle() + "  " + _score;
	}
}
