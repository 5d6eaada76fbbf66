/*
 * Holds the drawable resource IDs and the decoded bitmaps for the card battle screens, on top of
 * the images the Image base class already manages. The constructor fixes every resource ID and
 * sizes the empty bitmap slots. loadImage() decodes the bitmaps, shrinks the marble images, picks
 * language variants, builds the layered select and round frames, and reads the Record. The getters
 * only hand back what loadImage() stored, so they return null before it runs. release() recycles
 * the bitmaps and saves the Record, which loadImage() creates, so the usual order is construct,
 * loadImage, use getters or create dialogs, then release.
 */
package info.velrenex.android.doran;

import android.content.Context;
import android.graphics.Bitmap;

import info.velrenex.android.card.battle.CardType;
import info.velrenex.android.card.battle.R;
import info.velrenex.android.card.battle.Record;
import info.velrenex.android.doran.dialog.ButtonEvent;
import info.velrenex.android.doran.dialog.Dialog;
import info.velrenex.android.doran.dialog.DisconnectDialog;
import info.velrenex.android.doran.dialog.PauseDialog;
import info.velrenex.android.doran.dialog.RetryDialog;
import info.velrenex.android.doran.dialog.ScoreDialog;
import info.velrenex.android.doran.util.Util;
import info.velrenex.android.doran.util.UtilBitmap;

/**
 * アプリ用の画像クラス
 * 
 */
public class ImageApp extends Image {
	/**
	 * Resource IDs are set once in the constructor, and loadImage() reads them. Within each array
	 * the index order is what the index-based getters rely on, so reordering an array changes
	 * which image a caller gets for a given index.
	 */
	private final int _id_score;
	private final int _id_start_round; // ROUND
	/**
	 * Index 0 is the final-round image, and indexes 1 to 9 are the numbered rounds, so the array
	 * has ten entries.
	 */
	private final int[] _id_start_stage; // FINAL, 1 to 9
	private final int[] _id_start_char; // char
	private final int[] _id_info; // info
	private final int _id_select_text; // select text
	private final int[] _id_text_fights; // fights
	private final int[] _id_text_round; // round
	private final int[] _id_select_info; // info
	private final int[] _id_text_lv; // lv
	private final int _id_board_round; // round
	private final int[] _id_board_text; // text 1, 3, 5, 10
	private final int[] _id_board_marble; // marble
	private final int[] _id_board_face; // face
	private final int[] _id_star; // star
	private final int[] _id_player_info; // info_normal, info_select

	// 各プレイヤーの状態ごとの顔画像リスト
	private final int[] _id_enemy_draw; // enemy_draw
	/**
	 * Each enemy face table (draw, win, loss, sleep) holds six IDs: two frames each for the easy,
	 * normal and hard opponents, in that order. Index 2 * level + frame picks one, for example
	 * level 1, frame 1 gives index 3.
	 */
	private final int[] _id_enemy_win; // enemy_win
	private final int[] _id_enemy_loss; // enemy_loss
	private final int[] _id_enemy_sleep; // enemy_sleep
	/**
	 * Human face tables hold only two frames each, with no per-level split.
	 */
	private final int[] _id_human_draw; // human_draw
	private final int[] _id_human_win; // human_win
	private final int[] _id_human_loss; // human_loss
	private final int[] _id_human_sleep; // human_sleep

	// カードに使う数字と絵柄
	private final int[] _id_card_club; // club(全カード)
	/**
	 * Each suit table lists the rank-2 drawable at index 0 up to rank 13 at index 11, then rank 1
	 * at index 12. getImg_Card indexes these tables directly by its rank argument, so callers must
	 * use this 2-first order.
	 */
	private final int[] _id_card_spade; // spade(全カード)
	private final int[] _id_card_diamond; // diamond(全カード)
	private final int[] _id_card_heart; // heart(全カード)
	private final int _id_card_back; // card_front

	// 選択状態を示す枠
	private final int[] _id_card_select; // card_select_1, card_select_2

	// 表示用画像
	private final int[] _id_issue; // DRAW, WIN, LOSS

	// レベルアップ
	private final int _id_rank_up; // rankup

	// 表示用画像
	private Bitmap _img_score;
	/**
	 * These bitmap fields stay null, or hold arrays of nulls, until loadImage() fills them.
	 */
	private Bitmap _img_start_round; // ROUND
	private Bitmap[] _img_start_stage; // FINAL, 1 to 9
	private Bitmap[] _img_start_char; // char
	private Bitmap _img_info; // info
	private Bitmap _img_select_text; // select text
	private Bitmap _img_text_fights; // fights
	private Bitmap _img_text_round; // round
	private Bitmap[] _img_select_info; // info
	private Bitmap[] _img_text_lv; // lv
	private Bitmap _img_board_round; // round
	private Bitmap[] _img_board_text; // text 1, 3, 5, 10
	private Bitmap[] _img_board_marble; // marble
	private Bitmap[] _img_board_face; // face
	private Bitmap[] _img_star; // star
	private Bitmap[] _img_player_info; // info_normal, info_select

