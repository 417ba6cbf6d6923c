package org.aldano.wombat.levels;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import org.aldano.wombat.AsakGame;
import org.aldano.wombat.Entity;
import org.aldano.wombat.GameLevel;
import org.aldano.wombat.SpriteSheet;
import org.aldano.wombat.io.GameScreen;
import org.aldano.wombat.io.InputManager;

/**
 * The level that a user has to click a Toastie Cookie. The cookies
 * appear at random times at a random place in the screen. Every clicked
 * cookie breaks and gives points.
 */
public class CookieLevel extends GameLevel {

	private static AsakGame game;
	private static Random rand = new Random();
	private static Sound cookieBreak;
	private static int POINTS_PER_COOKIE = 2;
	/**
	 * One shared handler for the class. setLevel in each constructor points it at the newest
	 * CookieLevel.
	 */
	private static InputManager inputManager = new InputManager(game) {

		public boolean touchUp(int x, int y, int pointer, int button) {
			return false;
		}

		public boolean touchDragged(int x, int y, int pointer) {
			return false;
		}

		public boolean touchDown(int x, int y, int pointer, int button) {
			// Removes the help text
			level.setHelpText("");
			// finds where is the cookie at x,y, sets the index to remove if was
			// clicked
			int remove = -1;
			// Index 0 holds the clock added in begin(), so the search starts at 1.
			for (int i = 1; i < level.getEntities().size(); i++) {
				Entity e = level.getEntities().get(i);
				// A breaking cookie is no longer paused, so it is not counted again.
				if (e.isClicked(x, y) && e.getSpriteSheet().isPause()) {
					// When cookies overlap, the highest index is kept, so one tap breaks at most
					// one cookie, the most recently added.
					remove = i;
				}
			}
			// removes the cookie from it position and starts the cookie
			// animation of breaking
			// and adds the score for it if the user clicked on it
			// if the user miss it will ignore it
			if (remove != -1) {
				// Any exception from playing the sound or starting the thread is dropped, so
				// nothing escapes touchDown.
				try {
					cookieBreak.play(0.5f);
					RemoveThread t = new RemoveThread();
					t.remove = level.getEntities().get(remove);
					t.remove.getSpriteSheet().setPause(false);
					t.start();
					level.addPoints(POINTS_PER_COOKIE);
				} catch (Exception e) {

				}
			}
			return false;
		}

		// Removes the cookie after 160 ms, about three frames of its break animation at 0.05 s
		// each; touchDown has already unpaused the animation.
		class RemoveThread extends Thread {
			protected Entity remove = null;

			public void run() {
				try {
					try {
						Thread.sleep(160);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					level.getEntities().remove(remove);

				} catch (IndexOutOfBoundsException e) {

				}
			}

		}

		public boolean scrolled(float amountX, float amountY) {
			return false;
		}

		public boolean keyUp(int keycode) {
			return false;
		}

		public boolean keyTyped(char character) {
			return false;
		}

		public boolean keyDown(int keycode) {
			return false;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

	};

	private int DIFFICULTY = 45;

	/**
	 * constructor of the cookie level
	 */
	public CookieLevel(AsakGame game) {
		super(game, inputManager);
		inputManager.setLevel(this);
		this.game = game;
	}

	/**
	 * adds the background, the breaking sound, the clock and the help text
	 */
	protected void begin() {

		setBackground(new SpriteSheet(game.getResourceManager()
				.loadTexture("images/cookie_level_bg.png"),
				new Vector2(1920, 1080)));
		setTimeForLevel(20f);
		cookieBreak = game.getResourceManager().loadSound(
				"sounds/cookie_breaking.mp3");
		cookieBreak.setVolume(0, 0.5f);
		SpriteSheet clock = new SpriteSheet(game.getResourceManager()
				.loadTexture("images/clock_sheet.png"), new Vector2(479, 381));
		// The clock advances one frame every 3.5 seconds.
		clock.setFrameDuration(3.5f);
		getEntities().add(
				new Entity(clock, new Vector2(GameScreen.WIDTH * 0.05f, GameScreen.HEIGHT * 0.6f)));

		setHelpText("Click on as many \ncookies as possible!");
		setHelpTextPosition(new Vector2(GameScreen.WIDTH * 0.09f, GameScreen.HEIGHT * 0.6f));

	}

	/**
	 * randomly adds a cookie to a random location on the screen, or adds one
	 * if there is no cookie yet
	 */
	protected void step(float delta) {

		// add a cookie to a random location on the screen
		if (rand.nextInt(DIFFICULTY) == 0 || getEntities().size() <= 1) {
			// A cookie also spawns whenever only the clock is left, so one is always present.
			// Cookies start paused and animate only once broken.
			SpriteSheet sheet = new SpriteSheet(game.getResourceManager()
					.loadTexture("images/cookie_sheet.png"), new Vector2(304,
					308));
			sheet.setFrameDuration(0.05f);
			sheet.setPause(true);
			// Scaling by 0.95 and 0.9 keeps the top-left corner inside the screen: at 1920 wide, x
			// stays below 1824.
			getEntities().add(
					new Entity(sheet, new Vector2(GameScreen.WIDTH * 0.95f
							* rand.nextFloat(), GameScreen.HEIGHT * 0.9f
							* rand.nextFloat())));

		}

	}

	/**
	 * go to main menu after game ended
	 */
	protected void end() {
		game.setCurrentLevel(0);
	}

}
