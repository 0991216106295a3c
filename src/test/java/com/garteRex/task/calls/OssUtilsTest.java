/*
 * Integration test of OssUtils against a stub on port 18087 that is seeded with one empty bucket
 * named vsc-bucket. It uploads 70000 random bytes, then checks that the stub stored exactly those
 * bytes under the returned name and that getFile returns them. Asking for an object that does not
 * exist must return null.
 */
package com.garteRex.task.calls;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.garteRex.task.Stubs;
import com.garteRex.task.util.OssUtils;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Map;
import java.util.Random;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * J27：上传的流按字节原样下载回来，替身的存储空间里有这个对象
 */
@SpringBootTest
class OssUtilsTest {

    private static final int PORT = 18087;

    static {
        Stubs.start(PORT);
    }

    @Resource
    private OssUtils ossUtils;

    @Test
    void uploadedStreamReadsBackByteForByte() {
        Stubs.seed(PORT, Map.of("buckets", Map.of("vsc-bucket", Map.of())));
        byte[] data = new byte[70000];
        // The fixed seed 27 makes the random bytes the same on every run.
        new Random(27).nextBytes(data);

        // fileUpload picks the object name itself; the test takes whatever name it returns.
        String name = ossUtils.fileUpload(new ByteArrayInputStream(data));

        assertNotNull(name);
        // The stub keeps object contents as Base64 text under the object name, which is why the
        // value is decoded below.
        String stored = Stubs.state(PORT).getJSONObject("buckets").getJSONObject("vsc-bucket").getString(name);
        assertArrayEquals(data, Base64.getDecoder().decode(stored));
        assertArrayEquals(data, ossUtils.getFile(name));
        // 不存在的对象下载失败时返回 null
        assertNull(ossUtils.getFile("j27-missing"));
    }
}