	private Bitmap[] _img_enemy_draw; // enemy_draw
	private Bitmap[] _img_enemy_win; // enemy_win
	private Bitmap[] _img_enemy_loss; // enemy_loss
	private Bitmap[] _img_enemy_sleep; // enemy_sleep
	private Bitmap[] _img_human_draw; // human_draw
	private Bitmap[] _img_human_win; // human_win
	private Bitmap[] _img_human_loss; // human_loss
	private Bitmap[] _img_human_sleep; // human_sleep

	// IN GAME
	private Bitmap _img_board; // board
	private Bitmap _img_next; // next
	private Bitmap _img_stage; // Stage
	private Bitmap _img_stage_clear; // stage clear

	private Bitmap[] _img_card_club; // club(全カード)
	private Bitmap[] _img_card_spade; // spade(全カード)
	private Bitmap[] _img_card_diamond; // diamond(全カード)
	private Bitmap[] _img_card_heart; // heart(全カード)
	private Bitmap _img_card_back; // card_front
	private Bitmap[] _img_card_select; // card_select_1, card_select_2
	private Bitmap[] _img_issue; // DRAW, WIN, LOSS

	/**
	 * These are layered frames for the three level choices, built in loadImage() from the select
	 * backgrounds, stars and level text. They have no resource ID of their own.
	 */
	private Bitmap[] _img_select_normal;
	private Bitmap[] _img_select_select;

	/**
	 * These are layered frames for the four round-count choices, built in loadImage() from the
	 * player_info backgrounds, marbles, round text and count text.
	 */
	private Bitmap[] _img_round_normal;
	private Bitmap[] _img_round_select;

	// レベルアップ
	private Bitmap _img_rank_up; // rankup

	// サイズ
	private float _size_marble;

