/**
 * Adds nothing to CacheableNode and serves only as a distinct node type.
 */
public class TextureNode extends CacheableNode {
}
