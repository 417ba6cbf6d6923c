package org.aldano.wombat.io;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import org.aldano.wombat.AsakGame;
import org.aldano.wombat.renderer.RenderManager;

public class GameScreen implements Screen {

	public static int WIDTH = 0;
	public static int HEIGHT = 0;
	public static float RATIO_WIDTH = 1f;
	public static float RATIO_HEIGHT = 1f;

	private AsakGame game;
	private RenderManager renderManager;

	/**
	 * Constructor for the GameScreen class. Saves parameters and initializes
	 * the game screen
	 * 
	 * @param game
	 *            the AsakGame
	 */
	public GameScreen(AsakGame game) {
		this.game = game;
		WIDTH = Gdx.graphics.getWidth();
		HEIGHT = Gdx.graphics.getHeight();
		// Scale factors against a 1920x1080 layout: a 1280x720 window gives 0.667 for both. These
		// statics are set only here, so resize() updates the viewport but not them.
		RATIO_WIDTH = WIDTH / 1920f;
		RATIO_HEIGHT = HEIGHT / 1080f;
		renderManager = new RenderManager(game);
	}

	/**
	 * Performs a game step and renders the screen
	 */
	public void render(float delta) {
		// Game logic advances before drawing, so each frame shows the state after this step.
		game.gameStep(delta);
		renderManager.render(delta);
	}

	/**
	 * Called when the window is updated
	 * 
	 * @param width
	 *            the new width of the window
	 * @param height
	 *            the new height of the window
	 */
	public void resize(int width, int height) {
		renderManager.getViewport().update(width, height);
	}

	/**
	 * Called when the game screen is shown
	 */
	public void show() {
	}

	/**
	 * Called when the screen is hidden
	 */
	public void hide() {
	}

	/**
	 * Pauses the game screen
	 */
	public void pause() {
	}

	/**
	 * Continues the game screen
	 */
	public void resume() {
	}

	/**
	 * Desposes the Screen when it is no longer in use
	 */
	public void dispose() {
		renderManager.clean();
	}

	public RenderManager getRenderManager() {
		return renderManager;
	}
}