	// 記録
	private Record _record;

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 *            コンテキスト
	 * @param board_width
	 *            幅
	 * @param board_height
	 *            高さ
	 */
	public ImageApp(Context context, int board_width, int board_height) {
		// The base class must be set up first, because loadImage() later uses its _resize,
		// _context and getBitmap helpers.
		super(context, board_width, board_height);

		_id_score = R.drawable.score;
		_id_start_round = R.drawable.start_round;
		// The order is final first, then 1 to 9. getImg_StartStage(id) wraps with id % 10, so id
		// 10 maps back to index 0, the final image.
		_id_start_stage = new int[] { R.drawable.start_round_final, R.drawable.start_round_1,
				R.drawable.start_round_2, R.drawable.start_round_3, R.drawable.start_round_4, R.drawable.start_round_5,
				R.drawable.start_round_6, R.drawable.start_round_7, R.drawable.start_round_8, R.drawable.start_round_9 };
		// The two entries of _id_info, _id_text_fights and _id_text_round that follow are each an
		// English and Japanese pair: index 0 is the default image, and index 1 is the _jp image
		// chosen when Util.isJapanese() is true.
		_id_start_char = new int[] { R.drawable.start_round_char1, R.drawable.start_round_char2 };
		_id_info = new int[] { R.drawable.info, R.drawable.info_jp };
		_id_select_text = R.drawable.select_text;
		_id_text_fights = new int[] { R.drawable.select_text_fights, R.drawable.select_text_fights_jp };
		_id_text_round = new int[] { R.drawable.select_text_round, R.drawable.select_text_round_jp };
		_id_select_info = new int[] { R.drawable.player_select_normal, R.drawable.player_select_select };
		// The level order easy, normal, hard here matches the order of _id_star, so that index cnt
		// in the loadImage() loops pairs a star with its matching label.
		_id_text_lv = new int[] { R.drawable.player_text_easy, R.drawable.player_text_normal, R.drawable.player_text_hard };
		_id_board_round = R.drawable.text_round;
		// The four round-count labels line up by index with the four marbles in _id_board_marble,
		// and loadImage() combines them pairwise.
		_id_board_text = new int[] { R.drawable.text_1, R.drawable.text_3, R.drawable.text_5, R.drawable.text_10 };
		_id_board_marble = new int[] { R.drawable.text_round_marble1, R.drawable.text_round_marble2,
				R.drawable.text_round_marble3, R.drawable.text_round_marble4 };
		_id_board_face = new int[] { R.drawable.text_round_face1, R.drawable.text_round_face2 };
		_id_star = new int[] { R.drawable.item_star_easy, R.drawable.item_star_normal, R.drawable.item_star_hard };
		_id_player_info = new int[] { R.drawable.player_info, R.drawable.player_info_select };

		_id_enemy_draw = new int[] { R.drawable.player_easy_normal1, R.drawable.player_easy_normal2,
				R.drawable.player_normal_normal1, R.drawable.player_normal_normal2, R.drawable.player_hard_normal1,
				R.drawable.player_hard_normal2 };
		_id_enemy_win = new int[] { R.drawable.player_easy_win1, R.drawable.player_easy_win2,
				R.drawable.player_normal_win1, R.drawable.player_normal_win2, R.drawable.player_hard_win1,
				R.drawable.player_hard_win2 };
		_id_enemy_loss = new int[] { R.drawable.player_easy_loss1, R.drawable.player_easy_loss2,
				R.drawable.player_normal_loss1, R.drawable.player_normal_loss2, R.drawable.player_hard_loss1,
				R.drawable.player_hard_loss2 };
		_id_enemy_sleep = new int[] { R.drawable.player_easy_sleep1, R.drawable.player_easy_sleep2,
				R.drawable.player_normal_sleep1, R.drawable.player_normal_sleep2, R.drawable.player_hard_sleep1,
				R.drawable.player_hard_sleep2 };
		_id_human_draw = new int[] { R.drawable.player_human_normal1, R.drawable.player_human_normal2 };
		_id_human_win = new int[] { R.drawable.player_human_win1, R.drawable.player_human_win2 };
		_id_human_loss = new int[] { R.drawable.player_human_loss1, R.drawable.player_human_loss2 };
		_id_human_sleep = new int[] { R.drawable.player_human_sleep1, R.drawable.player_human_sleep2 };

		_id_card_club = new int[] { R.drawable.card_club_2, R.drawable.card_club_3, R.drawable.card_club_4,
				R.drawable.card_club_5, R.drawable.card_club_6, R.drawable.card_club_7, R.drawable.card_club_8,
				R.drawable.card_club_9, R.drawable.card_club_10, R.drawable.card_club_11, R.drawable.card_club_12,
				R.drawable.card_club_13, R.drawable.card_club_1 };
		_id_card_spade = new int[] { R.drawable.card_spade_2, R.drawable.card_spade_3, R.drawable.card_spade_4,
				R.drawable.card_spade_5, R.drawable.card_spade_6, R.drawable.card_spade_7, R.drawable.card_spade_8,
				R.drawable.card_spade_9, R.drawable.card_spade_10, R.drawable.card_spade_11, R.drawable.card_spade_12,
				R.drawable.card_spade_13, R.drawable.card_spade_1 };
		_id_card_diamond = new int[] { R.drawable.card_diamond_2, R.drawable.card_diamond_3, R.drawable.card_diamond_4,
				R.drawable.card_diamond_5, R.drawable.card_diamond_6, R.drawable.card_diamond_7,
				R.drawable.card_diamond_8, R.drawable.card_diamond_9, R.drawable.card_diamond_10,
				R.drawable.card_diamond_11, R.drawable.card_diamond_12, R.drawable.card_diamond_13,
				R.drawable.card_diamond_1 };
		_id_card_heart = new int[] { R.drawable.card_heart_2, R.drawable.card_heart_3, R.drawable.card_heart_4,
				R.drawable.card_heart_5, R.drawable.card_heart_6, R.drawable.card_heart_7, R.drawable.card_heart_8,
				R.drawable.card_heart_9, R.drawable.card_heart_10, R.drawable.card_heart_11, R.drawable.card_heart_12,
				R.drawable.card_heart_13, R.drawable.card_heart_1 };
		_id_card_back = R.drawable.card_front;
		_id_card_select = new int[] { R.drawable.card_select_1, R.drawable.card_select_2 };
		// The order is draw, win, loss, so getImg_Issue(0) is the draw mark, 1 is win and 2 is
		// loss.
		_id_issue = new int[] { R.drawable.play_draw, R.drawable.play_win, R.drawable.play_loss };
		_id_rank_up = R.drawable.rankup;

		// 画像格納領域を初期化
		_img_score = null;
		_img_start_round = null;
		// Each bitmap array is sized from its ID array, so callers see arrays of nulls rather than
		// null arrays before loadImage(). loadImage() then replaces these arrays with the ones
		// getBitmap returns.
		_img_start_stage = new Bitmap[_id_start_stage.length];
		_img_start_char = new Bitmap[_id_start_char.length];
		_img_info = null;
		_img_select_text = null;
		_img_text_fights = null;
		_img_text_round = null;
		_img_select_info = new Bitmap[_id_select_info.length];
		_img_text_lv = new Bitmap[_id_text_lv.length];
		_img_board_round = null;
		_img_board_text = new Bitmap[_id_board_text.length];
		_img_board_marble = new Bitmap[_id_board_marble.length];
		_img_board_face = new Bitmap[_id_board_face.length];
		_img_star = new Bitmap[_id_star.length];
		_img_player_info = new Bitmap[_id_player_info.length];

		_img_enemy_draw = new Bitmap[_id_enemy_draw.length];
		_img_enemy_win = new Bitmap[_id_enemy_win.length];
		_img_enemy_loss = new Bitmap[_id_enemy_loss.length];
		_img_enemy_sleep = new Bitmap[_id_enemy_sleep.length];
		_img_human_draw = new Bitmap[_id_human_draw.length];
		_img_human_win = new Bitmap[_id_human_win.length];
		_img_human_loss = new Bitmap[_id_human_loss.length];
		_img_human_sleep = new Bitmap[_id_human_sleep.length];

		_img_board = null;
		_img_next = null;
		_img_stage = null;
		_img_stage_clear = null;
		_img_card_club = new Bitmap[_id_card_club.length];
		_img_card_spade = new Bitmap[_id_card_spade.length];
		_img_card_diamond = new Bitmap[_id_card_diamond.length];
		_img_card_heart = new Bitmap[_id_card_heart.length];
		_img_card_back = null;
		_img_card_select = new Bitmap[_id_card_select.length];
		_img_issue = new Bitmap[_id_issue.length];

		// These lengths are fixed at 3 and 4, not taken from the ID arrays. The build loops in
		// loadImage() index _img_star, _img_text_lv, _img_board_marble and _img_board_text up to
		// these counts, so those arrays must be at least this long.
		_img_select_normal = new Bitmap[3];
		_img_select_select = new Bitmap[3];
		_img_round_normal = new Bitmap[4];
		_img_round_select = new Bitmap[4];

		_img_rank_up = null;

		// サイズを初期化
		_size_marble = 32;

		// ダイアログ
		_pauseDialog = null;
		// The dialogs start empty and are only set by the create methods below, so each field
		// holds the most recently created dialog of its kind.
		_retryDialog = null;
		_scoreDialog = null;
		_disconnectDialog = null;

		// 記録
		_record = null;
	}

