/**
 * One decoded element of a ComponentList (a loading-screen element description).
 */
public interface ComponentData extends RenderableModel {
}
