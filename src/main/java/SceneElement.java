/**
 * Empty class; SceneEntity's rejectInteraction hooks take it as a parameter.
 */
public class SceneElement {
}
