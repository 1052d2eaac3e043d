public class SequenceTypes {
	//@@scene-gen-begin
	public static Object sequences;
	//@@scene-gen-end
}
