public class SceneModel {
   public int heightOffset;
   public int layer;
   public int primaryFrameOffset;
   public int primaryModelId;
   public int renderFlags;
   public int secondaryFrameOffset;
   public int secondaryModelId;
   public int terrain;
   public int tertiaryFrameOffset;
   public int tertiaryModelId;

   public SceneModel(Object arg0) {
   }

   public SceneModel() {
   }

   public void setPosition(int arg0, int arg1, int arg2) {
       // TODO
   }
}
