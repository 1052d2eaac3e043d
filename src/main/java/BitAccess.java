public interface BitAccess {
}
