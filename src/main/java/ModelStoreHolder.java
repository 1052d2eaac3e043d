/**
 * Keeps one ModelStore in a static field for any code to reach.
 */
public class ModelStoreHolder {
   public static ModelStore modelStore;
}
