/*
 * Carries a SceneLayout with an empty message. One static helper passes each type-3 sound effect
 * entry to AngleTracker.releaseCache. The other drains MobSyncManager.queue under its lock and
 * offsets each pointer event by the canvas's screen location.
 */
import java.awt.Point;

public class SceneLayoutException extends Exception {

	SceneLayout sceneLayout;

	SceneLayoutException(SceneLayout scenelayout, int i, int j) {
		super("");
		this.sceneLayout = scenelayout;
	}

	public static void releaseCachedEntities(int i) {
		for (int index = 0; index < SoundManager.soundEffectCount * 862185575; index++) {
			PendingEntity pendingentity = SoundManager.soundEffects[index];
			if (3 == pendingentity.type)
				AngleTracker.releaseCache(pendingentity, -966703825);
		}
	}

	static void processPendingQueue(int i) {
		synchronized (MobSyncManager.queue) {
			Point point;
			// The location is read once before draining, so every event in this pass gets the same
			// offset.
			if (ConsoleManager.canvas.isShowing()) {
				point = ConsoleManager.canvas.getLocationOnScreen();
			} else {
				point = null;
			}
			for (;;) {
				PointerEvent event = ((PointerEvent) MobSyncManager.queue.poll());
				if (event == null) {
					break;
				}
				// events are discarded while the canvas is not showing
				if (point == null || !ConsoleManager.canvas.isShowing() || !AtmosphereSettings.enabled) {
					event.recycleWith(16711935);
				} else {
					event.translate(point, (byte) 8);
					if (!event.isConsumed((byte) -4)
							&& event.getX(-1539767501) < CanvasSize.canvasWidth * 1267864297
							&& event.getY(-2029816342) < ScreenSize.canvasHeight * 683385569
							&& event.getX(238350812) >= 0
							&& event.getY(-1981404541) >= 0) {
						// Only unconsumed, in-bounds events reach here: key -1 goes to
						// queueUpdate, keys accepted by isActionKey go to addCappedEntry, and the
						// rest are dropped.
						int key = event.getKey((byte) 0);
						if (event.getKey((byte) 0) == -1) {
							MobSyncManager.cappedQueue.queueUpdate(event, 1808921157);
						} else if (ClientScriptHandlers.isActionKey(key, (byte) -84)) {
							MobSyncManager.cappedQueue.addCappedEntry(event, (byte) -110);
						}
					}
				}
			}
		}
	}
}
