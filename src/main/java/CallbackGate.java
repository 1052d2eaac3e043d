/**
 * Holds listener notifications back while a count is held. acquire raises openCount by a fixed
 * step and release lowers it; while the scaled count is positive, enqueueOrClose queues a listener
 * in pending, and otherwise it calls ma(false) on the listener at once. When release brings the
 * scaled count back to zero, it drains pending, calling ma(true) on each queued listener and
 * unlinking its node. Setting disabled makes enqueueOrClose do nothing. Every method is static
 * synchronized, so they all share the class lock.
 */
public class CallbackGate {
    static int openCount = 0;
    static boolean disabled = false;
    static LinkedQueue pending = new LinkedQueue();

    static synchronized void release() {
        CallbackGate.openCount -= 402611817;
        if (CallbackGate.openCount * 2024018393 == 0) {
            flushAll((byte) -96);
        }
    }

    public static synchronized void setDisabled(boolean bool) {
        disabled = bool;
    }

    /**
     * Construction always throws, so the class is used only through its static members.
     */
    CallbackGate() throws Throwable {
        throw new Error();
    }

    static synchronized void acquire(int i) {
        CallbackGate.openCount += 402611817;
    }

    static synchronized void releaseAndFlush(byte mode) {
        CallbackGate.openCount -= 402611817;
        // Unlike release, this flushes only when mode is 2; with any other mode the count still
        // drops and pending keeps its listeners.
        if (CallbackGate.openCount * 2024018393 == 0 && mode == 2) {
            flushAll((byte) -120);
        }

    }

    // While the gate is held the listener is queued, otherwise it is notified at once.
    static synchronized void enqueueOrClose(Controllable listener, int tag) {
        if (!disabled) {
            // A zero or negative scaled count takes the immediate path.
            if (CallbackGate.openCount * 2024018393 > 0) {
                ObjectNode node = new ObjectNode(listener);
                pending.addLast(node, (byte) 53);
            } else {
                listener.ma(false);
            }
        }
    }

    // Notifies and unlinks every queued listener.
    static synchronized void flushAll(byte mode) {
        while (true) {
            // pollFirst returns null once pending is empty, which ends the loop.
            ObjectNode node = (ObjectNode) pending.pollFirst((byte) 0);
            if (node == null) {
                break;
            }
            ((Controllable) node.value).ma(true);
            node.unlink(-1656961219);
        }

    }

    /**
     * Same loop as flushAll.
     */
    static synchronized void drainAll() {
        while (true) {
            ObjectNode node = (ObjectNode) pending.pollFirst((byte) 0);
            if (node == null) {
                break;
            }
            ((Controllable) node.value).ma(true);
            node.unlink(2078882639);
        }

    }

    /**
     * Same loop as flushAll.
     */
    static synchronized void closeAllPending() {
        while (true) {
            ObjectNode node = (ObjectNode) pending.pollFirst((byte) 0);
            if (node == null) {
                break;
            }
            ((Controllable) node.value).ma(true);
            node.unlink(-722625241);
        }

    }

    public static synchronized void setDisabledWithFlag(boolean disabledValue, byte flag) {
        disabled = disabledValue;
    }

    public static synchronized void setDisabledAlt(boolean bool) {
        disabled = bool;
    }

    public static synchronized void setDisabledQuiet(boolean bool) {
        disabled = bool;
    }
}
