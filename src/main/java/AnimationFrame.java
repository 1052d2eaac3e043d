/**
 * What drawing a scene entity yields: the pooled checker that later hit tests use.
 */
public class AnimationFrame extends RenderResult {
}
