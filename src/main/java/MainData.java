public class MainData {
}
