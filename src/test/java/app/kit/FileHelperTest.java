/*
 * Writes and reads back UTF-8 text at a bare relative file name with no folder part. Only the
 * first two characters read back are compared, and finally deletes the file whether or not the
 * checks pass.
 */
package app.kit;

import static org.junit.Assert.*;

import java.io.File;
import org.junit.Test;

public class FileHelperTest {

    @Test
    public void writeTextTakesAPlainFileName() throws Exception {
        File file = new File("flvdown-plain-name.txt");
        try {
            FileHelper.writeText(file.getPath(), "内容", "UTF-8");
            assertEquals("内容", FileHelper.readText(file.getPath(), "UTF-8").toString().substring(0, 2));
        } finally {
            file.delete();
        }
    }
}
