/**
 * Empty class with no fields or methods; it supplies only a type.
 */
public class SceneTaskOwner {
}
