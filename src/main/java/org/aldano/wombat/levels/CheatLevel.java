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
 * The level in which the user has to catch the Segel toys that enter
 * from the top or the left of the screen. Every caught toy gives points.
 * 
 */
public class CheatLevel extends GameLevel {
    
    private static AsakGame game;
    private static Random rand = new Random();
    private static final int DIFFICULTY = 30;
    protected static final int POINTS_PER_DOLL = 6;
    /**
     * One shared handler for the class. Each constructor redirects it to the newest CheatLevel
     * through setLevel.
     */
    private static InputManager inputManager = new InputManager(game) {

	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
	    return false;
	}

	public boolean touchDragged(int screenX, int screenY, int pointer) {
	    return false;
	}

	public boolean touchDown(int x, int y, int pointer, int button) {
	    //Removes the help test
	    level.setHelpText("");
	    //Removes the segel toy from its postition if it was clicked
	    for (int i = 0; i < level.getEntities().size(); i++) {
		Entity e = level.getEntities().get(i);
		if (e.isClicked(x, y)) {
		    level.getEntities().remove(e);
		    // the next toy has moved into index i
		    i--;
		    level.addPoints(POINTS_PER_DOLL);
		}
	    }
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

    public CheatLevel(AsakGame game) {
	super(game, inputManager);
	inputManager.setLevel(this);
	this.game = game;
    }

    /**
     * Sets the time for the level, and the image for the background.
     * then sets an a help text 
     * 
     */
    protected void begin() {
	setBackground(new SpriteSheet(game.getResourceManager().loadTexture(
		"images/cheat_bg.png"), new Vector2(1920, 1080)));
	setHelpText("The Segel cheated\nGet Revenge\nby catching their toys!");
	setHelpTextPosition(new Vector2(GameScreen.WIDTH * 0.1f, GameScreen.HEIGHT * 0.6f));
	setTimeForLevel(15f);
    }

    /**
     * Randomly adds one of the two Segel toys, entering either from the
     * top of the screen moving down or from the left moving right.
     * 
     */
    protected void step(float delta) {

	// A toy spawns with a chance of 1 in 30 per step.
	if (rand.nextInt(DIFFICULTY) == 0) {
	    String toy = "rina_toy";
	    Vector2 cellSize = new Vector2(500, 523);
	    // Two independent coin flips pick the toy and the entry side, so each of the four
	    // combinations has a 25% chance.
	    if (Math.random() < 0.5) {
		toy = "omer_toy";
		cellSize = new Vector2(500, 400);
	    }
	    // -100 starts the toy just outside the top or left edge. nextInt needs WIDTH and HEIGHT
	    // above zero.
	    Vector2 position = new Vector2(rand.nextInt(GameScreen.WIDTH), -100);
	    // Speed uses the spawning step's delta: at 60 fps this is about 1000.
	    Vector2 velocity = new Vector2(0, delta * 60000f);
	    if (Math.random() < 0.5) {
		position = new Vector2(-100, rand.nextInt(GameScreen.HEIGHT));
		velocity = new Vector2(delta * 60000f, 0);
	    }
	    Entity nToy = new Entity(new SpriteSheet(game
		    .getResourceManager().loadTexture(
			    "images/" + toy + ".png"), cellSize), position);
	    getEntities().add(nToy);
	    nToy.setVelocity(velocity);
	}

    }
    /**
     * Plays the theme song again and goes back to level 0
     * 
     */
    protected void end() {
	// Resumes the theme song that LoseLevel and SigningLevel pause.
	game.getThemeSong().play();
	game.setCurrentLevel(0);
    }
}