	/**
	 * スコア画面用背景を取得する
	 * 
	 * @return スコア画面用背景
	 */
	public Bitmap getImg_Score() {
		return _img_score;
	}

	/**
	 * ラウンド開始画面用背景を取得する
	 * 
	 * @return ラウンド開始画面用背景
	 */
	public Bitmap getImg_StartRound() {
		return _img_start_round;
	}

	/**
	 * ラウンド開始画面文字列を取得する
	 * 
	 * @param id
	 *            ラウンド数
	 * @return ラウンド開始画面文字列
	 */
	public Bitmap getImg_StartStage(int id) {
		// A negative index returns null instead of throwing. Any non-negative index is wrapped by
		// the array length, so an index past the end never throws.
		if (id < 0) {
			return null;
		}
		return _img_start_stage[id % _img_start_stage.length];
	}

	/**
	 * ラウンド開始画面のキャラクター画像を取得する
	 * 
	 * @param id
	 *            ID
	 * @return ラウンド開始画面のキャラクター画像
	 */
	public Bitmap getImg_StartChar(int id) {
		if (id < 0) {
			return null;
		}
		// With two character images, odd ids give the second image and even ids give the first: id
		// 5 gives index 1.
		return _img_start_char[id % _img_start_char.length];
	}

	/**
	 * レベル文字列を取得する
	 * 
	 * @param lv
	 *            レベル数
	 * @return レベル文字列
	 */
	public Bitmap getImg_TextLV(int lv) {
		if (lv < 0) {
			return null;
		}
		// There are three level labels, so lv 3 wraps to 0 (easy) and lv 4 gives 1 (normal).
		return _img_text_lv[lv % _img_text_lv.length];
	}

	/**
	 * セレクト画面のレベル枠(未選択)を取得する
	 * 
	 * @param select
	 *            レベル数
	 * @return セレクト画面のレベル枠(未選択)
	 */
	public Bitmap getImg_SelectNormal(int select) {
		if (select < 0) {
			return null;
		}
		// Each of these getters returns null until loadImage() has built the composites, even for
		// a valid index.
		return _img_select_normal[select % _img_select_normal.length];
	}

	/**
	 * セレクト画面のレベル枠(選択)を取得する
	 * 
	 * @param select
	 *            レベル数
	 * @return セレクト画面のレベル枠(選択)
	 */
	public Bitmap getImg_SelectSelect(int select) {
		if (select < 0) {
			return null;
		}
		return _img_select_select[select % _img_select_select.length];
	}

