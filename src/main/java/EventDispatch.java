/*
 * Holds one shared static reference to the AWT EventQueue.
 */
import java.awt.EventQueue;

public class EventDispatch {
	/** The AWT event queue, once looked up; null when it could not be had. */
	public static EventQueue eventQueue;
}
