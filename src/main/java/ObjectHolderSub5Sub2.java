public class ObjectHolderSub5Sub2 {
	public static Object targetHandler;
}
