package app.player;

import static org.junit.Assert.assertTrue;

import com.branelin.huaxu.Await;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.Stream;
import java.nio.file.Path;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The players' disk cache. It is made once per process, when the class is first used, so it has a
 * test class of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaPlayerManagerTest {

    /**
     * Files the video cache does not own must survive its start-up cleanup of the shared cache
     * directory.
     */
    @Test
    public void theVideoCacheLeavesWhatOthersKeepInTheCacheDirectory() throws Exception {
        File cacheDir = RuntimeEnvironment.getApplication().getCacheDir();
        // The folder and file name belong to another user of the cache directory, not to the video
        // cache.
        File image = new File(cacheDir, "image_manager_disk_cache/0a1b2c.0");
        image.getParentFile().mkdirs();
        Files.write(image.toPath(), new byte[] {1, 2, 3});

        // The first media source makes the process's one cache, which starts its folder scan.
        MediaPlayerManager.createMediaSource("http://localhost/video.mp4");
        // The cache reads its folder on a thread of its own: its id file comes first, then it
        // deletes the files it does not know.
        Await.until("the cache's id file", () -> {
            try (Stream<Path> files = Files.walk(cacheDir.toPath())) {
                // The id file shows the cache has begun reading its folder.
                return files.anyMatch(p -> p.toString().endsWith(".uid"));
            } catch (Exception e) {
                // The walk can fail while the cache deletes files under it; that counts as not
                // yet.
                return false;
            }
        });
        // The id file comes before the deletions, so this pause gives them time to reach the
        // image.
        Thread.sleep(1000);
        assertTrue(image.exists());
    }
}
