/**
 * Carries three plain int fields for a material, all zero until assigned.
 */
public class MaterialDefinition {
   public int brightness;
   public int tintMode;
   public int tintStrength;
}
