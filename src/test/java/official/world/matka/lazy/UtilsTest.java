package official.world.matka.lazy;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import org.junit.Test;

public class UtilsTest {

    @Test
    public void copyStreamCopiesEveryByteOfAStreamLongerThanItsBuffer() {
        byte[] data = new byte[3000];
        new Random(7).nextBytes(data);
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        Utils.CopyStream(new ByteArrayInputStream(data), copy);
        assertArrayEquals(data, copy.toByteArray());
    }
}
