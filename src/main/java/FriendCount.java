public class FriendCount {
}
