public class ModelEntityB {
   public boolean model;
}
