/*
 * A work queue with a single consumer. Producer threads add CursorState entries while holding the
 * queue's monitor and then notify, and a thread running run or one of the loop methods takes the
 * entries one at a time. Each entry either resets or is applied to the shared RequestHandler; the
 * worker then spins until the handler reports finished and commits both the handler and
 * client.world. The volatile busy flag lets other threads ask isBusy whether an entry is in
 * progress.
 */
import java.util.LinkedList;

public class RequestQueueWorker implements Runnable {
	static int[] channelLevels;

	/**
	 * Holds pending CursorState entries; every access happens inside synchronized on this list,
	 * which is also the wait/notify monitor.
	 */
	LinkedList requestQueue;
	RequestHandler handler;
	/**
	 * True only while an entry is being processed; volatile so that isBusy sees the latest value
	 * from another thread.
	 */
	volatile boolean busy = false;
	static int[] scratchIds;

	void setHandler(RequestHandler handler) {
		this.handler = handler;
	}

	public void processScene(DefinitionLoader6 definitionLoader, int dummy) {
		handler.prepareScene(definitionLoader, -42093989);
	}

	public RequestQueueWorker() {
		requestQueue = new LinkedList();
		// The handler can later be replaced without locking by setHandler and its variants.
		handler = new RequestHandler(true);
	}

	public boolean isBusy(int dummy) {
		return busy;
	}

	/**
	 * Waits for a notify only when no entries are queued. An interrupt is swallowed, and a
	 * null poll processes nothing.
	 */
	void processNext(int dummy) {
		Object obj = null;
		CursorState node;
		synchronized (requestQueue) {
			try {
				if (requestQueue.isEmpty()) {
					// wait releases the monitor so producers can add; after waking the list may
					// still be empty, and pollFirst then returns null.
					requestQueue.wait();
				}
			} catch (InterruptedException e) {
			}
			node = (CursorState) requestQueue.pollFirst();
		}
		try {
			try {
				if (node != null) {
					// Cleared again on every path below, including when processRequest throws an
					// Exception, which is then dropped.
					busy = true;
					processRequest(node, 1315360835);
				}
			} catch (Exception e) {
				busy = false;
			}
		} catch (Exception e) {
			busy = false;
			throw e;
		}
		busy = false;
	}

	public RequestHandler getHandler() {
		return handler;
	}

	@Override
	public void run() {
		// Never returns; each pass handles at most one entry.
		for (;;) {
			processNext(674152927);
		}
	}

	public RequestHandler getActiveHandler(int dummy) {
		return handler;
	}

	void processRequest(CursorState stat, int dummy) {
		if (stat.status == LayerStatus.cleared) {
			handler.resetAll(1404145064);
		} else {
			handler.apply(stat, (byte) 58);
		}
		// Busy-waits without sleeping until the handler reports finished; the commits run only
		// after that.
		for (boolean bool = handler.isFinished(16711680); !bool; bool = handler.isFinished(16711680)) {
		}
		handler.commit(803823196);
		// The world commit follows the handler commit for every entry, whether it was a reset or
		// an apply.
		client.world.commit(-1867585612);
	}

	public void workLoop() {
		for (;;) {
			processNext(-907409952);
		}
	}

	public void drainLoop() {
		for (;;) {
			processNext(-762472723);
		}
	}

	public void pumpLoop() {
		for (;;) {
			processNext(-2098456152);
		}
	}

	public void enqueue(CursorState stat, int dummy) {
		synchronized (requestQueue) {
			requestQueue.add(stat);
			// notify wakes one waiting consumer, matching the single entry just added.
			requestQueue.notify();
		}
	}

	public void submit(CursorState stat) {
		synchronized (requestQueue) {
			requestQueue.add(stat);
			requestQueue.notify();
		}
	}

	public void post(CursorState stat) {
		synchronized (requestQueue) {
			requestQueue.add(stat);
			requestQueue.notify();
		}
	}

	public RequestHandler getCurrentHandler() {
		return handler;
	}

	public void addRequest(CursorState stat) {
		synchronized (requestQueue) {
			requestQueue.add(stat);
			requestQueue.notify();
		}
	}

	void setHandlerDirect(RequestHandler handler) {
		this.handler = handler;
	}

