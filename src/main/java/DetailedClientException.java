/**
 * A ClientException whose constructors pass only the message upward; the boolean is ignored.
 */
public class DetailedClientException extends ClientException {

	DetailedClientException(String string) {
		this(string, false);
	}

	DetailedClientException(String string, boolean bool) {
		super(string);
	}
}
