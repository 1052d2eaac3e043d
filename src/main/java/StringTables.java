public class StringTables {
}
