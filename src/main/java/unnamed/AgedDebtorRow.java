package unnamed;

public class AgedDebtorRow {
}
