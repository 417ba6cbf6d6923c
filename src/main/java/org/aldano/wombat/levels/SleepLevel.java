/*
 * Holding a touch puts the player to sleep and earns one point about every 100 ms from a
 * background ticker thread, while step() turns Omer (entity 0) between facing the class and the
 * board at random intervals. The static input manager and static sprites tie the touch handlers to
 * the latest SleepLevel. When the ticker catches the player it sets caught and stop. The next
 * step() then calls stop(), and end() picks level 1 if caught, otherwise level 0.
 */
package org.aldano.wombat.levels;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

import org.aldano.wombat.AsakGame;
import org.aldano.wombat.Entity;
import org.aldano.wombat.GameLevel;
import org.aldano.wombat.SpriteSheet;
import org.aldano.wombat.io.GameScreen;
import org.aldano.wombat.io.InputManager;
import org.aldano.wombat.utils.CloseableThread;

public class SleepLevel extends GameLevel
{

  /**
   * Durations are in whole seconds: facing front lasts nextInt(3)+2, so 2 to 4 s, and writing
   * lasts nextInt(13)+2, so 2 to 14 s.
   */
  private static int MAX_STARE_TIME = 3;
  private static int MIN_TIME = 2;
  private static int MAX_WRITE_TIME = 13;

  private static Random rand = new Random();

  /**
   * The game input manager
   */
  protected static InputManager sleepInputManager = new InputManager(SleepLevel.game) {

    // Ticker that awards points while a touch is held; when it is null or not running, a new touch
    // may start one.
    CloseableThread point_thread = null;

    // forgiven counts the ticks on which Omer faced front, and it is reset only on release or when
    // caught, so those ticks add up across his turns within one hold.
    int FORGIVE_AMOUNT = 3;
    public int forgiven = 0;

    @Override
    public boolean touchUp(int x, int y, int pointer, int button)
    {
      // Clearing running ends the ticker after its current step, which may still finish its 100 ms
      // sleep, and dropping the reference lets the next touchDown start a fresh one.
      if (point_thread != null)
      {
        point_thread.running = false;
        point_thread = null;
      }

      level.setBackground(awake_background);
      level.getEntities().remove(sleeping_animation_entity);
      ((SleepLevel) level).snoring_sound.pause();
      forgiven = 0;
      return false;
    }

    @Override
    public boolean touchDragged(int x, int y, int pointer)
    {
      return false;
    }

    @Override
    public boolean touchDown(int x, int y, int pointer, int button)
    {
      // A second pointer going down while the ticker runs starts no second thread.
      if (point_thread == null || !point_thread.running)
      {
        point_thread = new CloseableThread() {
          @Override
          public void step()
          {
            if (!((SleepLevel) level).stop)
            {
              if (level.getEntities().size() > 0)
              {
                // With FORGIVE_AMOUNT 3, front-facing ticks at forgiven 0, 1 and 2 only increment
                // it and still score, and the fourth such tick ends the level as caught.
                if (level.getEntities().get(0).getSpriteSheet().equals(omer_front))
                {
                  if (FORGIVE_AMOUNT <= forgiven)
                  {
                    forgiven = 0;
                    ((SleepLevel) level).stop = true;
                    ((SleepLevel) level).caught = true;
                    return;
                  }
                  else
                  {
                    forgiven++;
                  }
                }
              }
              // One point per tick, so a 2 s hold with the 100 ms sleep scores about 20 points.
              level.addPoints(1);

              try
              {
                Thread.sleep(100);
              }
              catch (InterruptedException e)
              {
                e.printStackTrace();
              }
            }
            else
            {
              // The level ended while the touch was held, so no touchUp reaches this manager:
              // the thread ends here instead of giving points to the next SleepLevel.
              running = false;
            }

          }
        };
        point_thread.start();
        level.setHelpText("");
        level.setBackground(sleep_background);
        level.getEntities().add(sleeping_animation_entity);
        ((SleepLevel) level).snoring_sound.loop(0.5f);
      }
      return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY)
    {
      return false;
    }

    @Override
    public boolean keyUp(int keycode)
    {
      return false;
    }

    @Override
    public boolean keyTyped(char character)
    {
      return false;
    }

    @Override
    public boolean keyDown(int keycode)
    {
      return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY)
    {
      return false;
    }
  };
  private static AsakGame game;
  private static int INSTANCES = 0;

