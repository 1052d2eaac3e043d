/**
 * The login's state (the credentials, the session key, where the login has got to), the world the
 * client is on, a few counters that scripts read, and the music channels' pending volumes.
 */
public class AppFlags {
	public static String username = "";
	public static String password = "";
	/** When set, an empty name or password does not stop the login. */
	public static boolean credentialsOptional;
	public static boolean autoLogin;
	public static long sessionKey;
	public static long sessionId;
	/** -1 while no login is under way. */
	public static int loginState = 1311877123;
	public static int loginMode;
	public static int loginStep;
	public static int loginRetries;
	public static int loginTimer;
	public static int stage;
	public static int retryCount;
	public static int errorCode;
	public static Object lastState;

	public static int worldId;
	public static long worldChangeTick;
	public static long startTime;
	public static long elapsedTime;
	public static int tickCount;

	public static int frameCounter;
	public static int counter;
	public static int settingA;
	public static int settingB;
	public static int settingC;
	public static int flagA;
	public static int flagB;
	public static int flagC;

	public static boolean pendingReset;
	public static boolean resetRequested;

	/** True while a login is under way. */
	public static boolean isBusy(int dummy) {
		return -1563181739 * loginState != -1;
	}

	/**
	 * Sets the volume of one music channel, or of all of them when channel is -1: at once on the
	 * music that plays, and for the next music started.
	 */
	public static void setVolume(int channel, int volume, int dummy) {
		for (int i = 0; i < ChannelVolumes.pending.length; i++) {
			if (channel == -1 || channel == i) {
				ChannelVolumes.pending[i] = volume;
				if (MusicPlayer.currentStream != null) {
					MusicPlayer.currentStream.setChannelVolume(i, volume, 118862478);
				}
			}
		}
	}
}
