public class SpawnRecord {
	//@@scene-gen-begin
	public int defId;
	public int extraCount;
	//@@scene-gen-end
}
