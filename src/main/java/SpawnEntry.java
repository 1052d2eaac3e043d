public class SpawnEntry {
	//@@scene-gen-begin
	public LinkedQueue spawnQueue;
	//@@scene-gen-end
}
