public class RenderType {
   public boolean castsShadow;
   public int clipBoundX;
   public int clipBoundY;
   public int clipX;
   public int clipY;
   public int lightOffset;
   public int optionE;
}
