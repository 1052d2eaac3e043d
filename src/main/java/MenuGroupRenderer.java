public class MenuGroupRenderer {
}
