/*
 * Repeats step() on its own thread until another thread clears running.
 */
package org.aldano.wombat.utils;

public abstract class CloseableThread extends Thread
{
  public volatile boolean running = true;

  @Override
  public void run()
  {
    while (running)
    {
      step();
    }
  }

  public abstract void step();
}