	/**
	 * 各ラウンドの枠(未選択)を取得する
	 * 
	 * @param round
	 *            ラウンド数
	 * @return 各ラウンドの枠(未選択)
	 */
	public Bitmap getImg_RoundNormal(int round) {
		if (round < 0) {
			return null;
		}
		// There are four round frames, so round 4 gives index 0 and round 6 gives index 2.
		return _img_round_normal[round % _img_round_normal.length];
	}

	/**
	 * 各ラウンドの枠(選択)を取得する
	 * 
	 * @param round
	 *            ラウンド数
	 * @return 各ラウンドの枠(選択)
	 */
	public Bitmap getImg_RoundSelect(int round) {
		if (round < 0) {
			return null;
		}
		return _img_round_select[round % _img_round_select.length];
	}

	/**
	 * セレクト画面のプレイヤー背景を取得する
	 * 
	 * @param select
	 *            0:未選択 1:選択
	 * @return セレクト画面のプレイヤー背景
	 */
	public Bitmap getImg_PlayerInfo(int select) {
		if (select < 0) {
			return null;
		}
		// Following the array order, 0 is the unselected background and 1 is the selected one. Any
		// larger value wraps, so 2 gives the unselected one again.
		return _img_player_info[select % _img_player_info.length];
	}

	/**
	 * ボード上の顔を取得する
	 * 
	 * @param id
	 *            ID
	 * @return ボード上の顔
	 */
	public Bitmap getImg_BoardFace(int id) {
		if (id < 0) {
			return null;
		}
		// There are two board faces, so any non-negative id maps to index id % 2.
		return _img_board_face[id % _img_board_face.length];
	}

	/**
	 * セレクト画面用背景を取得する
	 * 
	 * @return セレクト画面用背景
	 */
	public Bitmap getImg_Info() {
		return _img_info;
	}

	/**
	 * セレクト画面文字列を取得する
	 * 
	 * @return セレクト画面文字列
	 */
	public Bitmap getImg_SelectText() {
		return _img_select_text;
	}

	/**
	 * セレクト画面「FIGHTS」文字列を取得する
	 * 
	 * @return セレクト画面「FIGHTS」文字列
	 */
	public Bitmap getImg_TextFights() {
		return _img_text_fights;
	}

	/**
	 * セレクト画面「ROUND」文字列を取得する
	 * 
	 * @return セレクト画面「ROUND」文字列
	 */
	public Bitmap getImg_TextRound() {
		return _img_text_round;
	}

	/**
	 * 顔(ひきわけ)状態を取得する
	 * 
	 * @param face
	 *            顔
	 * @return 顔(ひきわけ)状態
	 */
	public Bitmap getImg_EnemyDraw(int face) {
		if (face < 0) {
			return null;
		}
		// Six entries, two per level: face 3 gives index 3, the second normal-level frame, and
		// face 7 wraps to index 1, the second easy frame.
		return _img_enemy_draw[face % _img_enemy_draw.length];
	}

	/**
	 * 顔(かち)状態を取得する
	 * 
	 * @param face
	 *            顔
	 * @return 顔(かち)状態
	 */
	public Bitmap getImg_EnemyWin(int face) {
		if (face < 0) {
			return null;
		}
		return _img_enemy_win[face % _img_enemy_win.length];
	}

	/**
	 * 顔(まけ)状態を取得する
	 * 
	 * @param face
	 *            顔
	 * @return 顔(まけ)状態
	 */
	public Bitmap getImg_EnemyLoss(int face) {
		if (face < 0) {
			return null;
		}
		return _img_enemy_loss[face % _img_enemy_loss.length];
	}

	/**
	 * 顔(スリープ)状態を取得する
	 * 
	 * @param face
	 *            顔
	 * @return 顔(スリープ)状態
	 */
	public Bitmap getImg_EnemySleep(int face) {
		if (face < 0) {
			return null;
		}
		return _img_enemy_sleep[face % _img_enemy_sleep.length];
	}

	/**
	 * 顔(ひきわけ)状態を取得する
	 * 
	 * @param face
	 *            顔
	 * @return 顔(ひきわけ)状態
	 */
	public Bitmap getImg_PlayerDraw(int face) {
		if (face < 0) {
			return null;
		}
		// Human face tables have two entries, so face 3 gives index 1 here, while the same value
		// picks a different slot in the enemy tables.
		return _img_human_draw[face % _img_human_draw.length];
	}

	/**
	 * 顔(かち)状態を取得する
	 * 
	 * @param face
	 *            顔
	 * @return 顔(かち)状態
	 */
	public Bitmap getImg_PlayerWin(int face) {
		if (face < 0) {
			return null;
		}
		return _img_human_win[face % _img_human_win.length];
	}

