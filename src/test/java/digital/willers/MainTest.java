/*
 * Tests the running GUI end to end. The program is started once on a background thread, and the
 * first window's scene is kept for all tests. Each test finds controls by id, acts on the FX
 * thread through Platform.runLater, and then polls for the result. Native dialogs are answered by
 * sending keystrokes with xdotool through a shell, so the tests need an X display with xdotool and
 * timeout installed.
 */
package digital.willers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.function.BooleanSupplier;

import digital.willers.gui.GUIStarter;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.Clipboard;
import javafx.scene.input.DataFormat;
import javafx.stage.Window;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainTest {

    private static Scene scene;

    @BeforeClass
    public static void startProgram() throws Exception {
        // GUIStarter.main runs on its own thread so that this method can go on to poll for a
        // window while it runs.
        new Thread(() -> GUIStarter.main(new String[0])).start();
        assertTrue(eventually(() -> !Window.getWindows().isEmpty()));
        scene = Window.getWindows().get(0).getScene();
    }

    private static int focusAndPress(String window, String keys) throws Exception {
        // Returns the shell's exit code. timeout limits the whole call to 20 seconds. xdotool
        // waits for a window whose name matches, focuses it, and types the keys 500 ms apart. A
        // nonzero code means the window never appeared or a command failed.
        return new ProcessBuilder("sh", "-c", "timeout 20 xdotool search --sync --name '" + window
                + "' windowfocus --sync key --delay 500 " + keys).inheritIO().start().waitFor();
    }

    private static void open(String path) {
        // Setting the field and firing the button must happen on the FX application thread, so the
        // work is queued and this method returns before the click is handled.
        Platform.runLater(() -> {
            ((TextField) scene.lookup("#inputField")).setText(path);
            ((Button) scene.lookup("#openButton")).fire();
        });
    }

    private static boolean eventually(BooleanSupplier condition) throws InterruptedException {
        // Checks up to 50 times, 100 ms apart (about five seconds), and stops early once the
        // condition holds. The last check decides the result, so a condition met at the very end
        // still passes.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        return condition.getAsBoolean();
    }

    @Test
    public void windowShowsFieldAndButtons() {
        assertTrue(scene.lookup("#inputField") instanceof TextField);
        assertEquals("Select", ((Button) scene.lookup("#selectButton")).getText());
        assertEquals("Open", ((Button) scene.lookup("#openButton")).getText());
    }

    @Test
    public void selectPutsChosenFileInField() throws Exception {
        String path = Files.createTempFile("chosen", ".txt").toString();
        Platform.runLater(() -> {
            // The path is put on the clipboard first so that the dialog opened by the button can
            // take it with ctrl+v before Return confirms it.
            Clipboard.getSystemClipboard().setContent(Map.of(DataFormat.PLAIN_TEXT, path));
            ((Button) scene.lookup("#selectButton")).fire();
        });
        assertEquals(0, focusAndPress("Select your application", "ctrl+v Return"));
        TextField field = (TextField) scene.lookup("#inputField");
        assertTrue(eventually(() -> path.equals(field.getText())));
    }

    @Test
    public void openRunsTheFileInTheField() throws Exception {
        Path script = Files.createTempFile("app", ".sh");
        // The script creates a file next to itself, so that file existing proves Open actually
        // executed the script.
        Path marker = Path.of(script + ".ran");
        Files.writeString(script, "#!/bin/sh\ntouch " + marker + "\n");
        script.toFile().setExecutable(true);
        open(script.toString());
        assertTrue(eventually(() -> Files.exists(marker)));
    }

    @Test
    public void openShowsAlertForEmptyOrMissingPath() throws Exception {
        // The test expects a different alert title for each case, and Return dismisses each alert
        // before the next step.
        open("");
        assertEquals(0, focusAndPress("Path not found", "Return"));
        open("/no/such/application");
        assertEquals(0, focusAndPress("Application can not be called", "Return"));
    }
}
