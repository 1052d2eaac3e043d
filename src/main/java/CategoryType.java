public class CategoryType {
   public static CategoryType DEFAULT;
}
