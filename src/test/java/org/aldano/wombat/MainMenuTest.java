/*
 * Checks MainActivity's menu under Robolectric: what it shows at start, that Play swaps in the
 * gameplay fragment and stops the menu's music, and how the sign-in, sign-out and leaderboard
 * buttons behave. Each test gets a fresh activity from the field initialiser. pause() after each
 * test stops any GL thread the test started.
 */
package org.aldano.wombat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
	ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	MainActivity activity = controller.get();

	/** Pausing the activity stops the game's GL thread, if a game was started. */
	@After
	public void pause() {
		controller.pause();
	}

	View view(int id) {
		return activity.findViewById(id);
	}

	@Test
	public void startsOnMenuWithHashtagButtonsAndMusic() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// The listener has to be set before an activity is built, so the field's activity is
		// replaced by one built afterwards; the first player it creates is taken as the menu
		// music.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();

		String hashtag = ((TextView) view(R.id.random_scentence)).getText().toString();
		assertTrue(hashtag, Arrays.asList(new MainMenuFragment().sentences).contains(hashtag));
		for (int id : new int[] {R.id.state_game_button, R.id.show_leaderboards_button,
				R.id.sign_in_button, R.id.sign_out_button}) {
			assertEquals(View.VISIBLE, view(id).getVisibility());
		}
		assertEquals("Play", ((TextView) view(R.id.state_game_button)).getText().toString());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		View play = view(R.id.state_game_button);
		// A DOWN at (1, 1), inside the button, switches its background to the clicked drawable;
		// the UP restores it.
		play.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(R.drawable.btn_play_clicked, shadowOf(play.getBackground()).getCreatedFromResId());
		play.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(R.drawable.btn_play_normal, shadowOf(play.getBackground()).getCreatedFromResId());
		// The UP counts as a click; idling runs the fragment replace that the click started.
		shadowOf(Looper.getMainLooper()).idle();
		// the menu's player is stopped and released with its view
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)
				instanceof GameplayFragment);
	}

	@Test
	public void signInHidesSignInButtonAndSignOutShowsIt() {
		// GamesClient signs in synchronously, so visibility changes without idling the looper.
		view(R.id.sign_in_button).performClick();
		assertEquals(View.GONE, view(R.id.sign_in_button).getVisibility());
		view(R.id.sign_out_button).performClick();
		assertEquals(View.VISIBLE, view(R.id.sign_in_button).getVisibility());
	}

	@Test
	public void leaderboardsSignedOutAsksToSignIn() {
		view(R.id.show_leaderboards_button).performClick();
		// Signed out by default, so the leaderboard button only shows the toast.
		assertEquals(activity.getString(R.string.sign_in_first), ShadowToast.getTextOfLatestToast());
	}
}
