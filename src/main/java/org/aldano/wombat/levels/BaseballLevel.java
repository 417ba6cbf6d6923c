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
 * A level in which the wombat has to hit the Alberts falling down the middle
 * of the screen. Every Albert that falls past the bottom costs a life.
 * 
 */
public class BaseballLevel extends GameLevel {
    /**
     * These fields are static and shared by every instance and the input handler, so begin()
     * resets life, lose and the point value for each play.
     */
    private static Random rand = new Random();
    private static AsakGame game;
    private static Entity wombat;
    private static SpriteSheet prepare;
    private static SpriteSheet hit;
    private static Sound baseballHit;
    private static int life = 3;
    private static boolean lose = false;
    private static int POINT_PER_ALBERT = 10;

    /**
     * Created once for the class. setLevel in each constructor points it at the most recently
     * built BaseballLevel.
     */
    private static InputManager inputManager = new InputManager(game) {
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
	    wombat.setSpriteSheet(prepare);
	    return false;
	}
	// Knocks a hit Albert to the right and unpauses its animation, then removes it 200 ms later so
	// the flight is visible.
	class RemoveThread extends Thread{
		protected Entity remove= null;
		public void run(){
			try{
				remove.setVelocity(new Vector2(5000f, 250f));
				remove.getSpriteSheet().setPause(false);
				try {
				    Thread.sleep(200);
				} catch (InterruptedException e1) {
				    e1.printStackTrace();
				}
				level.getEntities().remove(remove);

			}catch(IndexOutOfBoundsException e){
				
			}
		}
		
	}
	public boolean touchDragged(int screenX, int screenY, int pointer) {
	    return false;
	}

	// Only Alberts exactly on the spawn column (half the width) and between 40% and 70% of the
	// height count. The wombat at 25% width never matches.
	public boolean touchDown(int x, int y, int pointer, int button) {
	    level.setHelpText("");
	    wombat.setSpriteSheet(hit);
	    baseballHit.play();
	    for (int i = 0; i < level.getEntities().size(); i++) {
			Entity e = level.getEntities().get(i);
			if (e.getPosition().y > GameScreen.HEIGHT * 0.4f
				&& e.getPosition().y < GameScreen.HEIGHT * 0.7f
				&& e.getPosition().x == GameScreen.WIDTH * 0.5f) {
			    RemoveThread rm = new RemoveThread();
			    rm.remove = e;
			    rm.start();
			    level.addPoints(POINT_PER_ALBERT);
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

    private int DIFFICULTY = 80;

    public BaseballLevel(AsakGame game) {
	super(game, inputManager);
	inputManager.setLevel(this);
	this.game = game;
    }

    /**
     * Sets the time for the level, image for the background,
     * and the sprite for the hitting wombat. Then sets the sprite
     * for the wombat and the way the game begins
     * 
     */
    protected void begin() {
	DIFFICULTY = 80;
	life = 3;
	lose = false;
	POINT_PER_ALBERT = 10;
	setBackground(new SpriteSheet(game.getResourceManager().loadTexture(
		"images/betty_base_ball_bg.png"), new Vector2(1920, 1080)));
	prepare = new SpriteSheet(game.getResourceManager().loadTexture(
		"images/betty_base_ball_prepare.png"), new Vector2(585, 479));
	hit = new SpriteSheet(game.getResourceManager().loadTexture(
		"images/betty_base_ball_hit.png"), new Vector2(585, 479));

	wombat = new Entity(prepare, new Vector2(GameScreen.WIDTH * 0.25f, GameScreen.HEIGHT * 0.35f));
	getEntities().add(wombat);
	setTimeForLevel(20f);
	setHelpText("Hit a home run!");
	setHelpTextPosition(new Vector2(GameScreen.WIDTH * 0.1f, GameScreen.HEIGHT * 0.3f));
	baseballHit = game.getResourceManager().loadSound(
		"sounds/baseball_hit.mp3");
    }

    /**
     * Randomly adds a falling Albert and removes the Alberts that left
     * the screen. An Albert that falls past the bottom costs a life;
     * when no lives are left the level is lost and stopped.
     * 
     */
    protected void step(float delta) {
	// Spawn chance per step is 1 in DIFFICULTY. With 80 at 60 steps a second, that is about one
	// Albert every 1.3 seconds.
	if (rand.nextInt(DIFFICULTY) == 0) {

	    Entity nAlbert = new Entity(new SpriteSheet(game
		    .getResourceManager().loadTexture(
			    "images/albert_sheet.png"), new Vector2(181,
			    227)), new Vector2(GameScreen.WIDTH * 0.5f, -300.0f));
	    getEntities().add(nAlbert);
	    nAlbert.getSpriteSheet().setFrameDuration(0.2f);
	    nAlbert.getSpriteSheet().setPause(true);
	    // Speed comes from the spawning step's delta and then stays fixed: delta 0.0167 gives
	    // about 1667 downward, since y grows toward HEIGHT.
	    nAlbert.setVelocity(new Vector2(0f, 100000f * delta));
	}

	for (int i = 0; i < this.getEntities().size(); i++) {
	    Entity e = this.getEntities().get(i);
	    if (e.getPosition().y > GameScreen.HEIGHT) {
		life--;
		// Removing inside the index loop shifts the next entity into slot i, so that entity is
		// checked on the next step.
		getEntities().remove(e);
		// On the last life the score is cleared and the level stopped. end() then picks level 1
		// because lose is set.
		if (life == 0) {
		    lose = true;
		    setAccumulated_points(0);
		    stop();
		}
	    }
	    if (e.getPosition().x > GameScreen.WIDTH) {
		getEntities().remove(e);
	    }

	}
    }

    /**
     * Goes to the lose level if the level was lost, otherwise
     * back to level 0
     * 
     */
    protected void end() {
	if (lose)
	    game.setCurrentLevel(1);
	else
	    game.setCurrentLevel(0);
    }
}
