/**
 * A scene entity that holds one built model, which a loc may merge into its own.
 */
public abstract class ModelledSceneEntity extends SceneEntity {
   public Model model;

   /**
    * Passes the scene on to SceneEntity; model stays null until it is set.
    */
   ModelledSceneEntity(Scene scene) {
      super(scene);
   }
}
