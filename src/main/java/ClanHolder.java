public class ClanHolder {
}
