public class EnumUtils {
}
