/*
 * Measures round-trip time on a background loop: setHost picks the target, run probes it every
 * second with isReachable, and getPing reads the latest result. host and ping are volatile, so
 * writes by the probing thread and by callers are visible to each other. The static methods mark
 * the game connection lost or reject unknown script ops.
 */
import java.net.InetAddress;

/**
 * A connection's ping thread: while a host is set it measures the round trip to it about once a
 * second, and getPing reports the last measurement in milliseconds (-1 when there is none).
 */
public class AsyncWriter implements Runnable {
  volatile String host;
  volatile long ping = -1L;

  /** Points the measurement at another host; null stops it and forgets the last ping. */
  void setHost(String name, short unused) {
    host = name;
    ping = -1L;
  }

  long getPing(int unused) {
    return ping;
  }

  @Override
  public void run() {
    while (true) {
      String target = host;
      if (target != null) {
        try {
          long start = System.nanoTime();
          boolean reached = InetAddress.getByName(target).isReachable(1000);
          // The result is stored only if the host is still the one probed, so a slow probe of an
          // old host cannot overwrite the reset from setHost.
          if (target == host)
            ping = reached ? (System.nanoTime() - start) / 1000000L : -1L;
        } catch (Exception exception) {
          ping = -1L;
        }
      }
      try {
        Thread.sleep(1000L);
      } catch (InterruptedException exception) {
      }
    }
  }

  /** The console's clientdrop in the game: the game connection is marked lost, as the lobby's is. */
  static void dropClient(int dummy) {
    client.connection.connectionLost = true;
  }

  /** A read failure in the game: the game connection is marked lost, as dropClient does. */
  static void handleDisconnect(int dummy) {
    dropClient(dummy);
  }

  static final void handleOpcode253(ScriptStack stack, byte dummy) {
    // Nothing in the code shows what op 253 does; it fails as an unknown instruction.
    throw new RuntimeException();
  }

    static final void runComponentOp(LocationDefinition component, WidgetEntries entries, ScriptStack stack, byte dummy) {
        // Nothing in the code shows what this component op does; it fails as an unknown instruction.
        throw new RuntimeException();
    }
}
