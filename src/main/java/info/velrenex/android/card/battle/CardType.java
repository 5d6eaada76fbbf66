package info.velrenex.android.card.battle;

/**
 * カードタイプ
 * 
 */
public interface CardType {
	/** ジョーカー */
	public final static int CARD_JOKER = 0x00;
	/** クラブ */
	public final static int CARD_CLUB = 0x01;
	/** ダイヤ */
	public final static int CARD_DIAMOND = 0x02;
	/** スペード */
	public final static int CARD_SPADE = 0x03;
	/** ハート */
	public final static int CARD_HEART = 0x04;
}
