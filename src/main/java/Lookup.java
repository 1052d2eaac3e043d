public class Lookup {
}
