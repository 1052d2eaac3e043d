public class ObjectHolderSub5Sub2 {
	//@@scene-gen-begin
	public static Object targetHandler;
	//@@scene-gen-end
}
