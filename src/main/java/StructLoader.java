public class StructLoader {
}
