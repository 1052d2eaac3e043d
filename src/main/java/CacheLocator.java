import java.io.File;

public class CacheLocator {
	//@@scene-gen-begin
	public static File loginFile;
	//@@scene-gen-end
}