	/**
	 * 顔(まけ)状態を取得する
	 * 
	 * @param face
	 *            顔
	 * @return 顔(まけ)状態
	 */
	public Bitmap getImg_PlayerLoss(int face) {
		if (face < 0) {
			return null;
		}
		return _img_human_loss[face % _img_human_loss.length];
	}

	/**
	 * 顔(スリープ)状態を取得する
	 * 
	 * @param face
	 *            顔
	 * @return 顔(スリープ)状態
	 */
	public Bitmap getImg_PlayerSleep(int face) {
		if (face < 0) {
			return null;
		}
		return _img_human_sleep[face % _img_human_sleep.length];
	}

	/**
	 * ゲームボード画像を取得する
	 * 
	 * @return ゲームボード画像
	 */
	public Bitmap getImg_Board() {
		return _img_board;
	}

	/**
	 * ゲームボードのNEXT画像を取得する
	 * 
	 * @return ゲームボードのNEXT画像
	 */
	public Bitmap getImg_Next() {
		return _img_next;
	}

	/**
	 * ステージごとの背景を取得する
	 * 
	 * @return ステージごとの背景
	 */
	public Bitmap getImgStage() {
		return _img_stage;
	}

	/**
	 * ステージクリアの画面を取得する
	 * 
	 * @return ステージクリアの画面
	 */
	public Bitmap getImgStageClear() {
		return _img_stage_clear;
	}

	/**
	 * マーブルのサイズを取得する
	 * 
	 * @return マーブルのサイズ
	 */
	public float getSizeMarble() {
		// Measures the width of getImg_Marble(0) instead of returning the _size_marble field, so
		// it reflects the scaled size used after loadImage(). It needs a non-null marble bitmap,
		// and therefore loadImage(), to have run first.
		return getImg_Marble(0).getWidth();
	}

	/**
	 * カードの裏面画像を取得する
	 * 
	 * @return カードの裏面画像
	 */
	public Bitmap getImg_Card_Back() {
		return _img_card_back;
	}

	/**
	 * カード選択画像を取得する
	 * 
	 * @return カード選択画像
	 */
	public Bitmap getImg_Card_Select(int flg_select) {
		if (flg_select < 0) {
			return null;
		}
		// There are two selection frames, so flg_select 0 or 1 picks one, and larger values wrap.
		return _img_card_select[flg_select % _img_card_select.length];
	}

	/**
	 * 勝敗記号画像を取得する
	 * 
	 * @return 勝敗記号画像
	 */
	public Bitmap getImg_Issue(int issue) {
		if (issue < 0) {
			return null;
		}
		return _img_issue[issue % _img_issue.length];
	}

	/**
	 * レベルアップ画像を取得する
	 * 
	 * @return レベルアップ画像
	 */
	public Bitmap getImg_RankUp() {
		return _img_rank_up;
	}

	/**
	 * 記録を取得する
	 * 
	 * @return 記録
	 */
	public Record getRecord() {
		// The Record is null until loadImage() has constructed it.
		return _record;
	}

	/**
	 * カードの画像を取得する
	 * 
	 * @param mark
	 *            種別(1:クラブ 2:ダイヤ 3:スペード 4:ハート)
	 * @param rank
	 *            カード数
	 * @return カード画像
	 */
	public Bitmap getImg_Card(int mark, int rank) {
		// A negative rank returns null. A non-negative rank is wrapped by 13, so rank 13 lands on
		// index 0, the rank-2 image, per the suit table order.
		if (rank < 0) {
			return null;
		}
		Bitmap ret = null;
		// Any mark that matches none of the four CardType constants falls to default and returns
		// null. Each suit reads its own array, so a mixed-up mark value shows another suit's art
		// rather than failing.
		switch (mark) {
		case CardType.CARD_CLUB:
			ret = _img_card_club[rank % _img_card_club.length];
			break;
		case CardType.CARD_DIAMOND:
			ret = _img_card_diamond[rank % _img_card_diamond.length];
			break;
		case CardType.CARD_SPADE:
			ret = _img_card_spade[rank % _img_card_spade.length];
			break;
		case CardType.CARD_HEART:
			ret = _img_card_heart[rank % _img_card_heart.length];
			break;
		default:
			break;
		}
		return ret;
	}

