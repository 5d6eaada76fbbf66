package info.velrenex.android.doran.dialog;

/**
 * ボタンイベント
 * 
 */
public interface ButtonEvent {
	/**
	 * ボタン操作時に呼ばれる
	 * @param num ボタン番号(1から)
	 * @param state 0=押した, 1=同じボタン上で離した
	 */
	public void action(int num, int state);
}
