public class RenderResult extends ObjectCollisionChecker {
}
