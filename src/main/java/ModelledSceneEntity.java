public class ModelledSceneEntity {
   public boolean model;
}
