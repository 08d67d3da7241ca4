/*
 * Starts a poller thread against a ScaleDeviceStandIn listening on loopback and waits for the
 * weight it reports to reach a listener registered on the module.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import ro.ixsanix.restaurant.modules.scale.Module;

/**
 * The scale module polls the scale (stand-in on loopback) and hands each new weight to its listeners.
 */
public class ScalePollThreadTest {

    @Test
    public void weightOfTheScaleReachesTheListeners() throws Exception {
        AppLogger.open(6, new File(Files.createTempDirectory("scale").toFile(), "app.log").getPath());
        // Port 0 lets it take a free port, read back with getPort.
        ScaleDeviceStandIn scale = new ScaleDeviceStandIn(0);
        scale.setWeight(1.234);
        final BlockingQueue<Double> weights = new ArrayBlockingQueue<Double>(100);
        Module module = new Module();
        Module.getOrderManagers(module).add(new WeightListener() {
            @Override
            public void onWeight(double weight) {
                // offer never blocks the calling thread, even if the queue is full.
                weights.offer(weight);
            }
        });
        ScalePollThread poller = new ScalePollThread(module, "tcp=127.0.0.1=" + scale.getPort());
        // A daemon, so the poller left running does not keep the test JVM alive.
        poller.setDaemon(true);
        poller.start();
        // Waits up to ten seconds; the weight must come back within 0.0005 of 1.234.
        assertEquals(1.234, weights.poll(10, TimeUnit.SECONDS), 0.0005);
        scale.close();
    }
}
