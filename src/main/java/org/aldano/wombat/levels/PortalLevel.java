/*
 * Runs the portal level. begin places a portal entity at a random spot, each touch on it adds
 * points and moves it, and end switches to level 0 when time runs out. The portal and the input
 * manager are static, so each new PortalLevel replaces the portal that the shared touch handler
 * tests, and setLevel points the handler at the newest instance.
 */
package org.aldano.wombat.levels;

import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import org.aldano.wombat.AsakGame;
import org.aldano.wombat.Entity;
import org.aldano.wombat.GameLevel;
import org.aldano.wombat.SpriteSheet;
import org.aldano.wombat.io.GameScreen;
import org.aldano.wombat.io.InputManager;

/**
 * The level in which the user has to catch a portal. Every caught portal
 * gives points and jumps to another random place on the screen.
 */
public class PortalLevel extends GameLevel {
	private static AsakGame game;
	private static Random rand = new Random();
	private static int POINTS_PER_PORTAL = 5;
	private static int PORTAL_SIZE = 200;
	private static Entity portal;
	private static InputManager inputManager = new InputManager(game) {

		public boolean touchDown(int x, int y, int pointer, int button) {
			// Removes the help text
			level.setHelpText("");
			// Any touch clears the help text, hit or miss. A hit moves the same Entity in place,
			// so it stays in the list from getEntities.
			if (portal.isClicked(x, y)) {
				level.addPoints(POINTS_PER_PORTAL);
				portal.getPosition().set(randomPlace());
			}
			return false;
		}

	};

	public PortalLevel(AsakGame game) {
		super(game, inputManager);
		inputManager.setLevel(this);
		this.game = game;
	}

	/**
	 * A top-left corner that keeps the whole portal on the screen.
	 */
	private static Vector2 randomPlace() {
		// With a 200-pixel portal, x falls in [0, WIDTH - 200) and y in [0, HEIGHT - 200), so no
		// part leaves the screen.
		return new Vector2((GameScreen.WIDTH - PORTAL_SIZE) * rand.nextFloat(),
				(GameScreen.HEIGHT - PORTAL_SIZE) * rand.nextFloat());
	}

	/**
	 * Adds the background, the portal at a random place and the help text
	 */
	protected void begin() {
		setBackground(new SpriteSheet(game.getResourceManager().loadTexture(
				"images/portal_bg.png"), new Vector2(1920, 1080)));
		portal = new Entity(new SpriteSheet(game.getResourceManager().loadTexture(
				"images/portal.png"), new Vector2(PORTAL_SIZE, PORTAL_SIZE)), randomPlace());
		getEntities().add(portal);
		setHelpText("Catch the portal!");
		setHelpTextPosition(new Vector2(GameScreen.WIDTH * 0.1f, GameScreen.HEIGHT * 0.9f));
	}

	protected void step(float delta) {
	}

	/**
	 * Goes back to level 0 when the time is up
	 */
	protected void end() {
		// Level 0 is the pass level, which reads the previous level so that it does not start this
		// one again.
		game.setCurrentLevel(0);
	}
}
