package digital.willers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import digital.willers.gui.GUIStarter;
import javafx.application.Platform;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;
import javafx.stage.Window;
import org.junit.BeforeClass;
import org.junit.Test;

public class MainTest {

    private static Scene scene;

    @BeforeClass
    public static void startProgram() throws Exception {
        Thread program = new Thread(() -> GUIStarter.main(new String[0]));
        program.setDaemon(true);
        program.start();
        while (scene == null) {
            Thread.sleep(100);
            scene = Window.getWindows().isEmpty() ? null : Window.getWindows().get(0).getScene();
        }
    }

    private static int focusAndPress(String window, String keys) throws Exception {
        return new ProcessBuilder("sh", "-c", "timeout 20 xdotool search --sync --name '" + window
                + "' windowfocus --sync key --delay 500 " + keys).inheritIO().start().waitFor();
    }

    @Test
    public void windowShowsFieldAndButtons() {
        assertTrue(scene.lookup("#inputField") instanceof TextField);
        assertEquals("Select", ((Button) scene.lookup("#selectButton")).getText());
        assertEquals("Open", ((Button) scene.lookup("#openButton")).getText());
    }

    @Test
    public void selectPutsChosenFileInField() throws Exception {
        String path = File.createTempFile("chosen", ".txt").getAbsolutePath();
        Platform.runLater(() -> {
            ClipboardContent content = new ClipboardContent();
            content.putString(path);
            Clipboard.getSystemClipboard().setContent(content);
            ((Button) scene.lookup("#selectButton")).fire();
        });
        assertEquals(0, focusAndPress("Select your application", "ctrl+v Return"));
        TextField field = (TextField) scene.lookup("#inputField");
        for (int i = 0; i < 50 && !path.equals(field.getText()); i++) {
            Thread.sleep(100);
        }
        assertEquals(path, field.getText());
    }
}
