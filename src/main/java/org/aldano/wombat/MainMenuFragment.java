package org.aldano.wombat;

import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.util.Random;

/**
 * {@link MainMenuFragment} shows the main menu. It is a regular Android {@link Fragment} (as
 * opposed to a libgdx application fragment), so it uses regular Android buttons and
 * XML layouts.
 *
 * This Fragment has two responsibilities:
 *
 * - React to button taps on the Play, Show Leaderboards, Sign in and Sign out buttons.
 * - Update its UI to reflect the state of sign-in.
 *
 */

public class MainMenuFragment extends Fragment
        implements View.OnClickListener {

	public static interface Listener {
		public void onShowLeaderboardsRequested();

		public void onStartGameRequested(boolean hardMode);

		public void onShowAchievementsRequested();

		public void onSignInButtonClicked();

		public void onSignOutButtonClicked();

		public void onSwitchToMainMenuRequested();

	}

	String mGreeting = "Hello, anonymous user (not signed in)";
	Listener mListener = null;
	boolean mShowSignIn = true;
	private static Random rand = new Random();

	private MediaPlayer player;
	private SoundPool soundPool;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_mainmenu, container, false);

		// Every id listed here must exist in fragment_mainmenu, or setOnClickListener is called on
		// null.
		int[] CLICKABLES = {
				R.id.state_game_button, R.id.show_leaderboards_button,
				R.id.sign_in_button, R.id.sign_out_button
		};

		for (int clickable : CLICKABLES) {
			v.findViewById(clickable).setOnClickListener(this);
        }

		AssetFileDescriptor afd = null;
		try {
			// Same pick as the game's theme: _a half the time, _b and _c a quarter each.
			String path = "music/theme_song";
			if (Math.random() < 0.5) {
				path += "_a";
			} else if (Math.random() < 0.5) {
				path += "_b";
			} else {
				path += "_c";
			}
			path += ".mp3";
			// Assets live inside the package, so the player reads from a descriptor with the
			// asset's start offset and length.
			afd = getActivity().getAssets().openFd(path);
			player = new MediaPlayer();
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			player.setVolume(0.7f, 0.7f);
			// Synchronous prepare, so the player can start() directly in onResume.
			player.prepare();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The descriptor is closed on both the success and the failure path.
			try {
				afd.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}


		TextView txt = v.findViewById(R.id.random_scentence);
		// Uniform pick from index 0 to length-1.
		txt.setText(sentences[rand.nextInt(sentences.length)]);

		return v;
	}

	@Override
	public void onDestroyView() {
		player.release();
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		// Playback starts every time the fragment resumes.
		player.start();
		super.onResume();
	}

	String[] sentences = new String[] {
		"#הסגל_רואה",
		"#משתזפים_עם_נוגה",
		"#וומבט",
		"#ביס_יט_להיט",
		"#שעת_כ_בשקדי",
		"#איפה_המפתח_של_איביזה",
		"#בטן_גב_עם_נוגה",
		"#אין_מזגן_בטרינידד",
		"#אין_סנדוויצים_עם_חלבה",
		"#שוברים_נגיעה_בשקדי",
		"#יש_ים_פה",
		"#נפל_ממשאית",
		"#developed_in_two_days",
			"#created_by_u014_u102"};

	public void setListener(Listener l) {
		mListener = l;
	}

	@Override
	public void onStart() {
		super.onStart();
		updateUi();
	}

	public void setGreeting(String greeting) {
		mGreeting = greeting;
		updateUi();
	}

	/**
	 * Runs only while attached, because it looks up views through the activity rather than the
	 * fragment's view. Each call builds a new SoundPool, releasing the one before, and replaces
	 * the touch listener on the play button.
	 */
	void updateUi() {
		if (getActivity() != null) {
			final SoundPool sp = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			if (soundPool != null) {
				soundPool.release();
			}
			soundPool = sp;
			int soundIds[] = new int[10];
			soundIds[0] = sp.load(getActivity(), R.raw.button_push_start,1);
			soundIds[1] = sp.load(getActivity(), R.raw.button_push_end,1);

			// Swaps the button image and plays the press sound on down and the release sound on
			// up.
			getActivity().findViewById(R.id.state_game_button).setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							v.setBackgroundResource(R.drawable.btn_play_clicked);
							sp.play(soundIds[0],1,1,1,0,1);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							v.setBackgroundResource(R.drawable.btn_play_normal);
							sp.play(soundIds[1],1,1,1,0,1);
						}
						// Returning false leaves the event unconsumed, so onClick still fires for
						// the play button.
						return false;
					}
				}

			);


			getActivity().findViewById(R.id.sign_in_button).setVisibility(
					!mShowSignIn ? View.GONE : View.VISIBLE);
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.show_leaderboards_button:
				mListener.onShowLeaderboardsRequested();
				break;
			case R.id.state_game_button:
				// The menu music stops before the game starts playing its own theme.
				player.stop();
				mListener.onStartGameRequested(true);
				break;
			case R.id.sign_in_button:
				mListener.onSignInButtonClicked();
				break;
			case R.id.sign_out_button:
				mListener.onSignOutButtonClicked();
				break;
		}
	}

	public void setShowSignInButton(boolean showSignIn) {
		mShowSignIn = showSignIn;
		updateUi();
	}

}
