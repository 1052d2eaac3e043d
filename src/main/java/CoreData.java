public class CoreData {
}
