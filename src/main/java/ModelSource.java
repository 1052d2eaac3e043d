/**
 * What appearance and location models are built with: the player variables that pick a
 * definition's variant (the client's BitStore).
 */
public abstract class ModelSource implements VarSource {
}
