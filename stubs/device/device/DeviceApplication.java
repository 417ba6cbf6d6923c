/*
 * Every data source also prepares at once, with no delay, unlike real media.
 */
package device;

import android.app.Application;

import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Device stand-in (test side): the application that robolectric.properties names, so that the
 * device's media is set up before the activity starts. Robolectric's MediaPlayer plays nothing
 * and refuses a data source it has no information for: every file is one second long here.
 */
public class DeviceApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}
}
