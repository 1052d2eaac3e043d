/**
 * The transform a projectile or effect model is placed with.
 */
public class TransformMatrix extends Transform2 {
}
