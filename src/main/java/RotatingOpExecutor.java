/**
 * Draws the layout's sprite rotated about its centre at a position derived from the layout's
 * alignment modes, the client's minimum frame size and the scene offsets, then advances a rotation
 * angle by the layout's extra value, so each call turns the sprite further. The four overrides run
 * the same steps and differ only in a byte passed to the vertical alignment. Two static helpers
 * sit alongside: one stores a settings string and, outside the RUNNING state, writes it into the
 * page cookie; the other is a script operation that pushes a widget entry's text onto the object
 * stack.
 */
public class RotatingOpExecutor extends ScriptOpExecutor {
	/**
	 * Scaled angle accumulator: drawn as this times -1923026275 and increased on every draw,
	 * wrapping on int overflow.
	 */
	int scrollOffset = 0;

	@Override
	public void draw(boolean flag) {
		// X is the alignment offset of the sprite width within the minimum frame width plus the
		// scene X; Y below is worked out the same way vertically.
		int topX = layout.storageMode.computeX(sprite.getWidth(),
				672526437 * client.minFrameWidth, -291010778) + -887805613 * layout.sceneX;
		int topY = layout.alignment.computeOffsetWithFlag(sprite.getHeight(),
				-506358913 * client.minFrameHeight, (byte) 124) + layout.sceneY * -1051168977;
		// The pivot is the sprite centre; e.g. topX 100 and width 40 give a pivot x of 120.
		sprite.drawRotated(topX + sprite.getWidth() / 2, topY + sprite.getHeight() / 2, 4096,
				-1923026275 * scrollOffset);
		// The cast relies on layout being the SceneLocationExt the constructor receives.
		scrollOffset += ((SceneLocationExt) layout).extraValue * 1233666569;
	}

	@Override
	public void drawFrame(boolean flag, short unused) {
		int topX = layout.storageMode.computeX(sprite.getWidth(),
				672526437 * client.minFrameWidth, -291010778) + -887805613 * layout.sceneX;
		int topY = layout.alignment.computeOffsetWithFlag(sprite.getHeight(),
				-506358913 * client.minFrameHeight, (byte) 20) + layout.sceneY * -1051168977;
		sprite.drawRotated(topX + sprite.getWidth() / 2, topY + sprite.getHeight() / 2, 4096,
				-1923026275 * scrollOffset);
		// Same step as draw, so calls through any of the four entry points share one accumulating
		// angle.
		scrollOffset += ((SceneLocationExt) layout).extraValue * 1233666569;
	}

	RotatingOpExecutor(ArchiveCache archive, SceneLocationExt layout) {
		super(archive, layout);
	}

	@Override
	public void paint(boolean flag) {
		int topX = layout.storageMode.computeX(sprite.getWidth(),
				672526437 * client.minFrameWidth, -291010778) + -887805613 * layout.sceneX;
		int topY = layout.alignment.computeOffsetWithFlag(sprite.getHeight(),
				-506358913 * client.minFrameHeight, (byte) 36) + layout.sceneY * -1051168977;
		sprite.drawRotated(topX + sprite.getWidth() / 2, topY + sprite.getHeight() / 2, 4096,
				-1923026275 * scrollOffset);
		scrollOffset += ((SceneLocationExt) layout).extraValue * 1233666569;
	}

	@Override
	public void render(boolean flag) {
		int topX = layout.storageMode.computeX(sprite.getWidth(),
				672526437 * client.minFrameWidth, -291010778) + -887805613 * layout.sceneX;
		int topY = layout.alignment.computeOffsetWithFlag(sprite.getHeight(),
				-506358913 * client.minFrameHeight, (byte) 65) + layout.sceneY * -1051168977;
		sprite.drawRotated(topX + sprite.getWidth() / 2, topY + sprite.getHeight() / 2, 4096,
				-1923026275 * scrollOffset);
		scrollOffset += ((SceneLocationExt) layout).extraValue * 1233666569;
	}

	// Stores the settings string and, when running in a browser, mirrors it into a page cookie.
	static void setBrowserCookie(String cookieValue, int unused) {
		client.settingsCookie = cookieValue;
		// The settings field is updated in every case; only the cookie write depends on this state
		// check.
		if (ScriptCommands.getDefaultStyle(-1430415001) != StateConstants.RUNNING) {
			try {
				String protocol = HorizontalAlignment.applet.getParameter(AppletParameter.cookiePrefix.name);
				String domain = HorizontalAlignment.applet.getParameter(AppletParameter.cookieHost.name);
				// The prefix parameter is placed before the cookie name, and the domain comes from
				// a second applet parameter.
				String command = protocol + "settings=" + cookieValue
						+ "; version=1; path=/; domain=" + domain;
				// An empty value gets an epoch expiry and Max-Age 0, which tells the browser to
				// delete the cookie.
				if (cookieValue.length() == 0) {
					command += "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
				} else {
					long expirySeconds = Clock2.currentTime(1847615191);
					// The added 94608000000 is 1000 times the Max-Age of 94608000 seconds, which
					// is 1095 days.
					long expiryDate = expirySeconds + 94608000000L;
					command += "; Expires=" + WidgetEntries.formatTimestamp(expiryDate) + "; Max-Age=" + 94608000L;
				}
				// The cookie is set by running script in the page; any failure, including a
				// missing applet, is swallowed.
				AppletBridge.eval(HorizontalAlignment.applet, "document.cookie=\"" + command + "\"", -261924208);
			} catch (Throwable throwable) {
			}
		}
	}

	// Pops a group and item index and pushes that item's text, or an empty string.
	static final void pushCachedString(ScriptStack stack, byte unused) {
		// The pointer moves down first, so group is read at the new top and item at the slot above
		// it.
		stack.intStackPointer -= -1048179738;
		int group = stack.intStack[857676603 * stack.intStackPointer];
		int item = stack.intStack[1 + stack.intStackPointer * 857676603];
		if (null == ScriptTable.widgetEntries[group]) {
			// Each push raises the stored pointer first, then writes one below the decoded new
			// top.
			stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583
					- 1] = "";
		} else {
			String rendered = ScriptTable.widgetEntries[group].locations[item].text;
			if (null == rendered) {
				stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583
						- 1] = "";
			} else {
				stack.objectStack[(stack.objectStackPointer += 1359623063) * 2010348583
						- 1] = rendered;
			}
		}
	}

}
