public class SceneEntry {
	//@@scene-gen-begin
	public SceneEntry(int arg0, SceneMediaDecoder arg1, int arg2, boolean arg3) {
	}
	public int unlink(int arg0) {
		return 0;
	}
	public boolean flag;
	public int index;
	public boolean loaded;
	public DefinitionLoader7 loader;
	public OggMediaDecoder media;
	public boolean paused;
	public int refreshed;
	public int started;
	public int tag;
	//@@scene-gen-end
}
