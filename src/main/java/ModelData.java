/**
 * A decoded sprite image as the object definitions name it; ImageData is the same image.
 */
public abstract class ModelData extends AbstractBuffer {
}
