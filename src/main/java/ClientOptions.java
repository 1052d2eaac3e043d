/**
 * The client's current options, as LoginStage.hasActiveSession reads them.
 */
public class ClientOptions {
	/**
	 * The single instance that is read; sessionOption starts at its default of 0.
	 */
	static ClientOptions current = new ClientOptions();
	/** The session option; the code shows nothing that sets it, so it stays 0 (unset). */
	int sessionOption;
}
