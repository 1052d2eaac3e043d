/**
 * Runs the ping service's loop on its own daemon thread until the service quits.
 */
public class IcmpRunnable implements Runnable {
	@Override
	public void run() {
		// Read once into a local, so clearing the static while the loop runs does not affect this
		// call.
		NotifyingIcmpService service = IcmpHolder.instance;
		if (service == null)
			return;
		// Catching Throwable means even an Error ends run quietly instead of reaching the thread's
		// uncaught handler.
		try {
			service.run();
		} catch (Throwable throwable) {
			// The loop ends when the native service stops or is absent.
		}
	}

	/**
	 * Switches the window mode: 1 a fixed-size view centred in the window, 2 a view filling the
	 * window, 3 full screen at width x height (the current display mode when no such mode is
	 * offered). Full screen needs DisplayState.available and a screen that supports it, else mode 3
	 * acts as 2. currentMode is the mode before the switch; force redoes an unchanged mode.
	 */
	static void startRequest(int currentMode, int mode, int width, int height, boolean force, int dummy) {
		java.awt.GraphicsDevice device = null;
		// isHeadless is tested first because asking a headless environment for its screen device
		// throws HeadlessException.
		if (mode == 3 && DisplayState.available && !java.awt.GraphicsEnvironment.isHeadless()) {
			device = java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
			if (!device.isFullScreenSupported())
				device = null;
		}
		// For example, mode 3 on a screen without full-screen support becomes 2; if currentMode is
		// already 2 and force is false, nothing changes.
		if (mode == 3 && device == null)
			mode = 2;
		if (mode == currentMode && !force)
			return;
		// Held while the canvas is detached, moved to another frame and resized, so other holders
		// of the lock never see it half moved.
		synchronized (RSBitsBuffer.canvasLock) {
			if (client.fullscreenFrame != null) {
				// Leaving full screen puts the canvas back into the window it came from.
				client.fullscreenFrame.getGraphicsConfiguration().getDevice().setFullScreenWindow(null);
				client.fullscreenFrame.remove(ConsoleManager.canvas);
				client.fullscreenFrame.dispose();
				client.fullscreenFrame = null;
				java.awt.Container container = ParamMapObjectSpawn.getParentFrame(1080799807);
				if (container != null)
					container.add(ConsoleManager.canvas);
			}
			// Both flags are cleared for every mode and set again only on the full-screen path
			// below.
			WindowUtils.isFullscreen = FullscreenState.active = false;
			// Wide for modes 2 and 3, including a 3 that fell back to 2.
			client.isWideMode = mode != 1;
			if (mode == 3) {
				java.awt.Frame frame = new java.awt.Frame();
				frame.setUndecorated(true);
				frame.setLayout(null);
				frame.setBackground(java.awt.Color.black);
				// The frame becomes the full-screen window first, because display changes are
				// supported only in exclusive full-screen mode.
				device.setFullScreenWindow(frame);
				if (width > 0 && height > 0 && device.isDisplayChangeSupported()) {
					// The first mode matching both width and height wins; bit depth and refresh
					// rate are not compared.
					for (java.awt.DisplayMode displayMode : device.getDisplayModes()) {
						if (displayMode.getWidth() == width && displayMode.getHeight() == height) {
							device.setDisplayMode(displayMode);
							break;
						}
					}
				}
				frame.add(ConsoleManager.canvas);
				client.fullscreenFrame = frame;
				WindowUtils.isFullscreen = FullscreenState.active = true;
				// The view fills the whole screen frame.
				WindowWidthHolder.windowWidth = frame.getWidth() * 1520102909;
				InputConfig.windowHeight = frame.getHeight() * 1179061233;
				IsaacCipher.resetCipher((byte) 0);
				ConsoleManager.canvas.setSize(CanvasSize.canvasWidth * 1267864297, 683385569 * ScreenSize.canvasHeight);
				ConsoleManager.canvas.setLocation(0, 0);
				if (UrlCodec.toolkit != null)
					UrlCodec.toolkit.resizeCanvas(ConsoleManager.canvas, CanvasSize.canvasWidth * 1267864297, 683385569 * ScreenSize.canvasHeight, -2025827205);
				// Returns early, so the full-screen path never reaches resizeCanvas below.
				ActorBaseSub1.refreshLayout((short) -5449);
				return;
			}
		}
		// Reached only for modes 1 and 2, after the lock is released.
		ScriptParamSettings.resizeCanvas(dummy);
	}

	static final void handleOpcode451(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 451 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}

	static final void handleOpcode895(ScriptStack stack, int dummy) {
		// Nothing in the code shows what op 895 does; it fails as an unknown instruction.
		throw new RuntimeException();
	}
}