	/**
	 * 画像をロードする
	 */
	@Override
	public void loadImage() {
		// The base images, including _img_marble, _img_face, _img_smile and _img_smile2, must be
		// loaded before they are resized below.
		super.loadImage();

		// マーブルのサイズを調整
		float size_marble = _resize.getFloat(_size_marble);
		// The base size of 32 is scaled by _resize and then cast to int, which truncates. If
		// getFloat returned 42.7, for example, each of the four images would become 42 by 42. The
		// resized bitmaps replace the base class fields.
		_img_marble = UtilBitmap.resizeBitmap(_img_marble, (int) size_marble, (int) size_marble);
		_img_face = UtilBitmap.resizeBitmap(_img_face, (int) size_marble, (int) size_marble);
		_img_smile = UtilBitmap.resizeBitmap(_img_smile, (int) size_marble, (int) size_marble);
		_img_smile2 = UtilBitmap.resizeBitmap(_img_smile2, (int) size_marble, (int) size_marble);

		// The stage and clear images load from fixed resources that have no ID field, so they are
		// not covered by the constructor's ID setup.
		_img_stage = getBitmap(R.drawable.stage);
		_img_stage_clear = getBitmap(R.drawable.clear);

		// 画像の読み込み
		_img_score = getBitmap(_id_score);
		// Only these three images have language variants: index 1 is used when Util.isJapanese()
		// is true, and index 0 otherwise.
		_img_info = Util.isJapanese() ? getBitmap(_id_info[1]) : getBitmap(_id_info[0]);
		_img_select_text = getBitmap(_id_select_text);
		_img_text_fights = Util.isJapanese() ? getBitmap(_id_text_fights[1]) : getBitmap(_id_text_fights[0]);
		_img_text_round = Util.isJapanese() ? getBitmap(_id_text_round[1]) : getBitmap(_id_text_round[0]);

		// The array overload of getBitmap returns a new array that replaces the one the
		// constructor made, so its length follows the ID array.
		_img_select_info = getBitmap(_id_select_info);
		_img_text_lv = getBitmap(_id_text_lv);
		_img_board_round = getBitmap(_id_board_round);
		_img_board_text = getBitmap(_id_board_text);
		_img_board_marble = getBitmap(_id_board_marble);
		_img_board_face = getBitmap(_id_board_face);
		_img_star = getBitmap(_id_star);
		_img_start_round = getBitmap(_id_start_round);
		_img_start_stage = getBitmap(_id_start_stage);
		_img_start_char = getBitmap(_id_start_char);

		_img_card_club = getBitmap(_id_card_club);
		_img_card_spade = getBitmap(_id_card_spade);
		_img_card_diamond = getBitmap(_id_card_diamond);
		_img_card_heart = getBitmap(_id_card_heart);
		_img_card_back = getBitmap(_id_card_back);
		_img_card_select = getBitmap(_id_card_select);
		_img_issue = getBitmap(_id_issue);
		_img_player_info = getBitmap(_id_player_info);

		_img_enemy_draw = getBitmap(_id_enemy_draw);
		_img_enemy_win = getBitmap(_id_enemy_win);
		_img_enemy_loss = getBitmap(_id_enemy_loss);
		_img_enemy_sleep = getBitmap(_id_enemy_sleep);
		_img_human_draw = getBitmap(_id_human_draw);
		_img_human_win = getBitmap(_id_human_win);
		_img_human_loss = getBitmap(_id_human_loss);
		_img_human_sleep = getBitmap(_id_human_sleep);

		_img_rank_up = getBitmap(_id_rank_up);

		// 記録情報を読み込む
		_record = new Record(_context);

		// 各選択枠を初期化
		for (int cnt = 0; cnt < _img_select_normal.length; cnt++) {
			// Each unselected level frame uses the normal select background with the star and the
			// level label for the same index layered on it. These loops must run after the star,
			// label and background arrays above are loaded, or they would layer null bitmaps.
			_img_select_normal[cnt] = UtilBitmap.getBitmap(_img_select_info[0], new Bitmap[] { _img_star[cnt],
					_img_text_lv[cnt] });
		}

		for (int cnt = 0; cnt < _img_select_select.length; cnt++) {
			// The same layering as above, but on the selected background, index 1, so the normal
			// and selected frames differ only in background.
			_img_select_select[cnt] = UtilBitmap.getBitmap(_img_select_info[1], new Bitmap[] { _img_star[cnt],
					_img_text_lv[cnt] });
		}

		for (int cnt = 0; cnt < _img_round_normal.length; cnt++) {
			// Each round frame stacks the marble for index cnt, the shared round text and the
			// count label for index cnt on the player_info background. That pairs marble 1 with
			// text_1, marble 2 with text_3, and so on.
			_img_round_normal[cnt] = UtilBitmap.getBitmap(_img_player_info[0], new Bitmap[] { _img_board_marble[cnt],
					_img_board_round, _img_board_text[cnt] });
		}

		for (int cnt = 0; cnt < _img_round_select.length; cnt++) {
			_img_round_select[cnt] = UtilBitmap.getBitmap(_img_player_info[1], new Bitmap[] { _img_board_marble[cnt],
					_img_board_round, _img_board_text[cnt] });
		}
	}

