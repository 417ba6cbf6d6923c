package org.aldano.wombat.renderer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.List;

import org.aldano.wombat.AsakGame;

public class RenderManager
{
  /**
   * This is a list containing all of the renderers
   * 
   */
  private List<Renderer> renderers = new ArrayList<>();

  /**
   * A reference to the game
   */
  private AsakGame game;

  private PerspectiveCamera camera;

  private Viewport viewport;

  /**
   * Game render manager, contains all the
   * renderers and their corresponding state
   * 
   * @param game
   */
  public RenderManager(AsakGame game)
  {
    this.game = game;

    camera = new PerspectiveCamera();

    // A 100 by 100 world, stretched to fill the window whatever its aspect.
    viewport = new StretchViewport(100, 100, camera);

    viewport.apply();

  }

  public void render(float delta)
  {
    camera.update();
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
    // The clear colour takes effect at the next glClear, so each frame uses the colour set in the
    // frame before.
    Gdx.gl.glClearColor(1, 1, 1, 1); // Clear the backbuffer white
    for (Renderer rend : renderers)
    {

      // Only renderers registered for the current game state draw, in the order they were added.
      if (rend.getState() == game.getState())
      {
        rend.render(delta);
      }
    }
  }

  public void addRenderer(Renderer r)
  {
    renderers.add(r);
  }

  public void clean()
  {
    for (Renderer rend : renderers)
    {
      rend.clean();
    }
  }

  public PerspectiveCamera getCamera()
  {
    return camera;
  }

  public Viewport getViewport()
  {
    return viewport;
  }
}
