/**
 * The background worker, once started.
 */
public class WorkerHolder {
	/**
	 * Stays null until assigned, so readers must test it first.
	 */
	static HostNameLookup worker;
}
