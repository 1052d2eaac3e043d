/**
 * A scene entity that holds one built model, which a loc may merge into its own.
 */
public abstract class ModelEntityB extends ModelledSceneEntity {
   /**
    * The only constructor: it takes just the scene and passes it up unchanged.
    */
   ModelEntityB(Scene scene) {
      super(scene);
   }
}
