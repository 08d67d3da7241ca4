package unnamed;

public class Item3 {
}
