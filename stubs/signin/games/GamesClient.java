/*
 * Sign-in succeeds at once; the leaderboard is one best score shown in a toast.
 */
package games;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the games sign-in service (sign-in, leaderboard, achievements), which no registry
 * here serves. It signs in one local player and keeps the leaderboard in memory; it talks to no
 * server.
 */
public class GamesClient {
	private boolean signedIn = false;
	private int bestScore = 0;

	public void signIn() {
		signedIn = true;
	}

	public void signOut() {
		signedIn = false;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public void submitScore(int score) {
		bestScore = Math.max(bestScore, score);
	}

	public void showLeaderboard(Context context) {
		Toast.makeText(context, "Best score: " + bestScore, Toast.LENGTH_LONG).show();
	}

	public void showAchievements(Context context) {
		Toast.makeText(context, "No achievements yet", Toast.LENGTH_LONG).show();
	}
}
