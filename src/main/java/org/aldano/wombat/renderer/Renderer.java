package org.aldano.wombat.renderer;

import org.aldano.wombat.AsakGame;

/**
 * Abstract class used to render objects for any specified GameState
 *
 */
public abstract class Renderer
{
  /**
   * The state
   */
  private AsakGame.GameState state;

  /**
   * Creates a new instance of the renderer class
   * 
   * @param state
   *          The state this renderer should be called in
   */
  public Renderer(AsakGame.GameState state)
  {
    // Fixed at construction; RenderManager calls render only while the game is in this state.
    this.state = state;
  }

  /**
   * Returns the state of this renderer
   * 
   * @return the state this renderer is called in
   */
  public AsakGame.GameState getState()
  {
    return state;
  }

  /**
   * Cleans references if needed
   */
  public abstract void clean();

  /**
   * Renders this renderer for the current frame.
   * 
   * @param delta
   *          the current delta from the game
   */
  public abstract void render(float delta);
}
