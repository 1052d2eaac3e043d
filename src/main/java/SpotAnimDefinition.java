public class SpotAnimDefinition {
	//@@scene-gen-begin
	public boolean looping;
	public int sequenceId;
	//@@scene-gen-end
}
