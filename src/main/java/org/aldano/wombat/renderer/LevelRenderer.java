/*
 * Draws the current level each frame in fixed layers: the background, then the entities in list
 * order, then the help text through its own batch, then the timer bar on top. The font turns white
 * for PassLevel and LoseLevel and is set back to black at the end of every render, so the white
 * does not carry over.
 */
package org.aldano.wombat.renderer;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;

import org.aldano.wombat.AsakGame;
import org.aldano.wombat.Entity;
import org.aldano.wombat.GameLevel;
import org.aldano.wombat.SpriteSheet;
import org.aldano.wombat.io.GameScreen;
import org.aldano.wombat.levels.LoseLevel;
import org.aldano.wombat.levels.PassLevel;

public class LevelRenderer extends Renderer
{
  private static BitmapFont help_text_font = null;

  private SpriteBatch font_batch = new SpriteBatch();

  private AsakGame game;

  private SpriteSheet timer;
  private SpriteSheet timer_base;

  public LevelRenderer(AsakGame game)
  {
    super(AsakGame.GameState.GAME);

    help_text_font = game.getResourceManager().loadFont(
        "fonts/HelveticaNeue.otf", 86);
    help_text_font.setColor(Color.BLACK);

    this.game = game;

    timer = new SpriteSheet(game.getResourceManager().loadTexture(
        "images/timer.png"), new Vector2(1920, 50));

    timer_base = new SpriteSheet(game.getResourceManager().loadTexture(
        "images/timer_base.png"), new Vector2(1920, 50));

  }

  @Override
  public void render(float delta)
  {

    GameLevel currentLevel = game.getCurrentLevelInstance();

    if (currentLevel instanceof PassLevel || currentLevel instanceof LoseLevel)
    {
      help_text_font.setColor(Color.WHITE);
    }

    // Shrink the timer bar according to the elapsed part of the level
    if (timer.getCurrentFrame() != null && currentLevel.isHasTimer())
    {
      // Width is WIDTH times passed over total time, so for a WIDTH of 1920 with 12.5 of 25
      // seconds passed the region becomes 960 pixels wide.
      timer.getCurrentFrame().setRegionWidth(
          (int) (GameScreen.WIDTH * (currentLevel.getPassedLevelTime() / currentLevel
              .getTimeForLevel())));
    }

    if (currentLevel.getBackground() != null)
    {
      currentLevel.getBackground().draw(0, 0, GameScreen.RATIO_WIDTH,
          GameScreen.RATIO_HEIGHT);
    }

    for (int i = 0; i < currentLevel.getEntities().size(); i++)
    {
      Entity e = currentLevel.getEntities().get(i);
      e.draw();
    }

    if (currentLevel.getHelpTextPosition() != null)
    {

      font_batch.begin();
      help_text_font.draw(font_batch, currentLevel.getHelpText(),
          currentLevel.getHelpTextPosition().x, currentLevel
              .getHelpTextPosition().y);
      font_batch.end();
    }

    if (currentLevel.isHasTimer())
    {
      // The base is drawn first so the cropped bar lies over it.
      timer_base.draw(0, 0);
      timer.draw(0, 0);
    }

    help_text_font.setColor(Color.BLACK);
  }

  @Override
  public void clean()
  {
    // Only the font batch is released; the sprite sheets and font come from the resource manager.
    font_batch.dispose();
  }
}