	void setHandlerWithFlag(RequestHandler handler, int dummy) {
		this.handler = handler;
	}

	void processNextPending() {
		Object obj = null;
		CursorState node;
		synchronized (requestQueue) {
			try {
				// Unlike processNext, this waits for a notify even when entries are already
				// queued, then takes one.
				requestQueue.wait();
			} catch (InterruptedException e) {
			}
			node = (CursorState) requestQueue.pollFirst();
		}
		try {
			try {
				if (node != null) {
					busy = true;
					processRequest(node, 703236342);
				}
			} catch (Exception e) {
				busy = false;
			}
		} catch (Exception e) {
			busy = false;
			throw e;
		}
		busy = false;
	}

	void processNextQueued() {
		Object obj = null;
		CursorState node;
		synchronized (requestQueue) {
			try {
				requestQueue.wait();
			} catch (InterruptedException e) {
			}
			node = (CursorState) requestQueue.pollFirst();
		}
		try {
			try {
				if (node != null) {
					busy = true;
					processRequest(node, 1489895544);
				}
			} catch (Exception e) {
				busy = false;
			}
		} catch (Exception e) {
			busy = false;
			throw e;
		}
		busy = false;
	}

	void dispatchRequest(CursorState stat) {
		if (stat.status == LayerStatus.cleared) {
			handler.resetAll(1716429577);
		} else {
			handler.apply(stat, (byte) 75);
		}
		for (boolean bool = handler.isFinished(16711680); !bool; bool = handler.isFinished(16711680)) {
		}
		handler.commit(-662608150);
		client.world.commit(466990712);
	}

	void dispatchRequestAlt(CursorState stat) {
		if (stat.status == LayerStatus.cleared) {
			handler.resetAll(1788902712);
		} else {
			handler.apply(stat, (byte) 26);
		}
		for (boolean bool = handler.isFinished(16711680); !bool; bool = handler.isFinished(16711680)) {
		}
		handler.commit(1031051696);
		client.world.commit(-1236839767);
	}

	static final void runScriptCommand(ScriptStack stack, byte dummy) {
		ScriptFrame frame;
		if (stack.altFrameActive) {
			// While the alternate frame is active, a zero third argument makes the command do
			// nothing.
			if (dummy == 0) {
				return;
			}
			frame = stack.altFrame;
		} else {
			frame = stack.mainFrame;
		}
		ScriptFrame selectedFrame = frame;
		LocationDefinition def = selectedFrame.location;
		WidgetEntries config = selectedFrame.widgets;
		ActorBase.executeScript(def, config, stack, -41533749);
	}

	static final void pushItemCount(ScriptStack stack, short dummy) {
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = ClientState.preferences.offsetState3.getValue(191577883);
	}

	static final void pushBooleanFlag(ScriptStack stack, byte dummy) {
		// Pushes 1 or 0 according to client.toggleState.
		stack.intStack[(stack.intStackPointer += 1623393779) * 857676603 - 1] = client.toggleState ? 1 : 0;
	}

	static void resetClientState(int dummy) {
		// Discards the connection's queue and forgets the last three packets and the timeout count
		// before clearing session state and the cached holders.
		client.connection.discardQueue(-162436840);
		client.connection.inBuffer.position = 0;
		client.connection.lastPacket = null;
		client.connection.secondLastPacket = null;
		client.connection.thirdLastPacket = null;
		client.connection.timeoutCounter = 0;
		client.sessionCounter = 0;
		ChatEntry.resetEntries(-599220549);
		client.sessionTicks = 0;
		client.sessionTimer = 0;
		client.sessionStage = 0;
		client.sessionMessage = null;
		CameraOffsetY.offset = 0;
		RenderCacheHolder.cachedEntries = null;
		SettingsHolder.guestSettings = null;
		ServiceHolder.ownSettings = null;
		CacheHolder.clearCache(430337367);
		// Zeroes the first 25 entries of each skill array, so each array must hold at least 25
		// elements.
		for (int i = 0; i < 25; i++) {
			client.skillLevels[i] = 0;
			client.skillBaseLevels[i] = 0;
			client.skillExperience[i] = 0;
		}
	}

}
