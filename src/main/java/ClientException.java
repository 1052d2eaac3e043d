/**
 * A checked exception carrying a message, which also holds a shared static LoginHelper.
 */
public class ClientException extends Exception {

	static LoginHelper loginHelper;

	public ClientException(String string) {
		super(string);
	}
}
