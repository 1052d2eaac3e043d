public class LocModelLoader {
}
