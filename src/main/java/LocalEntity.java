/**
 * The client-side entity that client op 675 hands its values to, through its action handler (null
 * until something installs one; the code shows nothing that does).
 */
public class LocalEntity {
	/**
	 * Public and mutable, so any assignment replaces the handler for every later call.
	 */
	public ClientActionHandler actionHandler;
}
