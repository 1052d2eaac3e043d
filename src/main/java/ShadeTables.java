public class ShadeTables {
}
