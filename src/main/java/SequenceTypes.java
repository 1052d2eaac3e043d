public class SequenceTypes {
	//@@scene-gen-begin
	public static DefinitionLoader7 sequences;
	//@@scene-gen-end
}
