/*
 * Robolectric tests of the card game's rules and edge paths: card order and movement, the hard
 * opponent's choice of card, how Game_War scores hands and rounds, key handling by control state,
 * the per-opponent record, dialog buttons, random bounds and the score page's failure cases. Each
 * test gets a fresh ImageApp with its images loaded, so Card objects can be built. Private fields
 * and methods are reached through Play's reflection helpers, and Play also drives the whole
 * Activity where a screen is needed. Many tests build state step by step, so the order of calls
 * within a test matters.
 */
package info.velrenex.android.card.battle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.doran.ImageApp;
import info.velrenex.android.doran.dialog.ScoreDialog;
import info.velrenex.android.doran.util.Util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules, branches and error paths that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private Context _context;
	private ImageApp _image;

	@Before
	public void setUp() {
		_context = RuntimeEnvironment.getApplication();
		// Cards are built from this ImageApp, so its images are loaded here, before any test makes
		// a card.
		_image = new ImageApp(_context, 320, 480);
		_image.loadImage();
	}

	private Card card(int type, int num) {
		Card c = new Card(_image, type, num);
		// Starting every card at the origin gives the movement checks a known start point.
		c.setPoint(0, 0);
		return c;
	}

	@Test
	public void cardSortPutsHigherNumbersThenHigherTypesFirst() {
		Card a = card(1, 5), b = card(4, 5), c = card(2, 12), d = card(3, 0);
		List<Card> list = new ArrayList<Card>(Arrays.asList(d, a, c, b));
		Collections.sort(list, new CardSort());
		// Expected order: c has number 12; b and a share number 5, and b comes first because its
		// type 4 beats type 1; d has number 0 and comes last.
		assertEquals(Arrays.asList(c, b, a, d), list);
	}

	@Test
	public void cardMoveArrivesAndSnapsToTheTarget() {
		Card c = card(1, 0);
		// With 3 steps, the first two move calls return false and the third returns true, landing
		// exactly on (100, 40).
		c.setAfterPoint(new PointF(100, 40), 3);
		assertFalse(c.move());
		assertFalse(c.move());
		assertTrue(c.move());
		assertTrue(c.isPoint(new PointF(100, 40)));
		// The rect keeps a width of 32 after the move, so moving does not resize the card.
		assertEquals(32, c.getRectF().width(), 0.01);
		assertTrue(c.isMove());
		c.setAfterPoint(new PointF(0, 0), 3);
		// The move back is only bounded at four calls, not fixed at three, so the test does not
		// depend on the exact step count.
		int moves = 1;
		while (!c.move()) moves++;
		assertTrue(moves <= 4);
		assertTrue(c.isPoint(new PointF(0, 0)));
		c.setAfterPoint(new PointF(0, 30), 3);
		// moveEnd jumps straight to the pending target, and the next move call reports arrival at
		// once.
		c.moveEnd();
		assertTrue(c.isPoint(new PointF(0, 30)));
		assertTrue(c.move());
	}

	@Test
	public void hardPlaysByBandScoreAndTheCardToBeat() {
		Player_Hard hard = new Player_Hard();
		Player human = new Player_Human();
		hard.setOtherPlayer(human);
		human.setOtherPlayer(hard);
		hard.setPointPut(new PointF(0, 0));
		// five cards: no hand size of 6 to 26 that makes it hunt for a winner
		for (int n : new int[] { 1, 2, 5, 10, 11 }) hard.addCard(card(1, n));
		// Each selectCard call removes the chosen card, so five calls empty the five-card hand.
		hard.start();
		assertEquals(1, hard.selectCard(null).getNumber());		// level: weak first
		hard.addScore(2);
		assertEquals(5, hard.selectCard(null).getNumber());		// ahead by 2: middle first
		hard.addScore(2);
		assertEquals(10, hard.selectCard(null).getNumber());	// ahead by 4: strong first
		// A card in _even means a tie is pending, and the human holds a 10; of the cards left, 2
		// and 11, only 11 beats it.
		hard._even.add(card(2, 0));
		human._select = card(2, 10);
		assertEquals(11, hard.selectCard(null).getNumber());	// a tie pending: the card that beats
		assertEquals(2, hard.selectCard(null).getNumber());
		assertEquals(0, hard.getCardNum());
		Player_Normal normal = new Player_Normal();
		normal.start();
		// After start, the normal player's _number list holds 2 entries and the hard player's
		// holds 8.
		assertEquals(2, Play.<List<?>>get(normal, "_number").size());
		assertEquals(8, Play.<List<?>>get(hard, "_number").size());
	}

	/** One hand with the given numbers: both open, then the result is taken. */
	private void hand(Game_War war, int mine, int theirs) throws Exception {
		Play.<Player>get(war, "_player")._select = card(1, mine);
		Play.<Player>get(war, "_enemy")._select = card(2, theirs);
		// check and then execCheck run in this order for every hand, which opens both selected
		// cards and then applies the result.
		for (String name : new String[] { "check", "execCheck" }) {
			Method m = Game_War.class.getDeclaredMethod(name);
			m.setAccessible(true);
			m.invoke(war);
		}
	}

	/** Ends the round with these points, on a last hand that ties. */
	private void endRound(Game_War war, int mine, int theirs) throws Exception {
		Player player = Play.get(war, "_player"), enemy = Play.get(war, "_enemy");
		// An empty hand makes the next hand the round's last; adding the difference sets each
		// score to the wanted value whatever it was before.
		player._card.clear();
		player.addScore(mine - player.getScore());
		enemy.addScore(theirs - enemy.getScore());
		hand(war, 3, 3);
	}

	@Test
	public void handsCarryTiesAndTheLastHandCounts() throws Exception {
		Game_War war = new Game_War(_image);
		war.start(2, 0);
		Player player = Play.get(war, "_player"), enemy = Play.get(war, "_enemy");
		// Two ties in a row give no points. The 9 against 2 win that follows takes the two carried
		// hands as well as its own, so the player reaches 3.
		hand(war, 3, 3);
		hand(war, 4, 4);
		assertEquals(0, player.getScore());
		hand(war, 9, 2);
		assertEquals(3, player.getScore());
		hand(war, 1, 7);
		assertEquals(1, enemy.getScore());
		// Clearing the hand makes the 12 against 0 hand the last one: it adds 1, for 4, and ends
		// the round as a win.
		player._card.clear();
		hand(war, 12, 0);
		assertEquals(4, player.getScore());
		assertTrue(war.getIssueFinal() == 1 && war.getWinNum() == 1 && war.getLoseNum() == 0);
		assertEquals(4 * 5 * 10 * 30, war.getScore());
	}

	@Test
	public void roundsAreScoredAndDecideTheGame() throws Exception {
		Game_War war = new Game_War(_image);
		// start(0, 1) gives a game of at least three rounds, which endRound finishes one at a time
		// below.
		war.start(0, 1);
		endRound(war, 6, 2);
		assertEquals(1, war.getRoundCount());
		assertEquals(2, war.getIssueFinal());		// the unplayed rounds count as lost
		assertEquals(0, war.getLoseNum());
		endRound(war, 1, 5);
		assertEquals(1, war.getLoseNum());
		// A drawn last round does not clear the game at once; two touches are needed to reach the
		// cleared state.
		endRound(war, 4, 4);
		assertFalse(war.isClear());
		war.touch(null);
		war.touch(null);
		assertTrue(war.isClear());
		assertEquals(0, war.getIssueFinal());
		assertTrue(war.getWinNum() == 1 && war.getLoseNum() == 1);
		// The won round counts 6 times 5 times 10, while the lost and drawn rounds add only their
		// points times 5: 300 + 5 + 20 = 325.
		assertEquals(6 * 5 * 10 + 1 * 5 + 4 * 5, war.getScore());
	}

	@Test
	public void keysActByState() {
		Play p = new Play();
		// Each row gives a start state, a key, and the state that key must lead to; none of these
		// rows changes the screen type, which stays -1.
		int[][] cases = {
			{ GameControl.PLAY, KeyEvent.KEYCODE_MENU, GameControl.PAUSE },
			{ GameControl.SCORE, KeyEvent.KEYCODE_MENU, GameControl.SCORE },
			{ GameControl.PLAY, KeyEvent.KEYCODE_BACK, GameControl.QUIT },
			{ GameControl.PAUSE, KeyEvent.KEYCODE_BACK, GameControl.PLAY },
			{ GameControl.QUIT, KeyEvent.KEYCODE_BACK, GameControl.PLAY },
			{ GameControl.DISCONNECT, KeyEvent.KEYCODE_BACK, GameControl.SCORE },
		};
		for (int[] c : cases) {
			Play.set(p.control(), "_state", c[0]);
			p.key(c[1]);
			assertEquals(c[2], p.state());
			assertEquals(-1, p.control().getScreenType());
		}
		// Back from the score state is the one case here that leaves for the title screen.
		Play.set(p.control(), "_state", GameControl.SCORE);
		p.key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameControl.SCREEN_TITLE, p.control().getScreenType());
		// A key the game does not handle returns false.
		assertFalse(p.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
	}

	@Test
	public void theGameResultGoesToItsOpponentsRecord() {
		Play p = new Play();
		Record record = p.image().getRecord();
		// Level 1 picks opponent slot 1 of the record. A round score of 1 ends as a win and 0 as a
		// draw, each finished through the back key and the retry dialog's first button.
		p.choose(1, 0);
		Play.set(p.game(), "_roundScore", new int[] { 1 });
		p.key(KeyEvent.KEYCODE_BACK);
		p.button("_retry", 1);
		p.choose(1, 0);
		Play.set(p.game(), "_roundScore", new int[] { 0 });
		p.key(KeyEvent.KEYCODE_BACK);
		p.button("_retry", 1);
		assertEquals(1, Play.<int[]>get(record, "_win")[1]);
		assertEquals(1, Play.<int[]>get(record, "_even")[1]);
		assertEquals(0, Play.<int[]>get(record, "_loss")[1]);
	}

	private static void touch(ScoreDialog dialog, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		dialog.doTouchEvent(e);
		e.recycle();
	}

	@Test
	public void dialogButtonsActOnReleaseAndNotWhenDisabled() {
		final List<String> events = new ArrayList<String>();
		ScoreDialog dialog = new ScoreDialog(_image, (num, state) -> events.add(num + ":" + state));
		android.graphics.RectF[] rects = Play.get(dialog, "_rect");
		dialog.setButtonEnable(1, false);
		touch(dialog, MotionEvent.ACTION_DOWN, rects[0].centerX(), rects[0].centerY());
		touch(dialog, MotionEvent.ACTION_UP, rects[0].centerX(), rects[0].centerY());
		touch(dialog, MotionEvent.ACTION_DOWN, rects[1].centerX(), rects[1].centerY());
		// A press on one button that is released over another adds no event.
		touch(dialog, MotionEvent.ACTION_UP, rects[2].centerX(), rects[2].centerY());
		assertEquals(Arrays.asList("2:0"), events);
		// After addScore, the same press and release on the first rect gives two callbacks, 1:0
		// then 1:1, where before it gave 2:0.
		dialog.addScore(10);
		touch(dialog, MotionEvent.ACTION_DOWN, rects[0].centerX(), rects[0].centerY());
		touch(dialog, MotionEvent.ACTION_UP, rects[0].centerX(), rects[0].centerY());
		assertEquals(Arrays.asList("2:0", "1:0", "1:1"), events);
	}

	@Test
	public void randomStaysWithinBothBounds() {
		Set<Integer> seen = new HashSet<Integer>();
		// With 300 draws, every value from 1 to 3 is expected to appear; the upper bound is passed
		// first and the lower second.
		for (int i = 0; i < 300; i++) seen.add(Util.getRandom(3, 1));
		assertEquals(new HashSet<Integer>(Arrays.asList(1, 2, 3)), seen);
		assertEquals(0, Util.getRandom(0, 0));
		for (int i = 0; i < 100; i++) {
			float f = Util.getRandom(2f, 1f);
			assertTrue(f >= 1f && f <= 2f);
		}
	}

	@Test
	public void scorePageFailsWithNoNetworkOrNoBrowser() {
		Play p = new Play();
		ConnectivityManager cm = (ConnectivityManager) p.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network, goToScorePage returns false.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertFalse(Util.goToScorePage(p.activity, 5));
		shadowOf(cm).setActiveNetworkInfo(network);
		// The network is back, but checkActivities makes the intent unresolvable, so the call
		// fails again and no activity is started.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertFalse(Util.goToScorePage(p.activity, 5));
		assertNull(shadowOf(p.activity).getNextStartedActivity());
	}

	@Test
	public void recordKeepsEachOpponentsCountsAcrossSave() {
		Record record = new Record(_context);
		record.addWin(0);
		record.addWin(0);
		record.addLoss(1);
		record.addEven(2);
		// The counts are indexed by opponent 0 to 2; a new Record built from the same context must
		// read back the saved values.
		record.save(_context);
		Record read = new Record(_context);
		assertArrayEquals(new int[] { 2, 0, 0 }, Play.<int[]>get(read, "_win"));
		assertArrayEquals(new int[] { 0, 1, 0 }, Play.<int[]>get(read, "_loss"));
		assertArrayEquals(new int[] { 0, 0, 1 }, Play.<int[]>get(read, "_even"));
	}
}
