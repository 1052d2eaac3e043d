/** The model source as the location models name it. */
public abstract class RenderOptions extends ModelSource {
}
