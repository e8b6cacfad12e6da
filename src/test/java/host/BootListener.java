package host;

import java.nio.file.Files;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Starts the game through the loader before any test class loads, so that the mixins apply as in the game. */
public final class BootListener implements LauncherSessionListener {

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        // The listener cannot throw checked exceptions, so a failed start is wrapped and stops the
        // session.
        try {
            Loader.start(Files.createTempDirectory("gauge_auto_link"), true);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
