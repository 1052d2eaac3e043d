/**
 * An empty class with no fields or methods, used only as a type, as in
 * ObjectDecoder.setAppearance.
 */
public class ObjectUpdate {
}
