/**
 * Declares no members; it serves only as a type, such as the loader parameter of ObjectDecoder.
 */
public class ObjectLoader {
}
