import java.nio.ByteBuffer;

public class EffectStateA {
   public static int fourthBest;
}
