/*
 * Prints a text view of the app: the menu's sentence and its visible buttons, then, once a second
 * for six seconds, the current level's class, its help text on one line and the total score.
 * Nothing is asserted. The main looper is idled only once, after Play, so the game's GL thread
 * runs on its own while this thread sleeps.
 */
package org.aldano.wombat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (not a test; the README runs it by name): launches MainActivity under Robolectric
 * with the device from stubs/device, prints the menu, presses Play and prints the game for a few
 * seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws InterruptedException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("Menu: " + ((TextView) activity.findViewById(R.id.random_scentence)).getText());
		for (int id : new int[] {R.id.state_game_button, R.id.show_leaderboards_button,
				R.id.sign_in_button, R.id.sign_out_button}) {
			TextView button = activity.findViewById(id);
			if (button.getVisibility() == View.VISIBLE) {
				System.out.println("  [" + button.getText() + "]");
			}
		}
		System.out.println("Pressing Play");
		activity.findViewById(R.id.state_game_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AsakGame game = ((GameplayFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.fragment_container)).getGame();
		for (int second = 1; second <= 6; second++) {
			Thread.sleep(1000);
			GameLevel level = game.getCurrentLevelInstance();
			// The level is null until the GL thread has created the first one. String.valueOf
			// turns a null help text into "null" instead of throwing.
			System.out.println(second + "s: " + (level == null ? "starting"
					: level.getClass().getSimpleName() + " | "
					+ String.valueOf(level.getHelpText()).replace('\n', ' ')
					+ " | total score " + game.getTotalScore()));
		}
	}
}
