/**
 * An unchecked exception with no fields or constructors of its own.
 */
public class StringLengthException extends RuntimeException {
}
