public class StructHolder {
}
