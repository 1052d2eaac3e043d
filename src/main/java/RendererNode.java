/**
 * A toolkit object the toolkit keeps in its list of live objects, to release them all on shutdown.
 */
public class RendererNode extends RSBitsBuffer {
}
