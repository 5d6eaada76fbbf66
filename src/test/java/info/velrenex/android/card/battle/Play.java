package info.velrenex.android.card.battle;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import info.velrenex.android.doran.ImageApp;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Test helper: the launcher Activity under Robolectric, driven as a player would, and a look at
 * the private state that the screen shows.
 */
class Play {
	final ActivityController<CardBattleActivity> controller;
	final CardBattleActivity activity;

	Play() {
		controller = Robolectric.buildActivity(CardBattleActivity.class).setup();
		activity = controller.get();
	}

	/** A private field of obj (or of its superclasses), made readable. */
	private static Field field(Object obj, String name) {
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new AssertionError("no field " + name);
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object obj, String name) {
		try {
			return (T) field(obj, name).get(obj);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object obj, String name, Object value) {
		try {
			field(obj, name).set(obj, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	GameControl control() { return get(activity, "_control"); }
	ImageApp image() { return get(activity, "_image"); }
	Game_War game() { return get(control(), "_game"); }
	Game_Select select() { return get(control(), "_select"); }
	int state() { return this.<Integer>get(control(), "_state"); }
	int gameState() { return this.<Integer>get(game(), "_state"); }
	Player player() { return get(game(), "_player"); }
	Player enemy() { return get(game(), "_enemy"); }

	/** Runs n frames of the game loop. */
	void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(CardBattleActivity.FRAME_MS * n));
	}

	/** A touch and its release at one point, as the view receives them. */
	void tap(float x, float y) {
		long t = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
			((GameView) get(activity, "_view")).dispatchTouchEvent(e);
			e.recycle();
		}
	}

	void tap(RectF r) { tap(r.centerX(), r.centerY()); }

	/** Taps the dialog button num (from 1) of the dialog shown now. */
	void button(String dialog, int num) {
		Object info = get(control(), "_dialog");
		RectF[] rects = get(get(info, dialog), "_rect");
		tap(rects[num - 1]);
	}

	void key(int code) {
		activity.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/** Chooses a level (0-2) and a round choice (0-3) on the select screen and starts the game. */
	void choose(int level, int round) {
		tap(this.<RectF[]>get(select(), "_rectLevel")[level]);
		tap(this.<RectF[]>get(select(), "_rectRound")[round]);
		frames(1);
	}

	/** Skips the banner and the deal: the hand is ready to play. */
	void deal() {
		tap(1, 1);
		tap(1, 1);
		frames(1);
	}

	/** Plays the first card of the hand and opens both: the hand's result shows; returns its issue. */
	int hand() {
		tap(player()._card.get(0).getRectF());
		for (int i = 0; i < 40 && gameState() != 3; i++) frames(1);
		tap(1, 1);
		tap(1, 1);
		return game().getIssue();
	}

	/** Takes the result shown and goes on: the next hand, the next round or the score table. */
	void next() {
		tap(1, 1);
		frames(1);
	}

	/** Plays every hand of the round. */
	void round() {
		do {
			hand();
			next();
		} while (gameState() == 2);
	}

	/** Plays a one-round game against the level to the score dialog. */
	void toScore(int level) {
		choose(level, 0);
		deal();
		round();
		tap(1, 1);
		tap(1, 1);
		frames(1);
	}
}