	// ダイアログ
	private PauseDialog _pauseDialog;
	private RetryDialog _retryDialog;
	private ScoreDialog _scoreDialog;
	private DisconnectDialog _disconnectDialog;

	/**
	 * ポーズダイアログを生成する
	 * 
	 * @param event
	 *            ボタンイベント
	 * @return ポーズダイアログ
	 */
	public Dialog createPauseDialog(ButtonEvent event) {
		// Every call builds a new dialog with this ImageApp as its image source and overwrites the
		// stored one. The dialog gets this object, so it can read the bitmaps loaded here.
		_pauseDialog = new PauseDialog(this, event);
		return _pauseDialog;
	}

	/**
	 * リトライダイアログを生成する
	 * 
	 * @param event
	 *            ボタンイベント
	 * @return リトライダイアログ
	 */
	public Dialog createRetryDialog(ButtonEvent event) {
		// As with the pause dialog, a fresh instance replaces any earlier retry dialog.
		_retryDialog = new RetryDialog(this, event);
		return _retryDialog;
	}

	/**
	 * スコアダイアログを生成する
	 * 
	 * @param event
	 *            ボタンイベント
	 * @return スコアダイアログ
	 */
	public Dialog createScoreDialog(ButtonEvent event) {
		// The score dialog also receives this object, so it can reach the getters here, such as
		// getRecord(); build it after loadImage() so they return loaded data.
		_scoreDialog = new ScoreDialog(this, event);
		return _scoreDialog;
	}

	/**
	 * セッション切断ダイアログを生成する
	 * 
	 * @param event
	 *            ボタンイベント
	 * @return セッション切断ダイアログ
	 */
	public Dialog createDisconnectDialog(ButtonEvent event) {
		// Each call replaces the previously stored disconnect dialog.
		_disconnectDialog = new DisconnectDialog(this, event);
		return _disconnectDialog;
	}

	/**
	 * 画像等、解放できるものを解放する
	 */
	@Override
	public void release() {
		// The base class releases its own images first, then this class recycles every bitmap it
		// loaded or built, and finally saves the Record. Because _record is only assigned in
		// loadImage(), release() needs loadImage() to have run first.
		super.release();

		// 画像を解放
		UtilBitmap.recycle(_img_start_round);
		// Array fields go to the array overload of UtilBitmap.recycle, which receives the whole
		// array rather than one bitmap.
		UtilBitmap.recycle(_img_start_stage);
		UtilBitmap.recycle(_img_start_char);
		UtilBitmap.recycle(_img_score);
		UtilBitmap.recycle(_img_stage);
		UtilBitmap.recycle(_img_stage_clear);
		UtilBitmap.recycle(_img_info);
		UtilBitmap.recycle(_img_select_text);
		UtilBitmap.recycle(_img_text_fights);
		UtilBitmap.recycle(_img_text_round);
		UtilBitmap.recycle(_img_select_info);
		UtilBitmap.recycle(_img_text_lv);
		UtilBitmap.recycle(_img_board_round);
		UtilBitmap.recycle(_img_board_text);
		UtilBitmap.recycle(_img_board_marble);
		UtilBitmap.recycle(_img_board_face);
		UtilBitmap.recycle(_img_star);

		UtilBitmap.recycle(_img_card_club);
		UtilBitmap.recycle(_img_card_spade);
		UtilBitmap.recycle(_img_card_diamond);
		UtilBitmap.recycle(_img_card_heart);
		UtilBitmap.recycle(_img_card_back);
		UtilBitmap.recycle(_img_card_select);
		UtilBitmap.recycle(_img_issue);
		UtilBitmap.recycle(_img_player_info);

		UtilBitmap.recycle(_img_enemy_draw);
		UtilBitmap.recycle(_img_enemy_win);
		UtilBitmap.recycle(_img_enemy_loss);
		UtilBitmap.recycle(_img_enemy_sleep);
		UtilBitmap.recycle(_img_human_draw);
		UtilBitmap.recycle(_img_human_win);
		UtilBitmap.recycle(_img_human_loss);
		UtilBitmap.recycle(_img_human_sleep);

		UtilBitmap.recycle(_img_rank_up);

		// The layered select and round frames were built in loadImage() and are recycled here
		// along with their source images.
		UtilBitmap.recycle(_img_select_normal);
		UtilBitmap.recycle(_img_select_select);
		UtilBitmap.recycle(_img_round_normal);
		UtilBitmap.recycle(_img_round_select);

		// 記録を保存
		_record.save(_context);
	}
}
