public class SpawnEntry {
	//@@scene-gen-begin
	public Object spawnQueue;
	//@@scene-gen-end
}
