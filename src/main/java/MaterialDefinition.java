public class MaterialDefinition {
   public int brightness;
   public boolean tintMode;
   public int tintStrength;
}
