/**
 * Sets what model a component shows, as the server orders it: the model kind (1 a model, 2 an
 * object, 3 and 5 a player, 6 an object variant, 7 a pair of groups), its ident and sub-ident.
 */
public class ComponentMedia {

	/**
	 * Kind, ident and sub-ident are each kept multiplied by a constant, the scaled form the
	 * component's readers expect. All three writes come before markVisible, so it sees the whole
	 * change.
	 */
	static void setMedia(int componentHash, int kind, int ident, int subIdent, int dummy) {
		LocationDefinition component = VarBitCache.getCachedObject(componentHash, (byte) 0);
		component.modelKind = kind * -303560623;
		component.modelIdent = ident * -1559916463;
		component.modelSubIdent = subIdent * 1219833927;
		RequestQueue.markVisible(component, 1465104083);
	}
}
