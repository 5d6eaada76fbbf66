package info.velrenex.android.card.battle;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * One test a job of ../shared/JOBS.md, each from the launcher Activity as a player drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/** Job 1: launching loads the images and the record and shows the select screen; a reload keeps sizes. */
	@Test
	@Config(qualifiers = "xhdpi")
	public void start() {
		Play p = new Play();
		assertNotNull(p.image().getImg_Card_Back());
		assertNotNull(p.image().getRecord());
		float marble = p.image().getSizeMarble();
		p.image().release();
		p.image().loadImage();
		assertEquals(marble, p.image().getSizeMarble(), 0);
		assertEquals(GameControl.SELECT, p.state());
		p.frames(3);
		assertEquals(GameControl.SELECT, p.state());
		assertFalse(p.select().isClear());
	}

	/** Job 2: level then rounds start the game; Back steps back, then closes the Activity. */
	@Test
	public void choose() {
		Play p = new Play();
		p.tap(Play.<android.graphics.RectF[]>get(p.select(), "_rectLevel")[2]);
		p.key(KeyEvent.KEYCODE_BACK);
		p.frames(1);
		assertEquals(-1, p.select().getSelect());
		assertFalse(p.activity.isFinishing());
		p.choose(2, 3);
		assertEquals(GameControl.PLAY, p.state());
		assertEquals(2, p.game().getEnemy());
		assertTrue(p.enemy() instanceof Player_Hard);
		assertEquals(10, (int) Play.<Integer>get(p.game(), "_round"));
		Play q = new Play();
		q.key(KeyEvent.KEYCODE_BACK);
		q.frames(1);
		assertTrue(q.activity.isFinishing());
	}

	/** Job 3: banner, deal, hands scored by number, header counts, then the next round. */
	@Test
	public void play() {
		Play p = new Play();
		p.choose(0, 1);
		p.frames(5);
		assertEquals(0, p.gameState());
		assertTrue(Play.<Float>get(p.game(), "_startX") > 0);
		p.tap(1, 1);
		assertEquals(1, p.gameState());
		p.tap(1, 1);
		assertEquals(2, p.gameState());
		Card c = p.player()._card.get(0);
		assertTrue(c.isFront());
		p.tap(c.getRectF());
		assertSame(c, p.player().getSelect());
		assertEquals(25, p.enemy().getCardNum());
		for (int i = 0; i < 40 && p.gameState() != 3; i++) p.frames(1);
		assertTrue(c.isPoint(Play.<android.graphics.PointF>get(p.player(), "_pointPut")));
		int mine = c.getNumber(), theirs = p.enemy().getSelect().getNumber();
		p.tap(1, 1);
		p.tap(1, 1);
		int issue = p.game().getIssue();
		assertEquals(mine > theirs ? 1 : mine < theirs ? 2 : 0, issue);
		p.next();
		assertEquals(issue == 1 ? 1 : 0, p.player().getScore());
		assertEquals(issue == 2 ? 1 : 0, p.enemy().getScore());
		p.round();
		int first = Play.<int[]>get(p.game(), "_roundScore")[0];
		Board board = Play.get(p.control(), "_board");
		assertEquals(0, p.gameState());
		assertEquals(26, p.player().getCardNum());
		assertEquals(2, (int) Play.<Integer>get(board, "_round"));
		assertEquals(first == 1 ? 1 : 0, (int) Play.<Integer>get(board, "_winNum"));
		assertEquals(first == 2 ? 1 : 0, (int) Play.<Integer>get(board, "_loseNum"));
	}

	/** Job 4: each opponent plays every card of its hand once; its face follows the hand. */
	@Test
	public void opponents() {
		for (int level = 0; level < 3; level++) {
			Play p = new Play();
			p.choose(level, 0);
			p.deal();
			java.util.Set<Card> hand = new java.util.HashSet<Card>(p.enemy()._card);
			java.util.Set<Card> played = new java.util.HashSet<Card>();
			do {
				java.util.List<Card> left = new java.util.ArrayList<Card>(p.enemy()._card);
				int issue = p.hand();
				left.removeAll(p.enemy()._card);
				assertEquals(1, left.size());
				played.add(left.get(0));
				int face = Play.<Integer>get(p.enemy(), "_type");
				assertEquals(issue == 1 ? Player.LOSS : issue == 2 ? Player.WIN : Player.DRAW, face);
				p.next();
			} while (p.gameState() == 2);
			assertEquals(hand, played);
			assertEquals(0, p.enemy().getCardNum());
		}
	}

	/** Job 5: the score table shows the rounds, then the overall result; a touch brings the score. */
	@Test
	public void gameEnd() {
		Play p = new Play();
		p.choose(1, 0);
		p.deal();
		p.round();
		assertEquals(8, p.gameState());
		p.frames(31);
		int count = Play.<Integer>get(p.game(), "_countScore");
		assertTrue(count >= 30 && count < 90);
		p.tap(1, 1);
		assertEquals(90, (int) Play.<Integer>get(p.game(), "_countScore"));
		int points = p.player().getScore();
		boolean won = p.game().getIssueFinal() == 1;
		p.tap(1, 1);
		p.frames(1);
		assertEquals(GameControl.SCORE, p.state());
		long score = points * 5 * (won ? 10 * 20 : 1);
		assertEquals(score, p.game().getScore());
		assertEquals(score, (long) Play.<Long>get(Play.get(Play.get(p.control(), "_dialog"), "_score"), "_score"));
	}

	/** Job 6: Menu or the Activity pausing shows the pause dialog; Resume or Back plays on. */
	@Test
	public void pause() {
		Play p = new Play();
		p.choose(0, 0);
		p.deal();
		p.key(KeyEvent.KEYCODE_MENU);
		assertEquals(GameControl.PAUSE, p.state());
		p.key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameControl.PLAY, p.state());
		p.controller.pause();
		assertEquals(GameControl.PAUSE, p.state());
		p.controller.resume();
		p.button("_pause", 1);
		assertEquals(GameControl.PLAY, p.state());
	}

	/** Job 7: Back shows the quit dialog; Retry goes to select, Title to the first screen; both save. */
	@Test
	public void quit() {
		Play p = new Play();
		int[] loss = Play.get(p.image().getRecord(), "_loss");
		p.choose(1, 0);
		p.deal();
		p.key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameControl.QUIT, p.state());
		p.button("_retry", 1);
		assertEquals(GameControl.SELECT, p.state());
		assertEquals(1, loss[1]);
		p.choose(1, 0);
		p.key(KeyEvent.KEYCODE_BACK);
		p.button("_retry", 2);
		p.frames(1);
		assertEquals(GameControl.SELECT, p.state());
		assertEquals(-1, p.game().getIssueFinal());
		assertEquals(2, loss[1]);
	}

	/** Job 8: Post score opens the page once; no network shows the disconnect dialog; Select, Retry, Back and Title each save. */
	@Test
	public void scoreDialog() {
		Play p = new Play();
		ConnectivityManager cm = (ConnectivityManager) p.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		android.net.NetworkInfo network = cm.getActiveNetworkInfo();
		Record record = p.image().getRecord();
		p.toScore(0);
		shadowOf(cm).setActiveNetworkInfo(null);
		p.button("_score", 1);
		assertEquals(GameControl.DISCONNECT, p.state());
		p.key(KeyEvent.KEYCODE_BACK);
		assertEquals(GameControl.SCORE, p.state());
		p.button("_score", 1);
		p.button("_disconnect", 1);
		assertEquals(GameControl.SELECT, p.state());
		assertNull(shadowOf(p.activity).getNextStartedActivity());
		shadowOf(cm).setActiveNetworkInfo(network);
		p.toScore(0);
		p.button("_score", 1);
		Intent page = shadowOf(p.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(page.getDataString().endsWith("score=" + p.game().getScore()));
		p.button("_score", 1);
		assertNull(shadowOf(p.activity).getNextStartedActivity());
		p.button("_score", 2);
		assertEquals(GameControl.SELECT, p.state());
		p.toScore(0);
		p.key(KeyEvent.KEYCODE_BACK);
		p.frames(1);
		assertEquals(-1, p.game().getIssueFinal());
		p.toScore(0);
		p.button("_score", 3);
		p.frames(1);
		assertEquals(GameControl.SELECT, p.state());
		int[] win = Play.get(record, "_win"), loss = Play.get(record, "_loss"), even = Play.get(record, "_even");
		assertEquals(4, win[0] + loss[0] + even[0]);
	}

	/** Job 9: a saved result is kept, once, when Back closes the app, and read back at the next start. */
	@Test
	public void record() {
		Play p = new Play();
		p.choose(2, 0);
		p.key(KeyEvent.KEYCODE_BACK);
		p.button("_retry", 1);
		p.key(KeyEvent.KEYCODE_BACK);
		p.frames(1);
		assertTrue(p.activity.isFinishing());
		p.controller.pause().stop().destroy();
		Play q = new Play();
		assertEquals(1, Play.<int[]>get(q.image().getRecord(), "_loss")[2]);
	}
}
