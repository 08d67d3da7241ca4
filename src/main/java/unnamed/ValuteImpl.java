package unnamed;

public class ValuteImpl {
}
