package org.aldano.wombat.io;

import com.badlogic.gdx.InputAdapter;

import org.aldano.wombat.AsakGame;
import org.aldano.wombat.GameLevel;

/**
 * An Abstract Input Manager that has a touchtListener, each level must
 * have one Which will manage the input callbacks from the window.
 * The callbacks a level does not override do nothing.
 *
 */
public abstract class InputManager extends InputAdapter{
	//Will be set by the level when creating the inputManager and
	//both will be initialized
	public  GameLevel level;
	protected AsakGame game;
	/**
	 * level stays null until setLevel is called. Every level calls it right after super(), and
	 * most level callbacks use it without a null check.
	 */
	public InputManager(AsakGame game){
		this.game = game;
	}
	
	/**
	 * Gets the master AsakGame instance
	 * 
	 * @return the AsakGame instance
	 */
	public AsakGame getGame() {
		return game;
	}

	/**
	 * Sets the current level that the InputManager 
	 * is managing input for
	 * 
	 * @param level
	 *            the current level that is active
	 */
	public void setLevel(GameLevel level) {
		this.level = level;
	}

}
