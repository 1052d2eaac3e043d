/**
 * Base of the coverage masks the software renderer fills polygons into (ByteMask).
 */
public abstract class Mask {
}
