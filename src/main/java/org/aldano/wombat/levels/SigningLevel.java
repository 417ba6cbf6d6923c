package org.aldano.wombat.levels;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;

import org.aldano.wombat.AsakGame;
import org.aldano.wombat.GameLevel;
import org.aldano.wombat.SpriteSheet;
import org.aldano.wombat.io.GameScreen;
import org.aldano.wombat.io.InputManager;

/**
 * In this level the user has to keep pressing on the screen until the
 * time runs out. Points are added as long as the user is pressing,
 * releasing the screen or not pressing in time loses the level.
 */

public class SigningLevel extends GameLevel {
	private static AsakGame game;
	private static SpriteSheet normal;
	private static SpriteSheet clicked;
	private static volatile boolean lost = false;
	private static volatile boolean writing = false;
	private static Music background_music;
	private static Sound writing_sound;
	/**
	 * Milliseconds the user has after begin() to start pressing.
	 */
	private static long TIME_BEFORE_LOSE = 1300;
	private static long startTime = 0;

	//while the user presses on the screen writing point is being accumulated,
	//the moment that he released the screen he is done
	private static InputManager inputManager = new InputManager(game) {

		// Any release loses, so reaching the main menu requires holding until the 10 second level
		// time runs out.
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			level.setBackground(normal);
			lost = true;
			writing_sound.stop();
			level.stop();
			return false;
		}

		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return false;
		}

		public boolean touchDown(int x, int y, int pointer, int button) {
			level.setBackground(clicked);
			writing = true;
			writing_sound.loop();
			// Points count from the press. Until then, step() measures from the startTime set in
			// begin().
			startTime = System.currentTimeMillis();
			return false;
		}

		@Override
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

	/**
	 * Constructor for the SigningLevel Class. Saves the AsakGame and sets
	 * references to the input manager and this level
	 * 
	 */

	public SigningLevel(AsakGame game) {
		super(game, inputManager);
		inputManager.setLevel(this);
		this.game = game;
	}

	/**
	 * Adds the heleperText and the background when the level in Sign state
	 */
	protected void begin() {
		// The state is static and outlives a play, so every field is reset here.
		lost = false;
		writing = false;
		TIME_BEFORE_LOSE = 1300;
		startTime = System.currentTimeMillis();
		normal = new SpriteSheet(game.getResourceManager().loadTexture(
				"images/signing_level_bg.png"), new Vector2(1920, 1080));
		setBackground(normal);
		clicked = new SpriteSheet(game.getResourceManager().loadTexture(
				"images/signing_level_clicked_bg.png"), new Vector2(1920, 1080));
		setTimeForLevel(10f);
		setHelpText("HATIMOT!!");
		setHelpTextPosition(new Vector2(GameScreen.WIDTH*0.09f,GameScreen.HEIGHT*0.8f));
		game.getThemeSong().pause();
		background_music = game.getResourceManager().loadMusic(
				"music/signing.mp3");
		background_music.setVolume(0.2f);
		writing_sound = game.getResourceManager()
				.loadSound("sounds/pencil.wav");
		writing_sound.setVolume(0, 1);
		background_music.play();
		// the level is lost if the user has not started pressing in time
		new Thread() {
			public void run() {
				try {
					// If no press has happened after TIME_BEFORE_LOSE, this sets lost and clears
					// the points. step() then stops the level.
					Thread.sleep(TIME_BEFORE_LOSE);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (writing == false) {
					lost = true;
					setAccumulated_points(0);
				}
			}
		}.start();

	}

	/**
	 * stops the level if it is lost, otherwise sets the points
	 * to one per 100 milliseconds since the user started pressing
	 */
	protected void step(float delta) {
		if (lost == true)
			stop();
		else
			setAccumulated_points((int) ((System.currentTimeMillis() - startTime) / 100));

	}

	/**
	 * stops the background sound and the writing sound
	 * if the user won we go to menu other to the lose level
	 */
	protected void end() {
		background_music.stop();
		writing_sound.stop();
		// Level 1 is the lose level, as in BaseballLevel.end(). The theme song resumes only on a
		// win.
		if (lost == true)
			game.setCurrentLevel(1);
		else {
			game.getThemeSong().play();
			game.setCurrentLevel(0);
		}
	}
}
