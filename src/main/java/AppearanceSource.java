public class AppearanceSource {
	//@@scene-gen-begin
	public static RSByteBuffer appearanceBuffer;
	//@@scene-gen-end
}