  private static SpriteSheet omer_back;
  static SpriteSheet omer_front;
  static SpriteSheet sleep_background;
  static SpriteSheet awake_background;
  static Entity sleeping_animation_entity;

  private long TIME_TO_PLAY = 25000;
  private Music background_noise;

  private float passed_time;
  private float amount;

  Sound snoring_sound;

  volatile boolean stop = false;
  boolean caught = false;

  public SleepLevel(AsakGame game)
  {
    super(game, sleepInputManager);
    // The input manager is static and shared, so each new instance points it at itself.
    sleepInputManager.setLevel(this);
    SleepLevel.game = game;
    INSTANCES++;
  }

  @Override
  protected void begin()
  {
    awake_background = new SpriteSheet(game.getResourceManager()
        .loadTexture("images/sleep_level_bg.png"), new Vector2(
        1920, 1080));
    sleep_background = new SpriteSheet(game.getResourceManager()
        .loadTexture("images/sleep_level_bg_sleeping.png"), new Vector2(
        1920, 1080));

    setBackground(awake_background);

    omer_front = new SpriteSheet(game.getResourceManager()
        .loadTexture("images/omer_front.png"), new Vector2(141, 355));

    omer_back = new SpriteSheet(game.getResourceManager()
        .loadTexture("images/omer_back.png"), new Vector2(177, 350));

    // Omer must be the first entity, because step() and the ticker both read him with get(0); the
    // sleeping animation is appended after him.
    getEntities().add(
        new Entity(omer_front, new Vector2(GameScreen.WIDTH * 0.7f,
            GameScreen.HEIGHT * 0.58f)));

    sleeping_animation_entity = new Entity(new SpriteSheet(game
        .getResourceManager().loadTexture("images/sleep_animation.png"),
        new Vector2(192, 207)), new Vector2(0.34f * GameScreen.WIDTH,
        0.4f * GameScreen.HEIGHT));
    sleeping_animation_entity.getSpriteSheet().setFrameDuration(0.5f);

    setTimeForLevel(25f);

    this.setHelpText("Sleep without\n alerting Omer!");
    this.setHelpTextPosition(new Vector2(0.375f * GameScreen.WIDTH, 0.9f
        * GameScreen.HEIGHT));

    game.getThemeSong().pause();

    background_noise = game.getResourceManager().loadMusic(
        "sounds/lecture_bg_sound.mp3");
    background_noise.setLooping(true);
    background_noise.setVolume(0.6f);
    background_noise.play();

    snoring_sound = game.getResourceManager().loadSound(
        "sounds/snoring_sound.wav");
    snoring_sound.setVolume(0, 0.25f);
  }

  @Override
  protected void step(float delta)
  {
    // The ticker only sets the flag, and the level is ended here by step().
    if (stop)
    {
      stop();
      return;
    }

    passed_time += delta;

    Entity omer = getEntities().get(0);

    // Switch between facing the class and writing on the board at random intervals
    if (passed_time > amount)
    {
      if (omer.getSpriteSheet().equals(omer_back))
      {
        omer.setSpriteSheet(omer_front);
        amount = rand.nextInt(MAX_STARE_TIME) + MIN_TIME;
      }
      else
      {
        omer.setSpriteSheet(omer_back);
        amount = rand.nextInt(MAX_WRITE_TIME) + MIN_TIME;
      }
      passed_time = 0;
    }

  }

  @Override
  protected void end()
  {
    if (background_noise != null)
    {
      background_noise.stop();
    }

    if (snoring_sound != null)
    {
      snoring_sound.stop();
    }

    game.getThemeSong().play();

    // A ticker still running when the level ends sees this flag and quits instead of scoring.
    stop = true;
    if (caught)
    {
      game.setCurrentLevel(1);
    }
    else
    {
      game.setCurrentLevel(0);
    }

  }

}
