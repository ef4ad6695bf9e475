package driver;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;

/**
 * The start command (tools/start.sh): starts the stand-in server, then the app whose test_config.properties is on the
 * class path, and answers command lines from a file (first argument) or standard input. Its WebViews report the pages
 * they load as a device's do.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = DeviceWebView.class)
public class Start {
    public static void main(String[] args) throws Exception {
        if (args.length > 0) System.setProperty("driver.script", args[0]);
        startServer();
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) System.err.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    static void startServer() {
        try {
            Class.forName("stubs.server.StandInServer").getMethod("startDefault").invoke(null);
        } catch (ClassNotFoundException e) {
            System.out.println("(no stand-in server in the build)");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void drive() throws Exception {
        // Animations and delayed hides take their time, as on a device, instead of running through at once.
        ShadowChoreographer.setPaused(true);
        AppDriver driver = new AppDriver();
        driver.runServices = true;
        driver.launch();
        System.out.print(driver.screen());
        String script = System.getProperty("driver.script");
        BufferedReader in = new BufferedReader(script == null ? new InputStreamReader(System.in) : new FileReader(script));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            String reply = driver.run(line);
            System.out.print(reply.isEmpty() || reply.endsWith("\n") ? reply : reply + "\n");
            System.out.flush();
        }
    }
}
