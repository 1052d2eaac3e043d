public abstract class EntityModifier {
	//@@scene-gen-begin
	//@@scene-gen-end
}
