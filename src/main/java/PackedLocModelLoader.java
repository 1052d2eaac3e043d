public class PackedLocModelLoader {
}
