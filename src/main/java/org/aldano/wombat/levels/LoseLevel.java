package org.aldano.wombat.levels;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;

import org.aldano.wombat.AsakGame;
import org.aldano.wombat.Entity;
import org.aldano.wombat.GameLevel;
import org.aldano.wombat.SpriteSheet;
import org.aldano.wombat.io.GameScreen;
import org.aldano.wombat.io.InputManager;

/**
 * this Class shows a message that you lose the game.  
 * 
 */

public class LoseLevel extends GameLevel {
	private static AsakGame game;
	private static InputManager inputManager = new InputManager(game) {

		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return false;
		}

		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return false;
		}

		// Checks if the Main Menu button is clicked, and if yes switch the
		// the current level to the main menu and plays a sound.
		public boolean touchDown(int x, int y, int pointer, int button) {
			// The level is set after construction and entity 0 is the main menu button added in
			// begin(), so both are checked before use.
			if (level != null && level.getEntities() != null
					&& level.getEntities().size() > 0
					&& level.getEntities().get(0).isClicked(x, y)) {
				buttonClick.play();
				// Uses the static game set by the constructor.
				LoseLevel.game.goToMainMenu();
			}
			return false;
		}

		public boolean scrolled(float amountX, float amountY) {
			return false;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			return false;
		}

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean keyDown(int keycode) {
			return false;
		}

	};
	private Sound koshla;
	private static Sound buttonClick;
	private boolean playedKoshla = false;

	/**
	 * Constructor for the LoseLevel Class. Saves the AsakGame and sets
	 * references to the input manager and this level
	 * 
	 */
	public LoseLevel(AsakGame game) {
		super(game, inputManager);
		inputManager.setLevel(this);
		this.game = game;
	}

	/**
	 * Adds the lose background, the main menu button and the total score,
	 * pauses the theme song and loads the sound effects.
	 */
	@Override
	protected void begin() {
		setBackground(new SpriteSheet(game.getResourceManager().loadTexture(
				"images/lose_bg.png"), new Vector2(1920, 1080)));
		getEntities().add(
				new Entity(new SpriteSheet(game.getResourceManager()
						.loadTexture("images/btn_main_menu.png"), new Vector2(
						697, 130)), new Vector2(GameScreen.WIDTH * 0.325f, GameScreen.HEIGHT * 0.25f)));
		// Without a timer, the level stays until the main menu button is tapped.
		setHasTimer(false);
		setHelpText("total score: " + game.getTotalScore());
		setHelpTextPosition(new Vector2(GameScreen.WIDTH * 0.375f, GameScreen.HEIGHT * 0.6f));
		buttonClick = game.getResourceManager().loadSound(
				"sounds/button_push_start.wav");
		// The theme song is paused here and resumed in end().
		game.getThemeSong().pause();
		koshla = game.getResourceManager().loadSound("sounds/failure.wav");
	}

	/**
	 * play the sound failure.wav after 0.25 seconds
	 */
	protected void step(float delta) {
		// step runs every frame. The flag schedules the failure sound only once per LoseLevel
		// instance.
		if (!playedKoshla) {
			// The 250 ms wait runs on its own thread so step() does not block the frame.
			new Thread() {
				public void run() {
					try {
						Thread.sleep(250);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					koshla.play();
				}
			}.start();
			playedKoshla = true;
		}

	}

	/**
	 * Plays the theme song when exits to the main menu
	 */
	protected void end() {
		game.getThemeSong().play();

	}
}
