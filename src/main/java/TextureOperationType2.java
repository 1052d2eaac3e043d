/**
 * Texture operation type 2. Which operation this type is, the code doesn't show; until it does,
 * it has no inputs and yields no pixels (the base operation's answer).
 */
public class TextureOperationType2 extends UnknownTextureOperation {
}
