package unnamed;

import java.io.Serializable;

public final class Payment2 implements Serializable {
    public double value;
    PaymentType3 type;

    public Payment2(double value2, PaymentType3 type2) {
        this.value = value2;
        this.type = type2;
    }
}
