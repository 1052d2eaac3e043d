public class Matrix {
}
