public class CategoryType {
   public static int DEFAULT;
}
