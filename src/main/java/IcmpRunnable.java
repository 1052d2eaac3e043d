/**
 * Runs the ping service's loop on its own daemon thread until the service quits.
 */
public class IcmpRunnable implements Runnable {
	@Override
	public void run() {
		NotifyingIcmpService service = IcmpHolder.instance;
		if (service == null)
			return;
		try {
			service.run();
		} catch (Throwable throwable) {
			// The loop ends when the native service stops or is absent.
		}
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
