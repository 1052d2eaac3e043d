public class ModelCustomization {
   public long key;
   public boolean modelIds;
   public boolean recolors;
   public boolean retextures;
}
