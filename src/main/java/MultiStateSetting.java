/**
 * Holds a setting kept in the inherited value field, which is multiplied by -168053801 on write
 * and by 192802791 on read. The clamp methods keep values from 1 to 3 and replace others with the
 * default. The default is 3 when the owner's getBoundsAlt flag is set and 2 otherwise, and the min
 * and max bounds follow the same flag. The level, mode, status and state queries all answer 1. A
 * static method stores login fields in AppFlags and then either starts or rejects the login.
 */
public class MultiStateSetting extends RegionOrigin {
	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;

	public int getNextValue() {
		return this.value * 192802791;
	}

	public void clampValue(short unused) {
		// For example, 0 or 4 is replaced by the default of 2 or 3, while 1, 2 and 3 are kept.
		// clampToRange and normalizeValue repeat this check.
		if(this.value * 192802791 < 1 || 192802791 * this.value > 3) {
			this.value = this.defaultValue((byte)1) * -168053801;
		}

	}

	public MultiStateSetting(int initialValue, ClientSettings owner) {
		super(initialValue, owner);
	}

	public void clampToRange() {
		if(this.value * 192802791 < 1 || 192802791 * this.value > 3) {
			this.value = this.defaultValue((byte)1) * -168053801;
		}

	}

	public int getStoredValue() {
		return this.value * 192802791;
	}

	public int getCurrentValue() {
		return this.value * 192802791;
	}

	@Override
	int getStatus(int mode, byte unused) {
		return 1;
	}

	@Override
	int getStateFor(int mode) {
		return 1;
	}

	public MultiStateSetting(ClientSettings owner) {
		super(owner);
	}

	@Override
	int getMode(int mode) {
		return 1;
	}

	public void normalizeValue() {
		if(this.value * 192802791 < 1 || 192802791 * this.value > 3) {
			this.value = this.defaultValue((byte)1) * -168053801;
		}

	}

	@Override
	int getMaxValue() {
		return !this.owner.getBoundsAlt((byte)123).isSet(-1599589661)?2:3;
	}

	@Override
	int getMinValue() {
		return !this.owner.getBoundsAlt((byte)83).isSet(-1397324855)?2:3;
	}

	@Override
	int getLevel(int mode) {
		return 1;
	}

	@Override
	void setMode(int newValue) {
		this.value = newValue * -168053801;
	}

	@Override
	void setValue(int newValue, int unused) {
		this.value = newValue * -168053801;
	}

	@Override
	int defaultValue(byte unused) {
		return !this.owner.getBoundsAlt((byte)92).isSet(-2130651460)?2:3;
	}

	public int getValue() {
		return this.value * 192802791;
	}

	public int getValueFor(int unused) {
		return this.value * 192802791;
	}

	public int getPreviousValue() {
		return this.value * 192802791;
	}

	static boolean setLoginCredentials(boolean autoLogin, boolean credentialsOptional, String username, String password,
			long sessionKey) {
		AppFlags.autoLogin = autoLogin;
		// loginMode is set only when credentials are required.
		if (!credentialsOptional) {
			AppFlags.loginMode = 1311877123;
		}
		AppFlags.credentialsOptional = credentialsOptional;
		AppFlags.username = username;
		AppFlags.password = password;
		AppFlags.sessionKey = -7058925540026311493L * sessionKey;
		// All fields are already stored when this check runs. If credentials are required and the
		// name or password is empty, the method sets login state 3, resets the login and returns
		// false.
		if (!AppFlags.credentialsOptional && (AppFlags.username.equals("") || AppFlags.password.equals(""))) {
			UiManager.setLoginState(3, 329204404);
			LoginHelper.resetLogin((byte) -3);
			return false;
		} else {
			// Step, retries and timer are reset only when the counter does not read back as 168.
			if (168 != 988580265 * ServiceHolder.unusedCounter) {
				AppFlags.loginStep = 0;
				AppFlags.loginRetries = -813901035;
				AppFlags.loginTimer = 267415427;
			}

			// On success the lobby connection is marked not ready, login state -3 is set, and the
			// stage, retry count and error code are reset.
			client.lobbyConnection.ready = false;

			UiManager.setLoginState(-3, 932738059);
			AppFlags.stage = -2122023155;
			AppFlags.retryCount = 0;
			AppFlags.errorCode = 0;
			return true;
		}
	}
}
