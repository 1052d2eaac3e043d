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
}
