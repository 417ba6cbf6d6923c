/*
 * Base for a timed level. AsakGame calls start once, which resets entities, points and clock,
 * installs this level's input processor and calls begin. update then runs each frame: it updates
 * entities, calls step and advances the clock, calling stop when time runs out and the timer is
 * enabled. stop adds the points to the game's totals and calls end.
 */
package org.aldano.wombat;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

import org.aldano.wombat.io.InputManager;

public abstract class GameLevel {
    private SpriteSheet background;
    private String helpText;
    private Vector2 helpTextPosition;
    private InputManager inputManager;
    private List<Entity> entities;
    private int accumulated_points = 0;

	/**
	 * When false, update never ends the level on time; only an explicit stop does.
	 */
	private boolean hasTimer = true;
	/**
	 * Seconds, in the same units as the delta passed to update.
	 */
	protected float timeForLevel = 10;
	protected float passedLevelTime = 0;

	private AsakGame game;
    
    public GameLevel(AsakGame game, InputManager inputManager) {
        this.inputManager = inputManager;
        this.entities = new ArrayList<Entity>();
		this.game = game;
    }
    
    public final void start() {
        // Cleared before begin, so entities that begin adds survive.
        entities.clear();
        accumulated_points = 0;
		passedLevelTime = 0;
        Gdx.input.setInputProcessor(inputManager);
        begin();
    }
    
    public final void update(float delta) {
        // The size is read again on each pass, so entities added during an update are updated in
        // the same pass; an ArrayList iterator would throw on that change.
        for(int i=0; i<entities.size(); i++) {
            Entity e = entities.get(i);
            e.update(delta);
        }
        step(delta);	
		passedLevelTime += delta;
		// Strictly greater: with a limit of 10 and deltas of 0.5, stop is first called on the 21st
		// update (10.5 > 10).
		if(passedLevelTime > timeForLevel && hasTimer) {
			stop();
		}
    }
    
    public final void stop() {
		// Adds to the running total, then records this level's share on its own.
		game.setTotalScore(game.getTotalScore() + accumulated_points);
		game.setRecentScore(accumulated_points);
        end();
    }	
    
    public SpriteSheet getBackground() {
        return background;
    }

    
    public void setBackground(SpriteSheet background) {
        this.background = background;
    }

    
    public List<Entity> getEntities() {
        return entities;
    }

    
    public void setEntities(List<Entity> entities) {
        this.entities = entities;
    }

    public int getAccumulated_points() {
        return accumulated_points;
    }

    
    public void setAccumulated_points(int accumulated_points) {
        this.accumulated_points = accumulated_points;
    }
    
    public void addPoints(int points) {
        accumulated_points += points;
    }

    
    public String getHelpText() {
        return helpText;
    }

    
    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    
    public Vector2 getHelpTextPosition() {
        return helpTextPosition;
    }

    
    public void setHelpTextPosition(Vector2 helpTextPosition) {
        this.helpTextPosition = helpTextPosition;
    }
    
    protected abstract void step(float delta);
    
    protected abstract void begin();
    
    protected abstract void end();

	public float getTimeForLevel() {
		return timeForLevel;
	}

	public void setTimeForLevel(float timeForLevel) {
		this.timeForLevel = timeForLevel;
	}

	public float getPassedLevelTime() {
		return passedLevelTime;
	}

	public void setPassedLevelTime(float passedTime) {
		passedLevelTime = passedTime;
	}

	public boolean isHasTimer() {
		return hasTimer;
	}

	public void setHasTimer(boolean hasTimer) {
		this.hasTimer = hasTimer;
	}
}
