/*
 * Drives MainActivity under Robolectric through the real game loop. play clicks Play, runs the
 * fragment commit and waits for AsakGame's first level. level() switches levels on the GL thread,
 * touch and tap send MotionEvents to the fragment's view, and frames waits until queued input has
 * been handled. Each test plays one level's rules through these helpers and checks points, level
 * changes and the total.
 */
package org.aldano.wombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.aldano.wombat.levels.LoseLevel;
import org.aldano.wombat.levels.PassLevel;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The game as the activity runs it: Play, then the device's GL thread drives AsakGame. Levels are
 * picked on the GL thread and touches are MotionEvents on the game's view, in 1920x1080 touch
 * coordinates.
 */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Each test gets a fresh activity that is created and resumed, because JUnit builds a new
	 * instance for every test method.
	 */
	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	MainActivity activity = controller.get();
	GameplayFragment fragment;
	AsakGame game;

	/** Pausing the activity stops the GL thread, so no game runs on into the next test. */
	@After
	public void pause() {
		controller.pause();
	}

	void play() {
		activity.findViewById(R.id.state_game_button).performClick();
		// Runs the posted fragment transaction so that shown() finds the GameplayFragment.
		shadowOf(Looper.getMainLooper()).idle();
		fragment = (GameplayFragment) shown();
		game = fragment.getGame();
		// The first level is created on the GL thread, so this polls rather than reading it at
		// once.
		waitFor(() -> game.getCurrentLevelInstance() != null, 10000);
		frames();
	}

	Object shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	GameLevel level(int index) {
		GameLevel old = game.getCurrentLevelInstance();
		// setCurrentLevel runs on the GL thread through postRunnable. The wait compares identity
		// because asking for the same index again gives a new instance.
		fragment.postRunnable(() -> game.setCurrentLevel(index));
		waitFor(() -> game.getCurrentLevelInstance() != old, 5000);
		frames();
		return game.getCurrentLevelInstance();
	}

	void touch(int action, float x, float y) {
		// A fresh event on each call, with both times and the meta state set to 0.
		fragment.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Lets a few frames pass, so that touches sent before have been handled. */
	void frames() {
		long frame = fragment.getGraphics().getFrameId();
		// The id must pass frame + 3, so at least four frames have run since the call and a touch
		// queued before it has gone through.
		waitFor(() -> fragment.getGraphics().getFrameId() > frame + 3, 5000);
	}

	/** Polls the condition, running the main looper in between, as the UI thread would. */
	static void waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Idling lets runOnUiThread posts, such as the switch back to the menu, run on this
			// thread.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** A point on no entity of the level. */
	static Vector2 uncovered(GameLevel level) {
		// Steps a 50-pixel grid from (25, 25); the first point that no entity's strict bounds
		// contain is returned.
		for (int x = 25; x < 1920; x += 50) {
			for (int y = 25; y < 1080; y += 50) {
				boolean covered = false;
				// Copied because the GL thread may add or remove entities while this loop runs.
				for (Entity e : new ArrayList<>(level.getEntities())) {
					covered |= e.isClicked(x, y);
				}
				if (!covered) {
					return new Vector2(x, y);
				}
			}
		}
		throw new AssertionError("no free point");
	}

	@Test
	public void playStartsAPlayableLevelThatRunsAndIsDrawn() {
		play();
		int start = game.getCurrentLevel();
		assertTrue(start >= 2 && start <= 7);
		// SleepLevel and SigningLevel pause the theme song for their own sounds
		assertEquals(start != 2 && start != 4, game.getThemeSong().isPlaying());
		GameLevel level = game.getCurrentLevelInstance();
		waitFor(() -> level.getPassedLevelTime() > 0.5f, 5000);
		assertNotNull(level.getBackground().getCurrentFrame());
		assertNotNull(level.getHelpText());
	}

	@Test
	public void sleepScoresWhileOmerWritesAndGettingCaughtLoses() {
		play();
		GameLevel sleep = level(2);
		Entity omer = sleep.getEntities().get(0);
		// omer_back is 177 wide, omer_front 141
		waitFor(() -> omer.getSpriteSheet().getCellSize().x == 177, 5000);
		// The press stays held, not released, for the rest of this level.
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		waitFor(() -> sleep.getAccumulated_points() >= 3, 5000);
		assertSame(sleep, game.getCurrentLevelInstance());
		// still held when Omer turns to the class
		waitFor(() -> game.getCurrentLevelInstance() instanceof LoseLevel, 20000);
		// The loss came after scoring, so those points reached the total.
		assertTrue(game.getTotalScore() >= 3);

		// the touch ended on the lose level: in the next sleep level a press still puts him to sleep
		touch(MotionEvent.ACTION_UP, 100, 100);
		frames();
		GameLevel again = level(2);
		SpriteSheet awake = again.getBackground();
		touch(MotionEvent.ACTION_DOWN, 100, 100);
		// A changed background and new points show that the new level took the press, so the
		// earlier hold left nothing stuck.
		waitFor(() -> again.getBackground() != awake && again.getAccumulated_points() > 0, 5000);
	}

	@Test
	public void cookieTapScoresTwoOnceAndTapBesideScoresNothing() {
		play();
		GameLevel cookies = level(3);
		int shaders = ShaderProgram.getNumManagedShaderPrograms();
		waitFor(() -> cookies.getEntities().size() > 1, 5000);
		Vector2 cookie = cookies.getEntities().get(1).getPosition();
		// a second tap while the cookie breaks scores nothing
		tap(cookie.x + 152, cookie.y + 154);
		// A second tap at the same point; the assert below expects 2, not 4.
		tap(cookie.x + 152, cookie.y + 154);
		frames();
		assertEquals(2, cookies.getAccumulated_points());
		Vector2 free = uncovered(cookies);
		tap(free.x, free.y);
		frames();
		assertEquals(2, cookies.getAccumulated_points());
		// the sprite sheets share one batch: new cookies make no new shaders
		waitFor(() -> cookies.getEntities().size() > 2, 10000);
		assertEquals(shaders, ShaderProgram.getNumManagedShaderPrograms());
	}

	@Test
	public void signingScoresWhileHeldAndLosesOnReleaseOrWithoutPress() {
		play();
		// the no-press check of a SigningLevel begun by an earlier game has run by then
		long checked = System.currentTimeMillis() + 1300;
		waitFor(() -> System.currentTimeMillis() > checked, 5000);
		GameLevel signing = level(4);
		touch(MotionEvent.ACTION_DOWN, 500, 500);
		// At least 15 points while held, and the level is still the same.
		waitFor(() -> signing.getAccumulated_points() >= 15, 5000);
		assertSame(signing, game.getCurrentLevelInstance());
		touch(MotionEvent.ACTION_UP, 500, 500);
		waitFor(() -> game.getCurrentLevelInstance() instanceof LoseLevel, 3000);

		// Entered again with no press at all: the level must lose on its own.
		level(4);
		waitFor(() -> game.getCurrentLevelInstance() instanceof LoseLevel, 3000);
	}

	@Test
	public void baseballSwingHitsAlbertInZoneAndThreeMissesLose() {
		play();
		GameLevel baseball = level(5);
		Entity[] albert = new Entity[1];
		waitFor(() -> {
			for (Entity e : new ArrayList<>(baseball.getEntities())) {
				// The entity at x 960 with y strictly between 432 and 600 is the one to hit; the
				// wait gives it up to 15 seconds to arrive there.
				if (e.getPosition().x == 960 && e.getPosition().y > 432 && e.getPosition().y < 600) {
					albert[0] = e;
				}
			}
			return albert[0] != null;
		}, 15000);
		// A tap far from that entity still scores 10, so the swing is not hit-tested against it.
		tap(100, 100);
		waitFor(() -> baseball.getAccumulated_points() == 10, 5000);
		waitFor(() -> albert[0].getPosition().x > 1000, 5000);
		// No more taps follow, so the misses that come after must end in the lose level.
		waitFor(() -> game.getCurrentLevelInstance() instanceof LoseLevel, 25000);
	}

	@Test
	public void cheatTapOnFirstToyScoresSix() {
		play();
		GameLevel cheat = level(6);
		waitFor(() -> !cheat.getEntities().isEmpty(), 5000);
		Entity toy = cheat.getEntities().get(0);
		Vector2 p = toy.getPosition();
		Vector2 size = toy.getSpriteSheet().getCellSize();
		// the middle of the part of the toy on the screen
		tap((Math.max(p.x, 0) + Math.min(p.x + size.x, 1920)) / 2,
				(Math.max(p.y, 0) + Math.min(p.y + size.y, 1080)) / 2);
		waitFor(() -> cheat.getAccumulated_points() == 6, 5000);
		assertFalse(cheat.getEntities().contains(toy));
	}

	@Test
	public void portalScoresAndMovesThenTimeUpPassesToPassLevelAndAnotherLevel() {
		play();
		GameLevel portal = level(7);
		Entity entity = portal.getEntities().get(0);
		Vector2 before = entity.getPosition().cpy();
		// Adding 100 aims at the centre of the 200-pixel portal.
		tap(before.x + 100, before.y + 100);
		waitFor(() -> portal.getAccumulated_points() == 5, 5000);
		assertNotEquals(before, entity.getPosition());
		Vector2 free = uncovered(portal);
		tap(free.x, free.y);
		frames();
		assertEquals(5, portal.getAccumulated_points());

		// time up: the level's points go to the total
		waitFor(() -> game.getCurrentLevelInstance() instanceof PassLevel, 12000);
		frames();
		assertEquals("points: 5\ntotal score: 5", game.getCurrentLevelInstance().getHelpText());
		waitFor(() -> !(game.getCurrentLevelInstance() instanceof PassLevel), 12000);
		// The range 2 to 6 holds because the pass level never picks 7, the level just played.
		assertTrue(game.getCurrentLevel() >= 2 && game.getCurrentLevel() <= 6);
	}

	@Test
	public void passLevelNeverPicksTheLevelJustPlayed() {
		play();
		List<Integer> next = new ArrayList<>();
		// All 30 rounds run on the GL thread in one go, so no frame falls between them.
		fragment.postRunnable(() -> {
			for (int i = 0; i < 30; i++) {
				// Entering 7 and then 0 makes 7 the previous level. stop() on the pass level must
				// pick the next level before it returns, because the read right after relies on
				// it.
				game.setCurrentLevel(7);
				game.setCurrentLevel(0);
				game.getCurrentLevelInstance().stop();
				next.add(game.getCurrentLevel());
			}
		});
		waitFor(() -> next.size() == 30, 10000);
		for (int level : next) {
			assertTrue(next.toString(), level >= 2 && level <= 6);
		}
	}

	@Test
	public void loseButtonReturnsToMenuWithScoreEnteredAndPlayStartsAgain() {
		// Signs in first so that the entered score reaches the leaderboard.
		activity.findViewById(R.id.sign_in_button).performClick();
		play();
		fragment.postRunnable(() -> game.setTotalScore(42));
		// Level 1 is the lose level; its help text shows the total.
		GameLevel lose = level(1);
		assertEquals("total score: 42", lose.getHelpText());
		// the Main menu button, 697x130 at (0.325, 0.25) of the screen
		tap(624 + 348, 270 + 65);
		waitFor(() -> shown() instanceof MainMenuFragment, 5000);
		// Still signed in on the new menu, so its sign-in button stays hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.sign_in_button).getVisibility());
		activity.findViewById(R.id.show_leaderboards_button).performClick();
		assertEquals("Best score: 42", ShadowToast.getTextOfLatestToast());

		AsakGame first = game;
		play();
		assertNotSame(first, game);
		assertEquals(0, game.getTotalScore());
	}
}
