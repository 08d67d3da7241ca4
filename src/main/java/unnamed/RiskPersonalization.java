/*
 * Records a client's setting for one risk: active flag, probability and level, with ids and the
 * attached client and risk objects.
 */
package unnamed;

import ro.ixsanix.clienti.ClientPersJuridica;

public final class RiskPersonalization{ public int id;
        
        
        public ClientPersJuridica client;
        public int clientId;
        

        
        public RiskCategory risk;
        public int riskId;
        
        public boolean active;
        public double probability;
        public double level;
}
