/**
 * The item definition loader (ModelStore over the items archive), under the name the ground item
 * stacks read it by. It is stored here where the loader is built.
 */
public class DefinitionRegistry {
	/**
	 * Public and static with no initializer, so it is null until assigned.
	 */
	public static ModelStore animationDefinitions;
}
