public class MenuRenderer {
}
