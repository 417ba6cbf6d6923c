/*
 * Shows the points of the level just played and the total score, then picks the next level when
 * its time ends. game and inputManager are static and shared by every instance; each constructor
 * binds the input manager to the newest level.
 */
package org.aldano.wombat.levels;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import org.aldano.wombat.AsakGame;
import org.aldano.wombat.GameLevel;
import org.aldano.wombat.SpriteSheet;
import org.aldano.wombat.io.GameScreen;
import org.aldano.wombat.io.InputManager;

/**
 * The level between two played levels. It shows the points just won and the total score, and
 * when its time is up it starts a random playable level other than the one just passed.
 */
public class PassLevel extends GameLevel {
	private static AsakGame game;
	private static Random rand = new Random();
	private static InputManager inputManager = new InputManager(game) {
	};

	public PassLevel(AsakGame game) {
		super(game, inputManager);
		inputManager.setLevel(this);
		this.game = game;
	}

	/**
	 * Adds the dark background and the points of the passed level with the total score.
	 */
	@Override
	protected void begin() {
		setBackground(new SpriteSheet(game.getResourceManager().loadTexture(
				"images/pass_bg.png"), new Vector2(1920, 1080)));
		// After a first level worth 5 points, this reads "points: 5" and then "total score: 5" on
		// the next line.
		setHelpText("points: " + game.getRecentScore() + "\ntotal score: "
				+ game.getTotalScore());
		setHelpTextPosition(new Vector2(GameScreen.WIDTH * 0.375f, GameScreen.HEIGHT * 0.6f));
	}

	protected void step(float delta) {
	}

	/**
	 * The previous level is still the one just passed, because the next one is not set yet.
	 */
	protected void end() {
		int next;
		do {
			// nextInt(MAX_LEVELS - 2) + 2 ranges over 2 to MAX_LEVELS - 1, so levels 0 and 1 are
			// never drawn. The loop draws again whenever it hits the previous level.
			next = rand.nextInt(AsakGame.MAX_LEVELS - 2) + 2;
		} while (next == game.getPreviousLevel());
		game.setCurrentLevel(next);
	}
}
