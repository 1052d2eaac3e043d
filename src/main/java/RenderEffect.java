/**
 * Empty class; Renderer.createEffect and newEffect each return a new one.
 */
public class RenderEffect {
}
