public class ObjEntry {
}
