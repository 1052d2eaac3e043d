public class InitialChecks {
	/** The check values the server sent at log-in, answered later. */
	static RSByteBuffer buffer;
}
