/**
 * A change applied to an entity record, encoded to and decoded from a buffer.
 */
public abstract class EntityModifier {

	//@@scene-gen-begin
	//@@scene-gen-end
}
