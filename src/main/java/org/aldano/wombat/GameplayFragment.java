package org.aldano.wombat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

/**
 * {@link GameplayFragment} hosts the libgdx game and notifies its {@link Listener} once the
 * game asks to return to the main menu.
 */
public class GameplayFragment extends AndroidFragmentApplication implements
		AndroidFragmentApplication.Callbacks {

    /**
     * Callbacks are invoked from the polling thread, not the UI thread.
     */
    public static interface Listener {
        public void onSwitchToMainMenu();
		public void onEnteredScore(int score);
    }

    AsakGame game;
    Listener mListener = null;
	Thread waiting_for_menu = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // create the game
        game = new AsakGame();

        final AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();

		// polls the game until it requests the main menu, then reports the score
		waiting_for_menu = new Thread(){
			@Override
			public void run() {
				// Checks every 250 ms until the game asks for the main menu. An interrupt, from
				// onDestroyView, ends the thread.
				while (game == null || !game.isMainMenu()) {
					try {
						sleep(250);
					} catch (InterruptedException e) {
						e.printStackTrace();
						return;
					}
				}
				// The score is reported before the switch, so the listener has it when the menu
				// appears.
				mListener.onEnteredScore(game.getTotalScore());
				mListener.onSwitchToMainMenu();
			}
		};
		waiting_for_menu.start();

        return initializeForView(game, cfg);
    }
    
	@Override
	public void onDestroyView() {
		waiting_for_menu.interrupt();
		super.onDestroyView();
	}

	public void setListener(Listener l) {
		mListener = l;

	}

	public AsakGame getGame() {
		return game;
	}

    
}
