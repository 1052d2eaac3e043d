public class CommonData {
}
