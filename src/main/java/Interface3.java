public class Interface3 {
}
