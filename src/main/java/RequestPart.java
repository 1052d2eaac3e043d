/**
 * One part of a queued request; only active parts are sent.
 */
public class RequestPart {
	/**
	 * False by default, so a new part is not sent until this is set.
	 */
	boolean active;
}
