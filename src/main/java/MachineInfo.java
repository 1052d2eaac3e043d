public class MachineInfo {
}
