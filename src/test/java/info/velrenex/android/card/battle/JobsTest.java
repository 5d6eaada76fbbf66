package info.velrenex.android.card.battle;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * One test a job of ../shared/JOBS.md, each from the launcher Activity as a player drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/** Job 1: launching loads the images and the record and shows the select screen. */
	@Test
	public void start() {
		Play p = new Play();
		assertNotNull(p.image().getImg_Card_Front());
		assertNotNull(p.image().getRecord());
		assertEquals(GameControl.SELECT, p.state());
		assertFalse(p.select().isClear());
		p.frames(3);
		assertEquals(GameControl.SELECT, p.state());
	}
}
