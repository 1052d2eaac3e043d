public class SharedData {
}
