public class ProjectionUtil {
}
