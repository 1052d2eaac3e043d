public class SystemData {
}
