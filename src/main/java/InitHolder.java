public class InitHolder {
}
