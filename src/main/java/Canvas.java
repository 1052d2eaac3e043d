/**
 * Adds nothing to GameCanvas; it only gives the type this name.
 */
public class Canvas extends GameCanvas {
}
