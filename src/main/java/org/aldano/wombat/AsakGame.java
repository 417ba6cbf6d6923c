/*
 * Sets up the game in create: it builds the screen and resource manager, plays one of three theme
 * tracks, adds a level renderer, starts a randomly chosen level and then shows the screen.
 * setCurrentLevel turns a level number into a new GameLevel subclass, records the number it
 * replaces and starts the new instance. gameStep passes each frame's delta to that instance, so
 * create must run first. Score totals and the main-menu flag are held here for levels and the host
 * to read and write.
 */
package org.aldano.wombat;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.audio.Music;

import java.util.Random;

import org.aldano.wombat.io.GameScreen;
import org.aldano.wombat.io.ResourceManager;
import org.aldano.wombat.levels.BaseballLevel;
import org.aldano.wombat.levels.CheatLevel;
import org.aldano.wombat.levels.CookieLevel;
import org.aldano.wombat.levels.LoseLevel;
import org.aldano.wombat.levels.PassLevel;
import org.aldano.wombat.levels.PortalLevel;
import org.aldano.wombat.levels.SigningLevel;
import org.aldano.wombat.levels.SleepLevel;
import org.aldano.wombat.renderer.LevelRenderer;

public class AsakGame extends Game {
    public enum GameState {
        MENU,
        INIT,
        GAME
    }
    
    /**
     * Equals the count of numbered cases, 0 to 7, in setCurrentLevel.
     */
    public static final int MAX_LEVELS = 8;
    
    private GameState state;
    private GameScreen gameScreen;
    private ResourceManager resourceManager;
    private Music themeSong;
    /**
     * Stays -1 until the first setCurrentLevel, so the first previousLevel recorded is -1.
     */
    private int currentLevel = -1;
	private int totalScore = 0;
	private GameLevel currentLevelInstance;
	private int recentScore = 0;
	/**
	 * Volatile so that a thread polling isMainMenu sees the write from goToMainMenu; nothing in
	 * this class sets it back to false.
	 */
	private volatile boolean mainMenu = false;
	private int previousLevel;

    public AsakGame() {
        // Nothing in this class reads state except its getter.
        state = GameState.GAME;
    }
    
    @Override
    public void create() {
        gameScreen = new GameScreen(this);
        resourceManager = new ResourceManager(this);
		String path = "music/theme_song";
    	// Track odds: _a 0.5, _b 0.5 × 0.5 = 0.25, _c 0.25.
    	if(Math.random()<0.5) {
    		path += "_a";
    	} else if (Math.random() < 0.5) {
    		path += "_b";
    	} else {
    		path += "_c";
    	}
    	path += ".mp3";
		// Needs resourceManager, so this must stay after its construction.
		themeSong = resourceManager.loadMusic(path);
		themeSong.play();
        
        gameScreen.getRenderManager().addRenderer(new LevelRenderer(this));

        // start on a random playable level (2..7)
        setCurrentLevel(rand.nextInt(6) + 2);
		// Prints the total as it stands after the first level's start.
		System.out.println(totalScore);
        
        setScreen(gameScreen);
    }
    /**
     * One generator shared by every instance; it picks the starting level in create.
     */
    private static Random rand = new Random();
    public void  reset() {
		// Unlike create, always restarts at level 2.
		setCurrentLevel(2);
    }
    
    public void gameStep(float delta) {
        currentLevelInstance.update(delta);
    }
    
    public GameState getState() {
        return state;
    }
    
    public void setState(GameState state) {
        this.state = state;
    }
    
    public int getCurrentLevel() {
        return currentLevel;
    }
    
    public void setCurrentLevel(int currentLevel) {
    	// Saved before the overwrite, so it holds the number that was active until this call.
    	previousLevel = this.currentLevel;
        this.currentLevel = currentLevel;
        switch(this.currentLevel) {
			case 0:
				currentLevelInstance = new PassLevel(this);
				break;
			case 1:
				currentLevelInstance = new LoseLevel(this);
				break;
			case 2:
				currentLevelInstance = new SleepLevel(this);
				break;
			case 3:
				currentLevelInstance = new CookieLevel(this);
				break;
			case 4:
				currentLevelInstance = new SigningLevel(this);
				break;
			case 5:
				currentLevelInstance = new BaseballLevel(this);
				break;
			case 6:
				currentLevelInstance = new CheatLevel(this);
				break;
			case 7:
				currentLevelInstance = new PortalLevel(this);
				break;
			// Any number outside 0..7, such as 8 or -1, gets a SigningLevel like case 4, while
			// currentLevel keeps the out-of-range number.
			default:
				currentLevelInstance = new SigningLevel(this);
				break;
            
        }
        // start clears entities, resets points and the clock, takes over input and then calls the
        // subclass's begin.
        currentLevelInstance.start();
    }
    
    public GameScreen getGameScreen() {
        return gameScreen;
    }
    
    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    public Music getThemeSong() {
        return themeSong;
    }

	public int getTotalScore() {
		return totalScore;
	}

	/**
	 * GameLevel.stop adds the level's points through this setter.
	 */
	public void setTotalScore(int totalScore) {
		this.totalScore = totalScore;
	}

	public int getRecentScore() {
		return recentScore;
	}

	/**
	 * GameLevel.stop sets this to the points of the level that just ended.
	 */
	public void setRecentScore(int recentScore) {
		this.recentScore = recentScore;
	}

	public GameLevel getCurrentLevelInstance() {
		return currentLevelInstance;
	}

	public void setCurrentLevelInstance(GameLevel currentLevelInstance) {
		this.currentLevelInstance = currentLevelInstance;
	}

	public void goToMainMenu() {
		// Only raises the flag; the host decides when to leave the game.
		mainMenu = true;
		System.out.println("Going to main menu");
	}

	public boolean isMainMenu() {
		return mainMenu;
	}

	public int getPreviousLevel() {
		return previousLevel;
	}
}
