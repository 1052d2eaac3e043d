public class LocaleConfig {
	//@@scene-gen-begin
	public static Language language;
	//@@scene-gen-end
}
