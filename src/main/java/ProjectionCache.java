public class ProjectionCache {
}
