public class ModelTexture {
   public int priority;
}
