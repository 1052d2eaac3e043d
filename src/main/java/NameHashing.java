public class NameHashing {
}
