/*
 * Shows one fragment at a time in fragment_container: the menu at start and after a game, and the
 * gameplay fragment when play is asked for. The activity listens to both fragments. The
 * GamesClient sign-in state decides whether the menu shows its sign-in button and whether scores
 * and the leaderboard reach the client.
 */
package org.aldano.wombat;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.badlogic.gdx.backends.android.AndroidFragmentApplication;

import games.GamesClient;

/**
 * {@link MainActivity} starts on the main menu and swaps it for the game and back. Sign-in, sign-out
 * and the leaderboard go through the games service.
 */
public class MainActivity extends FragmentActivity implements MainMenuFragment.Listener,
		GameplayFragment.Listener, AndroidFragmentApplication.Callbacks {

	/**
	 * One client for the activity's whole life, so the sign-in state outlasts every switch between
	 * menu and game.
	 */
	GamesClient mGamesClient = new GamesClient();
	MainMenuFragment mMainMenuFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		showMainMenu();
	}

	void showMainMenu() {
		// A new menu fragment each time, so the sign-in toggles below act on the latest menu
		// built.
		mMainMenuFragment = new MainMenuFragment();
		mMainMenuFragment.setListener(this);
		mMainMenuFragment.setShowSignInButton(!mGamesClient.isSignedIn());
		show(mMainMenuFragment);
	}

	void show(Fragment fragment) {
		// replace drops whatever fragment was shown before. commit is asynchronous, so the new
		// fragment appears only once the main looper runs.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, fragment).commit();
	}

	public void onStartGameRequested(boolean hardMode) {
		GameplayFragment gameplayFragment = new GameplayFragment();
		gameplayFragment.setListener(this);
		show(gameplayFragment);
	}

	/**
	 * Called from GameplayFragment's polling thread, so the menu is shown on the UI thread.
	 */
	public void onSwitchToMainMenu() {
		runOnUiThread(new Runnable() {
			public void run() {
				showMainMenu();
			}
		});
	}

	public void onSwitchToMainMenuRequested() {
		// Takes the same runOnUiThread path as the thread-side call, so both requests end in one
		// showMainMenu.
		onSwitchToMainMenu();
	}

	public void onEnteredScore(int score) {
		// While signed out the score is dropped, not kept for later.
		if (mGamesClient.isSignedIn()) {
			mGamesClient.submitScore(score);
		}
	}

	public void onShowLeaderboardsRequested() {
		if (mGamesClient.isSignedIn()) {
			mGamesClient.showLeaderboard(this);
		} else {
			Toast.makeText(this, R.string.sign_in_first, Toast.LENGTH_SHORT).show();
		}
	}

	public void onShowAchievementsRequested() {
		mGamesClient.showAchievements(this);
	}

	public void onSignInButtonClicked() {
		mGamesClient.signIn();
		mMainMenuFragment.setShowSignInButton(false);
	}

	public void onSignOutButtonClicked() {
		mGamesClient.signOut();
		mMainMenuFragment.setShowSignInButton(true);
	}

	public void exit() {
		finish();
	}
}
