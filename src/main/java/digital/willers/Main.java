/*
 * Starts a JavaFX application whose window shows the scene loaded from gui.fxml, which is resolved
 * relative to this class's package.
 */
package digital.willers;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Main extends Application {

    public static void main(String[] args) {
        launch(args);
    }

    @Override
    public void start(Stage stage) throws Exception {
        stage.setScene(new Scene(FXMLLoader.load(getClass().getResource("gui.fxml"))));
        stage.show();
    }
}
