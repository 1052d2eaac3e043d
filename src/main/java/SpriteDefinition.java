import java.nio.ByteBuffer;

public class SpriteDefinition {
}
