public class Interface7 {
}
