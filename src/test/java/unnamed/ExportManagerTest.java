package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * ExportManager queues a message for the upload URL and/or file name pattern of the export
 * config (a JSON file) it is given; its workers then post or save the message there.
 */
public class ExportManagerTest {

    @Test
    public void eachExportIsSavedToTheFileOfItsOwnConfig() throws Exception {
        File dir = Files.createTempDirectory("export").toFile();
        AppLogger.open(6, new File(dir, "app.log").getPath());
        FileHelper.createTempDir();
        String[] configs = new String[2];
        for (int i = 0; i < 2; i++) {
            File config = new File(dir, "config" + i + ".json");
            Files.write(config.toPath(), ("{\"localFilename\": \"" + new File(dir, "out" + i + ".json").getPath()
                    + "\", \"dateFormat\": \"yyyy-MM-dd\"}").getBytes("UTF-8"));
            configs[i] = config.getPath();
        }
        assertEquals(ExportResult.SAVED, ExportManager.getInstance().export(configs[0], "prima", "nota", "plata", ""));
        assertEquals(ExportResult.SAVED, ExportManager.getInstance().export(configs[1], "a doua", "nota", "plata", ""));

        File second = new File(dir, "out1.json");
        for (int i = 0; i < 50 && !second.exists(); i++) {
            Thread.sleep(100);
        }
        assertEquals("\"a doua\"", second.exists() ? new String(Files.readAllBytes(second.toPath()), "UTF-8") : "");
    }
}
