public class Base37Charset {
}
