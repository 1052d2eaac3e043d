public class UpdateTarget {
}
