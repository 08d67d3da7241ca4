package ro.ixsanix.restaurant.modules.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Assume;
import org.junit.Test;
import org.mortbay.http.HttpContext;
import org.mortbay.jetty.Server;

import unnamed.EventMessage;
import unnamed.EventType;
import unnamed.OrderManager;
import unnamed.PromoItem;
import unnamed.SaleCommandHandler;
import unnamed.ServerTestFixture;

/**
 * The server modules loaded by name as the program loads them: server, pda and paging put their
 * web applications on the program's web server, remote adds nothing, and salepicture takes a
 * picture (runs its command) for each sale added, naming the file on the sale line.
 */
public class ServerModulesTest {

    @Test
    public void modulesMountTheirWebAppsAndSalePictureNamesTheSale() throws Exception {
        Assume.assumeTrue(new File("/usr/bin/touch").exists());
        ServerTestFixture.start("servermodules");
        File pictures = Files.createTempDirectory("pictures").toFile();
        Server server = ServerTestFixture.jetty(ServerTestFixture.freePort());
        for (String name : new String[] { "server", "remote", "paging", "pda", "salepicture" }) {
            ServerTestFixture.load(name, server, "-takePictureCommand", "/usr/bin/touch " + pictures.getPath() + "/{0}", "-pictureExtension", "jpg");
        }
        Set<String> paths = new HashSet<String>();
        for (HttpContext context : server.getContexts()) {
            paths.add(context.getContextPath());
        }
        assertEquals(new HashSet<String>(Arrays.asList("/lib", "/paging", "/pda")), paths);

        PromoItem sale = new PromoItem();
        sale.type = 42;
        sale.createdAt = System.currentTimeMillis();
        OrderManager.getInstance().notifyListeners2(new EventMessage(EventType.SALE_ADDED, sale));
        assertTrue(String.valueOf(sale.reference), sale.reference != null && sale.reference.endsWith("_42.jpg"));
        assertTrue(new File(pictures, sale.reference).exists());
    }

    @Test(timeout = 30000)
    public void salePictureCommandThatWritesMuchEndsAndNamesTheSale() throws Exception {
        Assume.assumeTrue(new File("/usr/bin/seq").exists());
        ServerTestFixture.start("servermodules");
        PromoItem sale = new PromoItem();
        sale.type = 7;
        sale.createdAt = System.currentTimeMillis();
        new SaleCommandHandler("/usr/bin/seq 1 200000", "jpg").onEvent(new EventMessage(EventType.SALE_ADDED, sale));
        assertTrue(String.valueOf(sale.reference), sale.reference != null && sale.reference.endsWith("_7.jpg"));
    }
}
