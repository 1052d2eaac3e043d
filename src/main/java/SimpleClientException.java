/**
 * A ClientException that only passes its message to the parent constructor.
 */
public class SimpleClientException extends ClientException {

	SimpleClientException(String string) {
		super(string);
	}
}
