public class CharTables {
}
