public class ScriptHandlerAlt {
	/** Time of the last check; cleared when the client state is reset. */
	static long lastTime;
}
